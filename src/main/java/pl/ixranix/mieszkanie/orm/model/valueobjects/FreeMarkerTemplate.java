/*
 * Carries a template's content (tresc), its name and its absolute path as three plain strings,
 * with no loading or validation of its own.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

public class FreeMarkerTemplate {
	
	private String tresc;
	
	private String nazwa;
	
	private String absolutePath;

	public String getTresc() {
		return tresc;
	}

	public void setTresc(String tresc) {
		this.tresc = tresc;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

}
