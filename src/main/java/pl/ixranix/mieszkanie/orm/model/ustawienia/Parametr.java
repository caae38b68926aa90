/*
 * A JPA entity for one row of table PARAMETR, a settings parameter with a name, an integer code,
 * and a value held as a decimal, text or timestamp, plus the day from which it applies. The nested
 * Kod enum supplies the code numbers that constructors and callers store in kod. Identity comes
 * from the sequence-generated id, which drives equals and hashCode, while compareTo orders
 * parameters by name.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.utils.SortUtils;

@Entity
@Table(name = "PARAMETR")
public class Parametr implements Serializable, Comparable<Parametr> {

    private static final long serialVersionUID = -5743271318602275920L;

    /**
     * The key is drawn from sequence parametridgen with allocationSize 1, so each insert takes the
     * next sequence value and no block of ids is reserved in memory; id stays null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "parametridgen")
    @SequenceGenerator(name = "parametridgen", sequenceName = "parametridgen", allocationSize = 1)
    private Integer id;
    @Column(name = "NAZWA")
    private String nazwa;
    
    @Column(name = "WARTOSC")
    private BigDecimal wartosc;
    
    /**
     * Holds the bare number from Kod.value() rather than the enum, so any integer, including one
     * no constant declares, can be stored.
     */
    @Column(name = "KOD")
    private Integer kod;
    
    /**
     * Text content stored in column TRESC through the Hibernate type registered under the name
     * fbblob.
     */
    @Type(type = "fbblob")
    @Column(name="TRESC")
    private String tresc;
    /**
     * TemporalType.DATE keeps only the day, so any time of day in the Date is dropped when saved.
     */
    @Column(name="wazny_od")
    @Temporal(TemporalType.DATE)
    private Date waznyOd;

    /**
     * Unlike waznyOd, TemporalType.TIMESTAMP keeps the time of day.
     */
    @Column(name="wartosc_data")
    @Temporal(TemporalType.TIMESTAMP)
    private Date wartoscData; 

    /**
     * Each constant carries a fixed code for the kod column; codes are not consecutive (41 and 52
     * follow 38) and are not unique, since NAJNIZSZA_EMERYTURA and
     * CZY_ZAOKROGLAC_WYLICZENIE_DODATKU both use 1, so a lookup from number to constant cannot
     * tell those two apart.
     */
    public enum Kod {

        CZY_ZAOKROGLAC_WYLICZENIE_DODATKU(1),
        PROC_WYD_DO_PODST_ROZL(2),
        KWH_ENERGII(3),
        NORM_POW_1_OS(4),
        NORM_POW_2_OS(5),
        NORM_POW_3_OS(6),
        NORM_POW_4_OS(7),
        NORM_POW_5_OS(8),
        NORM_POW_6_OS(9),
        NORM_POW_KOLEJNA(10),
        NORM_POW_NIEPELNOSPRAWNA(11),
        LIMIT(12),
        MIN(13),
        PROC_WYD_DO_PON_1_OS_V1(14),
        PROC_WYD_DO_PON_2_OS_V1(15),
        PROC_WYD_DO_PON_5_OS_V1(16),
        PROC_WYD_DO_PON_1_OS_V2(17),
        PROC_WYD_DO_PON_2_OS_V2(18),
        PROC_WYD_DO_PON_5_OS_V2(19),
        PULAP_1(20),
        PULAP_2(21),
        PULAP_3(22),
        PROC_POW_NORM_1(23),
        PROC_POW_NORM_2(24),
        PROC_POW_UZYTK(25),
        TYTUL_PRAWNY(26),
        OPL_POCZT_STALA(27),
        OPL_POCZT_PROC(28),
        OPL_POCZT_RABAT_PROC(29),
        OPL_POCZT_WARIANT(30),
        OPL_POCZT_NR_NADAW(31),
        OPL_POCZT_POKAZ_RABAT(32),
        WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ(33),
        CENA_KWH_DLA_DODATKU_ENERGETYCZNEGO(34),
        PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW(35),
        DODATEK_ENERGETYCZNY_DLA_1_OS(36),
        DODATEK_ENERGETYCZNY_DLA_2_4_OS(37),
        DODATEK_ENERGETYCZNY_DLA_5_OS(38),
        DATA_REALIZACJI_LISTY_VS_DATA_PIERWSZEJ_WYPLATY_DECYZJA_CZY_BRAC_POD_UWAGE(41),
        POWOD_ODMOWY_UZYTKOWNIKA(52),

        SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO(94),
        ZASADY_OBLI_MAT(98),
        WYJATEK_INTERPRETACJI_ART6_UST2(95),
        CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA(101),
        KATALOG_FTL(102),
        // kod 1 jak Constants.NAJNIZSZA_EMERYTURA (przecietny dochod w gospodarce)
        NAJNIZSZA_EMERYTURA(1),
        CZY_WYPLACAC_UJEMNE_KWOTY_NA_LISCIE(167),
        DDC_MAX_WSPARCIE(168),
        DDC_PROCENT_CZYNSZU_DO_OBLICZEN(169),
        DDC_NAJPOZNIEJSZA_DATA_NAJMU(170),
        DDC_NAJPOZNIEJSZA_DATA_WNIOSKU(171),
        DDC_WSPOLCZYNNIK_UTRATY_DOCHODU(172),
        DOCHOD_HEKTAR(173);
        
        private Integer value;

        Kod(Integer value) {
            this.value = value;
        }

        public Integer value() {
            return this.value;
        }
    }

    public Parametr() {
    }

    public Parametr(BigDecimal wartosc, int kod) {
        this.setWartosc(wartosc);
        this.setKod(kod);
    }

    public Parametr(String wartosc, int kod) {
        // Parses the text with the BigDecimal String constructor: "12.50" keeps scale 2, and text
        // that is not a number throws NumberFormatException before kod is set.
        this.wartosc = new BigDecimal(wartosc);
        this.setKod(kod);
    }

    /**
     * A version of the parameter kod, valid from waznyOd (start of that day).
     */
    public Parametr(Kod kod, LocalDate waznyOd, BigDecimal wartosc) {
        this(wartosc, kod.value());
        // Midnight is taken in the JVM's default zone, so the resulting instant shifts with that
        // zone, though the DATE mapping stores only the day.
        this.waznyOd = Date.from(waznyOd.atStartOfDay(ZoneId.systemDefault()).toInstant());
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

    public BigDecimal getWartosc() {
        return wartosc;
    }

    public void setWartosc(BigDecimal wartosc) {
        this.wartosc = wartosc;
    }

    public Integer getKod() {
        return kod;
    }

    public void setKod(Integer kod) {
        this.kod = kod;
    }

    public String getTresc() {
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    public Date getWaznyOd() {
        return waznyOd;
    }

    public void setWaznyOd(Date waznyOd) {
        this.waznyOd = waznyOd;
    }

   
    @Override
    public int hashCode() {
        // Uses only id, matching equals; any instance without an id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Parametr)) {
            return false;
        }
        Parametr other = (Parametr) object;
        // Only id is compared: the reference test also covers both ids being null, otherwise
        // this.id.equals decides, and name, code and values play no part.
        if ((this.id != other.id && (this.id == null || !this.id.equals(other.id)))) {
            return false;
        }
        return true;
    }

  
    @Override
    public String toString() {
        return "beans.Parametr[id=" + id + "]";
    }

    /**
     * Ordered by nazwa with SortUtils.comparePL. A null argument or one without a name sorts after
     * this one when this one is named; two without a name are equal, and this one sorts after a
     * named argument when its own name is null.
     */
    @Override
    public int compareTo(Parametr p) {
        if (p == null) {
            return -1;
        }
        if (p.getNazwa() == null) {
            return this.getNazwa() == null ? 0 : -1;
        }
        if (this.getNazwa() == null) {
            return 1;
        }
        // Reached only when both names are non-null, so comparePL is never handed a null.
        return SortUtils.comparePL(this.getNazwa(), p.getNazwa());
    }

    public Date getWartoscData() {
        return wartoscData;
    }

    public void setWartoscData(Date wartoscData) {
        this.wartoscData = wartoscData;
    }
    
    
}
