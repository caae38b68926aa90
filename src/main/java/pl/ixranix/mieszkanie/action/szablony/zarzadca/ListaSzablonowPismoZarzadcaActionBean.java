/*
 * Declares no members, so all its behaviour comes from MainActionBean.
 */
package pl.ixranix.mieszkanie.action.szablony.zarzadca;

import pl.ixranix.mieszkanie.action.MainActionBean;

public class ListaSzablonowPismoZarzadcaActionBean extends MainActionBean {

}
