/*
 * Declares an authenticated action bean that holds a person service, a parameter service, a
 * file-number flag and an applicant, but it has no event handlers or accessors and, unlike the
 * other beans here, no Spring component or scope annotation.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;

@RequiresAuthentication
public class WyszukajWnioskodawceActionBean extends MainActionBean {

    @Autowired
    private OsobaService osobaService;
    @Autowired
    private ParametrService parametrService;
    private boolean czyNrKartoteki;
    private Osoba wnioskodawca;
}
