package app.sunrise.location;

import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;

import java.util.Calendar;

/**
 * Works out the official and astronomical sunrise and sunset for one location and time zone. The
 * calculation itself is handed on to SunriseSunsetCalculator's SolarEventCalculator.
 */
public class AstroCalculator {
    private SolarEventCalculator calculator;

    /**
     * @param location   the place the times are computed for
     * @param timeZoneId the time zone the times are given in
     */
    public AstroCalculator(Location location, String timeZoneId) {
        this.calculator = new SolarEventCalculator(new com.luckycatlabs.sunrisesunset.dto.Location(
                location.getLatitude().toPlainString(), location.getLongitude().toPlainString()), timeZoneId);
    }

    /**
     * @return sunrise as "HH:mm", or "99:99" where the sun does not rise on that date
     */
    public String computeSunrise(Zenith zenith, Calendar date) {
        return calculator.computeSunriseTime(toSolarZenith(zenith), date);
    }

    /**
     * @return sunset as "HH:mm", or "99:99" where the sun does not set on that date
     */
    public String computeSunset(Zenith zenith, Calendar date) {
        return calculator.computeSunsetTime(toSolarZenith(zenith), date);
    }

    private static com.luckycatlabs.sunrisesunset.Zenith toSolarZenith(Zenith zenith) {
        return new com.luckycatlabs.sunrisesunset.Zenith(zenith.getDegrees().doubleValue());
    }
}
