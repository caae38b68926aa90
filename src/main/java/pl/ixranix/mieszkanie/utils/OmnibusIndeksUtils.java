/*
 * Turns the application's person, request (Wniosek) and decision (Decyzja) entities into
 * omnibus_zrodlo schema records: an Osoba for a person, and a Dokument for a request or a
 * decision. Every record is stamped with system "MSK", the caller's systemId and a
 * "/omnibus/zasoby/..." URI built from the entity id. Document builders fill a set of fragment
 * names and a map from each fragment's key to its display text, and store both on the Dokument.
 * The caller passes the person UUIDs that link a document to its people. The methods are static
 * and keep no state.
 */
package pl.ixranix.mieszkanie.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.omnibus_zrodlo.schema.Dokument;
import pl.ixranix.omnibus_zrodlo.schema.Etykieta;
import pl.ixranix.omnibus_zrodlo.schema.Fragment;
import pl.ixranix.omnibus_zrodlo.schema.Osoba;

public class OmnibusIndeksUtils {

    /**
     * The single first name is wrapped in a one-element array. The address array comes ready-made
     * from the entity.
     */
    public static Osoba createOsoba(pl.ixranix.mieszkanie.orm.model.Osoba osoba, String systemId) {
        Osoba solrOsoba = new Osoba();
        solrOsoba.setUuid(osoba.getUuid());
        solrOsoba.setSystem("MSK");
        solrOsoba.setSystemId(systemId);
        solrOsoba.setNazwisko(osoba.getNazwisko());
        String[] imiona = {osoba.getImie()};
        solrOsoba.setImie(imiona);
        solrOsoba.setPesel(osoba.getPesel());
        // Without an ID-card number the dokument field is left unset. Otherwise it holds one
        // "DO#"-prefixed entry, upper-cased and trimmed, so " ab123 " becomes "DO#AB123".
        if (osoba.getNrDowodu() != null) {
            String[] dok = {"DO#" + osoba.getNrDowodu().toUpperCase().trim()};
            solrOsoba.setDokument(dok);
        }
        solrOsoba.setAdres(osoba.getOmnibusAdresArray());
        solrOsoba.setUri("/omnibus/zasoby/osoba/" + osoba.getId());

        return solrOsoba;
    }

    /**
     * The title is always "Wniosek" and the date is taken from getDataDnia. Four fragments are
     * always filled: family size, income, expenses and address.
     */
    public static Dokument createDokument(Wniosek wniosek, String systemId, String[] osobaUuid) {
        Dokument dokumentWniosek = new Dokument();
        dokumentWniosek.setUuid(wniosek.getUuid());
        dokumentWniosek.setSystem("MSK");
        dokumentWniosek.setSystemId(systemId);
        dokumentWniosek.setTytul("Wniosek");
        dokumentWniosek.setOsobaUuid(osobaUuid);
        dokumentWniosek.setUri("/omnibus/zasoby/wniosek/" + wniosek.getId());
        dokumentWniosek.setNumer(wniosek.getNumer());
        dokumentWniosek.setData(wniosek.getDataDnia());

        Map<String, String> fragmentMap = new HashMap<String, String>();

        // Names go into a HashSet, so the order of the array passed to setFragment is not fixed.
        // Text is looked up by key in fragmentMap.
        Set<String> fragment = new HashSet<String>();
        fragment.add(Fragment.SKLAD_RODZINY.getNazwa());
        // getIloscOsob must not be null. The disabled count is added only when it is positive.
        // For example, 4 and 1 give "4 + 1 niepełnospr.", and 4 and 0 give just "4".
        fragmentMap.put(Fragment.SKLAD_RODZINY.getKlucz(), wniosek.getIloscOsob().toString() + (wniosek.getIloscNiepeln() != null && wniosek.getIloscNiepeln() > 0 ? " + " + wniosek.getIloscNiepeln().toString() + " niepełnospr." : ""));

        fragment.add(Fragment.DOCHOD_RODZINY.getNazwa());
        // The stored income is divided by 3 before formatting. For example, 3000 gives 1000
        // rounded to two decimals, with "zł" appended.
        fragmentMap.put(Fragment.DOCHOD_RODZINY.getKlucz(), NumberUtils.formatDoubleRound2(wniosek.getDochod() / 3.) + "zł");

        fragment.add(Fragment.ELEMENTY_DOCHODU.getNazwa());
        fragmentMap.put(Fragment.ELEMENTY_DOCHODU.getKlucz(), "wydatki na lokal: " + NumberUtils.formatDoubleRound2(wniosek.getWydatki()) + "zł");

        fragment.add(Fragment.MIEJSCE_ZAMIESZKANIA.getNazwa());
        // The address is read through wniosek.getOsoba(), so the request must have a person.
        fragmentMap.put(Fragment.MIEJSCE_ZAMIESZKANIA.getKlucz(), wniosek.getOsoba().getOmnibusAdres());

        dokumentWniosek.setFragment(fragment.toArray(new String[fragment.size()]));
        dokumentWniosek.setFragment_(fragmentMap);
        return dokumentWniosek;
    }

