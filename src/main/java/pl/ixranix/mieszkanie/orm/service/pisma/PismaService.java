package pl.ixranix.mieszkanie.orm.service.pisma;

import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

public interface PismaService {
	/**
	 * Creates a letter for the person, with today's date and a number, but does not save it.
	 */
	public Pismo nowe(Pracownik pracownik, Osoba osoba);
	
	/**
	 * Gives the letter its final number and content before saving it.
	 */
	public void zapisz(Pismo pismo);

	public void uaktualnij(Pismo pismo);
	
	public void usun(Pismo pismo);

    public Map<SzablonPisma.TypPisma, String> mapaTypówPismDlaWnioskodawcy();
    public Map<SzablonPisma.TypPisma, String> mapaTypówPismDlaZarządcy();
    /**
     * Maps letter types to display labels. A kind with no types gives an empty map.
     */
    public Map<SzablonPisma.TypPisma, String> mapaTypowPismDlaRodzaju(SzablonPisma.RodzajPisma rodzaj);
    
    /**
     * @param zarzadca o kórego chodzi
     * @param lista, z listy wypłat
     * @param pismo które generujemy
     * @return tresc wydruku
     */
	public String generujTrescPisma(Zarzadca zarzadca, Lista lista, Pismo pismo) throws Exception;

    /** 
     * @param lista i zarządca, dla którego ma zostać utworzone pismo.
     * @return nowe, niezapisane pismo.
     */
	public Pismo nowePismoDlaZarządcy(Lista lista, Zarzadca zarzadca);

	/**
	 * @param lista, dla zarządców którch należy wygenerować pisma.
	 * @param szablon - jego schemat.
	 */
	public void nowePismaDlaZarzadow(Lista lista, SzablonPisma szablon);
}
