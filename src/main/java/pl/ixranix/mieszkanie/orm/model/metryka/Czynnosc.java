/*
 * JPA entity for one step recorded in a Metryka, stored in table CZYNNOSC. It holds the step's
 * date, its TypCzynnosci and a free-text dokument column, plus optional links to the paper it
 * concerns and to two Pracownik rows. Those papers are Wniosek, Decyzja, WniosekEnergetyczny or
 * DecyzjaEnergetyczna. This class owns the foreign key to Metryka, while Metryka only mirrors it
 * through its czynnosci list. A Pismo may point back at the step, but that link is stored on the
 * Pismo side.
 */
package pl.ixranix.mieszkanie.orm.model.metryka;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Entity
@Table(name = "CZYNNOSC")
public class Czynnosc implements Serializable {

    private static final long serialVersionUID = 8789505043715094224L;
    /**
     * With allocationSize 1, each insert takes one value from czynnoscidgen, so ids match the
     * sequence with no locally cached block.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "czynnoscidgen")
    @SequenceGenerator(name = "czynnoscidgen", sequenceName = "czynnoscidgen", allocationSize = 1)
    private Integer id;

    /**
     * TemporalType.DATE keeps only the calendar day, so any time part of the Date is lost on save.
     * Metryka sorts its steps by this field.
     */
    @Column(name = "data_podjecia")
    @Temporal(TemporalType.DATE)
    private Date dataPodjecia;

    /**
     * ManyToOne defaults to eager fetching, so the type is loaded together with each step, unlike
     * the lazy links below.
     */
    @ManyToOne
    @JoinColumn(name = "typ_czynnosci_id")
    private TypCzynnosci typCzynnosci;

    /**
     * Lazy links are proxies until first touched, and reading them after the persistence session
     * closes can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wniosek_id")
    private Wniosek wniosek;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "decyzja_id")
    private Decyzja decyzja;

    @Column(name = "dokument")
    private String dokument;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tworca_id")
    private Pracownik tworca;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "decydent_id")
    private Pracownik decydent;

    /**
     * Eagerly fetched, and this is the side that writes metryka_id. A step must have setMetryka
     * called to belong to a Metryka; adding it to Metryka's list alone leaves the column unset.
     */
    @ManyToOne
    @JoinColumn(name = "metryka_id")
    private Metryka metryka;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "decyzjaEnergetyczna_id")
    private DecyzjaEnergetyczna decyzjaEnergetyczna;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wniosekEnergetyczny_id")
    private WniosekEnergetyczny wniosekEnergetyczny;

    /**
     * Inverse side, mapped by the czynnosc field of Pismo. setPismo changes only this object in
     * memory, and nothing is written to CZYNNOSC from it.
     */
    @OneToOne(mappedBy = "czynnosc", fetch = FetchType.LAZY)
    private Pismo pismo;

    public Czynnosc() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDataPodjecia() {
        return dataPodjecia;
    }

    public void setDataPodjecia(Date dataPodjecia) {
        this.dataPodjecia = dataPodjecia;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public Pracownik getTworca() {
        return tworca;
    }

    public void setTworca(Pracownik tworca) {
        this.tworca = tworca;
    }

    public Pracownik getDecydent() {
        return decydent;
    }

    public void setDecydent(Pracownik decydent) {
        this.decydent = decydent;
    }

    public TypCzynnosci getTypCzynnosci() {
        return typCzynnosci;
    }

    public void setTypCzynnosci(TypCzynnosci typCzynnosci) {
        this.typCzynnosci = typCzynnosci;
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }

    public String getDokument() {
        return dokument;
    }

    public void setDokument(String dokument) {
        this.dokument = dokument;
    }

    public DecyzjaEnergetyczna getDecyzjaEnergetyczna() {
        return decyzjaEnergetyczna;
    }

    public void setDecyzjaEnergetyczna(DecyzjaEnergetyczna decyzjaEnergetyczna) {
        this.decyzjaEnergetyczna = decyzjaEnergetyczna;
    }

    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wniosekEnergetyczny;
    }

    public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
        this.wniosekEnergetyczny = wniosekEnergetyczny;
    }

    public Pismo getPismo() {
        return pismo;
    }

    public void setPismo(Pismo pismo) {
        this.pismo = pismo;
    }

}
