/*
 * JPA entity stored in table SYS_AKTUALIZACJA_PROG. Each row holds an execution date, a
 * version-number string and a channel string. The class has only a sequence-generated key and
 * plain accessors, with no logic of its own.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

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

@Entity
@Table(name = "SYS_AKTUALIZACJA_PROG")
public class AktualizacjaProgramu {

    /**
     * With allocationSize 1 the provider asks the database sequence for a value on each insert, so
     * ids match the sequence one to one.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "aktualizacjamskidgen")
    @SequenceGenerator(name = "aktualizacjamskidgen", sequenceName = "aktualizacjamskidgen", allocationSize = 1)
    private Long id;
    /**
     * The column value is converted to and from LocalDate by LocalDatePersistenceConverter rather
     * than by the provider's default mapping.
     */
    @Column(name = "DATA_WYKONANIA")
    @Convert( converter = LocalDatePersistenceConverter.class)
    private LocalDate dataWykonania;
    @Column(name = "NUMER_WERSJI")
    private String numerWersji;
    @Column(name = "KANAL")
    private String kanal;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDataWykonania() {
        return dataWykonania;
    }

    public void setDataWykonania(LocalDate dataWykonania) {
        this.dataWykonania = dataWykonania;
    }

    public String getNumerWersji() {
        return numerWersji;
    }

    public void setNumerWersji(String numerWersji) {
        this.numerWersji = numerWersji;
    }

    public String getKanal() {
        return kanal;
    }

    public void setKanal(String kanal) {
        this.kanal = kanal;
    }

}
