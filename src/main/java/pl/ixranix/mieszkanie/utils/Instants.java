/*
 * Converts java.util.Date to java.time.Instant through epoch milliseconds, with fromNullable
 * passing null through; the private constructor prevents instances of this static helper.
 */
package pl.ixranix.mieszkanie.utils;

import java.time.Instant;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.PolyNull;

public class Instants {

	private Instants() {
	}

	public static @NonNull Instant from(@NonNull Date date) {
		return Instant.ofEpochMilli(date.getTime());
	}

	public static @PolyNull Instant fromNullable(@PolyNull Date date) {
		return date == null ? null : from(date);
	}

}
