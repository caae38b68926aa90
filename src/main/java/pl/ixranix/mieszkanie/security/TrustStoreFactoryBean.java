package pl.ixranix.mieszkanie.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;

/**
 * Magazyn zaufanych certyfikatów do sprawdzania podpisu licencji (certyfikat pod aliasem "tt").
 * Plik dostarcza wdrażający (ustawienie truststore.plik); bez pliku magazyn pozostaje
 * niezainicjowany - każdy odczyt certyfikatu zgłasza KeyStoreException, więc licencja nie
 * przechodzi sprawdzenia i program prowadzi do aktywacji.
 */
public class TrustStoreFactoryBean implements FactoryBean<KeyStore> {

    private static final Logger log = LoggerFactory.getLogger(TrustStoreFactoryBean.class);

    private String plik;
    private String haslo;
    private String typ = "JKS";

    @Override
    public KeyStore getObject() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(typ);
        if (plik == null || plik.trim().isEmpty() || !new File(plik.trim()).isFile()) {
            log.warn("Brak pliku magazynu certyfikatów licencji ({}); licencja nie zostanie potwierdzona.", plik);
            return keyStore;
        }
        try (InputStream in = new FileInputStream(plik.trim())) {
            keyStore.load(in, haslo != null ? haslo.toCharArray() : null);
        }
        return keyStore;
    }

    @Override
    public Class<?> getObjectType() {
        return KeyStore.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    public void setPlik(String plik) {
        this.plik = plik;
    }

    public void setHaslo(String haslo) {
        this.haslo = haslo;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }
}
