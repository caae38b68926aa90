/*
 * Maps payment method codes 36 to 40 to labels, using the same codes as
 * SkladnikPozycji.SposobWyplaty, so a stored sposobWyplaty other than 41 decodes with either enum.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

public enum SposobRealizacji {
    GOTOWKA(36, "Gotówka"),
    PRZEKAZ(38, "Przekaz pocztowy"),
    W_KASIE(39, "W kasie"),
    NA_KARTE_PREPAID(40, "Na kartę pre-paid"),
    PRZELEW(37, "Przelew");
    
    private Integer kod;
    private String opis;

    SposobRealizacji(Integer kod, String opis) {
        this.kod = kod;
        this.opis = opis;
    }

    /**
     * Null returns early here; a code outside 36 to 40 also yields null.
     */
    public static SposobRealizacji getByKod(Integer kod) {
        if(kod == null) {
            return null;
        }
        for(SposobRealizacji w : values()) {
            if(w.getKod().equals(kod)) {
                return w;
            }
        }
        return null;
    }

    public Integer getKod() {
        return kod;
    }

    public String getOpis() {
        return opis;
    }

    
    
}
