package pl.ixranix.mieszkanie.utils;

import java.util.Locale;

import pl.ixranix.common.util.LocalizedComparator;

public class SortUtils  {
	
	/**
	 * Uses the Polish locale, created once when the class loads, so the ordering follows
	 * Polish rules rather than the server's or each request's locale.
	 */
	public static LocalizedComparator comparatorPL = new LocalizedComparator(new Locale("pl", "PL"), 1);
	
	public static int comparePL(String s1, String s2) {
		return comparatorPL.compare(s1, s2);
	}
}
