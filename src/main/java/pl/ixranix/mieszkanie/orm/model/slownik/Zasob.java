package pl.ixranix.mieszkanie.orm.model.slownik;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Housing stock (e.g. communal, cooperative) that legal titles belong to. Reports group allowances
 * by its code and name.
 */
@Entity
@Table(name = "ZASOB")
public class Zasob implements Serializable {

    private static final long serialVersionUID = -2241987310652860714L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "zasobidgen")
    @SequenceGenerator(name = "zasobidgen", sequenceName = "zasobidgen", allocationSize = 1)
    private Integer id;
    /**
     * Number of the stock in the statistical report; reports order by it.
     */
    @Column(name = "kod")
    private Integer kod;
    @Column(name = "nazwa")
    private String nazwa;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getKod() {
        return kod;
    }

    public void setKod(Integer kod) {
        this.kod = kod;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }
}
