/*
 * Holds one payment-list position: the creditor and recipient, the total amount, the receivable,
 * interest and fee amounts, the account number, a title and the underlying PozycjaListy. The add
 * methods add to the stored amounts and round each result to 2 decimals with HALF_UP. They,
 * getKwotaRazem and toString need those BigDecimal fields to be set first. Unlike OsobaEks,
 * setNrKonta here stores the value without removing spaces.
 */
package pl.ixranix.mieszkanie.utils.przelewy;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;

import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;

public class PozycjaListyEks {


    private OsobaEks wierzyciel;
    private OsobaEks odbiorca;

    private BigDecimal kwota;

    private BigDecimal kwotaNaleznosci;

    private BigDecimal kwotaOdsetek;

    private String nrKonta;

    private String tytulMod;

    private PozycjaListy pozycja;


    /**
     * Subtracts interest and receivable from the total and rounds to 2 decimals. Example: 150.00 -
     * 20.125 - 100 = 29.875, which becomes 29.88.
     */
    public BigDecimal getKwotaRazem() {
    	return kwota.subtract(kwotaOdsetek).subtract(kwotaNaleznosci).setScale(2,RoundingMode.HALF_UP);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("kwota: ").append(kwota.toPlainString()).append(", ");
		sb.append("kwotaNaleznosci: ").append(kwotaNaleznosci.toPlainString()).append(", ");
		sb.append("kwotaOdsetek: ").append(kwotaOdsetek.toPlainString()).append(", ");
                sb.append("nrKonta: ").append(nrKonta).append(", ");
                sb.append("swiadczenia: [");
        
        sb.append("]").append(", ");

        sb.append("decyzje: [");

        sb.append("]");
		sb.append("}");
        return sb.toString();
    }

    public OsobaEks getWierzyciel() {
        return wierzyciel;
    }

    public void setWierzyciel(OsobaEks wierzyciel) {
        this.wierzyciel = wierzyciel;
    }

    public OsobaEks getOdbiorca() {
        return odbiorca;
    }

    public void setOdbiorca(OsobaEks odbiorca) {
        this.odbiorca = odbiorca;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }
    /**
     * Rounds after each addition, so 10.004 + 0.001 = 10.005 is stored as 10.01. Repeated calls
     * round the running total every time.
     */
    public void addKwota(BigDecimal k) {
    	this.kwota = kwota.add(k).setScale(2,RoundingMode.HALF_UP);
    }

    public BigDecimal getKwotaNaleznosci() {
        return kwotaNaleznosci;
    }

    public void setKwotaNaleznosci(BigDecimal kwotaNaleznosci) {
        this.kwotaNaleznosci = kwotaNaleznosci;
    }
    /**
     * Same rule as addKwota: the stored receivable must be non-null, and the sum is rounded to 2
     * decimals HALF_UP.
     */
    public void addKwotaNaleznosci(BigDecimal k) {
    	this.kwotaNaleznosci = kwotaNaleznosci.add(k).setScale(2,RoundingMode.HALF_UP);
    }

    public BigDecimal getKwotaOdsetek() {
        return kwotaOdsetek;
    }

    public void setKwotaOdsetek(BigDecimal kwotaOdsetek) {
        this.kwotaOdsetek = kwotaOdsetek;
    }
    /**
     * Same rule as addKwota, applied to the interest amount.
     */
    public void addKwotaOdsetek(BigDecimal k) {
    	this.kwotaOdsetek = kwotaOdsetek.add(k).setScale(2, RoundingMode.HALF_UP);
    }


    private BigDecimal kwotaOplaty;

    public BigDecimal getKwotaOplaty() {
		return kwotaOplaty;
	}

	public void setKwotaOplaty(BigDecimal kwotaOplaty) {
		this.kwotaOplaty = kwotaOplaty;
	}

	public String getNrKonta() {
        return nrKonta;
    }

    public void setNrKonta(String nrKonta) {
        this.nrKonta = nrKonta;
    }

    /**
     * Uses the same 2+4×6 grouping as OsobaEks. Because the setter keeps spaces, a value entered
     * with spaces is returned exactly as entered. Anything other than 26 digits becomes 26 "?".
     */
    public String getNrKontaZeSpacjami() {
        String nrKonta = getNrKonta();
        if (nrKonta != null && nrKonta.trim().contains(" ")) {
                return nrKonta;
        }
        if (StringUtils.isEmpty(nrKonta) || !nrKonta.matches("[0-9]{26}")) {
                nrKonta = StringUtils.repeat("?", 26);

        }
        StringBuffer sb = new StringBuffer();
        sb.append(nrKonta.substring(0,2));
        for (Integer i=2; i<26; i+=4) {
                sb.append(" ");
                sb.append(nrKonta.substring(i, i+4));
        }
        return sb.toString();
    }
    

    public String getTytulMod() {
        return tytulMod;
    }

    public void setTytulMod(String tytulMod) {
        this.tytulMod = tytulMod;
    }



    public PozycjaListy getPozycja() {
        return pozycja;
    }

    public void setPozycja(PozycjaListy pozycja) {
        this.pozycja = pozycja;
    }
}
