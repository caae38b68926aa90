package pl.ixranix.mieszkanie.utils;

import org.hibernate.proxy.HibernateProxy;

/**
 * Helpers for Hibernate entities.
 */
public class HibernateHelper {

	private HibernateHelper() {
	}

	/**
	 * Returns the real entity behind a lazy Hibernate proxy, initializing it if needed (inside an
	 * open session). Anything that is not a proxy, null included, is returned as it is.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T unproxy(T obiekt) {
		if (obiekt instanceof HibernateProxy) {
			return (T) ((HibernateProxy) obiekt).getHibernateLazyInitializer().getImplementation();
		}
		return obiekt;
	}

}
