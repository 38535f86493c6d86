/*
 * Keeps the last sunrise/sunset string and the location-enabled flag in the context's preferences,
 * under keys starting with the prefix read once in the constructor; each setter flushes at once.
 */
package app.sunrise.location;

import app.sunrise.core.world.SunriseContext;

public class SunTimeCache {
    private SunriseContext context;
    private String keyPrefix;

    public SunTimeCache(SunriseContext context) {
        this.context = context;
        this.keyPrefix = context.getKeyPrefix();
    }

    /**
     * Returns the empty string when nothing was saved.
     */
    public String getCachedTimes() {
        return this.context.getPreferences().getString(
                this.keyPrefix + "sunriseSunsetTime", "");
    }

    public void saveTimes(String timestamp) {
        this.context.getPreferences().putString(
                this.keyPrefix + "sunriseSunsetTime",
                timestamp).flush();
    }

    public void setLocationSet(boolean locationSet) {
        this.context.getPreferences().putBoolean(
                this.keyPrefix + "isLocationSet", locationSet).flush();
    }

    public boolean isLocationSet() {
        return context.getPreferences().getBoolean(
                this.keyPrefix + "isLocationSet", false);
    }
}
