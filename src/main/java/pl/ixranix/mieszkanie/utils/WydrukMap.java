package pl.ixranix.mieszkanie.utils;

import java.util.HashMap;

/**
 * Placeholder map for printouts ("$group.field" to text). Values go in through putStrings, which
 * stores null as an empty string, so every key put here can be replaced in a template.
 */
public class WydrukMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public String putStrings(String klucz, String wartosc) {
		return put(klucz, wartosc == null ? "" : wartosc);
	}

}
