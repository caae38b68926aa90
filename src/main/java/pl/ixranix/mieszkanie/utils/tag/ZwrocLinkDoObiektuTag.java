/*
 * Writes into the JSP page an HTML link to the screen of one logged object, chosen by the tag
 * attributes typObiektu and value. The container sets both attributes through the setters before
 * doStartTag runs. doStartTag switches on typObiektu and prints an anchor whose URL and label both
 * carry the id from value, then skips the tag body. doEndTag lets the rest of the page run. A type
 * with no branch falls back to the bare id as plain text.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.dane.Constants;

public class ZwrocLinkDoObiektuTag extends BodyTagSupport {
   private static final long serialVersionUID = 218734319096524597L;

   /**
    * Id of the object, added to the query string and to the label as "[id=...]". It must be
    * non-null for every branch that uses it, or toString throws NullPointerException.
    */
   Integer value;

   /**
    * Kind of object, compared with the DZIENNIK_* constants. The switch unboxes it, so a null
    * value throws NullPointerException before anything is printed.
    */
   Integer typObiektu;
   
   BodyContent bodyContent;

   public void setValue(Integer value) {
      this.value = value;
   }
   
   public void setTypObiektu(Integer typObiektu) {
      this.typObiektu = typObiektu;
   }

   /**
    * The whole output is printed at the start of the tag, so the tag body never affects it. For
    * example, typObiektu equal to DZIENNIK_WNIOSEK and value 42 print <a
    * href='/mieszkanie/wnioski/WniosekMieszkaniowy.action?pokaz=&wniosek=42'>Wniosek[id=42]</a>.
    */
   public int doStartTag() throws javax.servlet.jsp.JspException {
      JspWriter out = pageContext.getOut();
      try {
         
         // Case labels must be distinct compile-time constants, so each DZIENNIK_* value reaches
         // exactly one branch. Every branch ends in break, so one piece of text is printed per
         // call.
         switch( this.typObiektu ){
         case Constants.DZIENNIK_ZARZADCA:
            // The empty pokaz parameter names the Stripes event to run, and the id goes in a
            // parameter named after the object. The other branches follow the same pattern with
            // their own event and parameter names.
            out.print("<a href='/mieszkanie/zarzadca/Zarzadca.action?pokaz=&zarzadca="+value.toString()+"'>"
               +"Zarządca["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_ZARZADCA_ADMINISTRATOR:
            out.print("<a href='/mieszkanie/zarzadca/ZarzadcaAdministrator.action?edytuj=&zarzadcaAdministrator="+value.toString()+"'>"
               +"Zarządca-administrator["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_WNIOSKODAWCA: // Wnioskodawca
            out.print("<a href='/mieszkanie/wnioskodawca/Wnioskodawca.action?pokaz=&wnioskodawca="+value.toString()+"'>"
               +"Wnioskodawca["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_WNIOSEK: // Wniosek
            out.print("<a href='/mieszkanie/wnioski/WniosekMieszkaniowy.action?pokaz=&wniosek="+value.toString()+"'>"
               +"Wniosek["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_DECYZJA: // Decyzja
            // Unlike the branches above, this one passes the id in the generic id parameter
            // instead of one named after the object.
            out.print("<a href='/mieszkanie/Decyzja.action?showDecyzja=&id="+value.toString()+"'>"
                  +"Decyzja["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_POZYCJA_LISTY: // PozycjaListy
            out.print("<a href='/mieszkanie/lista/PozycjaListy.action?pokaz=&pozycjaListy="+value.toString()+"'>"
                  +"Pozycja listy["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_LISTA: // Lista
            out.print("<a href='/mieszkanie/lista/ListaWyplat.action?pokaz=&lista="+value.toString()+"'>"
                  +"Lista["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_PRACOWNIK: // Pracownik 
            out.print("<a href='/mieszkanie/Pracownik.action?editPracownik=&id="+value.toString()+"'>"
                  +"Pracownik["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_METRYKA: // Metryka
            out.print("<a href='/mieszkanie/Metryka.action?showMetryka=&id="+value.toString()+"'>"
                  +"Metryka["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_CZYNNOSC: // Czynnosc metryki
            out.print("<a href='/mieszkanie/Metryka.action?edytujCzynnosc=&id="+value.toString()+"'>"
                  +"Czynność["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_ADRES_GMINA:
            out.print("Nazwa: ");
            break;
         case Constants.DZIENNIK_ADRES_MIEJSCOWOSC:
            out.print("Nazwa: ");
            break;
         case Constants.DZIENNIK_ADRES_POCZTA:
            out.print("Nazwa: ");
            break;
         case Constants.DZIENNIK_ADRES_ULICA:
            out.print("Nazwa: ");
            break;
         case Constants.DZIENNIK_ADRES_WOJEWODZTWO:
            out.print("Nazwa: ");
            break;
         case Constants.DZIENNIK_BANK: // Bank
            out.print("<a href='/mieszkanie/DaneUzytkownika.action?edytujBank&id="+value.toString()+"'>"
                  +"Bank["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_PARAMETR: // Ustawienia
            // This is a fixed link to the settings screen, so value is not read and may be null
            // here.
            out.print("<a href='/mieszkanie/Parametr.action?show='>Ustawienia</a>");
            break;
         // The literal 17 produces the same decision link and label as the DZIENNIK_DECYZJA
         // branch.
         case 17:
            out.print("<a href='/mieszkanie/Decyzja.action?showDecyzja=&id="+value.toString()+"'>"
                  +"Decyzja["+"id="+value.toString()+"]</a>");
            break;
         case Constants.DZIENNIK_AUTONUMERACJA: // Autonumeracja 
            // Like the settings branch, this is a fixed link that ignores value.
            out.print("<a href='/mieszkanie/DaneUzytkownika.action?showAutonumeracja='>Autonumeracja</a>");
            break;
          case Constants.DZIENNIK_UPRAWNIENIA:
              out.print("<a href='/mieszkanie/Uprawnienia.action?editRole=&rola="+value.toString()+"'>"
                      +"Uprawnienia (rola)["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_TYTUL_PRAWNY:
              out.print("<a href='/mieszkanie/Parametr.action?edytujTytulPrawny=&id="+value.toString()+"'>"
                      +"Tytuł prawny["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_ZASOB:
              out.print("<a href='/mieszkanie/Parametr.action?edytujZasob=&id="+value.toString()+"'>"
                      +"Zasób["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_SZABLON_WYDRUKU_DECYZJI:
              // The template branches differ in both event name (pokaz, edycja,
              // showSzablonWydrukuList) and id parameter name, so each URL is spelled out
              // separately.
              out.print("<a href='/mieszkanie/szablony/mieszkaniowe/SzablonDecyzjiDM.action?pokaz=&szablonDecyzji="+value.toString()+"'>"
                      +"Szablon wydruku decyzji["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_SZABLON_WYDRUKU_WYLICZENIA:
              out.print("<a href='/mieszkanie/szablony/mieszkaniowe/SzablonWyliczeniaDM.action?edycja=&szablon="+value.toString()+"'>"
                      +"Szablon wydruku wyliczenia decyzji["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_SZABLON_LISTY_WYPLAT:
              out.print("<a href='/mieszkanie/szablony/listy/SzablonWydrukuListy.action?showSzablonWydrukuList=&szablonWydrukuListy="+value.toString()+"'>"
                      +"Szablon wydruku listy wypłat["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_SZABLON_ZNACZNIKA_DECYZJI:
             // These are fixed links with no id, so value is not read for these two types.
             out.print("<a href='/mieszkanie/szablony/ZnacznikiDecyzji.action?showZnaczniki='>Szablon znacznika decyzji</a>");
             break;
          case Constants.DZIENNIK_SZABLON_WNIOSKU:
              out.print("<a href='/mieszkanie/szablony/SzablonWniosku.action?formularz='>Szablon wydruku wniosku</a>");
              break;

          case Constants.DZIENNIK_WNIOSEK_ENERGETYCZNY:
              // The label here joins the words with no space, for example
              // WniosekEnergetyczny[id=7].
              out.print("<a href='/mieszkanie/wnioski/WniosekEnergetyczny.action?pokaz=&wniosek="+value.toString()+"'>"
                      +"WniosekEnergetyczny"+"["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_DECYZJA_ENERGETYCZNA:
              out.print("<a href='/mieszkanie/decyzje/DecyzjaEnergetyczna.action?pokaz=&decyzja="+value.toString()+"'>"
                      +"DecyzjaEnergetyczna"+"["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_SKLADNIK_POZYCJI:
              out.print("<a href='/mieszkanie/WersjaPozycjiHarmonogramu.action?editSkladnik=&id="+value.toString()+"'>"
                      +"SkladnikPozycji"+"["+"id="+value.toString()+"]</a>");
              break;
          case Constants.DZIENNIK_WERSJA_POZYCJI_HARMONOGRAMU:
              out.print("<a href='/mieszkanie/WersjaPozycjiHarmonogramu.action?showWersjaPozycji=&id="+value.toString()+"'>"
                      +"WersjaPozycjiHarmonogramu"+"["+"id="+value.toString()+"]</a>");
              break;
           case Constants.DZIENNIK_PISMO:
               out.print("<a href='/mieszkanie/pisma/Pismo.action?pokaz=&pismo="+value.toString()+"'>"
                       +"Pismo"+"["+"id="+value.toString()+"]</a>");
               break;

          default:
             // This is the fallback for any type without a branch: it prints only the id as text,
             // with no anchor. value must still be non-null, and the empty strings on both sides
             // add nothing.
             out.print(""+value.toString()+"");
         }
      } catch (IOException e) {
         // IOException from the page writer is wrapped in JspException, the checked exception the
         // tag method may throw, so the container's JSP error handling takes over.
         throw new JspException(e);
      }
      // SKIP_BODY means the content between the tag's start and end is never evaluated or written.
      return SKIP_BODY;
   }

   public int doEndTag() throws javax.servlet.jsp.JspException {
      // EVAL_PAGE lets the page continue after the tag. Nothing here clears value or typObiektu.
      return EVAL_PAGE;
   }
}
