/*
 * Turns a JavaScript expression into JSON text by evaluating JSON.stringify around it in a script
 * engine, looked up first by the js extension and then by the name graal.js.
 */
package pl.ixranix.mieszkanie.utils;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class JSON {

	public static String stringify(String source) throws ScriptException {
		final ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine engine = manager.getEngineByExtension("js");
		if (engine == null) {
			engine = manager.getEngineByName("graal.js");
		}
		return (String) engine.eval("JSON.stringify(" + source + ")");
	}

}
