package app.sunrise.core.timezone;

import java.util.TimeZone;

import net.iakovlev.timeshape.TimeZoneEngine;

/**
 * Finds zones with timeshape's boundary data. The engine is slow to load, so it is built on the
 * first lookup.
 */
public class TimeZoneLookup implements TimeZoneFinder {
	private TimeZoneEngine engine;

	@Override
	public synchronized TimeZone findTimeZone(double latitude, double longitude) {
		if (engine == null) {
			engine = TimeZoneEngine.initialize();
		}
		return engine.query(latitude, longitude).map(TimeZone::getTimeZone).orElse(null);
	}
}
