/*
 * Entity recording a person's membership in a family from a given date, with a relationship kind
 * and an income. Memberships form a chain: each row points to its predecessor, and the successor
 * is the inverse side of that link. A membership is active while it has no successor, and it ends
 * the day before the successor's date. zakres turns this into a Guava Range. The constructor
 * numbers chain entries by adding one to the predecessor's nr.
 */
package pl.ixranix.mieszkanie.orm.model;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Basic;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;

import org.hibernate.LocalDatePersistenceConverter;

/**
 * Relacja między osobą a rodziną (i datą). Jedna rodzina może mieć kilka członkostw. Z tej tabeli wyciągamy aktywnych członków rodziny.
 *
 */
@Entity
public class Czlonkostwo {

    /**
     * allocationSize 1 means each new id costs one sequence call, with no block reserved in
     * memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "czlonkostwoidgen")
    @SequenceGenerator(name = "czlonkostwoidgen", sequenceName = "czlonkostwoidgen", allocationSize = 1)
    private Integer id;

    @Basic
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate data;

    @ManyToOne
    private Osoba osoba;

    @ManyToOne
    private Rodzina rodzina;

    /**
     * Stored as the constant's name, so reordering constants is harmless but renaming one orphans
     * existing rows.
     */
    @Enumerated(EnumType.STRING)
    private Pokrewienstwo pokrewienstwo;

    @Basic
    private BigDecimal dochod;

    /**
     * Owning side of the chain link; the foreign key lives on the later membership's row.
     */
    @OneToOne
    private Czlonkostwo poprzednie;

    /**
     * Inverse side, so setting only nastepne persists nothing; the link is written from the
     * successor's poprzednie.
     */
    @OneToOne(mappedBy = "poprzednie")
    private Czlonkostwo nastepne;

    /**
     * Position in the chain. The constructor leaves it null for a first entry and sets predecessor
     * plus one otherwise.
     */
    @Basic
    private Integer nr;

    public Czlonkostwo() {
    }

    /**
     * Does not set the predecessor's nastepne, so in memory the predecessor still reports active
     * until that side is set or reloaded. For example, a predecessor with nr 1 gives the new
     * membership nr 2. A predecessor with null nr throws when unboxed.
     */
    public Czlonkostwo(LocalDate data, Osoba osoba, Rodzina rodzina, Pokrewienstwo pokrewienstwo, Czlonkostwo poprzednie) {
        this.data = data;
        this.osoba = osoba;
        this.rodzina = rodzina;
        this.pokrewienstwo = pokrewienstwo;
        this.poprzednie = poprzednie;
        if (poprzednie != null) {
            this.nr = this.poprzednie.nr + 1;
        }
    }

    /**
     * Active means no later membership has replaced this one.
     */
    public boolean getCzyAktywny() {
        return nastepne == null;
    }

    /**
     * A successor starting on day D ends this membership on D minus one day. The result is null
     * while the membership is active.
     */
    public LocalDate getDataDo() {
        return nastepne == null ? null : nastepne.getData().minusDays(1);
    }

    /**
     * Closed at both ends once replaced, otherwise unbounded above. Guava throws if data is null,
     * or if the successor starts on this one's date, since the end would then fall before the
     * start.
     */
    public Range<LocalDate> zakres() {
        if (getDataDo() == null) {
            return Range.atLeast(data);
        }
        return Range.closed(data, getDataDo());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }

    public Pokrewienstwo getPokrewienstwo() {
        return pokrewienstwo;
    }

    public void setPokrewienstwo(Pokrewienstwo pokrewienstwo) {
        this.pokrewienstwo = pokrewienstwo;
    }

    public BigDecimal getDochod() {
        return dochod;
    }

    public void setDochod(BigDecimal dochod) {
        this.dochod = dochod;
    }

    public Czlonkostwo getPoprzednie() {
        return poprzednie;
    }

    public void setPoprzednie(Czlonkostwo poprzednie) {
        this.poprzednie = poprzednie;
    }

    public Czlonkostwo getNastepne() {
        return nastepne;
    }

    public void setNastepne(Czlonkostwo nastepne) {
        this.nastepne = nastepne;
    }

    public Integer getNr() {
        return nr;
    }

    public void setNr(Integer nr) {
        this.nr = nr;
    }

    /**
     * Each constant carries a display label in opis; the constant name is what gets persisted.
     */
    public enum Pokrewienstwo {

        głowa_rodziny("głowa rodziny"), małżonek("małżonek"), dziecko("dziecko"),
        dziecko_własne("dziecko własne"),
        dziecko_małżonka("dziecko małżonka"),
        dziecko_przysposobione("dziecko przysposobione"),
        dziecko_w_sprawie_którego_toczy_się_postępowanie_o_przysposobienie("dziecko w sprawie, którego toczy się postępowanie o przysposobienie"),
        dziecko_znajdujące_się_pod_opieką_prawną("dziecko znajdujące się pod opieką prawną"), inne("inne"),
        członek_rodziny("członek rodziny"),
        małżonek_rodzic_dziecka("małżonek rodzic dziecka"),
        małżonek_opiekun_dziecka("małżonek opiekun dziecka"),
        rodzic_dziecka("rodzic dziecka"), inny("inny"),
        pozostali_członkowie_rodziny_wspólnie_zamieszkujący("pozostali członkowie rodziny wspólnie zamieszkujący"),
        ojciec("ojciec"), matka("matka"),
        brat("brat"), siostra("siostra"), dziadek("dziadek"), babcia("babcia"), wnuk("wnuk"),
        wnuczka("wnuczka"), wuj("wuj"), ciotka("ciotka"),
        kuzyn("kuzyn"), kuzynka("kuzynka"), teść("teść"), teściowa("teściowa"), zięć("zięć"),
        synowa("synowa"), ojczym("ojczym"), macocha("macocha"),
        inni_krewni("inni krewni"), inne_osoby_brak_pokrewieństwa("inne osoby brak pokrewieństwa");
        private String opis;

        Pokrewienstwo(String opis) {
            this.opis = opis;
        }

        public String getOpis() {
            return opis;
        }
    }

}
