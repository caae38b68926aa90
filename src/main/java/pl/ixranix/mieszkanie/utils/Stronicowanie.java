/*
 * Computes paging for a result list: the page count is the result count divided by the page size,
 * rounded up, and the requested page is clamped into that range before the zero-based, inclusive
 * result indexes are derived from it.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.math.IntMath;

import java.math.RoundingMode;

public class Stronicowanie {
  private int liczbaWynikowNaStronie = 21;
  private int liczbaWynikow = 0;
  private int numerStrony = 1;

  public int getAktualnyNumerStrony() {
    return MathUtils.clamp(numerStrony, 1, getAktualnaLiczbaStron());
  }

  public int getAktualnaLiczbaStron() {
    // E.g. 50 results at 21 per page give 3 pages.
    return IntMath.divide(this.liczbaWynikow, this.liczbaWynikowNaStronie, RoundingMode.UP);
  }

  public int wynikiOd() {
    // Page 2 at 21 per page starts at index 21, and wynikiDo gives 41.
    return (getAktualnyNumerStrony() - 1) * liczbaWynikowNaStronie;
  }

  public int wynikiDo() {
    return (getAktualnyNumerStrony() * liczbaWynikowNaStronie) - 1;
  }

  public int getLiczbaWynikowNaStronie() {
    return liczbaWynikowNaStronie;
  }

  public void setLiczbaWynikowNaStronie(int liczbaWynikowNaStronie) {
    this.liczbaWynikowNaStronie = liczbaWynikowNaStronie;
  }

  public int getLiczbaWynikow() {
    return liczbaWynikow;
  }

  public void setLiczbaWynikow(int liczbaWynikow) {
    this.liczbaWynikow = liczbaWynikow;
  }

  public int getNumerStrony() {
    return numerStrony;
  }

  public void setNumerStrony(int numerStrony) {
    this.numerStrony = numerStrony;
  }

}
