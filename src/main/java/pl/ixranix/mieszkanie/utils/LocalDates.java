package pl.ixranix.mieszkanie.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.PolyNull;

/**
 * Conversions between java.util.Date and java.time.LocalDate in the JVM's default time zone.
 * A Date stands for the start of its day; the time part is dropped when converting to LocalDate.
 */
public class LocalDates {

	private LocalDates() {
	}

	/**
	 * Day of the instant in the default zone. java.sql.Date (as loaded by Hibernate for DATE
	 * columns) does not support toInstant(), so the milliseconds are read instead.
	 */
	public static @NonNull LocalDate from(@NonNull Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static @PolyNull LocalDate fromNullable(@PolyNull Date date) {
		return date == null ? null : from(date);
	}

	/**
	 * Takes the year, month and day fields of the Date as they read in the default zone.
	 */
	@SuppressWarnings("deprecation")
	public static @NonNull LocalDate fromDateFields(@NonNull Date date) {
		return LocalDate.of(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
	}

	/**
	 * Start of the given day in the default zone; null gives null.
	 */
	public static @PolyNull Date toDate(@PolyNull LocalDate date) {
		return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

}
