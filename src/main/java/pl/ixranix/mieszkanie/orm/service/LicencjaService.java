/*
 * Builds licence objects that bind an institution to the public key of the certificate stored
 * under alias "tt" in the injected trust store. The parameterless getLicencja loads the
 * institution from the DAO and always creates a new licence, while the other reuses the licence
 * already on the given institution. pobierzLicencjeOnline fills the licence from signed properties
 * fetched with the institution's login, password and contract number.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.net.SocketException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.cert.Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.aktywacje2_core.SignedProperties;
import pl.ixranix.aktywacje2_rs_klient.LicencjeService;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Licencja;

@Service("licencjaService")
public class LicencjaService {
    private static final Logger log = LoggerFactory.getLogger(LicencjaService.class);

    @Autowired
    private KeyStore trustStore;

    @Autowired
    private InstytucjaDAO instytucjaDAO;

    public Licencja getLicencja() throws KeyStoreException, SocketException {
        Certificate certificate = trustStore.getCertificate("tt");
        PublicKey publicKey = certificate.getPublicKey();
        Licencja licencja = new Licencja();
        licencja.setPublicKey(publicKey);
        licencja.setInstytucja(instytucjaDAO.get());
        return licencja;
    }

    /**
     * The institution's existing licence is modified in place rather than copied.
     */
    public Licencja getLicencja(Instytucja instytucja) throws KeyStoreException, SocketException {
        Licencja licencja = instytucja.getLicencja();
        Certificate certificate = trustStore.getCertificate("tt");
        PublicKey publicKey = certificate.getPublicKey();
        licencja = (licencja != null) ? licencja : new Licencja();
        licencja.setPublicKey(publicKey);
        licencja.setInstytucja(instytucja);
        return licencja;
    }

    /**
     * A licence is attached before the fetch, so on any failure the institution comes back with
     * that licence possibly empty or only partly filled; the exception is only logged at debug
     * level.
     */
    public Instytucja pobierzLicencjeOnline(Instytucja instytucja) {
        try {
            if (instytucja.getLicencja() == null)
                instytucja.setLicencja(new Licencja());

            SignedProperties signedProps = LicencjeService.get(instytucja.getLogin(), instytucja.getHaslo(), instytucja.getNrUmowy());

            instytucja.getLicencja().wczytaj(signedProps);

            Certificate certificate = trustStore.getCertificate("tt");
            instytucja.getLicencja().setPublicKey(certificate.getPublicKey());
            instytucja.getLicencja().setInstytucja(instytucja);
            return instytucja;
        } catch (Exception e) {
            log.debug("Błąd pobrania licencji z serwera Vendorix");
            return instytucja;
        }
    }

}
