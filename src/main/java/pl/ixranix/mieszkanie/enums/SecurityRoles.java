/*
 * Three security roles, each carrying a description string given to its constructor and returned
 * by getOpis.
 */
package pl.ixranix.mieszkanie.enums;

public enum SecurityRoles implements EnumOpis{
    
    ADMIN("administrowanie"),
    WRITER("wprowadzanie"),
    READER("przel\u0105gadnie");
    
    private String opis;
    
    private SecurityRoles(String opis){
        this.opis = opis;
    }
    
    @Override
    public String getOpis(){
        return opis;
    }
}
