package app.sunrise.core.world;

import c.a.a.o;

/**
 * What the sun-time classes need from the running wallpaper: its preference key prefix, its
 * preferences, and a way to report the outcome of a calculation.
 */
public interface SunriseContext {
	String getKeyPrefix();

	o getPreferences();

	/**
	 * @param what  0 failed (fallback times used), 1 updated, 2 location not set
	 * @param times sunrise and sunset as "HH:mm/HH:mm"
	 */
	void reportSunTimes(int what, String times);
}
