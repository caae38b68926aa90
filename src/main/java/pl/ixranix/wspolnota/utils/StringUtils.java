package pl.ixranix.wspolnota.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils extends org.apache.commons.lang.StringUtils {

	// Cuts the string into consecutive pieces of the given lengths
	public static String[] split(String s, int[] lengths) {
		List<String> list = new ArrayList<>();
		int startIndex = 0;
		for (int length : lengths) {
			int endIndex = startIndex + length;
			// Inherited substring clamps to the end, so "abcde" with {2,4} gives "ab","cde"; null
			// input gives null pieces.
			list.add(substring(s, startIndex, endIndex));
			startIndex += length;
		}
		return list.toArray(new String[0]);
	}
}
