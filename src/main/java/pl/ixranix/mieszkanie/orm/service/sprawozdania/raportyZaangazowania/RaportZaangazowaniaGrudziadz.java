/*
 * Declares an empty interface with no methods or constants.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania;

public interface RaportZaangazowaniaGrudziadz {
    
    
    
}
