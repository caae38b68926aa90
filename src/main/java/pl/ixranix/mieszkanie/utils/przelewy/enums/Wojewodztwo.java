/*
 * Maps each region to a display name and a short code string, with BRAK_DANYCH as the no-data
 * entry. Lookups go either by constant name or by code. toString yields the display name, so
 * rendered output shows the Polish name while name() keeps the identifier.
 */
package pl.ixranix.mieszkanie.utils.przelewy.enums;

import org.apache.commons.lang.StringUtils;

public enum Wojewodztwo implements StringHasValue {
    
    /**
     * BRAK_DANYCH uses the one-digit code "0", unlike the two-digit codes of the others, so
     * getEnumByValue("00") finds nothing.
     */
    BRAK_DANYCH("brak danych", "0"),
    DOLNOSL("Dolnośląskie", "02"),
    KUJ_POM("Kujawsko-Pomorskie", "04"),
    LUBELSKIE("Lubelskie", "06"),
    LUBUSKIE("Lubuskie", "08"),
    LODZ("Łódzkie", "10"),
    MALOPOL("Małopolskie", "12"),
    MAZOW("Mazowieckie", "14"),
    OPOLSKIE("Opolskie", "16"),
    PODKARP("Podkarpackie", "18"),
    PODLAS("Podlaskie", "20"),
    POMORS("Pomorskie", "22"),
    SLASK("Śląskie", "24"),
    SWIĘTOK("Świętokrzyskie", "26"),
    WARM_MAZ("Warmińsko-Mazurskie", "28"),
    WIELKOP("Wielkopolskie", "30"),
    ZACH_POM("Zachodniopomorskie", "32");;
    private String nazwa;
    private String value;

    Wojewodztwo(String nazwa, String value) {
        this.nazwa    = nazwa;
        this.value      = value;
    }

    /**
     * Compares against name(), not the display name, ignoring case: "mazow" gives MAZOW but
     * "Mazowieckie" gives null. Null or empty input also gives null.
     */
    public static Wojewodztwo getEnumByName(String name) {
        if (StringUtils.isNotEmpty(name)) {
            for (Wojewodztwo wojewodztwo : Wojewodztwo.values()) {
                if (StringUtils.equalsIgnoreCase(wojewodztwo.name(), name)) {
                    return wojewodztwo;
                }
            }
        }
        return null;
    }

    public static Wojewodztwo getEnumByValue(String value) {
        if (StringUtils.isNotEmpty(value)) {
            for (Wojewodztwo wojewodztwo : Wojewodztwo.values()) {
                if (StringUtils.equalsIgnoreCase(wojewodztwo.getValue(), value)) {
                    return wojewodztwo;
                }
            }
        }
        return null;
    }

    public String getNazwa() {
        return nazwa;
    }


    @Override
    public String toString() {
        return nazwa;
    }

    @Override
    public String getValue() {
        return value;
    }
    
}
