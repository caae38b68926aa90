package pl.ixranix.mieszkanie.utils;

import com.google.common.base.CharMatcher;
import com.google.common.base.Predicates;
import com.google.common.collect.Maps;

import java.util.Map;

import pl.ixranix.common.i18n.Transliterator;

/**
 *         Klasa pomocnicza do czyszczenia nazw odbiorców w generowanych plikach. Zostawiane są tylko litery (w tym polskie) oraz znaki " -.,". Pozostałe znaki
 *         są usuwane ze stringa, a znaki spoza polskiego alfabetu są przed tym transliterowane na alfabet łaciński.
 */
public class PrzelewyUtils {

  /**
   * Polish letters are listed on top of JAVA_LETTER. Space, "-", "." and "," are the only other
   * characters kept.
   */
  static CharMatcher VALID_CHARS = CharMatcher.JAVA_LETTER.or(CharMatcher.anyOf("ąćęłńóśźżĄĘŁŃÓŚŹŻ")).or(CharMatcher.anyOf(" -.,"));
  /**
   * Keys with Polish diacritics are removed from the map, so those letters survive transliteration
   * unchanged.
   */
  static Map<String, String> TO_LATIN = Maps.filterKeys(Transliterator.TO_LATIN, Predicates.not(Predicates.containsPattern("[ąćęłńóśźżĄĆĘŁŃÓŚŹŻ]")));

  public static String usunZnakiSpecjalne(String text) {
    if (text != null) {
      // Transliteration runs before filtering, so convertible characters are turned into Latin
      // letters rather than dropped. Digits are always removed.
      return VALID_CHARS.retainFrom(Transliterator.transliterate(text, TO_LATIN));
    }

    return null;
  }
}
