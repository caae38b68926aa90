package pl.ixranix.mieszkanie.utils;

public class MathUtils {

	private MathUtils() {
	}

	/**
	 * Keeps the value within min..max. The lower bound wins when max is below min, so with no pages
	 * (max 0) the result is still 1.
	 */
	public static int clamp(int wartosc, int min, int max) {
		return Math.max(min, Math.min(wartosc, max));
	}

}
