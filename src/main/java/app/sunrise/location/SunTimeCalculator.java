package app.sunrise.location;

import java.util.Calendar;

/**
 * Object for calculating the times of sunrise and sunset for a given location.
 */
public class SunTimeCalculator {

    /**
     * One AstroCalculator serves all four getters, so they all use the same location and time
     * zone.
     */
    private AstroCalculator calculator;

    /**
     * Constructor for the SunTimeCalculator class.
     *
     * @param location for which the sunrise and sunset times should be calculated
     * @param timeZoneId the time zone id
     */
    public SunTimeCalculator(Location location, String timeZoneId) {
        this.calculator = new AstroCalculator(location, timeZoneId);
    }

    /**
     * Method for getting the date and time of sunrise at the location specified.
     *
     * @param calendar The date to get the sunrise for
     * @return the date and time of sunrise
     */
    public String getSunriseAstronomical(Calendar calendar) {
        // Astronomical uses a 108° zenith, the sun 18° below the horizon, so it differs from the
        // official time below.
        return calculator.computeSunrise(Zenith.ASTRONOMICAL, calendar);
    }

    /**
     * Method for getting the date and time of sunset at the location specified.
     *
     * @param calendar The date  to get the sunset for
     * @return the date and time of sunset
     */
    public String getSunsetAstronomical(Calendar calendar) {
        return calculator.computeSunset(Zenith.ASTRONOMICAL, calendar);
    }

    /**
     * Method for getting the date and time of sunrise at the location specified.
     *
     * @param calendar The date to get the sunrise for
     * @return the date and time of sunrise
     */
    public String getSunriseOfficial(Calendar calendar) {
        // The result is a time string; SunTimes treats "99:99" as a failed calculation and
        // substitutes 07:00 or 19:00.
        return calculator.computeSunrise(Zenith.OFFICIAL, calendar);
    }

    /**
     * Method for getting the date and time of sunset at the location specified.
     *
     * @param calendar The date  to get the sunset for
     * @return the date and time of sunset
     */
    public String getSunsetOfficial(Calendar calendar) {
        return calculator.computeSunset(Zenith.OFFICIAL, calendar);
    }
}
