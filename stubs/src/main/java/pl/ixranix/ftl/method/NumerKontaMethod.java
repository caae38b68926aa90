// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code nrKontaZeSpacjami(numer)}: the account number split with spaces as it is
 * printed: a domestic number (NRB) as "12 3456 7890 ..." (two digits, then groups of four), a number
 * with a country code (IBAN) as "PL12 3456 7890 ...". Existing spaces are ignored; an empty number
 * gives "".
 */
public class NumerKontaMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 1, "nrKontaZeSpacjami");
        String numer = Argumenty.tekst(arguments.get(0));
        if (numer == null) {
            return "";
        }
        numer = numer.replaceAll("\\s", "");
        if (numer.isEmpty()) {
            return "";
        }
        boolean iban = numer.length() > 2 && Character.isLetter(numer.charAt(0)) && Character.isLetter(numer.charAt(1));
        int poczatek = iban ? 4 : 2;
        StringBuilder wynik = new StringBuilder(numer.substring(0, Math.min(poczatek, numer.length())));
        for (int i = poczatek; i < numer.length(); i += 4) {
            wynik.append(' ').append(numer, i, Math.min(i + 4, numer.length()));
        }
        return wynik.toString();
    }
}
