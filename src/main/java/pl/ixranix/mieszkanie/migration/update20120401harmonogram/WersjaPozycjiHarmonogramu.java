/*
 * Maps one dated schedule entry of a Decyzja to the WERSJA_POZYCJI_HARMONOGRAMU table, and its
 * constructor builds that entry for a given month counted from the decision's start date. The
 * constructor puts miesiac on day 15 of the target month and attaches up to two SkladnikPozycji,
 * which are saved and removed along with the entry by cascade. Components come back from the
 * database ordered by rodzaj, and poprzednieWersjeHarmonogramu lives only in memory.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Wersja pozycji harmonogramu w danym miesiącu (dla danej decyzji).
 * 
 */
@Entity
@Table(name = "WERSJA_POZYCJI_HARMONOGRAMU")
public class WersjaPozycjiHarmonogramu{

    /**
     * Ids come one at a time from the wersjapozharmidgen sequence because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wersjapozharmidgen")
    @SequenceGenerator(name = "wersjapozharmidgen", sequenceName = "wersjapozharmidgen", allocationSize = 1)
    private Integer id;
    /**
     * Stored as a date only; the constructor always sets it to the 15th of a month.
     */
    @Column(name ="miesiac")
    @Temporal(TemporalType.DATE)
    private Date miesiac;
    @Column(name ="data_dodania")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataDodania;
    @ManyToOne
    @JoinColumn(name ="DECYZJA_ID")
    private Decyzja decyzja;
    /**
     * SkladnikPozycji holds the foreign key (mappedBy), so each component must point back at this
     * entry, which the constructor does by passing this; persisting, merging or removing the entry
     * does the same to the list.
     */
    @OneToMany(mappedBy = "wersjaPozycjiHarmonogramu", cascade={CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    @OrderBy("rodzaj asc")
    private List<SkladnikPozycji> skladnikiPozycji;

    /**
     * Not persisted; stays null until a caller sets it.
     */
    @Transient
    private List<WersjaPozycjiHarmonogramu> poprzednieWersjeHarmonogramu;

    /**
     * No-argument constructor used by JPA when loading rows; it leaves the component list null.
     */
    public WersjaPozycjiHarmonogramu() {
    }

    /**
     * Example: przyznanyOd 2012-01-31 and n = 1 gives 2012-02-29 after plusMonths, because Joda
     * keeps the day in range, then 2012-02-15 after withDayOfMonth; n = 0 gives the 15th of the
     * start month itself.
     */
    public WersjaPozycjiHarmonogramu(Decyzja decyzja, Date dataDodania, int nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji) {
        this.decyzja = decyzja;
        miesiac = LocalDate.fromDateFields(decyzja.getPrzyznanyOd()).plusMonths(nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji).withDayOfMonth(15).toDate();
        this.dataDodania = dataDodania;
        skladnikiPozycji = new ArrayList<SkladnikPozycji>();
        // A ryczałt component is added only when ryczalt is positive and the decision kind is 31,
        // 33 or 35; the dodatek check below uses the same three kinds, so any other kind leaves
        // the list empty.
        if (decyzja.getRyczalt()>0 && (decyzja.getRodzajDecyzji().equals(31) || decyzja.getRodzajDecyzji().equals(35) || decyzja.getRodzajDecyzji().equals(33))){
            skladnikiPozycji.add(new SkladnikPozycji(this, decyzja, true)); //ryczałt
        }
        // Checked after the ryczałt, so when both amounts are positive the ryczałt component comes
        // first in memory, until a reload orders them by rodzaj.
        if (decyzja.getDodatek()>0 && (decyzja.getRodzajDecyzji().equals(31) || decyzja.getRodzajDecyzji().equals(35) || decyzja.getRodzajDecyzji().equals(33))){
            skladnikiPozycji.add(new SkladnikPozycji(this, decyzja, false)); //dodatek
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getMiesiac() {
        return miesiac;
    }

    public void setMiesiac(Date miesiac) {
        this.miesiac = miesiac;
    }

    public Date getDataDodania() {
        return dataDodania;
    }

    public void setDataDodania(Date dataDodania) {
        this.dataDodania = dataDodania;
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public List<SkladnikPozycji> getSkladnikiPozycji() {
        return skladnikiPozycji;
    }

    public void setSkladnikiPozycji(List<SkladnikPozycji> skladnikiPozycji) {
        this.skladnikiPozycji = skladnikiPozycji;
    }

    public List<WersjaPozycjiHarmonogramu> getPoprzednieWersjeHarmonogramu() {
        return poprzednieWersjeHarmonogramu;
    }

    public void setPoprzednieWersjeHarmonogramu(List<WersjaPozycjiHarmonogramu> poprzednieWersjeHarmonogramu) {
        this.poprzednieWersjeHarmonogramu = poprzednieWersjeHarmonogramu;
    }

    @Override
    public String toString() {
        // Reads fields of miesiac, dataDodania and decyzja, so all three must be set before this
        // is called.
        return "WersjaPozycjiHarmonogramu[" + "id="+ id+ "]" + "[miesiac=" + LocalDate.fromDateFields(miesiac).toString() + ", dataDodania=" + LocalDateTime.fromDateFields(dataDodania).toString("yyyy-MM-dd HH:mm:ss") + ", decyzja=" + decyzja.getId() + "]";
    }
    
}
