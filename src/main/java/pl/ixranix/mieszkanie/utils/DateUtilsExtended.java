package pl.ixranix.mieszkanie.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateUtilsExtended extends org.apache.commons.lang.time.DateUtils {
	public static final String DATE_PATTERN = "yyyy-MM-dd";
        
        /**
         * All three arrays are indexed by the 0-based Calendar.MONTH value.
         */
        public static final String[] nazwyMiesiecy = {"styczeń", "luty", "marzec", "kwiecień", "maj", "czerwiec", "lipiec", "sierpień", "wrzesień", "październik", "listopad", "grudzień"};
        public static final String[] numeryMiesiecy = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        public static final String[] dopelniaczeNazwMiesiecy = {"stycznia", "lutego", "marca", "kwietnia", "maja", "czerwca", "lipca", "sierpnia", "wrzesnia", "października", "listopada", "grudnia"};
        
        /**
	 * Formatowanie daty do postaci pattern
	 * 
	 * @param d date
	 * @param pattern java.text.DateFormat pattern
	 * @return
	 */
	public static String format(Date d, String pattern) {
		// A new SimpleDateFormat is created per call because instances are not thread-safe. It
		// uses the default locale and time zone.
		return  new SimpleDateFormat(pattern).format(d);
	}
	
	/**
	 * Formatowanie daty, domyślny pattern DATE_PATTERN
	 * 
	 * @param d
	 * @return
	 */
	public static String format(Date d) {
		return format(d, DATE_PATTERN);
	}
	
        /**
	 * Formatowanie daty z odstepu czasowego
	 * 
	 * @param time odstęp czasowy standardowy typ Javy
	 * @return
	 */
	public static String format(Long time) {
		// time is milliseconds since the epoch; a null value fails on unboxing.
		return format(getInstance(time).getTime());
	}
	
        /**
	 * Formatowanie daty z odstępu czasowego
	 * 
	 * @param time odstęp czasowy standardowy typ Javy
	 * @param pattern java.text.DateFormat pattern
	 * @return
	 */
	public static String format(Long time, String pattern) {
		return format(getInstance(time).getTime(), pattern);
	}
	
	public static Boolean checkStringRightFormatDate(String sprawdzanaWartosc, String format) {
		// Returns null when either argument is null or empty, true when the strict parse succeeds,
		// and false otherwise.
		Boolean b = null;
		if (org.apache.commons.lang.StringUtils.isNotEmpty(sprawdzanaWartosc) && org.apache.commons.lang.StringUtils.isNotEmpty(format)) {
		    b = true;
		    
		    try {
		        DateFormat df = new SimpleDateFormat(format);
		        // Non-lenient parsing rejects out-of-range fields such as month 13 or 30 February
		        // instead of rolling them over.
		        df.setLenient(false);
		        df.parse(sprawdzanaWartosc);
		    } catch (ParseException pe) {
		        b = false;
		    }
		}
		
		return b;
	}
	
	/**
	 * Parsowanie ciągu znaków do daty
	 * @param date ciąg znaków potencjalnie reprezentujący datę
	 * @param pattern zgodny z java.text.DateFormat
	 * @return data lub null, jeśli ciąg znaków jest niepoprawny
	 */
	public static Date parse(String date, String pattern) {
		try {
			// This parse is lenient, so 2021-02-30 becomes 2 March. Only ParseException is mapped
			// to null.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException pe) {
			return null;
		}
	}
	
	/**
	 * Parsowanie ciągu znaków do daty
	 * @param date ciąg znaków potencjalnie reprezentujący datę
	 * @return
	 */
	public static Date parse(String date) {
		return parse(date, DATE_PATTERN);
	}
	
	/**
	 * Znajduje nam ==mniejszą== datę porównywanych dat
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static Date min(Date d1, Date d2) {
		// A null argument counts as absent, and two nulls give null. For equal dates, min returns
		// d2 and max returns d1.
		if(d2 == null) return d1;
		if(d1 == null) return d2;
		return d1.before(d2) ? d1 : d2;
	}
	
	/**
	 * Returns the greater date from two dates.
	 * @param Date d1
	 * @param Date d2
	 * @return Date
	 */
	public static Date max(Date d1, Date d2) {
            
		if(d2 == null) return d1;
		if(d1 == null) return d2;
		return d1.before(d2) ? d2 : d1;
	}
	
	/**
	 * retuns Date increased by pole 
	 * @param Date d
	 * @param int pole 
	 * @param int ile
	 * @return Date
	 */
	public static Date dodaj(Date data, int pole, int ile) {
		// Calendar.add carries into larger fields and clamps the day to the target month, e.g. 31
		// Jan plus one month gives the last day of February.
		Calendar c = getInstance(data);
		c.add(pole, ile);
		return c.getTime();
	}
	
	/**
	 * Dodaje (odejmuje) do (od) daty liczbe lat
	 * @param data
	 * @param ile
	 * @return
	 */
	public static Date dodajLata(Date data, int ile) {
		return dodaj(data, Calendar.YEAR, ile);
	}
	
	/**
	 * Dodaje (odejmuje) do (od) daty liczbe miesiecy
	 * @param data
	 * @param ile
	 * @return
	 */
	public static Date dodajMiesiace(Date data, int ile) {
		return dodaj(data, Calendar.MONTH, ile);
	}
	
	/**
	 * Dodaje (odejmuje) do (od) daty liczbe dni
	 * @param data
	 * @param ile
	 * @return
	 */
	public static Date dodajDni(Date data, int ile) {
		return dodaj(data, Calendar.DAY_OF_MONTH, ile);
	}
	
        /**
         * Zwraca rok daty pomniejszony o podaną liczbę lat, jako tekst
         * @param data
         * @param ile
         * @return
         */
	public static String odejmijLata(Date data, int ile) {
		Calendar c = getInstance(data);
		Integer rok = c.get(Calendar.YEAR);
                rok -= ile;
		return rok.toString();
	}
         
        /**
	 * Odejmuje od daty liczbe miesiecy (czas jest pomijany)
	 * @param data
	 * @param ile
	 * @return
	 */
	public static Date odejmijMiesiace(Date data, int ile) {
            // The result is at midnight. The month may go to zero or below and rolls back into
            // earlier years, e.g. March minus 5 months gives October of the previous year. A day
            // past the end of the target month becomes its last day, e.g. 31 March minus 1 month
            // gives 28 or 29 February.
            Calendar c = getInstance(data);

            Integer y = c.get(Calendar.YEAR);
            Integer m = c.get(Calendar.MONTH)+1;
            m -= ile ;
            Integer d = c.get(Calendar.DAY_OF_MONTH);
            Calendar wynik = getInstance(y, m, 1);
            wynik.set(Calendar.DAY_OF_MONTH, Math.min(d, wynik.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return wynik.getTime();
	}
        
	/**
	 * Liczy liczbę pełnych lat między dwiema datami
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static Integer latOdDo(Date d1, Date d2) {
		// n starts as the difference in years. It is reduced by one when shifting d1 forward n
		// years passes d2. Example: 15 Jun 2000 to 14 Jun 2010 gives 9.
		Calendar c1 = getInstance(d1);
		Calendar c2 = getInstance(d2);
		Integer n = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		c1.add(Calendar.YEAR, n);
		if(c2.before(c1)) --n;
		return n;
	}
	
	/** 
	 * Zwraca liczbę dni między dwoma datami
	 * @param data1 zaczynająca
	 * @param data2 kończąca
	 * @return
	 */
	public static Integer dniOdDo(Date data1, Date data2) {
	    // The result does not depend on argument order and is never negative. Only calendar fields
	    // are used, so the time of day is ignored. Example: 31 Dec 2019 to 1 Jan 2020 gives 1 -
	    // 365 + 365 = 1.
	    Calendar d1 = Calendar.getInstance();
	    d1.setTime(data1);
	    Calendar d2 = Calendar.getInstance();
	    d2.setTime(data2);
	    // swap dates so that d1 is start and d2 is end
	    if (d1.after(d2)) {
	        Calendar swap = d1;
	        d1 = d2;
	        d2 = swap;
	    }
	    int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
	    int y2 = d2.get(Calendar.YEAR);
	    if (d1.get(Calendar.YEAR) != y2) {
	        d1 = (Calendar) d1.clone();
	        do {
	            days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
	            d1.add(Calendar.YEAR, 1);
	        } while (d1.get(Calendar.YEAR) != y2);
	    }
	    return days;
	}
	
	/**
	 * Zwraca liczbę miesięcy między dwoma datami
	 * @param data1 zaczynająca
	 * @param data2 kończąca
	 * @return
	 */
	public static Integer miesiaceOdDo(Date data1, Date data2) {
	    Calendar d1 = Calendar.getInstance();
	    d1.setTime(data1);
	    Calendar d2 = Calendar.getInstance();
	    d2.setTime(data2);
	    // swap dates so that d1 is start and d2 is end
	    if (d1.after(d2)) {
	        Calendar swap = d1;
	        d1 = d2;
	        d2 = swap;
	    }
	    // Counts month boundaries crossed and ignores the day: 31 Jan to 1 Feb gives 1, while 1
	    // Jan to 31 Jan gives 0.
	    return d2.get(Calendar.YEAR)*12 + d2.get(Calendar.MONTH) - (d1.get(Calendar.YEAR)*12 + d1.get(Calendar.MONTH));
	}
	
	/**
	 * Zwraca wczorajszą datę, uwaga na czas!
         * @return 
	 */
	public static Date wczoraj() {
            Calendar c = Calendar.getInstance();
            Integer y = c.get(Calendar.YEAR);
            Integer m = c.get(Calendar.MONTH) + 1;
            // Day 0 rolls over to the last day of the previous month; the result is at midnight.
            Integer d = c.get(Calendar.DAY_OF_MONTH) - 1;
            return getInstance(y, m, d).getTime();

	}
	
	/**
	 * @return dzisiejsza data (bez czasu)
         */
	public static Date dzis() {
            Calendar c = Calendar.getInstance();
            Integer y = c.get(Calendar.YEAR);
            Integer m = c.get(Calendar.MONTH) + 1;
            Integer d = c.get(Calendar.DAY_OF_MONTH);
            return getInstance(y, m, d).getTime();
	}
	
	/**
	 * Zwraca jutrzejszą datę, uwaga na czas!
         * @return 
	 */
	public static Date jutro() {
            Calendar c = Calendar.getInstance();
            Integer y = c.get(Calendar.YEAR);
            Integer m = c.get(Calendar.MONTH) + 1;
            // A day past the end of the month rolls into the next month or year; the result is at
            // midnight.
            Integer d = c.get(Calendar.DAY_OF_MONTH) + 1;
            return getInstance(y, m, d).getTime();
	}
	
	/**
	 * Zwraca datę wraz z czasem w postaci "yyyy.MM.dd HH:mm:ss"
	 * @param data data
	 * @return
	 */
	public static String poczatekDnia(Date data) {
            Calendar c = getInstance(data);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            return format(c.getTime(), "yyyy.MM.dd HH:mm:ss");
	}
	
	/**
	 * Zwraca koniec dnia w postaci "data 23:59:59"
	 * @param data data
	 * @return
	 */
	public static String koniecDnia(Date data) {
            Calendar c = getInstance(data);
            // Milliseconds are left unchanged; the pattern does not print them.
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            return format(c.getTime(), "yyyy.MM.dd HH:mm:ss");
	}
	
	/*
	 * Zwraca bieżący rok
	 */
	public static String obecnyRok() {
            Calendar c = Calendar.getInstance();
            Integer y = c.get(Calendar.YEAR);
            return y.toString();
	}
	
	/*
	 * Zwraca poprzedni rok
	 */
	public static String zeszlyRok() {
            Calendar c = Calendar.getInstance();
            Integer y;
            y = c.get(Calendar.YEAR);
            y -= 1;
            return y.toString();
	}
	
	/*
	 * Zwraca bieżący miesiąc
	 */
	public static String obecnyMiesiacLiczOd1() {
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is 0-based; the result is "1" to "12" without a leading zero.
            Integer m = c.get(Calendar.MONTH);
            m += 1; 
            return m.toString();
	}
	
	/**
	 *  @return aktualny (dokładny) czas
	 */
	public static Date teraz() {
		return new Date();
	}	
	
	/**
	 * Zwraca pierwszy dzień podanego miesiąca
	 * @param rok
	 * @param miesiac
	 * @return
	 */
	public static Date pierwszyDzienMiesiaca(Integer rok, Integer miesiac) {
		Calendar c = getInstance(rok, miesiac, 1);
		return c.getTime();
	}
        
        public static Date pierwszyDzienMiesiaca(Date data) {
            Calendar c = getInstance(data);
            // Keeps the time of day of data.
            c.set(Calendar.DAY_OF_MONTH, 1);
            return c.getTime();
        }

        /**
         * Zwraca piętnasty dzień podanego miesiąca
         * @param rok
         * @param miesiac
         * @return
         */
        public static Date pietnastyDzienMiesiaca(Integer rok, Integer miesiac) {
                Calendar c = getInstance(rok, miesiac, 15);
                return c.getTime();
        }
        
        public static Date pietnastyDzienMiesiaca(Date data) {
            Calendar c = getInstance(data);
            c.set(Calendar.DAY_OF_MONTH, 15);
            return c.getTime();
        }
        
        public static Date dziesiatyDzienMiesiaca(Integer rok, Integer miesiac) {
            Calendar c = getInstance(rok, miesiac, 10);
            return c.getTime();
        }
        
         public static Date dziesiatyDzienMiesiaca(Date data) {
            Calendar c = getInstance(data);
            c.set(Calendar.DAY_OF_MONTH, 10);
            return c.getTime();
        }
         
	/*
	 * Zwraca poprzedni dzień
	 */
	public static Date poprzedniDzien(Date data) {
		return dodajDni(data, -1);
	}
	
	public static Date nastepnyDzien(Date data) {
		return dodajDni(data, 1);
	}
	
	/**
	 * Wyliczamy ostatni dzień miesiąca. 
	 * @param date
	 * @return
	 */

	public static Date ostatniDzienMiesiaca(Date date) {
		Calendar c = getInstance(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Rolling DATE back from day 1 wraps within the same month to its last day without
		// changing the month, e.g. 1 Feb 2024 gives 29 Feb 2024.
		c.roll(Calendar.DATE, -1);
		return c.getTime();
	}
        
        /**
         * Wyliczamy datę słownie, przykład: 21 czerwca 2008
         * @param date
         * @return
         */
        public static String dataSlownie(Date date) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            Integer d = c.get(Calendar.DAY_OF_MONTH);
            Integer m = c.get(Calendar.MONTH);
            Integer r = c.get(Calendar.YEAR);
        // The day is not zero-padded, e.g. "5 marca 2021".
        return d + " " + dopelniaczeNazwMiesiecy[m] + " " + r;
    }
        
        /**
         * Dzieli przedział na równe okresy i zwraca daty ich końców
         * @param dataOd początek
         * @param dataDo koniec
         * @param iloscOkresow ile okresów ma powstać
         * @return
         */
        public static List<Date> wyliczRowneOkresyOdDo(Date dataOd, Date dataDo, Integer iloscOkresow){
            List<Date> listaOkresów = new ArrayList<Date>();
            try{
                if(iloscOkresow == null || dataOd == null || dataDo == null || dataOd.compareTo(dataDo) >= 0) {
                    return listaOkresów;
                }
                // dniOdDo / iloscOkresow is integer division and is truncated before rounding,
                // e.g. 10 days into 3 periods gives a step of 3. Zero periods throws
                // ArithmeticException, which the catch below handles.
                int roznicaDniWPrzedzialach = Math.round(dniOdDo(dataOd,dataDo)/iloscOkresow); 
                // The step is at least one day, so ranges shorter than iloscOkresow days still
                // advance.
                if(roznicaDniWPrzedzialach == 0){ 
                    roznicaDniWPrzedzialach = 1;
                }
                Date nastepnyTermin = dataOd;
                for(int i = 0; i < iloscOkresow ; i++){
                    nastepnyTermin = dodajDni(nastepnyTermin,roznicaDniWPrzedzialach);
                    // The last period always ends at dataDo, and any end that would fall past
                    // dataDo is replaced by dataDo. For 10 days and 3 periods the ends are +3, +6
                    // and dataDo.
                    if (i != iloscOkresow-1 && !nastepnyTermin.after(dataDo)){
                        listaOkresów.add(nastepnyTermin);
                    } else {
                        listaOkresów.add(dataDo);
                    }   
                }
            }catch(Exception ex){
                listaOkresów.clear();
            }finally {
                // The finally block pads the returned list to iloscOkresow entries with dataDo.
                // This also happens after the early return and after an exception, so the result
                // is empty only when an argument is null or the count is not positive.
                if (iloscOkresow != null && dataOd != null && dataDo != null ) {
                    if (listaOkresów.size() < iloscOkresow) {
                        int brakujace = iloscOkresow - listaOkresów.size();
                        for (int i=0; i<brakujace; i++) {
                            listaOkresów.add(dataDo);
                        }
                    }
                }
            }
            return listaOkresów;
        }
        
        /**
	 * Wyliczamy ostatni dzień miesiąca. 
	 * @param rok
	 * @param miesiac
	 * @return
	 */

	public static Date ostatniDzienMiesiaca(Integer rok, Integer miesiac) {
		Calendar c = getInstance(rok, miesiac, 1);
		c.roll(Calendar.DATE, -1);
		return c.getTime();
	}
        
        /**
         * 
         * @param data z miesiącem
         * @return liczba dni w miesiącu z daty
         */
        public static Integer liczbaDniWMiesiacu(Date data){
            int[] daysInMonths = {31,28,31,30,31,30,31,31,30,31,30,31};
            Calendar c = GregorianCalendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, getRok(data));
            c.set(Calendar.MONTH, getMiesiac(data)-1);
            // February gets 29 days in leap years.
            daysInMonths[1] += ((GregorianCalendar)c).isLeapYear(c.get(Calendar.YEAR))?1:0;
            return daysInMonths[c.get(Calendar.MONTH)];
        }
        
                /**
	 * Wyliczamy ostatni dzień miesiąca - zwracamy liczbę. 
	 * @param rok
         * @param miesiac
	 * @return
	 */
	public static Integer ostatniDzienMiesiacaInteger(Integer rok, Integer miesiac) {
		Calendar c = getInstance(rok, miesiac, 1);
		c.roll(Calendar.DATE, -1);
		return c.get(Calendar.DAY_OF_MONTH);
	}
        
         /**
	 * @param y rok
	 * @param m miesiąc (liczony od 1, nie 0), dopuszczalna wartość null (czyt. styczeń)
	 * @param d dzień, dopuszczalna wartość null (czyt. pierwszy)
	 * @return
	 */
	public static Date rokMiesiacDzien(Integer y, Integer m, Integer d) {
		// clear() zeroes the time of day. A null y fails on unboxing.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, y);
		m = (m != null) ? m : 1;
		d = (d != null) ? d : 1;
		c.set(Calendar.MONTH, m-1);
		c.set(Calendar.DAY_OF_MONTH, d);
		return c.getTime();
	}
	
	private static Calendar getInstance(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;		
	}
	
	private static Calendar getInstance(Long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return c;		
	}
        
        /**
         * m is 1-based. clear() zeroes the time of day. The lenient Calendar rolls an out-of-range
         * month or day into neighbouring months or years; wczoraj, jutro and odejmijMiesiace
         * depend on this.
         */
        private static Calendar getInstance(Integer y, Integer m, Integer d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, y);
		c.set(Calendar.MONTH, m - 1);
		c.set(Calendar.DAY_OF_MONTH, d);
		return c;
	}
        
        /**
         * Sprawdza, czy dwie podane daty reprezentują ten sam rok i miesiąc
         * @param pierwszaData Date
         * @param drugaData	Date
         * @return True jeśli obie daty mają ten sam rok i miesiąc
         */ 
        public static boolean czyTenSamMiesiac(Date pierwszaData, Date drugaData) {

            Calendar pierwszaCal = Calendar.getInstance();
            pierwszaCal.setTime(pierwszaData);

            Calendar drugaCal = Calendar.getInstance();
            drugaCal.setTime(drugaData);

            // Only year and month are compared; day and time are ignored.
            if (pierwszaCal.get(Calendar.YEAR) == drugaCal.get(Calendar.YEAR) && pierwszaCal.get(Calendar.MONTH) == drugaCal.get(Calendar.MONTH)) {
                return true;
            }
            return false;
        }

        public static int getRok(Date data) {
            if (data == null) {
                throw new RuntimeException("data przekazana do metody getRok == null");
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
            return cal.get(Calendar.YEAR);
        }
        
        public static int getMiesiac(Date data) {
            if (data == null) {
                throw new RuntimeException("data przekazana do metody getMiesiac == null");
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
            return cal.get(Calendar.MONTH) + 1;
        }

        public static Integer getDzien(Date data) {
            if (data == null) {
                throw new RuntimeException("data przekazana do metody getDzien == null");
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
            return cal.get(Calendar.DAY_OF_MONTH);
        }
        
        public static Date ustaw(Date date, int coUstawiamy, int naJakaWartosc){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(coUstawiamy, naJakaWartosc);    
            return cal.getTime();
        }
        
        /**
         * Zwraca tablicę z datą początkową i datą końcową, odpowiednio dla okresu zasiłkowego (od 1 października do 30 września kolejnego roku)
         * @param dataOdniesienia do formularzy, może to być np. data lub początek okresu zasiłkowego
         * @return Date[] - tablica z daty, pierwsza to data początkowa okresu zasiłkowego,druga to data końcowa okresu zasiłkowego
         */
        public static Date[] pobierzPoczatekIKoniecOkresuZasilkowego(Date dataOdniesienia){
            // Month constants are 0-based (9 = October, 8 = September). Both bounds start from the
            // current time, so they keep its time of day.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dataOdniesienia);
            Calendar okresOd = Calendar.getInstance();
            okresOd.set(Calendar.MONTH, Calendar.OCTOBER);
            okresOd.set(Calendar.DAY_OF_MONTH, 1);
            Calendar okresDo = Calendar.getInstance();
            okresDo.set(Calendar.MONTH, Calendar.SEPTEMBER);
            int miesiacOdniesienia = cal.get(Calendar.MONTH);
            int rok = cal.get(Calendar.YEAR);
            // Months January to September (0..8) belong to the period that started the previous
            // October, e.g. 15 Mar 2021 gives 1 Oct 2020 to 30 Sep 2021, and 5 Nov 2021 gives 1
            // Oct 2021 to 30 Sep 2022.
            if(miesiacOdniesienia <= Calendar.SEPTEMBER) {
                okresOd.set(Calendar.YEAR, rok-1);
                okresDo.set(Calendar.YEAR, rok);
                // Here month 9 is 1-based September, so this is 30.
                okresDo.set(Calendar.DAY_OF_MONTH, DateUtilsExtended.ostatniDzienMiesiacaInteger(rok, 9));
            } else {
                okresOd.set(Calendar.YEAR, rok);
                okresDo.set(Calendar.YEAR, rok+1);
                okresDo.set(Calendar.DAY_OF_MONTH, DateUtilsExtended.ostatniDzienMiesiacaInteger(rok+1, 9));
            }
            return new Date[]{okresOd.getTime(), okresDo.getTime()};
        }
        
        /*
        Sprawdza czy podana data zawiera się w zakresie, na podstawie dnia. Można podać tylko jedną datę graniczną, pozostawiajac drugą jako null.
        *precyzja w godzinach i dalej nie jest uwzględniana, zostaje to ucięte
        */
        public static Boolean isBetweenInclusive(Date date, Date start, Date end) {
            // A null start or end leaves that side unbounded. Bounds are compared by calendar day,
            // so a date on the same day as a bound counts regardless of time.
            if((start==null || date.after(start) || isSameDay(date, start)) && (end==null || date.before(end) || isSameDay(date, end))) {
                return true;
            } else {
                return false;
            }
        }
        
        // liczy ilość dni między dwiema datami, ujemna gdy data d2 poprzedza d1
        public static int dniPomiedzy(Date d1, Date d2){
            // Joda LocalDate drops the time in the default time zone. Unlike dniOdDo, the result
            // is signed.
            return Days.daysBetween(new LocalDate(d1), new LocalDate(d2)).getDays();
        }
}
