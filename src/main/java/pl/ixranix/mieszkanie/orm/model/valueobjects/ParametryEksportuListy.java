/*
 * Collects the settings for one list export: its kind, file format, text encoding, title pattern,
 * file name, export and validity dates, and a Strefa and Symbol taken from another package. The
 * nested enums pair each choice with a display description. Format also carries a file extension
 * and a RodzajFormatu group, and Kodowanie carries a java.nio Charset. Kodowanie.getByTekst turns
 * a text setting into an encoding, returning null for text it does not recognise. Everything else
 * is plain getters and setters with no checks.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.Arrays;

import pl.ixranix.jerzyk.model.przekazy.xml.typy.Strefa;
import pl.ixranix.jerzyk.model.przekazy.xml.typy.Symbol;

public class ParametryEksportuListy {
	
	private RodzajEksportu rodzaj;
	private Format format;
	private Kodowanie kodowanie;
	private String wzorTytulu;
	private String nazwaPliku;
	private LocalDate dataEksportu;
	private LocalDate dataWaznosci;
	private Strefa strefa;
	private Symbol symbol;
	
	public enum Kodowanie {
		/**
		 * Both Charset lookups run once, when the enum is first initialised, so later calls to
		 * getCharset do no lookup.
		 */
		UTF_8("UTF 8", Charset.forName("UTF-8")), WIN_1250("środkowoeuropejski windows 1250 \\ cp1250", Charset.forName("Cp1250"));

		private String opis;
		private Charset charset;

		private Kodowanie(String opis, Charset charset) {
			this.opis = opis;
			this.charset = charset;
		}

		public String getOpis() {
			return opis;
		}

		public Charset getCharset() {
			return charset;
		}
		
		/**
		 * Accepts either the alias "cp1250" or the exact, case-sensitive constant name. So
		 * "cp1250" and "WIN_1250" both give WIN_1250, "UTF_8" gives UTF_8, and "UTF-8", "utf_8" or
		 * null give null.
		 */
		public static Kodowanie getByTekst(String tekst) {
			if ("cp1250".equals(tekst)) {
				return WIN_1250;
			} else if (Arrays.stream(values()).anyMatch(k -> k.name().equals(tekst))) {
				return valueOf(tekst);
			} else {
				return null;
			}
		}
		
	}

	public enum RodzajEksportu {
		POZYCJE_BEZ_ZMIAN("pozycje bez zmian"), POZYCJE_SUMOWANE("pozycje sumowane");

		private String opis;

		private RodzajEksportu(String opis) {
			this.opis = opis;
		}

		public String getOpis() {
			return opis;
		}

	}
	
	public enum RodzajFormatu {
		AUTOWYPLATA, PRZEKAZ, PRZELEW
	}

	/**
	 * Both current formats use the "xml" extension; they differ in description and in
	 * RodzajFormatu group.
	 */
	public enum Format {
		PKO_WYPLATY_MASOWE_XML("PKO wypłaty masowe xml", "xml", RodzajFormatu.AUTOWYPLATA), 
		ELEKTRONICZNY_PRZEKAZ_POCZTOWY("Elektroniczny przekaz pocztwoy", "xml", RodzajFormatu.PRZEKAZ);

		private String opis;

		private String rozszerzenie;
		
		private RodzajFormatu rodzajFormatu;

		private Format(String opis, String rozszerzenie, RodzajFormatu rodzajFormatu) {
			this.opis = opis;
			this.rozszerzenie = rozszerzenie;
			this.rodzajFormatu = rodzajFormatu;
		}

		public String getOpis() {
			return opis;
		}

		public String getRozszerzenie() {
			return rozszerzenie;
		}

		public RodzajFormatu getRodzajFormatu() {
			return rodzajFormatu;
		}

	}

	public RodzajEksportu getRodzaj() {
		return rodzaj;
	}

	public void setRodzaj(RodzajEksportu rodzaj) {
		this.rodzaj = rodzaj;
	}

	public Format getFormat() {
		return format;
	}

	/**
	 * The parameter is named typ, but it sets the format field.
	 */
	public void setFormat(Format typ) {
		this.format = typ;
	}

	public Kodowanie getKodowanie() {
		return kodowanie;
	}

	public void setKodowanie(Kodowanie kodowanie) {
		this.kodowanie = kodowanie;
	}

	public String getWzorTytulu() {
		return wzorTytulu;
	}

	public void setWzorTytulu(String wzorTytulu) {
		this.wzorTytulu = wzorTytulu;
	}

	public String getNazwaPliku() {
		return nazwaPliku;
	}

	public void setNazwaPliku(String nazwaPliku) {
		this.nazwaPliku = nazwaPliku;
	}

	public LocalDate getDataEksportu() {
		return dataEksportu;
	}

	public void setDataEksportu(LocalDate dataEksportu) {
		this.dataEksportu = dataEksportu;
	}

	public LocalDate getDataWaznosci() {
		return dataWaznosci;
	}

	public void setDataWaznosci(LocalDate dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}

	public Strefa getStrefa() {
		return strefa;
	}

	public void setStrefa(Strefa strefa) {
		this.strefa = strefa;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

}