    /**
     * The title appends the label that Constants.RODZAJE_DECYZJI gives for the decision type. The
     * date comes from getDataUtworzenia. The address is taken from the linked request's person.
     */
    public static Dokument createDokument(Decyzja decyzja, String systemId, String[] osobaUuid) {
        Dokument dokumentDecyzja = new Dokument();

        dokumentDecyzja.setUuid(decyzja.getUuid());
        dokumentDecyzja.setSystem("MSK");
        dokumentDecyzja.setSystemId(systemId);
        dokumentDecyzja.setTytul("Decyzja " + Constants.RODZAJE_DECYZJI.get(decyzja.getRodzajDecyzji()));
        dokumentDecyzja.setOsobaUuid(osobaUuid);
        dokumentDecyzja.setUri("/omnibus/zasoby/decyzja/" + decyzja.getId());
        dokumentDecyzja.setNumer(decyzja.getNumer());
        dokumentDecyzja.setData(decyzja.getDataUtworzenia());

        Map<String, String> fragmentMap = new HashMap<String, String>();

        Set<String> etykiety = new HashSet<String>();
        Set<String> fragment = new HashSet<String>();
        // The AKTYWNY label is set only when this decision is the request's current decision and
        // it is not pending. Otherwise the label array stays empty.
        if (decyzja.equals(decyzja.getWniosek().getAktualnaDecyzja()) && !decyzja.getCzyOczekujaca()) {
            etykiety.add(Etykieta.AKTYWNY.getNazwa());
        }
        // Only decision types in DECYZJE_WYPLACAJACE get the benefits fragment. It is an HTML list
        // with one item per positive amount, so when both amounts are null or zero it is just
        // "<ul></ul>".
        if (Constants.DECYZJE_WYPLACAJACE.contains(decyzja.getRodzajDecyzji())) {
            fragment.add(Fragment.PRZYZNANE_SWIADCZENIA.getNazwa());
            String dodatek = "";
            String ryczalt = "";
            if (decyzja.getDodatek() != null && decyzja.getDodatek() > 0d) {
                dodatek = "<li>Dodatek: " + NumberUtils.formatDoubleRound2(decyzja.getDodatek()) + "</li>";
            }
            if (decyzja.getRyczalt() != null && decyzja.getRyczalt() > 0d) {
                ryczalt = "<li>Ryczałt: " + NumberUtils.formatDoubleRound2(decyzja.getRyczalt()) + "</li>";
            }
            fragmentMap.put(Fragment.PRZYZNANE_SWIADCZENIA.getKlucz(), "<ul>" + dodatek + ryczalt + "</ul>");
        }

        fragment.add(Fragment.MIEJSCE_ZAMIESZKANIA.getNazwa());
        fragmentMap.put(Fragment.MIEJSCE_ZAMIESZKANIA.getKlucz(), decyzja.getWniosek().getOsoba().getOmnibusAdres());

        dokumentDecyzja.setEtykieta(etykiety.toArray(new String[etykiety.size()]));
        dokumentDecyzja.setFragment(fragment.toArray(new String[fragment.size()]));
        dokumentDecyzja.setFragment_(fragmentMap);
        return dokumentDecyzja;
    }
}
