/*
 * Persistent record of one sending date: a Long id drawn from its own sequence and the day of
 * sending held as a LocalDate. A JPA attribute converter turns that day into the value of
 * DATA_WYSLANIA and back.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.LocalDatePersistenceConverter;

/**
 * One row per sending of the usage statistics to the maker's server.
 */
@Entity
@Table(name = "SYS_INFORMACJE_STATYSTYCZNE")
public class InformacjeStatystyczneTTAktywacje implements Serializable {

    private static final long serialVersionUID = 3390521764018843527L;

    /**
     * With allocationSize 1, each saved row takes the next value of the sequence. The id stays
     * null until the entity is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "informacjestatidgen")
    @SequenceGenerator(name = "informacjestatidgen", sequenceName = "informacjestatidgen", allocationSize = 1)
    private Long id;
    @Column(name = "DATA_WYSLANIA")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate dataWyslania;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDataWyslania() {
        return dataWyslania;
    }

    public void setDataWyslania(LocalDate dataWyslania) {
        this.dataWyslania = dataWyslania;
    }

}
