package pl.ixranix.mieszkanie.utils;

import java.util.Locale;

import pl.ixranix.common.util.LocalizedComparator;

public class SortUtils  {
	
	/**
	 * Reads the JVM default locale once, when the class loads, so the ordering follows the
	 * server's locale rather than each request's.
	 */
	public static LocalizedComparator comparatorPL = new LocalizedComparator(Locale.getDefault(), 1);
	
	public static int comparePL(String s1, String s2) {
		return comparatorPL.compare(s1, s2);
	}
}
