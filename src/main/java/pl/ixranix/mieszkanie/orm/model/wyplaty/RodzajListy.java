/*
 * Enumerates list kinds, each pairing a stored integer code with a display label.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

public enum RodzajListy {

	BIEZACA(1, "Bieżące spłaty"), 
	ZALEGLA(2, "Zaległe spłaty"), 
	BIEZACA_I_ZALEGLA(3, "Bieżące oraz zaległe spłaty");

	private Integer kod;
	private String opis;

	private RodzajListy(Integer kod, String opis){
		this.kod = kod;
		this.opis = opis;
	}
	
	/**
	 * Linear lookup by code. A null or unmatched code returns null.
	 */
	public static RodzajListy getByKod(Integer kod) { 
		if(kod==null) return null;
		for(RodzajListy w: RodzajListy.values()){
			if(w.getKod().equals(kod)) return w;
		}
		return null;
	}

	public Integer getKod(){
		return kod;
	}
	public String getOpis(){
		return opis;
	}
}
