/*
 * Assembles a Licencja from three parts: the public key of the certificate under alias tt in the
 * injected trust store, an Instytucja, and the applicant count from OsobaDAO. The no-argument
 * getLicencja builds it once and keeps it in the licencja field until reset clears it.
 * getLicencja(Instytucja) rebuilds from the given institution and overwrites that same field.
 * pobierzLicencjeOnline instead loads the institution's license from the LicencjeService client
 * using its login, password and contract number.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.ByteArrayInputStream;
import java.net.SocketException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.cert.Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.aktywacje2_rs_klient.LicencjeService;
import pl.ixranix.mieszkanie.orm.dao.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;

@Service
public class LicencjaService {
    private static final Logger log = LoggerFactory.getLogger(LicencjaService.class);
    
    private Licencja licencja;

    @Autowired
    private KeyStore trustStore;
    
    @Autowired
    OsobaDAO osobaDAO;
    
    @Autowired
    InstytucjaDAO instytucjaDAO;
    
    public Licencja getLicencja() throws KeyStoreException, SocketException {
        // After the first build the same object is returned, with the applicant count from that
        // moment, until reset.
        if(licencja == null){
            Certificate certificate = trustStore.getCertificate("tt");
            PublicKey publicKey = certificate.getPublicKey();
            licencja = licencja != null ? licencja : new Licencja();
            licencja.setPublicKey( publicKey );
            licencja.setInstytucja( instytucjaDAO.get() );
            licencja.setAktualnaLiczbaWnioskodawcow( osobaDAO.countOsoby() );
        }
        return licencja;
    }

    public Licencja getLicencja(Instytucja instytucja) throws KeyStoreException, SocketException {
        // Overwrites the cached field, so a later no-argument call returns this institution's
        // license instead of rebuilding.
        licencja = instytucja.getLicencja();
        Certificate certificate = trustStore.getCertificate("tt");
        PublicKey publicKey = certificate.getPublicKey();
        licencja = licencja != null ? licencja : new Licencja();
        licencja.setPublicKey( publicKey );
        licencja.setInstytucja( instytucja );
        licencja.setAktualnaLiczbaWnioskodawcow( osobaDAO.countOsoby() );
        return licencja;
    }
    
    /**
     * Pobiera licencję online z serwera licencji używając serwisu internetowego
     * 
     * @param instytucja
     */
    public Instytucja pobierzLicencjeOnline(Instytucja instytucja){
        try {
            if(instytucja.getLicencja() == null)
                instytucja.setLicencja( new Licencja()) ;
            
            // The returned text is encoded as UTF-8 bytes so wczytaj can read it as a stream.
            String _generujLicencje__return = LicencjeService.get( instytucja.getLogin(), instytucja.getHaslo(), instytucja.getNrUmowy());
            instytucja.getLicencja().wczytaj(new ByteArrayInputStream(_generujLicencje__return.getBytes("UTF-8")));
            
            Certificate certificate = trustStore.getCertificate("tt");
            instytucja.getLicencja().setPublicKey(certificate.getPublicKey());
            instytucja.getLicencja().setInstytucja(instytucja);
            instytucja.getLicencja().setAktualnaLiczbaWnioskodawcow( osobaDAO.countOsoby() );
        } catch (Exception e) {
            log.debug("Błąd pobrania licencji z serwera Acme-Soft");
        }
        
        return instytucja;
    }
    
    
    public void reset(){
        licencja = null;
    }

}
