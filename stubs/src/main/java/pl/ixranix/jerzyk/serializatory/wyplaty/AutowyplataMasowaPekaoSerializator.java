// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.serializatory.wyplaty;

import pl.ixranix.jerzyk.serializatory.SerializatorXml;

/**
 * Writes the mass-payout document made by
 * {@link pl.ixranix.jerzyk.konwertery.wyplaty.AutowyplataMasowaPekaoKonwerter}.
 */
public class AutowyplataMasowaPekaoSerializator extends SerializatorXml {
}
