/*
 * Mutable start/end date pair held as LocalDate. Both values are stored as given, and nothing
 * checks that they are set or that okresOd is before okresDo.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.time.LocalDate;

public class Okres {

    private LocalDate okresOd;
    private LocalDate okresDo;

    public Okres() {
    }

    public LocalDate getOkresOd() {
        return okresOd;
    }

    public void setOkresOd(LocalDate okresOd) {
        this.okresOd = okresOd;
    }

    public LocalDate getOkresDo() {
        return okresDo;
    }

    public void setOkresDo(LocalDate okresDo) {
        this.okresDo = okresDo;
    }
}
