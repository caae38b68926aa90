/*
 * A small HTTP client over HttpURLConnection for one user session. Every request goes through
 * wyslij. It adds the fixed headers and the stored cookies, follows redirects by hand so that each
 * hop is recorded, and stores the cookies from every response. Pages come back as Strona, with
 * paths relative to the server address. post and postPlik only build request bodies. Cookies and
 * headers belong to one instance, so each user or session needs its own.
 */
package pl.ixranix.mieszkanie.start;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Klient HTTP jednej sesji użytkownika: pamięta ciasteczka i idzie za przekierowaniami,
 * zapisując ich adresy.
 */
public class Przegladarka {

    /**
     * Matches only name followed by value, separated by one space. Inputs with their attributes in
     * another order are not found.
     */
    private static final Pattern POLE_UKRYTE = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"");

    private final String adresSerwera;
    /**
     * Insertion order keeps the Cookie header in a stable order.
     */
    private final Map<String, String> ciasteczka = new LinkedHashMap<String, String>();
    private final Map<String, String> naglowki = new LinkedHashMap<String, String>();

    public Przegladarka(String adresSerwera) {
        this.adresSerwera = adresSerwera;
    }

    /**
     * Returns this for chaining; adding the same name again replaces the value.
     */
    public Przegladarka zNaglowkiem(String nazwa, String wartosc) {
        naglowki.put(nazwa, wartosc);
        return this;
    }

    /** Strona po przejściu wszystkich przekierowań. */
    public static class Strona {
        public final int status;
        public final String adres;
        public final String tresc;
        /**
         * Paths reached after each redirect, relative to the server address. When there was a
         * redirect, the last entry equals adres.
         */
        public final List<String> przekierowania;

        Strona(int status, String adres, String tresc, List<String> przekierowania) {
            this.status = status;
            this.adres = adres;
            this.tresc = tresc;
            this.przekierowania = przekierowania;
        }

        /** Wartość ukrytego pola formularza Stripes (np. _sourcePage). */
        public String pole(String nazwa) {
            // Returns the value of the first hidden field with that name, or null if there is
            // none.
            Matcher m = POLE_UKRYTE.matcher(tresc);
            while (m.find()) {
                if (m.group(1).equals(nazwa)) {
                    return m.group(2);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return status + " " + adres + " przez " + przekierowania;
        }
    }

    public Strona get(String sciezka) throws IOException {
        return wyslij("GET", sciezka, null, null);
    }

    /** Formularz application/x-www-form-urlencoded; pary nazwa, wartość. */
    public Strona post(String sciezka, String... pola) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Arguments are name, value pairs; an odd count fails on the last name. Values are encoded
        // as UTF-8, e.g. "a", "x y" gives "a=x+y".
        for (int i = 0; i < pola.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pola[i], "UTF-8")).append('=').append(URLEncoder.encode(pola[i + 1], "UTF-8"));
        }
        return wyslij("POST", sciezka, "application/x-www-form-urlencoded", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Formularz multipart/form-data z jednym plikiem; pola to pary nazwa, wartość. */
    public Strona postPlik(String sciezka, String poleTekstowe, String nazwaPliku, byte[] plik, String... pola) throws IOException {
        // A random boundary is unlikely to appear inside the file or the field values.
        String granica = "----granica" + UUID.randomUUID();
        ByteArrayOutputStream tresc = new ByteArrayOutputStream();
        for (int i = 0; i < pola.length; i += 2) {
            // Text fields are written as UTF-8 before the file part, without escaping.
            pisz(tresc, "--" + granica + "\r\nContent-Disposition: form-data; name=\"" + pola[i] + "\"\r\n\r\n" + pola[i + 1] + "\r\n");
        }
        pisz(tresc, "--" + granica + "\r\nContent-Disposition: form-data; name=\"" + poleTekstowe + "\"; filename=\""
                + nazwaPliku + "\"\r\nContent-Type: text/xml\r\n\r\n");
        tresc.write(plik);
        // The closing boundary ends with "--" to mark the end of the body.
        pisz(tresc, "\r\n--" + granica + "--\r\n");
        return wyslij("POST", sciezka, "multipart/form-data; boundary=" + granica, tresc.toByteArray());
    }

    private static void pisz(ByteArrayOutputStream out, String tekst) throws IOException {
        out.write(tekst.getBytes(StandardCharsets.UTF_8));
    }

    private Strona wyslij(String metoda, String sciezka, String typ, byte[] dane) throws IOException {
        List<String> przekierowania = new java.util.ArrayList<String>();
        String adres = adresSerwera + sciezka;
        // At most 15 requests. If the 15th response is still a redirect, the method throws, so up
        // to 14 redirects can be followed.
        for (int i = 0; i < 15; i++) {
            HttpURLConnection polaczenie = (HttpURLConnection) new URL(adres).openConnection();
            // Automatic following is off, so each hop's Set-Cookie is stored and its address
            // recorded. The session cookie set on the login redirect depends on this.
            polaczenie.setInstanceFollowRedirects(false);
            polaczenie.setRequestMethod(metoda);
            for (Map.Entry<String, String> n : naglowki.entrySet()) {
                polaczenie.setRequestProperty(n.getKey(), n.getValue());
            }
            if (!ciasteczka.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> c : ciasteczka.entrySet()) {
                    sb.append(sb.length() > 0 ? "; " : "").append(c.getKey()).append('=').append(c.getValue());
                }
                polaczenie.setRequestProperty("Cookie", sb.toString());
            }
            if (dane != null) {
                polaczenie.setDoOutput(true);
                polaczenie.setRequestProperty("Content-Type", typ);
                try (OutputStream out = polaczenie.getOutputStream()) {
                    out.write(dane);
                }
            }
            // getResponseCode sends the request and waits for the status.
            int status = polaczenie.getResponseCode();
            // Cookies are stored before the redirect is followed, so the next hop already sends
            // them.
            zapamietajCiasteczka(polaczenie);
            String tresc = czytaj(polaczenie);
            String cel = polaczenie.getHeaderField("Location");
            // Any 3xx with a Location header is followed. A 3xx without one is returned as a page.
            if (status / 100 == 3 && cel != null) {
                // A relative Location is resolved against the current URL.
                adres = new URL(new URL(adres), cel).toString();
                przekierowania.add(adres.substring(adresSerwera.length()));
                // After a redirect the request becomes a GET with no body, even if the original
                // was a POST.
                metoda = "GET";
                dane = null;
                continue;
            }
            return new Strona(status, adres.substring(adresSerwera.length()), tresc, przekierowania);
        }
        throw new IOException("Za dużo przekierowań: " + przekierowania);
    }

    private void zapamietajCiasteczka(HttpURLConnection polaczenie) {
        List<String> naglowkiCiasteczek = polaczenie.getHeaderFields().get("Set-Cookie");
        if (naglowkiCiasteczek == null) {
            return;
        }
        for (String naglowek : naglowkiCiasteczek) {
            // Only the name=value part before the first ';' is kept. Path and domain are ignored,
            // so every stored cookie is sent on every request.
            String para = naglowek.split(";", 2)[0];
            int rownosc = para.indexOf('=');
            String nazwa = para.substring(0, rownosc).trim();
            String wartosc = para.substring(rownosc + 1).trim();
            // A cookie with max-age=0 is a deletion, so it is removed instead of stored.
            if (naglowek.toLowerCase().contains("max-age=0")) {
                ciasteczka.remove(nazwa);
            } else {
                ciasteczka.put(nazwa, wartosc);
            }
        }
    }

    private static String czytaj(HttpURLConnection polaczenie) throws IOException {
        // For statuses of 400 and above the error stream is read, so error pages come back as
        // content instead of throwing. A null stream gives an empty body.
        InputStream in = polaczenie.getResponseCode() >= 400 ? polaczenie.getErrorStream() : polaczenie.getInputStream();
        if (in == null) {
            return "";
        }
        try (InputStream wejscie = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bufor = new byte[8192];
            int n;
            while ((n = wejscie.read(bufor)) > 0) {
                out.write(bufor, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
