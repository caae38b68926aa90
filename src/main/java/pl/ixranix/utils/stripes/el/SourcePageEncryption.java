/*
 * Exposes the Stripes CryptoUtil encryption of a text as one static call.
 */
package pl.ixranix.utils.stripes.el;

import net.sourceforge.stripes.util.CryptoUtil;

public class SourcePageEncryption {

    public static String encrypt(String tekst) {
        return CryptoUtil.encrypt(tekst);
    }
}
