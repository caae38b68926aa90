/*
 * Links a Rola to an Uprawnienie with a zakresUprawnienia string, keyed by both references
 * together. getFullPermission joins the permission's kod and the scope. compareTo orders entries
 * by permission name through SortUtils.comparePL, while equals and hashCode rest on the role and
 * permission pair.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.utils.SortUtils;

@Entity
@Table(name = "UPRAWNIENIE_ROLA")
public class UprawnienieRola implements Comparable<UprawnienieRola>, Serializable {
	private static final long serialVersionUID = 4432222831019458845L;

	/**
	 * Both references are fetched lazily, so getFullPermission, compareTo, equals and hashCode may
	 * load them on access.
	 */
	@Id
	@JoinColumn(name = "ROLA_ID")
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	private Rola rola;

	@Id
	@JoinColumn(name = "UPRAWNIENIE_ID")
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	private Uprawnienie uprawnienie;

	@Column(name = "ZAKRES_UPRAWNIENIA")
	private String zakresUprawnienia;

	public Rola getRola() {
		return rola;
	}

	public void setRola(Rola rola) {
		this.rola = rola;
	}

	public Uprawnienie getUprawnienie() {
		return uprawnienie;
	}

	public void setUprawnienie(Uprawnienie uprawnienie) {
		this.uprawnienie = uprawnienie;
	}

	public String getZakresUprawnienia() {
		return zakresUprawnienia;
	}

	public void setZakresUprawnienia(String zakresUprawnienia) {
		this.zakresUprawnienia = zakresUprawnienia;
	}

	/**
	 * Joins kod and scope with a colon, so kod "A" with scope "B" gives "A:B"; a null scope prints
	 * as "null", and a null uprawnienie throws NullPointerException.
	 */
	public String getFullPermission() {
		return uprawnienie.getKod() + ":" + zakresUprawnienia;
	}

	@Override
	public int compareTo(UprawnienieRola o) {
		// Entries without an Uprawnienie sort before entries with one, and two such entries
		// compare as 0.
		if (uprawnienie != null && o.getUprawnienie() != null) {
			return SortUtils.comparePL(uprawnienie.getNazwa(), o.getUprawnienie().getNazwa());
		} else if (uprawnienie == null && o.getUprawnienie() != null) {
			return -1;
		} else if (o.getUprawnienie() == null && uprawnienie != null) {
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof UprawnienieRola)) {
			return false;
		}
		final UprawnienieRola other = (UprawnienieRola) object;
		// Returns true only when all four references are non-null and both pairs match, so an
		// entry missing its role or permission is not equal even to itself.
		if (this.getRola() != null && this.getUprawnienie() != null && other.getRola() != null && other.getUprawnienie() != null
				&& (this.getRola().equals(other.getRola()) && this.getUprawnienie().equals(other.getUprawnienie()))) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Sums the two hashes, counting a missing reference as 0, so entries whose pairs are equal
		// get the same hash.
		hash += (this.getRola() != null ? this.getRola().hashCode() : 0);
		hash += (this.getUprawnienie() != null ? this.getUprawnienie().hashCode() : 0);
		return hash;
	}
}
