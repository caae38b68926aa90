/*
 * JPA entity for a case record in table METRYKA, with a marking, a title and an opening date. It
 * is tied one-to-one to either a Wniosek or a WniosekEnergetyczny. It holds its Czynnosc steps as
 * an ordered list, and persist, merge, remove and the other operations on it cascade to those
 * steps. Each step must reference this Metryka itself, because the foreign key lives on Czynnosc.
 */
package pl.ixranix.mieszkanie.orm.model.metryka;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Entity
@Table(name = "METRYKA")
public class Metryka implements Serializable {

    private static final long serialVersionUID = -103947117719969317L;
    /**
     * allocationSize 1 makes every new Metryka read the next value of metrykaidgen directly.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "metrykaidgen")
    @SequenceGenerator(name = "metrykaidgen", sequenceName = "metrykaidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "oznaczenie")
    private String oznaczenie;

    @Column(name = "tytul")
    private String tytul;

    @Column(name = "data_zalozenia")
    @Temporal(TemporalType.DATE)
    private Date dataZalozenia;

    /**
     * Only REFRESH cascades, so the Wniosek must already be persistent when this Metryka is saved.
     * A refresh of the Metryka also reloads it.
     */
    @OneToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "wniosek_id")
    private Wniosek wniosek;

    @OneToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "wniosekEnergetyczny_id")
    private WniosekEnergetyczny wniosekEnergetyczny;

    /**
     * Cascade ALL saves and deletes the steps with the Metryka. Steps come back sorted by day,
     * with id breaking ties between steps of the same day.
     */
    @OneToMany(mappedBy = "metryka", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @OrderBy("dataPodjecia asc, id asc")
    private List<Czynnosc> czynnosci;

    public Metryka() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOznaczenie() {
        return oznaczenie;
    }

    public void setOznaczenie(String oznaczenie) {
        this.oznaczenie = oznaczenie;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public Date getDataZalozenia() {
        return dataZalozenia;
    }

    public void setDataZalozenia(Date dataZalozenia) {
        this.dataZalozenia = dataZalozenia;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public List<Czynnosc> getCzynnosci() {
        return czynnosci;
    }

    public void setCzynnosci(List<Czynnosc> czynnosci) {
        this.czynnosci = czynnosci;
    }

    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wniosekEnergetyczny;
    }

    public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
        this.wniosekEnergetyczny = wniosekEnergetyczny;
    }
}
