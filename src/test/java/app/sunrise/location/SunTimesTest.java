/*
 * Computes sunrise and sunset through SunTimes inside a Robolectric wallpaper app and checks the
 * formatted times, the cached "sunrise/sunset" string, the stored preference and the toasts shown.
 * It covers a normal place, a place where the sun stays up and a place not yet confirmed. It also
 * drives the sun angle and the time arithmetic directly by setting the parsed sunrise and sunset
 * seconds and a time of day.
 */
package app.sunrise.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.sunrise.ui.SunWallpaper;

import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SunTimesTest {
    SunWallpaper app;

    @Before
    public void createTheWallpaper() {
        app = Robolectric.buildService(WallpaperService.class).create().get().getApp();
    }

    private SunTimes midsummer(String latitude, String longitude, String zone) {
        // The constructor runs with one fixed place and zone; the looper is idled and the toasts
        // reset afterwards, so only computeForDate's own messages are counted.
        SunTimes times = new SunTimes(app, "55.755926", "37.6173", "Europe/Moscow");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        times.computeForDate(21, 5, 2026, latitude, longitude, zone);
        return times;
    }

    @Test
    public void givesSunriseAndSunsetForThePlaceAndReportsThemOnceTheLocationIsSet() {
        // Marking the location as set lets the result be cached and reported; the test that omits
        // it gets an empty cache instead.
        new SunTimeCache(app).setLocationSet(true);
        SunTimes london = midsummer("51.5074", "-0.1278", "Europe/London");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("04:43", london.getOfficialSunrise());
        assertEquals("21:21", london.getOfficialSunset());
        assertFalse(london.isDefaulted());
        assertEquals("04:43/21:21", new SunTimeCache(app).getCachedTimes());
        // The preference key is built from the app prefix, so both prefix getters must agree.
        assertEquals(app.getPrefix(), app.getKeyPrefix());
        assertEquals("04:43/21:21", app.getPreferences().getString(app.getPrefix() + "sunriseSunsetTime", ""));
        assertEquals("Sunrise 04:43, sunset 21:21", ShadowToast.getTextOfLatestToast());

        // The same times again are not reported again
        int shown = ShadowToast.shownToastCount();
        london.computeForDate(21, 5, 2026, "51.5074", "-0.1278", "Europe/London");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void fallsBackWhereTheSunDoesNotSetAndReportsTheFailure() {
        new SunTimeCache(app).setLocationSet(true);
        SunTimes tromso = midsummer("69.6492", "18.9553", "Europe/Oslo");
        shadowOf(Looper.getMainLooper()).idle();

        // 07:00 and 19:00 are the fallback pair that isDefaulted flags.
        assertEquals("07:00", tromso.getOfficialSunrise());
        assertEquals("19:00", tromso.getOfficialSunset());
        assertTrue(tromso.isDefaulted());
        assertEquals("07:00/19:00", new SunTimeCache(app).getCachedTimes());
        // Two plain messages, then the result
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Sunrise 07:00, sunset 19:00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForTheLocationWhileItIsNotSet() {
        midsummer("51.5074", "-0.1278", "Europe/London");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", new SunTimeCache(app).getCachedTimes());
        assertEquals(app.appContext.getString(com.jalreno.android.livewallpapers.sunrisesunsetatsea.R.string.offer_to_go_to_pref),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sunAngleRunsFromSunriseThroughSunsetAndAcrossMidnight() {
        SunTimes times = midsummer("51.5074", "-0.1278", "Europe/London");
        times.officialSunriseSeconds = times.parseTimeToSeconds("06:00");
        times.officialSunsetSeconds = times.parseTimeToSeconds("18:00");
        times.setTime(12, 0, 0, 0);
        // With daylight from 06:00 to 18:00, noon is halfway through the day and maps to 90 of the
        // 0 to 180 span; midnight is halfway through the night and maps to 270 of 180 to 360.
        assertEquals(90, times.getSunAngle(), 0.001);
        times.setTime(0, 0, 0, 0);
        assertEquals(270, times.getSunAngle(), 0.001);

        // Daylight from 20:00 to 04:00
        times.officialSunriseSeconds = times.parseTimeToSeconds("20:00");
        times.officialSunsetSeconds = times.parseTimeToSeconds("04:00");
        times.setTime(22, 0, 0, 0);
        // 22:00 is 2 of the 8 daylight hours in, a quarter of 180 = 45; 02:00 is 6 of 8, giving
        // 135.
        assertEquals(45, times.getSunAngle(), 0.001);
        times.setTime(2, 0, 0, 0);
        assertEquals(135, times.getSunAngle(), 0.001);
        times.setTime(12, 0, 0, 0);
        // Noon is 8 of the 16 night hours after 04:00, half of the night span, so 180 + 90 = 270.
        assertEquals(270, times.getSunAngle(), 0.001);
    }

    @Test
    public void parsesTimesAndCarriesTimeOverflow() {
        SunTimes times = midsummer("51.5074", "-0.1278", "Europe/London");
        // 7 × 3600 + 30 × 60 = 27000; the optional seconds add 15.
        assertEquals(27000, times.parseTimeToSeconds("07:30"));
        assertEquals(27015, times.parseTimeToSeconds("07:30:15"));

        times.setTime(23, 59, 59, 1500);
        // 23:59:59 plus 1500 ms is 86,400,500 ms, one whole day plus 500, so the overflow wraps to
        // 500.
        assertEquals(500, times.toMillisOfDay());
        times.setTime(13, 5, 30, 250);
        // 13 h 5 min 30 s 250 ms = 46,800,000 + 300,000 + 30,000 + 250.
        assertEquals(47130250, times.toMillisOfDay());
    }
}
