/*
 * Helpers on top of commons-lang StringUtils: cutting a string into consecutive fixed-width
 * fields, converting a JavaScript expression to JSON text with a script engine, and removing
 * unwanted characters.
 */
package pl.ixranix.mieszkanie.utils;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class StringUtils extends org.apache.commons.lang.StringUtils {

    public static String[] split(String str, int[] sizes) {
        List<String> split = new ArrayList<>();

        int previousSize = 0;

        for (int size : sizes) {
            // Each piece starts where the previous one ended, so "abcdef" with {2,3} gives
            // "ab","cde"; commons substring clamps indexes, so widths past the end give "".
            split.add(substring(str, previousSize, previousSize + size));
            previousSize += size;
        }

        return split.toArray(new String[0]);
    }

    public static String stringify(String object) throws ScriptException {
        ScriptEngineManager manager = new ScriptEngineManager();
        ScriptEngine engine = manager.getEngineByExtension("js");
        // The argument is inserted as script source, so it must be a valid JavaScript expression.
        String jsonString = "JSON.stringify(" + object + ")";
        return (String) engine.eval(jsonString);
    }
    
    public static String usunZnakiSpecjalne(String str) {
        if (isNotEmpty(str)) {
            // Keeps Latin and Polish letters, space, hyphen, dot and comma.
            return str.replaceAll("[^a-zA-ZąćęłńóśźżĄĆĘŁŃÓŚŹŻ \\-.,]", "");
        } else {
            return str;
        }
    }
}
