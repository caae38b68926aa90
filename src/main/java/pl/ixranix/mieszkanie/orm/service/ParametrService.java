/*
 * Reads dated settings through ParametrDAO and turns each stored value into a flag, number, text,
 * enum choice or bundle of values for the rest of the application. Each method looks up one
 * parameter by its code and a date, then reads getWartosc, getTresc or getWartoscData from the
 * result. Lookups go through znajdzPoKodzie or findByKodSingle, with the date passed either as
 * LocalDate or converted by LocalDates.toDate. Values are compared with compareTo, so scale is
 * ignored and 1.00 counts as 1. The injected DAO is the only state, and the methods can be called
 * in any order.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryDoplataDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service(value = "parametrService")
public class ParametrService {

    /**
     * The DAO is injected by Spring into the field and is the single source of every value
     * returned here.
     */
    @Autowired
    private ParametrDAO parametrDAO;

    public boolean czyOdrzucacSkladnikiZDataPoDacieRealizacjiListy() {
        // Returns true only when the stored value is zero (0 or 0.00), and false for any other
        // value. The lookup uses today's date, not the date of a list.
        return BigDecimal.ZERO.compareTo(parametrDAO.znajdzPoKodzie(Parametr.Kod.DATA_REALIZACJI_LISTY_VS_DATA_PIERWSZEJ_WYPLATY_DECYZJA_CZY_BRAC_POD_UWAGE, LocalDate.now()).getWartosc()) == 0 ? true : false;
    }

    public boolean czyDrukowacWyliczeniePodDecyzja(Wniosek wniosek) {
        // The lookup date is the application's own date, converted with LocalDates.from. Any
        // non-zero value turns printing on, so 2 or -1 gives true, unlike the flags below that
        // need exactly 1.
        Parametr parametr = parametrDAO.znajdzPoKodzie(Parametr.Kod.CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA, LocalDates.from(wniosek.getDataDnia()));
        return BigDecimal.ZERO.compareTo(parametr.getWartosc()) != 0;
    }


    public boolean czyNumerKartoteki(LocalDate naDzien) {
        // This flag and the following ones are on only when the value equals 1, so 2 gives false.
        // A parameter with a null getWartosc would throw NullPointerException here.
        return parametrDAO.findByKodSingle(ParametrConstants.CZY_NR_KARTOTEKI, LocalDates.toDate(naDzien)).getWartosc().compareTo(BigDecimal.ONE) == 0;
    }

    public boolean czyAdresInstytucjiAdresemWnioskodawcy(LocalDate naDzien) {        
        return parametrDAO.findByKodSingle(ParametrConstants.CZY_ADRES_INST_WNIOS, LocalDates.toDate(naDzien)).getWartosc().compareTo(BigDecimal.ONE) == 0;
    }

    public boolean czyTenSamAdresZarzadcy(LocalDate naDzien) {
        return parametrDAO.findByKodSingle(ParametrConstants.ZARZ_TEN_SAM_ADRES, LocalDates.toDate(naDzien)).getWartosc().compareTo(BigDecimal.ONE) == 0;
    }

    public boolean czyWłączoneRodziny(LocalDate naDzien) {
        return parametrDAO.findByKodSingle(ParametrConstants.SWITCH_CZY_RODZINA, LocalDates.toDate(naDzien)).getWartosc().compareTo(BigDecimal.ONE) == 0;
    }

    /**
     * Same check as czyWłączoneRodziny, evaluated for the current date.
     */
    public boolean czyWłączoneRodzinyNaTeraz() {
        return czyWłączoneRodziny(LocalDate.now());
    }

    public boolean czyWłączonaArchiwizacja(LocalDate naDzien) {
        return parametrDAO.findByKodSingle(ParametrConstants.SWITCH_CZY_ARCHIWUM, LocalDates.toDate(naDzien)).getWartosc().compareTo(BigDecimal.ONE) == 0;
    }

    public int liczbaStronWydruku(LocalDate naDzien) {
        // intValue drops any fraction, so a stored 25.9 gives 25.
        return parametrDAO.findByKodSingle(ParametrConstants.LICZBA_WYNIKÓW_NA_STRONE, LocalDates.toDate(naDzien)).getWartosc().intValue();
    }

    public int liczbaStronWydrukuNaTeraz() {
        return liczbaStronWydruku(LocalDate.now());
    }

    public BigDecimal cenaKwh(LocalDate naDzien) {
        // Returns the stored BigDecimal as is, with no rounding or scale change.
        return parametrDAO.findByKodSingle(ParametrConstants.KOD_CENA_KWH_DM, LocalDates.toDate(naDzien)).getWartosc();
    }

    public BigDecimal cenaKwhDe(LocalDate naDzien) {
        return parametrDAO.findByKodSingle(ParametrConstants.KOD_CENA_KWH_DE, LocalDates.toDate(naDzien)).getWartosc();
    }
    
    public String katalogFtli(LocalDate naDzien) {
        // Reads the text field (getTresc), not the numeric value, and passes the LocalDate
        // straight to znajdzPoKodzie.
        return parametrDAO.znajdzPoKodzie(Parametr.Kod.KATALOG_FTL, naDzien).getTresc();
    }

    public SposobWyliczaniaWspolczynnikaProcentowego sposobWyliczaniaDodatku(LocalDate naDzien) {
        Parametr sposób = parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), LocalDates.toDate(naDzien));
        // 0 selects the normative-area method and 1 selects costs from the application. Every
        // other value, such as 2 or 0.5, falls through to the combined method, so this never
        // returns null.
        if (BigDecimal.ZERO.compareTo(sposób.getWartosc()) == 0) {
            return SposobWyliczaniaWspolczynnikaProcentowego.WG_KOSZTOW_NA_POWIERZCHNIE_NORMATYWNA;
        } else if (BigDecimal.ONE.compareTo(sposób.getWartosc()) == 0) {
            return SposobWyliczaniaWspolczynnikaProcentowego.WG_KOSZTOW_Z_WNIOSKU;
        } else {
            return SposobWyliczaniaWspolczynnikaProcentowego.WG_KOSZTOW_Z_WNIOSKU_LUB_NA_NORMATYWNO;
        }
    }

    public ZasadyObliczenMat zasadyObliczenMatematycznych(LocalDate naDzien) {
        Parametr zasada = parametrDAO.findByKodSingle(Parametr.Kod.ZASADY_OBLI_MAT.value(), LocalDates.toDate(naDzien));
        if (BigDecimal.ZERO.compareTo(zasada.getWartosc()) == 0) {
            return ZasadyObliczenMat.ZAOKROGLAJ;
        } else if (BigDecimal.ONE.compareTo(zasada.getWartosc()) == 0) {
            return ZasadyObliczenMat.BEZ_ZAOKRAGLANIA;
        } else {
            // Values other than 0 or 1 give null, so callers must handle a missing rule.
            return null;
        }
    }

    public WyjatekPrzyIntepretacjiArt_6_ust_2 wyjatekPrzyIntepretacjiArt_6_ust_2(LocalDate naDzien) {
        Parametr zasada = parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), LocalDates.toDate(naDzien));
        if (BigDecimal.ZERO.compareTo(zasada.getWartosc()) == 0) {
            return WyjatekPrzyIntepretacjiArt_6_ust_2.INTERPRETACJA_DO_2010_11_08;
        } else if (BigDecimal.ONE.compareTo(zasada.getWartosc()) == 0) {
            return WyjatekPrzyIntepretacjiArt_6_ust_2.INTERPRETACJA_ZGODNA_Z_MINISTERSTWEM;
        } else {
            // As in zasadyObliczenMatematycznych, any value other than 0 or 1 yields null.
            return null;
        }
    }

    public PrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow przełącznikDoWyliczaniaUdziałuWydatkówNaOpał(LocalDate naDzien) {
        Parametr zasada = parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), LocalDates.toDate(naDzien));
        // Stored 0 maps to NIE_UWZGLEDNIAC, which is declared second in the enum, so the stored
        // value does not match the enum ordinal.
        if (BigDecimal.ZERO.compareTo(zasada.getWartosc()) == 0) {
            return PrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow.NIE_UWZGLEDNIAC;
        } else if (BigDecimal.ONE.compareTo(zasada.getWartosc()) == 0) {
            return PrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow.UWZGLEDNIAC;
        } else {
            return null;
        }
    }

    public List<Parametr> powodyOdmowy() {
        // Returns every parameter stored under the refusal-reason code, with no date filter.
        List<Parametr> parametry = parametrDAO.findByKodList(Parametr.Kod.POWOD_ODMOWY_UZYTKOWNIKA.value());
        return parametry;
    }

    /**
     * Keys are the truncated values, e.g. 3.7 becomes 3, and entries with a null value are
     * skipped. When two parameters share a key, the one met later in the list overwrites the
     * earlier name.
     */
    public Map<Integer, String> kategorieOdmowyUzytkownika() {
        List<Parametr> parametry = powodyOdmowy();
        Map<Integer, String> mapa = Maps.newHashMap();
        for (Parametr parametr : parametry) {
            if (parametr.getWartosc() != null) {
                mapa.put(parametr.getWartosc().intValue(), parametr.getNazwa());
            }
        }
        return mapa;
    }

    /**
     * toString gives the Polish display label, while name() still returns the constant's
     * identifier.
     */
    public static enum SposobWyliczaniaWspolczynnikaProcentowego {

        WG_KOSZTOW_NA_POWIERZCHNIE_NORMATYWNA {
            @Override
            public String toString() {
                return "Według kosztów na powierzchnie normatywną.";
            }
        },
        WG_KOSZTOW_Z_WNIOSKU {
            @Override
            public String toString() {
                return "Według kosztów zadeklarowanych we wniosku.";
            }
        },
        WG_KOSZTOW_Z_WNIOSKU_LUB_NA_NORMATYWNO {
            @Override
            public String toString() {
                return "Według kosztów zadeklarowanych we wniosku lub na powierzchnie normatywną.";
            }
        };
    }

    /**
     * Chosen by zasadyObliczenMatematycznych, where stored 0 means rounding and 1 means none.
     */
    public static enum ZasadyObliczenMat {

        ZAOKROGLAJ {
            @Override
            public String toString() {
                return "Zaokrąglanie składowych obliczeń.";
            }
        },
        BEZ_ZAOKRAGLANIA {
            @Override
            public String toString() {
                return "Bez zaokrąglania składowych.";
            }
        };
    }

    /**
     * Chosen by wyjatekPrzyIntepretacjiArt_6_ust_2, where stored 0 selects the first constant and
     * 1 the second.
     */
    public static enum WyjatekPrzyIntepretacjiArt_6_ust_2 {

        INTERPRETACJA_DO_2010_11_08 {
            @Override
            public String toString() {
                return "Dotychczasowa interpretacja (08.11.2010 r.).";
            }
        },
        INTERPRETACJA_ZGODNA_Z_MINISTERSTWEM {
            @Override
            public String toString() {
                return "Zgodna z interpretacją ministerstwa.";
            }
        };
    }

    /**
     * Declared with UWZGLEDNIAC first, although stored 1 maps to it.
     */
    public static enum PrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow {

        UWZGLEDNIAC {
            @Override
            public String toString() {
                return "Uwzględniać";
            }
        },
        NIE_UWZGLEDNIAC {
            @Override
            public String toString() {
                return "Nie uwzględniać";
            }
        };
    }
    
    /**
     * Builds the rent-subsidy bundle from five separate lookups, all made for the same date. These
     * use the findByKodSingle overload that takes a Kod and a LocalDate directly. The two
     * deadlines come from getWartoscData and are converted with LocalDates.from.
     */
    public ParametryDoplataDoCzynszu getParametryDDC(LocalDate naDzien) {
        ParametryDoplataDoCzynszu parametry = new ParametryDoplataDoCzynszu();
        parametry.setMaxKwotaWsparcia(parametrDAO.findByKodSingle(Parametr.Kod.DDC_MAX_WSPARCIE, naDzien).getWartosc());
        parametry.setNajpozniejszaDataNajmu(LocalDates.from(parametrDAO.findByKodSingle(Parametr.Kod.DDC_NAJPOZNIEJSZA_DATA_NAJMU, naDzien).getWartoscData()));
        parametry.setNajpozniejszaDataWniosku(LocalDates.from(parametrDAO.findByKodSingle(Parametr.Kod.DDC_NAJPOZNIEJSZA_DATA_WNIOSKU, naDzien).getWartoscData()));
        parametry.setProcentCzynszuDoObliczen(parametrDAO.findByKodSingle(Parametr.Kod.DDC_PROCENT_CZYNSZU_DO_OBLICZEN, naDzien).getWartosc());
        parametry.setWspolczynnikUtratyDochodu(parametrDAO.findByKodSingle(Parametr.Kod.DDC_WSPOLCZYNNIK_UTRATY_DOCHODU, naDzien).getWartosc());       
        return parametry;
        
    }
    
    public Parametry getParametry(LocalDate data) {
        Parametry parametry = new Parametry();
        return parametry;
    }
}
