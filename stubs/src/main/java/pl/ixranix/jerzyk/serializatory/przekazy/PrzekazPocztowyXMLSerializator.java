// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.serializatory.przekazy;

import pl.ixranix.jerzyk.serializatory.SerializatorXml;

/**
 * Writes the electronic money-order document made by
 * {@link pl.ixranix.jerzyk.konwertery.przekazy.PrzekazPocztowyXMLKonwerter}.
 */
public class PrzekazPocztowyXMLSerializator extends SerializatorXml {
}
