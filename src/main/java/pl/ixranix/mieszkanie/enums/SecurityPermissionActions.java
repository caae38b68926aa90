/*
 * Four permission actions, each bound at construction to a description string that getOpis returns
 * unchanged.
 */
package pl.ixranix.mieszkanie.enums;

public enum SecurityPermissionActions implements EnumOpis {

    create("tworzenie"),
    read("odczyt"),
    update("edycja"),
    delete("usuwanie");
    
    /**
     * Set once by the constructor and never reassigned.
     */
    private String opis;
    
    private SecurityPermissionActions(String opis){
        this.opis = opis;
    }
    
    @Override
    public String getOpis(){
        return opis;
    }
    
}
