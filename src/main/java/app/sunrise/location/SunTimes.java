package app.sunrise.location;

import android.text.format.DateUtils;

import app.sunrise.core.world.SunriseContext;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A helper class for calculates sunrise and sunset times
 */
public class SunTimes {
    protected SunriseContext context;
    protected String cachedTimes;

    protected int[] scratch;
    /* true when the official sunrise or sunset could not be calculated
       and the fallback times 07:00 / 19:00 were used instead */
    protected boolean defaulted;

    protected Location location;
    protected SunTimeCalculator calculator;
    protected Calendar calendar;

    protected int hour;
    protected int minute;
    protected int second;
    protected int millisecond;

    protected int sunriseSeconds;
    protected int sunsetSeconds;

    protected int officialSunriseSeconds;
    protected int officialSunsetSeconds;

    /**
     * Computes immediately, so construction may already write the cache and call reportSunTimes.
     */
    public SunTimes(SunriseContext context,
            String latitude, String longitude, String timeZoneId) {
        this.context = context;
        this.calendar = Calendar.getInstance();
        compute(latitude, longitude, timeZoneId);
    }

    /**
     * @return the current day from the system clock
     */
    public static int currentDay() {
        // Uses the default time zone, not the zone passed to compute, so near midnight the date
        // can differ from the target zone's date.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return the current month from the system clock
     */
    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * @return the current year from the system clock
     */
    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Expects "HH:mm" or "HH:mm:ss": "07:30" gives 7*3600 + 30*60 = 27000, and "07:30:15" gives
     * 27015. Fewer than two parts throws ArrayIndexOutOfBoundsException, and non-numeric parts
     * throw NumberFormatException.
     */
    public int parseTimeToSeconds(String time) {
        String[] parts = time.split(":");

        int seconds = 0;
        int base = 3600;

        for (int i = 0; i < 2; ++i) {
            seconds += Integer.parseInt(parts[i]) * base;
            base /= 60;
        }

        if (parts.length == 3)
            seconds += Integer.parseInt(parts[2]);

        return seconds;
    }

    /**
     * Carries overflow upward: (23, 59, 59, 1500) becomes 00:00:00.500. Hours wrap modulo 24 with
     * no day change, and negative inputs are not normalised.
     */
    public void setTime(
            int hour, int minute,
            int second, int ms) {
        this.millisecond = ms % 1000;

        second += ms / 1000;
        this.second = second %  60;

        minute += second / 60;
        this.minute = minute % 60;

        hour += minute / 60;
        this.hour = hour % 24;
    }

    /**
     * Calculates the sunrise and sunset times for a given date and location.
     *
     * @param day day
     * @param month month
     * @param year year
     * @param latitude  latitude of the location
     * @param longitude longitude of the location
     * @param timeZoneId time zone id
     */
    public void computeForDate(int day, int month, int year,
            String latitude, String longitude, String timeZoneId) {
        calendar.set(Calendar.YEAR, year);
        // Month is zero-based, as Calendar.MONTH expects and currentMonth() returns.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        this.location = new Location(latitude, longitude);
        this.calculator = new SunTimeCalculator(this.location, timeZoneId);

        // Clock fields come from this.calendar, which holds the time set when it was created, not
        // the moment of this call; millisecond is not touched. refreshClock() reads the live time.
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.second = calendar.get(Calendar.SECOND);

        this.scratch = new int[5];

        // Cleared before the official getters run, because they only ever set it.
        this.defaulted = false;
        // caching official sunrise, sunset
        this.officialSunriseSeconds = parseTimeToSeconds(getOfficialSunrise());
        this.officialSunsetSeconds = parseTimeToSeconds(getOfficialSunset());

        this.sunriseSeconds = parseTimeToSeconds(getSunrise());
        this.sunsetSeconds = parseTimeToSeconds(getSunset());

        SunTimeCache cache = new SunTimeCache(this.context);
        this.cachedTimes = cache.getCachedTimes();

        // Official times, fallback values included, joined as "HH:mm/HH:mm".
        String timestamp = getOfficialSunrise() + "/" + getOfficialSunset();
        if (!this.cachedTimes.equals(timestamp)) {
            // don't update if not changed
            // don't update if user hasn't properly enabled location
            if (cache.isLocationSet()) {
                cache.saveTimes(timestamp);

                if (isDefaulted()) {
                    // failed to calculate, fallback times used
                    this.context.reportSunTimes(0, timestamp);
                } else {
                    // successfully updated
                    this.context.reportSunTimes(1, timestamp);
                }
            }
        }

        // Code 2 is reported on every call while location is unset, whether or not the times
        // changed.
        if (!cache.isLocationSet()) {
            this.context.reportSunTimes(2, timestamp);
        }
    }

    public void compute(String latitude, String longitude, String timeZoneId) {
        computeForDate(
                currentDay(),
                currentMonth(),
                currentYear(),
                latitude,
                longitude,
                timeZoneId);
    }

    /**
     * For example, 13:05:30.250 gives 46,800,000 + 300,000 + 30,000 + 250 = 47,130,250 ms.
     */
    public long toMillisOfDay() {
        long millis = TimeUnit.HOURS.toMillis(hour);
        millis += TimeUnit.MINUTES.toMillis(minute);
        millis += TimeUnit.SECONDS.toMillis(second);
        millis += millisecond;

        return millis;
    }

    /**
     * Example with sunrise 06:00 and sunset 18:00: at noon the angle is 21,600,000 * 180 /
     * 43,200,000 = 90, and at midnight it is 180 + 21,600,000 * 180 / 43,200,000 = 270.
     */
    public float getSunAngle() {
        // angle in degrees: 0 to 180 from sunrise to sunset, 180 to 360 through the night
        float sA = 0.0f;
        // The product is computed as int and fits for any time under 24 h, at most 86,399,000.
        long sunrise = this.officialSunriseSeconds * 1000;
        long sunset = this.officialSunsetSeconds * 1000;

        // conversion: ms of day -> direction
        float scale;
        long elapsedOffset;
        long elapsedTime = toMillisOfDay();
        // True when the daylight span crosses midnight. With sunrise 20:00 and sunset 04:00, the
        // day lasts 8 h, so 22:00 gives 2/8 * 180 = 45.
        boolean edgeCase = sunrise > sunset;

        if (edgeCase) {
            // overlap at edges of day
            // sA by day
            if (elapsedTime < sunset || elapsedTime > sunrise) {
                scale =
                        180.0f /
                                (DateUtils.DAY_IN_MILLIS
                                - (sunrise - sunset));

                // Between midnight and sunset: add the part of the day from sunrise to midnight.
                if (elapsedTime < sunrise)
                    elapsedOffset = elapsedTime +
                            (DateUtils.DAY_IN_MILLIS - sunrise);
                else
                    elapsedOffset = elapsedTime - sunrise;

                sA = elapsedOffset * scale;
                return sA;
            } else {
                // sA by night
                scale =
                        180.0f /
                        (sunrise - sunset);

                // Night here lies between sunset and sunrise on the same clock day, so nothing
                // wraps.
                elapsedOffset = elapsedTime - sunset;

                sA = elapsedOffset * scale;
                sA += 180.0f;
                return sA;
            }
        } else {
            // sA by day
            if (elapsedTime >= sunrise && elapsedTime <= sunset) {
                scale = 180.0f / (sunset - sunrise);
                elapsedOffset = elapsedTime - sunrise;

                sA = elapsedOffset * scale;
                return sA;
            } else {
                // sA by night
                scale =
                        180.0f /
                        (DateUtils.DAY_IN_MILLIS
                        - (sunset - sunrise));

                // After midnight, add the evening stretch from sunset to midnight.
                if (elapsedTime >= sunset)
                    elapsedOffset = elapsedTime - sunset;
                else
                    elapsedOffset = elapsedTime + (DateUtils.DAY_IN_MILLIS - sunset);

                sA = elapsedOffset * scale;
                sA += 180.0f;
                return sA;
            }
        }
    }

    /**
     * Method for getting the date and time of sunset at the location.
     *
     * @return the dateTime of sunset
     */
    public String getSunset() {
        return this.calculator.getSunsetAstronomical(this.calendar);
    }

    /**
     * Method for getting the date and time of sunrise at the location.
     *
     * @return the dateTime of sunrise
     */
    public String getSunrise() {
        return this.calculator.getSunriseAstronomical(this.calendar);
    }

    /**
     * Method for getting the date and time of sunrise at the location.
     *
     * @return the dateTime of sunrise
     */
    public String getOfficialSunrise() {
        // "99:99" means the calculation failed; 07:00 is used and defaulted stays true until the
        // next computeForDate.
        String out = this.calculator.getSunriseOfficial(this.calendar);
        if (out.equals("99:99")) {
            out = "07:00";
            this.defaulted = true;
        }
        return out;
    }

    /**
     * Method for getting the date and time of sunset at the location.
     *
     * @return the dateTime of sunset
     */
    public String getOfficialSunset() {
        String out = this.calculator.getSunsetOfficial(this.calendar);
        if (out.equals("99:99")) {
            out = "19:00";
            this.defaulted = true;
        }
        return out;
    }

    // true when fallback sunrise/sunset times were used
    public boolean isDefaulted() {
        return this.defaulted;
    }

    // sync the clock fields to the current time
    public void refreshClock() {
        // Reads the default time zone, while computeForDate reads its clock fields in timeZoneId.
        Calendar c = Calendar.getInstance();
        this.hour = c.get(Calendar.HOUR_OF_DAY);
        this.minute = c.get(Calendar.MINUTE);
        this.second = c.get(Calendar.SECOND);
        this.millisecond = c.get(Calendar.MILLISECOND);
    }
}
