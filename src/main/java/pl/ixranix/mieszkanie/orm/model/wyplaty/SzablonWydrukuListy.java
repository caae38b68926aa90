/*
 * Holds a persisted print template for a list: layout settings such as font, border, row count and
 * where the header and footer go, plus a szablon text from which column entries are parsed on
 * demand. The getters getP, getW, getT, getWw and getBody share one cache, which ustawPTW fills on
 * the first call to any of them. Their results are therefore index-aligned, and they stay fixed
 * for the life of the object. The tresc* fields are transient and only carry values set by
 * callers.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "SZABLON_WYDRUKU_LISTY")
public class SzablonWydrukuListy implements Serializable {

	private static final long serialVersionUID = 6910781879801037432L;

	public SzablonWydrukuListy() {

	}

	/**
	 * Copies every persistent setting but leaves id null, so the copy gets a fresh sequence value
	 * when persisted. Transient content and the parsed cache are not carried over; the copy
	 * rebuilds the cache from its own szablon on demand. waznyOd refers to the same Date instance
	 * as in the source, so mutating that Date changes both objects.
	 */
	public SzablonWydrukuListy(SzablonWydrukuListy s) {
		nazwa = s.getNazwa();
		kodWydruku = s.getKodWydruku();
		waznyOd = s.getWaznyOd();
		naglowek = s.getNaglowek();
		stopka = s.getStopka();
		szablon = s.getSzablon();
		podsumowanieSzczegolowe = s.getPodsumowanieSzczegolowe();
		pokazPodsumowanieSzczegolowe = s.getPokazPodsumowanieSzczegolowe();
		podsumowanie = s.getPodsumowanie();
		podsumowanieStrony = s.getPodsumowanieStrony();
		naglowekNaKazdej = s.getNaglowekNaKazdej();
		rabatOplatPocztowych = s.getRabatOplatPocztowych();
		rodzajCzcionki = s.getRodzajCzcionki();
		rozmiarCzcionki = s.getRozmiarCzcionki();
		gruboscObramowania = s.getGruboscObramowania();
		pokazDaneZarzAdministratora = s.getPokazDaneZarzAdministratora();
		pokazSzczegoloweRozbicieKwot = s.getPokazSzczegoloweRozbicieKwot();
		iloscWierszy = s.getIloscWierszy();
	}

	/**
	 * Labels are display text for choosing where the header goes. naglowekNaKazdej stores these
	 * constants by ordinal, so inserting or reordering them would change the meaning of existing
	 * rows.
	 */
	public static enum MiejsceNaglowka {
		TYLKO_NA_PIERWSZEJ_STRONIE("tylko na pierwszej stronie"), NA_KAZDEJ_STRONIE("na każdej stronie"), NAD_KAZDYM_WIERSZEM(
				"nad każdym wierszem");
		private String label;

		private MiejsceNaglowka(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	};

	/**
	 * Stored by ordinal in podsumowanie, so constant order is part of the database format: NIGDZIE
	 * is 0, TYLKO_NA_KONCU 1 and POD_KAZDYM_WIERSZEM 2.
	 */
	public static enum MiejsceStopki {
		NIGDZIE("nigdzie"), TYLKO_NA_KONCU("tylko na końcu"), POD_KAZDYM_WIERSZEM("pod każdym wierszem");
		private String label;

		private MiejsceStopki(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	};

	/**
	 * With allocationSize 1, each insert takes the next value of the szablonwydrukuidgen sequence
	 * directly.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "szablonwydrukuidgen")
	@SequenceGenerator(name = "szablonwydrukuidgen", sequenceName = "szablonwydrukuidgen", allocationSize = 1)
	private Integer id;

	@Column(name = "nazwa")
	private String nazwa;

	@Column(name = "kod_wydruku")
	private Integer kodWydruku;

	@Temporal(TemporalType.DATE)
	@Column(name = "wazny_od")
	private Date waznyOd;

	@Column(name = "ilosc_wierszy")
	private Integer iloscWierszy;

	@Column(name = "naglowek")
	private String naglowek;

	@Column(name = "stopka")
	private String stopka;

	/**
	 * Raw template text parsed by ustawPTW. Each braced entry must sit on one line and contain no
	 * closing brace, because the brace pattern's dot does not match line terminators and its lazy
	 * match ends at the first '}'.
	 */
	@Column(name = "szablon")
	private String szablon;

	@Column(name = "podsumowanie_szczegolowe")
	private String podsumowanieSzczegolowe;

	@Column(name = "pokaz_podsumowanie_szczeg")
	private Boolean pokazPodsumowanieSzczegolowe;

	@Enumerated(EnumType.ORDINAL)
	@Column(name = "podsumowanie")
	private MiejsceStopki podsumowanie;

	@Column(name = "podsumowanie_strony")
	private Boolean podsumowanieStrony;

	@Enumerated(EnumType.ORDINAL)
	@Column(name = "naglowek_na_kazdej")
	private MiejsceNaglowka naglowekNaKazdej;

	@Column(name = "rabat_oplat_pocztowych")
	private Boolean rabatOplatPocztowych;

	@Column(name = "rodzaj_czcionki")
	private Integer rodzajCzcionki;

	@Column(name = "rozmiar_czcionki")
	private Integer rozmiarCzcionki;

	@Column(name = "grubosc_obramowania")
	private Integer gruboscObramowania;

	@Column(name = "pokaz_dane_zarz_administratora")
	private Boolean pokazDaneZarzAdministratora;

	@Column(name = "pokaz_szczegolowe_rozbicie_kwot")
	private Boolean pokazSzczegoloweRozbicieKwot;

	/**
	 * Transient: never read from or written to the table; it holds whatever header text a caller
	 * sets.
	 */
	@Transient
	private String trescNaglowka;

	@Transient
	private String trescStopki;

	@Transient
	private String trescPodsumowania;

	public String getNaglowek() {
		return naglowek;
	}

	public void setNaglowek(String naglowek) {
		this.naglowek = naglowek;
	}

	public String getStopka() {
		return stopka;
	}

	public void setStopka(String stopka) {
		this.stopka = stopka;
	}

	public String getSzablon() {
		return szablon;
	}

	public void setSzablon(String szablon) {
		this.szablon = szablon;
	}

	public MiejsceStopki getPodsumowanie() {
		return podsumowanie;
	}

	public void setPodsumowanie(MiejsceStopki podsumowanie) {
		this.podsumowanie = podsumowanie;
	}

	public MiejsceNaglowka getNaglowekNaKazdej() {
		return naglowekNaKazdej;
	}

	public void setNaglowekNaKazdej(MiejsceNaglowka naglowekNaKazdej) {
		this.naglowekNaKazdej = naglowekNaKazdej;
	}

	public Boolean getPodsumowanieStrony() {
		return podsumowanieStrony;
	}

	public void setPodsumowanieStrony(Boolean podsumowanieStrony) {
		this.podsumowanieStrony = podsumowanieStrony;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public Integer getKodWydruku() {
		return kodWydruku;
	}

	public void setKodWydruku(Integer kodWydruku) {
		this.kodWydruku = kodWydruku;
	}

	public Boolean getRabatOplatPocztowych() {
		return rabatOplatPocztowych;
	}

	public void setRabatOplatPocztowych(Boolean rabatOplatPocztowych) {
		this.rabatOplatPocztowych = rabatOplatPocztowych;
	}

	public Date getWaznyOd() {
		return waznyOd;
	}

	public void setWaznyOd(Date waznyOd) {
		this.waznyOd = waznyOd;
	}

	public Integer getRozmiarCzcionki() {
		return rozmiarCzcionki;
	}

	public void setRozmiarCzcionki(Integer rozmiarCzcionki) {
		this.rozmiarCzcionki = rozmiarCzcionki;
	}

	public Integer getRodzajCzcionki() {
		return rodzajCzcionki;
	}

	public void setRodzajCzcionki(Integer rodzajCzcionki) {
		this.rodzajCzcionki = rodzajCzcionki;
	}

	public Integer getGruboscObramowania() {
		return gruboscObramowania;
	}

	public void setGruboscObramowania(Integer gruboscObramowania) {
		this.gruboscObramowania = gruboscObramowania;
	}

	/**
	 * Cache of parsed positions; null means not yet parsed, which is what the lazy getters test
	 * before calling ustawPTW.
	 */
	@Transient
	private List<Integer> pozycje = null;

	@Transient
	private List<Integer> wiersze = null;

	@Transient
	private List<String> tytuly = null;

	@Transient
	private Integer sumaWierszy = null;

	@Transient
	private List<String> body;

	/**
	 * The first call to any of the five lazy getters parses szablon for all of them, and later
	 * calls return the same list instances. setSzablon does not reset the cache, so results
	 * reflect szablon as it was at first access.
	 */
	public List<Integer> getP() {
		if (pozycje == null) {
			ustawPTW();
		}
		return pozycje;
	}

	public List<Integer> getW() {
		if (wiersze == null) {
			ustawPTW();
		}
		return wiersze;
	}

	public List<String> getT() {
		if (tytuly == null) {
			ustawPTW();
		}
		return tytuly;
	}

	/**
	 * Sum of w over the kept entries, e.g. widths 2 and 3 give 5; it is 0 when no entry matches.
	 */
	public Integer getWw() {
		if (sumaWierszy == null) {
			ustawPTW();
		}
		return sumaWierszy;
	}

	public List<String> getBody() {
		if (body == null) {
			ustawPTW();
		}
		return body;
	}

	/**
	 * Parses the template's {p:..,w:..,t:'..',body:..} entries, keeping those with a positive w.
	 */
	private void ustawPTW() {
		// All five results are reset before matching. If szablon is null, matcher() throws
		// NullPointerException after this point, and later getter calls return the empty lists and
		// a sum of 0 without parsing again.
		pozycje = new ArrayList<Integer>();
		wiersze = new ArrayList<Integer>();
		tytuly = new ArrayList<String>();
		body = new ArrayList<String>();
		sumaWierszy = new Integer(0);
		// Text outside braces is ignored; each find() yields the content between one '{' and the
		// next '}'.
		Pattern pattern = Pattern.compile("[{](.*?)[}]");
		Matcher matcher = pattern.matcher(szablon);
		while (matcher.find()) {
			// Inside one entry the keys must appear in this order with no spaces. find() allows
			// other text before p:, t stops at the first "',body:", and body takes the rest of the
			// entry. Entries that do not fit are skipped silently, and a digit run too long for an
			// int makes Integer.valueOf throw NumberFormatException.
			Pattern pI = Pattern.compile("p:(\\d+),w:(\\d+),t:'(.*?)',body:(.*)");
			Matcher mI = pI.matcher(matcher.group(1));
			if (mI.find()) {
				Integer pozycja = Integer.valueOf(mI.group(1));
				Integer liczbaWierszy = Integer.valueOf(mI.group(2));
				String tytul = mI.group(3);
				String tresc = mI.group(4);
				// \d+ admits no sign, so this test only drops entries with w equal to 0. Example:
				// "{p:1,w:2,t:'A',body:x}{p:2,w:0,t:'B',body:y}" yields pozycje [1], wiersze [2],
				// tytuly [A], body [x] and sumaWierszy 2.
				if (liczbaWierszy > 0) {
					pozycje.add(pozycja);
					wiersze.add(liczbaWierszy);
					tytuly.add(tytul);
					sumaWierszy += liczbaWierszy;
					body.add(tresc);
				}
			}
		}
	}

	public String getTrescNaglowka() {
		return trescNaglowka;
	}

	public void setTrescNaglowka(String trescNaglowka) {
		this.trescNaglowka = trescNaglowka;
	}

	public String getTrescStopki() {
		return trescStopki;
	}

	public void setTrescStopki(String trescStopki) {
		this.trescStopki = trescStopki;
	}

	public String getPodsumowanieSzczegolowe() {
		return podsumowanieSzczegolowe;
	}

	public void setPodsumowanieSzczegolowe(String podsumowanieSzczegolowe) {
		this.podsumowanieSzczegolowe = podsumowanieSzczegolowe;
	}

	public Boolean getPokazPodsumowanieSzczegolowe() {
		return pokazPodsumowanieSzczegolowe;
	}

	public void setPokazPodsumowanieSzczegolowe(Boolean pokazPodsumowanieSzczegolowe) {
		this.pokazPodsumowanieSzczegolowe = pokazPodsumowanieSzczegolowe;
	}

	public String getTrescPodsumowania() {
		return trescPodsumowania;
	}

	public void setTrescPodsumowania(String trescPodsumowania) {
		this.trescPodsumowania = trescPodsumowania;
	}

	public Boolean getPokazDaneZarzAdministratora() {
		return pokazDaneZarzAdministratora;
	}

	public void setPokazDaneZarzAdministratora(Boolean pokazDaneZarzAdministratora) {
		this.pokazDaneZarzAdministratora = pokazDaneZarzAdministratora;
	}

	public Boolean getPokazSzczegoloweRozbicieKwot() {
		return pokazSzczegoloweRozbicieKwot;
	}

	public void setPokazSzczegoloweRozbicieKwot(Boolean pokazSzczegoloweRozbicieKwot) {
		this.pokazSzczegoloweRozbicieKwot = pokazSzczegoloweRozbicieKwot;
	}

	public Integer getIloscWierszy() {
		return iloscWierszy;
	}

	public void setIloscWierszy(Integer iloscWierszy) {
		this.iloscWierszy = iloscWierszy;
	}

}
