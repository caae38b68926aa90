/*
 * Stripes action bean for letters to managers (zarzadcy) about a payout list. wyborZarzadcy lists
 * the managers tied to the bound lista, nowe has PismaService build one letter for the chosen
 * lista and zarzadca and shows its form, and zapisz saves it and redirects to
 * PismoDlaZarzadcyActionBean. formularzZapiszAll shows a form for picking one template, and
 * zapiszAll passes lista and that szablon to nowePismaDlaZarzadow before returning to the list
 * view. After binding and validation every event loads the templates of the manager payout-list
 * type and the type map.
 */
package pl.ixranix.mieszkanie.action.pisma;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.lista.ListaService;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;

@RequiresAuthentication
public class NowePismoDlaZarzadcyActionBean extends MainActionBean {

  @Autowired
  private PismaService pismaService;
  @Autowired
  private ListaService listaService;
  @Autowired
  private SzablonPismaDAO szablonPismaDAO;
  private Zarzadca zarzadca;
  private Pismo pismo;
  private Lista lista;
  private List<Zarzadca> zarzadcy;
  /**
   * Template chosen on the formularz-all form; only zapiszAll reads it.
   */
  private SzablonPisma szablon;
  private List<SzablonPisma> szablonyPism;
  private Map<SzablonPisma.TypPisma, String> typyPism;

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpSzablonyPism() {
    // Only templates of this one type are offered, unlike NowePismoActionBean, which loads every
    // template.
    szablonyPism = szablonPismaDAO.znajdzZaTypem(SzablonPisma.TypPisma.pismo_dla_zarządcy_o_liście_wypłat);
  }

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpTypyPism() {
    typyPism = pismaService.mapaTypówPismDlaZarządcy();
  }

  @HandlesEvent("wyborZarzadcy")
  public Resolution form() {
    // Without a bound lista the view still gets a list, just empty, so it can iterate without a
    // null check.
    if (lista != null) {
      zarzadcy = listaService.zadządcyZwiązaniZListą(lista);
    } else {
      zarzadcy = Lists.newArrayList();
    }
    return new ForwardResolution("/jsp/pismo/zarzadca/wyborZarzadcy.jsp");
  }

  @HandlesEvent("nowe")
  public Resolution nowe() {
    pismo = pismaService.nowePismoDlaZarządcy(lista, zarzadca);
    return new ForwardResolution("/jsp/pismo/zarzadca/formularz.jsp");
  }

  @HandlesEvent("zapisz")
  public Resolution zapisz() {
    pismaService.zapisz(pismo);
    return new RedirectResolution(PismoDlaZarzadcyActionBean.class, "pokaz").addParameter("pismo", pismo.getId());
  }

  public Resolution formularzZapiszAll() {
    return new ForwardResolution("/jsp/pismo/zarzadca/formularz-all.jsp");
  }

  public Resolution zapiszAll() {
    // lista must be bound, since its id is also read for the redirect back to
    // ListaWyplatActionBean's view.
    pismaService.nowePismaDlaZarzadow(lista, szablon);
    return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
  }

  public Zarzadca getZarzadca() {
    return zarzadca;
  }

  public void setZarzadca(Zarzadca zarzadca) {
    this.zarzadca = zarzadca;
  }

  public List<Zarzadca> getZarzadcy() {
    return zarzadcy;
  }

  public void setZarzadcy(List<Zarzadca> zarzadcy) {
    this.zarzadcy = zarzadcy;
  }

  public Lista getLista() {
    return lista;
  }

  public void setLista(Lista lista) {
    this.lista = lista;
  }

  public Pismo getPismo() {
    return pismo;
  }

  public void setPismo(Pismo pismo) {
    this.pismo = pismo;
  }

  public Map<SzablonPisma.TypPisma, String> getTypyPism() {
    return typyPism;
  }

  public void setTypyPism(Map<SzablonPisma.TypPisma, String> typyPism) {
    this.typyPism = typyPism;
  }

  public List<SzablonPisma> getSzablonyPism() {
    return szablonyPism;
  }

  public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
    this.szablonyPism = szablonyPism;
  }

  public SzablonPisma getSzablon() {
    return szablon;
  }

  public void setSzablon(SzablonPisma szablon) {
    this.szablon = szablon;
  }
}
