/*
 * Rounds, formats, validates and spells out numbers, mostly for Polish money amounts. Rounding
 * goes through BigDecimal with HALF_UP, and several string formatters round with round(double) or
 * round4 first, then turn a dot into a comma. Amounts in words come from kwotaSlownie, which
 * splits a value into whole units and hundredths and names each with spellout plus the plural-form
 * picker getCaseIndex. A greedy breakdown into the denominations in b fills a count array that
 * getMoneyPas renders as HTML text. The static blocks run in textual order, so dfs is configured
 * before df is built from it.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.math.DoubleMath;
import com.google.common.math.LongMath;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NumberUtils
{

	/**
	 * Two fixed decimals; the grouping size this pattern implies is overridden to 9 by the static
	 * block below.
	 */
	private static String pattern = "###,###,##0.00";

	private static DecimalFormatSymbols dfs = new DecimalFormatSymbols();
	static
	{
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator(' ');
	}

	private static DecimalFormat df = new DecimalFormat(pattern, dfs);
	static
	{
		// With grouping size 9 a space appears only every nine integer digits, so 1234567.5 prints
		// as 1234567,50 with no separator.
		df.setGroupingSize(9);
	}

	/**
	 * Takes the exact binary value of d through new BigDecimal(double), rounds it HALF_UP to two
	 * places and formats it with df, giving a comma decimal; getMoneyPas uses it for denomination
	 * labels.
	 */
	public static String getProperPolishDouble(Double d)
	{
		double dob = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();

		return df.format(dob);
	}

	public static double round(Double d)
	{
		// A null amount counts as zero rather than failing.
		if (d == null) return 0;
		return round(d.doubleValue());

	}

	public static double round(double d)
	{
		// Math.nextUp moves d one ulp toward positive infinity before Double.toString, so the
		// decimal string lies strictly above the shortest form of d and a value printed at a half
		// step rounds up; the string form keeps BigDecimal from carrying the full binary
		// expansion.
		BigDecimal bd = new BigDecimal(Double.toString(Math.nextUp(d)));
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Like round(double), to the given number of decimal places.
	 */
	public static double round(double d, int miejsca)
	{
		BigDecimal bd = new BigDecimal(Double.toString(Math.nextUp(d)));
		bd = bd.setScale(miejsca, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Same nudge-and-round as round(double) but to four places: 0.12345 gives 0.1235.
	 */
	public static double round4(double d)
	{
		BigDecimal bd = new BigDecimal(Double.toString(Math.nextUp(d)));
		bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Rounds the exact binary value half up to a whole number, so 2.5 gives 3 and -2.5 gives -3;
	 * intValue keeps only the low 32 bits for results outside the int range.
	 */
	public static Integer roundSpr(Double d)
	{
		return new Integer(new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());

	}

	public static Integer roundSpr(double d)
	{
		return new Integer(new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());

	}

	/**
	 * ROUND_DOWN truncates toward zero: 7.9 gives 7 and -7.9 gives -7.
	 */
	public static Integer roundProcentZbc(double d)
	{
		return new Integer(new BigDecimal(d).setScale(0, BigDecimal.ROUND_DOWN).intValue());
	}

	/**
	 * ROUND_CEILING moves toward positive infinity: 2.1 gives 3, -2.1 gives -2 and 4.0 stays 4.
	 */
	public static Long sufit(double d)
	{
		return new Long(new BigDecimal(d).setScale(0, BigDecimal.ROUND_CEILING).longValue());
	}

	/**
	 * Each isX check tries the matching parse and reports whether it threw NumberFormatException;
	 * for Integer, Long, Byte and Short a null string also gives false, since those parsers throw
	 * that exception for null.
	 */
	public static boolean isInt(String s)
	{
		try
		{
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	/**
	 * Float.parseFloat also accepts surrounding whitespace, NaN, Infinity and a trailing f or d,
	 * so such strings count as floats.
	 */
	public static boolean isFloat(String s)
	{
		try
		{
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	public static boolean isByte(String s)
	{
		try
		{
			Byte.parseByte(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	public static boolean isDouble(String s)
	{
		try
		{
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	public static boolean isLong(String s)
	{
		try
		{
			Long.parseLong(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	public static boolean isShort(String s)
	{
		try
		{
			Short.parseShort(s);
			return true;
		} catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	/**
	 * Codes returned by chceckType.
	 */
	public final static int INTEGER = 0;

	public final static int LONG = 1;

	public final static int FLOAT = 2;

	public final static int DOUBLE = 3;

	public final static int STRING = 4;

	/**
	 * Checks run from narrowest to widest and the first match wins: 123 gives INTEGER, 3000000000
	 * gives LONG because it exceeds int, 1.5 gives FLOAT and abc gives STRING.
	 */
	public static int chceckType(String s)
	{
		if (isInt(s)) return INTEGER;
		else if (isLong(s)) return LONG;
		else if (isFloat(s)) return FLOAT;
		else if (isDouble(s)) return DOUBLE;
		else return STRING;
	}

	/**
	 * Rounds with round(Double), formats with the default locale's symbols, grouping every three
	 * integer digits, then swaps any dot for a comma, so 1234.567 ends with the fraction 57 after
	 * a comma.
	 */
	public static String formatDoubleRound2(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round(dou)));
		DecimalFormat format = new DecimalFormat("0.00");
		format.setGroupingSize(3);
		format.setGroupingUsed(true);
		return format.format(bd).replace(".", ",");
	}

	/**
	 * Formats the value as it is; DecimalFormat's own HALF_EVEN rounding cuts it to two places, so
	 * 2.345 gives 2,34 rather than 2,35.
	 */
	public static String formatBigDecimalRound2(BigDecimal dou)
	{
		if (dou == null) return null;
		BigDecimal bd = dou;
		DecimalFormat format = new DecimalFormat("0.00");
		format.setGroupingSize(3);
		format.setGroupingUsed(true);
		return format.format(bd).replace(".", ",");
	}

	/**
	 * Same output as formatBigDecimalRound2.
	 */
	public static String formatBigDecimal(BigDecimal bd)
	{
		if (bd == null) return null;
		DecimalFormat format = new DecimalFormat("0.00");
		format.setGroupingSize(3);
		format.setGroupingUsed(true);
		return format.format(bd).replace(".", ",");
	}
	
	/**
	 * No grouping, so 1234567.891 gives 1234567,89 whatever the locale's grouping character.
	 */
	public static String formatDoubleRound2BezGrupowania(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round(dou)));
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(bd).replace(".", ",");
	}

	/**
	 * Swaps commas for dots instead, so a locale with a comma decimal still yields a dot: 3.14159
	 * gives 3.14.
	 */
	public static String formatDoubleRound2Kropka(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round(dou)));
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(bd).replace(",", ".");
	}

	/**
	 * Four-place variant built on round4: 0.12345 gives 0,1235.
	 */
	public static String formatDoubleRound4(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round4(dou)));
		DecimalFormat format = new DecimalFormat("0.0000");
		return format.format(bd).replace(".", ",");
	}

	/**
	 * Scales to percent before rounding, and the pattern drops trailing zeros with no percent
	 * sign: 0.1234 gives 12,34 and 0.5 gives 50.
	 */
	public static String formatPercentage(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round(dou * 100)));
		DecimalFormat format = new DecimalFormat("0.##");
		return format.format(bd).replace(".", ",");
	}
	/**
	 * Uses the default locale's percent format, which multiplies by 100 and adds that locale's
	 * percent sign.
	 */
	public static String formatPercentage2(Double number)
	{
		if (number == null) return null;
		 NumberFormat nf = NumberFormat.getPercentInstance();
		 return nf.format(number);
	}

	/**
	 * Rounds the fraction to two places before the percent pattern multiplies by 100, so 0.1234
	 * becomes 0.12 and prints as 12,00%.
	 */
	public static String formatPercentageDoublePrec(Double dou)
	{
		if (dou == null) return null;
		BigDecimal bd = new BigDecimal(Double.toString(round(dou)));
		DecimalFormat format = new DecimalFormat("0.00%");
		return format.format(bd).replace(".", ",");
	}

	/**
	 * The whole-number overloads spell only the integer through spellout, with no currency words;
	 * the double overloads spell a money amount through kwotaSlownie.
	 */
	public static String getSpelletNumber(int n)
	{
		return spellout(new Long(n));
	}

	public static String getSpelletNumber(Long n)
	{
		return spellout(n);
	}

	public static String getSpelletNumber(long n)
	{
		return spellout(n);
	}

	/**
	 * round(n) fixes the cents before the exact BigDecimal conversion, and kwotaSlownie rounds to
	 * hundredths again, so binary noise such as 0.1 stored as 0.1000000000000000055 disappears.
	 */
	public static String getSpelletNumber(double n)
	{
		return kwotaSlownie(new BigDecimal(round(n)));
	}

	/**
	 * A null n becomes 0 through round(Double), so the result spells zero units and zero
	 * hundredths.
	 */
	public static String getSpelletNumber(Double n)
	{
		return kwotaSlownie(new BigDecimal(round(n)));
	}

	public static String getSpelletNumber(String duble)
	{
		String wynik = "";
		double kwotaDoSkonwertowania;
		try
		{
			// Null or empty input gives an empty string instead of a spelled zero.
			if (duble == null || duble.length() <= 0) return wynik;
			// Commas become dots so a comma decimal such as 12,50 parses as 12.5.
			duble = duble.replaceAll(",", ".");
			kwotaDoSkonwertowania = Double.parseDouble(duble);
		} catch (Exception e)
		{
			// Unparsable text only prints the stack trace and yields an empty string.
			e.printStackTrace();
			return wynik;
		}
		wynik = getSpelletNumber(kwotaDoSkonwertowania);
		return wynik;
	}

	public static String getHtmlKwotaString(String kwotaString)
	{
		return getSpelletNumber(kwotaString);
	}

	/**
	 * Works on the absolute value, so the sign is dropped. The amount becomes a count of
	 * hundredths; its quotient and remainder by 100 are spelled separately, each with a plural
	 * form from getCaseIndex. For 1234.56 that is 123456 hundredths: 1234 takes the units word at
	 * index C2, 56 the hundredths word at index C5.
	 */
	public static String kwotaSlownie(BigDecimal x)
	{
		Long kwota = liczbaSetnych(x.abs());
		String zlotowkiSlownie = spellout(kwota / 100) + " "
				+ zl[(int) getCaseIndex(kwota / 100)];
		String groszeSlownie = spellout(kwota % 100) + " "
				+ gr[(int) getCaseIndex(kwota % 100)];
		return zlotowkiSlownie + " i " + groszeSlownie;
	}

	public static String _kwotaSlownie(Double x)
	{
		return kwotaSlownie(new BigDecimal(x));
	}

	/**
	 * Polish plural form: 1 takes C1, 2 to 4 take C2, 0 and 5 to 19 take C5; above 19 the last
	 * digit counts unless the last two are 12 to 14, which take C5, with a final 1 giving C5, so
	 * 22 gives C2, 112 gives C5 and 21 gives C5.
	 */
	private static long getCaseIndex(Long x)
	{ // liczebnik 1,2,5...
		if (x == 0) return C5;
		if (x <= 1) return C1;
		if (x <= 4) return C2;
		if (x <= 19) return C5;
		if ((x % 100) >= 12 && (x % 100) <= 14) return C5;
		if ((x % 10) == 1) return C5;
		return getCaseIndex(x % 10);
	}

	/**
	 * Indices into zl, gr and each row of thousands: singular form, form for 2 to 4, form for 5
	 * and up.
	 */
	private static final int C1 = 0; // 1 złoty

	private static final int C2 = 1; // 2 złote

	private static final int C5 = 2; // 5 złotych

	private static final String[] zl =
	{ "z\u0142oty", "z\u0142ote", "z\u0142otych" };

	private static final String[] gr =
	{ "grosz", "grosze", "groszy" };

	/**
	 * Recursively spells 0 to 999 999 999 by peeling off millions, thousands, hundreds and tens;
	 * each thousands or millions part is followed by its form from thousands, so 2005 gives the
	 * words for 2, the C2 thousands form, then the word for 5. A billion or more returns null.
	 */
	private static String spellout(Long x)
	{ // 0...999 999 999
		if (x < 10) return ones[x.intValue()];
		// teens is indexed by the last digit, with 10 at index 0.
		if (x < 20) return teens[x.intValue() % 10];
		if (x < 100)
		{
			if ((x % 10) == 0) return tens[x.intValue() / 10];
			else return (tens[x.intValue() / 10] + " " + ones[x.intValue() % 10]);
		}
		if (x < 1000)
		{
			if ((x % 100) == 0) return hundreds[x.intValue() / 100];
			else
				return (hundreds[x.intValue() / 100] + " " + spellout(x % 100));
		}
		if (x < 1000000l)
		{
			if ((x % 1000) == 0) return (spellout(x / 1000)
					+ " " + thousands[0][(int) getCaseIndex(x / 1000l)]);
			else return (spellout(x / 1000) + " "
					+ thousands[0][(int) getCaseIndex(x / 1000l)] + " " + spellout(x % 1000));
		}
		if (x < 1000000000l)
		{
			if ((x % 1000000l) == 0) return (spellout(x / 1000000l)
					+ " " + thousands[1][(int) getCaseIndex(x / 1000000l)]);
			else return (spellout(x / 1000000l) + " "
					+ thousands[1][(int) getCaseIndex(x / 1000000l)] + " " + spellout(x % 1000000l));
		}
		return null;
	}

	private static final String[] ones =
	{ "zero", "jeden", "dwa", "trzy", "cztery", "pi\u0119\u0107", "sze\u015b\u0107", "siedem",
			"osiem", "dziewi\u0119\u0107" };

	private static final String[] teens =
	{ "dziesi\u0119\u0107", "jedena\u015bcie", "dwana\u015bcie", "trzyna\u015bcie", "czterna\u015bcie",
			"pi\u0119tna\u015bcie", "szesna\u015bcie", "siedemna\u015bcie", "osiemna\u015bcie",
			"dziewi\u0119tna\u015bcie" };

	private static final String[] tens =
	{ "zero", "dziesi\u0119\u0107", "dwadzie\u015bcia", "trzydzie\u015bci", "czterdzie\u015bci",
			"pi\u0119\u0107dziesi\u0105t", "sze\u015b\u0107dziesi\u0105t", "siedemdziesi\u0105t", "osiemdziesi\u0105t",
			"dziewi\u0119\u0107dziesi\u0105t" };

	private static final String[] hundreds =
	{ "zero", "sto", "dwie\u015bcie", "trzysta", "czterysta", "pi\u0119\u0107set", "sze\u015b\u0107set",
			"siedemset", "osiemset", "dziewi\u0119\u0107set" };

	private static final String[][] thousands =
	{
	{ "tysi\u0105c", "tysi\u0105ce", "tysi\u0119cy" },
	{ "milion", "miliony", "milion\u00f3w" },
	{ "miliard", "miliardy", "miliard\u00f3w" },
	{ "biliard", "biliardy", "biliard\u00f3w" } };

	/**
	 * Moves the point two places right and rounds HALF_UP to a whole count: 12.345 gives 1235.
	 */
	private static Long liczbaSetnych(BigDecimal x)
	{
		return x.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}

	/**
	 * A null side is ignored; both null gives null.
	 */
	public static BigDecimal dodaj(BigDecimal x, BigDecimal y)
	{
		if (x != null)
		{
			if (y != null) return x.add(y);
			else return x;
		}
		else return y;
	}

	/**
	 * Denominations from largest to smallest; the greedy breakdown relies on this order and count
	 * arrays are indexed in parallel with it.
	 */
	public static final double[] b =
	{ 200, 100, 50, 20, 10, 5, 2, 1, 0.50, 0.20, 0.10, 0.05, 0.02, 0.01 };

	/**
	 * One zeroed count slot per denomination in b, to be filled by getMoneyPasSingle.
	 */
	public static int[] prepareEmptyMoneyPas()
	{
		int[] tabkwot = new int[b.length];
		for (int i = 0; i < tabkwot.length; i++)
		{
			tabkwot[i] = 0;
		}
		return tabkwot;
	}

	/**
	 * Each positive count is written as its df-formatted denomination, a slash and the count,
	 * after three HTML non-breaking spaces; with zawijanie a tab leads and a space trails each
	 * entry. Two 200 notes give 200,00/2. tabkwot must not be longer than b.
	 */
	public static String getMoneyPas(int[] tabkwot, boolean zawijanie)
	{
		String pasek = "";
		for (int i = 0; i < tabkwot.length; i++)
		{
			if (tabkwot[i] > 0)
			{
				if (zawijanie) pasek += "\t&nbsp;&nbsp;&nbsp;" + getProperPolishDouble(new Double(b[i])) + "/"
						+ tabkwot[i] + " ";
				else pasek += "&nbsp;&nbsp;&nbsp;" + getProperPolishDouble(new Double(b[i])) + "/"
						+ tabkwot[i];
			}
		}
		return pasek;
	}

	/**
	 * Adds the greedy breakdown of kwota into tabkwot, which needs b.length slots; counts add to
	 * existing ones, so repeated calls total several amounts. Zero or negative amounts add
	 * nothing.
	 */
	public static void getMoneyPasSingle(int[] tabkwot, double kwota)
	{
		double reszta = round(kwota);
		class Banknote
		{
			public Banknote()
			{
				ile = 0;
				banknot = 0f;
			}

			private int ile = 0;

			private double banknot = 0f;
		}
		;
		List<Banknote> lBankn = new ArrayList<Banknote>();
		Banknote dane = null;

		// For 275.37 this takes one each of 200, 50, 20, 5, 0.20, 0.10, 0.05 and 0.02, leaving 0.
		for (int i = 0; i < b.length; i++)
		{
			if (reszta >= b[i])
			{
				dane = new Banknote();
				dane.banknot = b[i];
				dane.ile = (int) (reszta / b[i]);
				lBankn.add(dane);
				reszta -= (dane.ile * dane.banknot);
				// Rounding to cents after each subtraction stops binary error from leaving a
				// remainder just under a denomination.
				reszta = round(reszta);
			}
		}

		// Cents left after the loop are booked as that many coins of the smallest denomination.
		if (reszta > 0d)
		{
			dane = new Banknote();
			dane.ile = (int) round(reszta * 100);
			dane.banknot = b[b.length - 1];
			lBankn.add(dane);
		}
		reszta = 0d;
		int srodkuj = 50;
		Iterator<Banknote> itbank = lBankn.iterator();
		Banknote danet = null;
		while (itbank.hasNext())
		{
			danet = itbank.next();
			// Entries find their slot by exact double equality, which holds because each banknot
			// was copied from b.
			for (int i = 0; i < b.length; i++)
			{
				if (b[i] == danet.banknot)
				{
					tabkwot[i] += danet.ile;
				}
			}
		}
	}

	/**
	 * Example: 3.456 at scale 2 with HALF_UP gives 345.6, rounded to 346 and returned as 3.46.
	 * DoubleMath.roundToLong throws ArithmeticException when the product is not finite, does not
	 * fit a long, or is not whole under UNNECESSARY.
	 */
	public static BigDecimal doubleToBigDecimal(double value, int scale,
			RoundingMode roundingMode)
	{
		final long powerVal = LongMath.pow(10, scale);
		// Some value, like 3.456, can not be represented by a binary floating
		// number
		// so break it into two parts
		// round value * powerVal to close-most long value
		final long unscaledVal = DoubleMath.roundToLong(value * powerVal,
				roundingMode);
		// treat the unscale value as non scaled BigDecimal value
		return BigDecimal.valueOf(unscaledVal, scale);
	}
	
	/**
	 * Page count by ceiling division: 250 items at 100 per page gives 3 and 0 items gives 0; a
	 * page size of 0 makes divide throw ArithmeticException.
	 */
	public static int liczbaStron(long liczbaElementów, int liczbaElementówNaStronie)
	{
		BigDecimal leBD = BigDecimal.valueOf(liczbaElementów);
		BigDecimal lensBD = BigDecimal.valueOf(liczbaElementówNaStronie);
		BigDecimal rs = leBD.divide(lensBD,0, RoundingMode.UP); 
				
		return rs.intValue();
				
	}
	
}
