/*
 * Reduces identifier strings to their digits alone, with null read as empty, and passes them to
 * the matching check class; only the NRB check returns true for a null input without validating
 * it.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import pl.ixranix.common.validation.IBAN;
import pl.ixranix.common.validation.NIP;
import pl.ixranix.common.validation.NRB;
import pl.ixranix.common.validation.PESEL;
import pl.ixranix.common.validation.REGON;

public abstract class Validator {
  public static boolean isValidRegon(String regon) {
    return REGON.isValid(retainDigitsFrom(regon));
  }

  public static boolean isValidNip(String nip) {
    return NIP.isValid(retainDigitsFrom(nip));
  }

  public static boolean isValidPesel(String pesel) {
    return PESEL.isValid(retainDigitsFrom(pesel));
  }

  public static boolean isValidIban(String iban) {
    return IBAN.isValid(retainDigitsFrom(iban));
  }

  public static boolean isValidNRB(String nrb) {
    if (nrb == null) {
      return true;
    } else {
      return NRB.isValid(retainDigitsFrom(nrb));
    }
  }

  private static String retainDigitsFrom(final String input) {
    // E.g. "123-456-32-18" becomes "1234563218"; letters are dropped too, so an IBAN country
    // prefix never reaches IBAN.isValid.
    return CharMatcher.inRange('0', '9').retainFrom(Strings.nullToEmpty(input));
  }
}
