package app.sunrise.core.timezone;

import java.util.TimeZone;

/**
 * Maps a place to its time zone.
 */
public interface TimeZoneFinder {
	/** The zone at the given place, or null when unknown. */
	TimeZone findTimeZone(double latitude, double longitude);
}
