/*
 * Checked exception that wraps a cause and can carry two extra strings, which only the setters
 * attach after construction.
 */
package pl.ixranix.mieszkanie.utils;

public class WydrukZSzablonuException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields stay null until their setters are called, since neither constructor assigns
	 * them.
	 */
	private String trescSzablonuWydruku;
	private String blednaLinijka;
	
	public WydrukZSzablonuException(String message, Throwable cause) {
		super(message, cause);
	}

	public WydrukZSzablonuException(Throwable cause) {
		// The message becomes the cause's toString(), or null when the cause is null.
		super(cause);
	}

	public String getTrescSzablonuWydruku() {
		return trescSzablonuWydruku;
	}

	public void setTrescSzablonuWydruku(String trescSzablonuWydruku) {
		this.trescSzablonuWydruku = trescSzablonuWydruku;
	}

	public String getBlednaLinijka() {
		return blednaLinijka;
	}

	public void setBlednaLinijka(String blednaLinijka) {
		this.blednaLinijka = blednaLinijka;
	}

}
