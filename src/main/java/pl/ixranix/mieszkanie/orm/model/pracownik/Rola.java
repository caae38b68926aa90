package pl.ixranix.mieszkanie.orm.model.pracownik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.WildcardPermission;

/**
 * Named set of permissions given to employees. Each UprawnienieRola entry pairs one permission
 * domain with a scope, e.g. "wniosek" with "read,update".
 */
@Entity
@Table(name = "ROLA")
public class Rola implements Serializable {

    private static final long serialVersionUID = -3177029946611453820L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "rolaidgen")
    @SequenceGenerator(name = "rolaidgen", sequenceName = "rolaidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "NAZWA")
    private String nazwa;
    @Column(name = "OPIS")
    private String opis;
    /**
     * Inverse side of UprawnienieRola.rola (ROLA_ID). Every operation cascades, so saving a new
     * role saves its entries and deleting it deletes them; each entry must have its rola set.
     */
    @OneToMany(mappedBy = "rola", cascade = CascadeType.ALL)
    private List<UprawnienieRola> uprawnieniaRole;

    public Rola() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public List<UprawnienieRola> getUprawnieniaRole() {
        return uprawnieniaRole;
    }

    public void setUprawnieniaRole(List<UprawnienieRola> uprawnieniaRole) {
        this.uprawnieniaRole = uprawnieniaRole;
    }

    /**
     * Shiro permissions of this role: one wildcard permission "kod:zakres" per entry, e.g.
     * "wniosek:*" or "lista:read,create". Entries without a permission or with an empty scope
     * grant nothing and are left out.
     */
    public Set<Permission> getPermissions() {
        Set<Permission> permissions = new HashSet<Permission>();
        if (uprawnieniaRole != null) {
            for (UprawnienieRola uprawnienieRola : uprawnieniaRole) {
                if (uprawnienieRola.getUprawnienie() != null
                        && StringUtils.isNotBlank(uprawnienieRola.getZakresUprawnienia())) {
                    permissions.add(new WildcardPermission(uprawnienieRola.getFullPermission()));
                }
            }
        }
        return permissions;
    }

    /**
     * Only id takes part, so a role bound from a form and the stored one are the same role. Every
     * unsaved instance hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Rola)) {
            return false;
        }
        Rola other = (Rola) object;
        return getId() != null && getId().equals(other.getId());
    }
}
