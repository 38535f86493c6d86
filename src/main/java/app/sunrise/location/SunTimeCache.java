package app.sunrise.location;

import app.sunrise.core.world.SunriseContext;

/**
 * Every key carries the context's prefix, so contexts with different prefixes do not share
 * entries.
 */
public class SunTimeCache {
    private SunriseContext prefs;
    private String keyPrefix;

    public SunTimeCache(SunriseContext prefs) {
        this.prefs = prefs;
        this.keyPrefix = prefs.getKeyPrefix();
    }

    /**
     * A missing entry reads as empty, which never equals a computed timestamp, since those always
     * contain "/".
     */
    public String getCachedTimes() {
        return this.prefs.getPreferences().getString(
                this.keyPrefix + "sunriseSunsetTime", "");
    }

    /**
     * Flushed on each write so the value is stored at once.
     */
    public void saveTimes(String timestamp) {
        this.prefs.getPreferences().putString(
                this.keyPrefix + "sunriseSunsetTime",
                timestamp).flush();
    }

    public void setLocationSet(boolean val) {
        this.prefs.getPreferences().putBoolean(
                this.keyPrefix + "isLocationSet", val).flush();
    }

    public boolean isLocationSet() {
        return prefs.getPreferences().getBoolean(
                this.keyPrefix + "isLocationSet", false);
    }
}
