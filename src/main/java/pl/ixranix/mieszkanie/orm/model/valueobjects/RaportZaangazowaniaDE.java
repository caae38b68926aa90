/*
 * Extends RaportZaangazowania with two Integer counts, each stored as given by its setter and
 * returned unchanged by its getter, with no validation.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

public class RaportZaangazowaniaDE extends RaportZaangazowania {

  public Integer getLiczbaWnioskodawcowUDostawcow() {
    return liczbaWnioskodawcowUDostawcow;
  }

  public void setLiczbaWnioskodawcowUDostawcow(Integer liczbaWnioskodawcowUDostawcow) {
    this.liczbaWnioskodawcowUDostawcow = liczbaWnioskodawcowUDostawcow;
  }

  /**
   * Boxed Integer stays null until set, so unboxing the getter's result to int would throw
   * NullPointerException.
   */
  private Integer liczbaWnioskodawcowUDostawcow;

  public Integer getLiczbaDostawcow() {
    return liczbaDostawcow;
  }

  public void setLiczbaDostawcow(Integer liczbaDostawcow) {
    this.liczbaDostawcow = liczbaDostawcow;
  }

  private Integer liczbaDostawcow;
}
