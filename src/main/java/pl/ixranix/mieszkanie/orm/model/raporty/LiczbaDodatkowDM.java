package pl.ixranix.mieszkanie.orm.model.raporty;

/**
 * One row of the report on the number of allowances in a period: the decision kind (a key of
 * Constants.RODZAJE_DECYZJI) and how many decisions of that kind were made. Used for DM and DE
 * decisions alike.
 */
public class LiczbaDodatkowDM {

	private int rodzajDecyzji;
	private long liczbaDecyzji;

	public int getRodzajDecyzji() {
		return rodzajDecyzji;
	}

	public void setRodzajDecyzji(int rodzajDecyzji) {
		this.rodzajDecyzji = rodzajDecyzji;
	}

	public long getLiczbaDecyzji() {
		return liczbaDecyzji;
	}

	public void setLiczbaDecyzji(long liczbaDecyzji) {
		this.liczbaDecyzji = liczbaDecyzji;
	}
}
