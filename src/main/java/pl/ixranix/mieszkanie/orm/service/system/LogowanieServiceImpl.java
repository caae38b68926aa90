/*
 * Spring service implementing LogowanieService, with the license service and the servlet context
 * injected as fields.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.service.LicencjaService;

@Service
public class LogowanieServiceImpl implements LogowanieService {

    @Autowired
    private LicencjaService licencjaService;

    @Autowired
    private ServletContext servletContext;

}
