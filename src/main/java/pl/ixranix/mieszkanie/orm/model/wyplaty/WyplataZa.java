/*
 * Enum of what a payout covers. Each constant has a display label, a numeric code, and disabled
 * and archiwum flags. getByKod turns a stored code back into a constant.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

public enum WyplataZa {

    DODATEK_MIESZKANIOWY("Dodatek mieszkaniowy", 1, false, false),
    RYCZALT_MIESZKANIOWY("Ryczałt mieszkaniowy", 2, false, false),
    OBA_SKLADNIKI("Oba składniki", 3, false, false),
    DODATEK_ENERGETYCZNY("Dodatek energetyczny", 4, false, false),
    /**
     * TRZY_SKLADNIKI is the only constant flagged disabled; no constant is flagged archiwum.
     */
    TRZY_SKLADNIKI("Trzy składniki", 5, true, false),
    DODATEK_DO_CZYNSZU("Dodatek do czynszu", 6, false, false),
    OBA_SKLADNIKI_I_DDC("Oba składniki i dodatek do czynszu", 7, false, false);
    
    private String opis;

    private Integer kod;

    private boolean disabled;

    private boolean archiwum;

    private WyplataZa(String opis, Integer kod, boolean disabled, boolean archiwum) {
        this.opis = opis;
        this.kod = kod;
        this.disabled = disabled;
        this.archiwum = archiwum;
    }

    public String getOpis() {
        return opis;
    }

    public Integer getKod() {
        return kod;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isArchiwum() {
        return archiwum;
    }

    /**
     * Scans values() in order and compares with equals, so boxed codes match by value. For
     * example, 6 returns DODATEK_DO_CZYNSZU, while null or an unknown code such as 8 returns null.
     */
    public static WyplataZa getByKod(Integer kod) {
        if (kod == null) {
            return null;
        }

        for (WyplataZa w : WyplataZa.values()) {
            if (w.getKod().equals(kod)) {
                return w;
            }
        }

        return null;
    }

}
