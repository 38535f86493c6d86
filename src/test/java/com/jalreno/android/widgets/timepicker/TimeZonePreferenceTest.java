/*
 * Checks how TimeZonePreference turns a stored place into a time zone, stores it as an index into
 * TimeZone.getAvailableIDs(), and which zone it falls back to. setUp pins the device zone to
 * Pacific/Apia so a fallback is easy to recognise, registers a TimeZoneLookup stub in
 * ServiceLocator, and opens the preference's dialog. Tests then store a place, press OK and read
 * back the stored string.
 */
package com.jalreno.android.widgets.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.sunrise.SkyConfig;
import app.sunrise.core.timezone.ServiceLocator;
import app.sunrise.core.timezone.TimeZoneLookup;
import app.sunrise.location.SunTimeCache;

import com.jalreno.android.livewallpaper.core.SunriseWallpaperApp;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;
import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The time-zone preference: the zone of the stored place, stored as its list index, and its fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class TimeZonePreferenceTest {
    /**
     * The prefixed key the preference stores its index under.
     */
    private static final String KEY = SunriseWallpaperApp.PREFIX + "timeZone";
    /**
     * Saved before setUp changes the default, so restoreZone can put it back.
     */
    private final TimeZone device = TimeZone.getDefault();
    private WallpaperService service;
    private TimeZonePreference zone;

    @Before
    public void openScreen() {
        // An uncommon zone, so a fallback cannot be mistaken for UTC or for a stub answer.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Apia"));
        service = Robolectric.buildService(WallpaperService.class).create().get();
        // The place is settled, as on a device past its first start: no detection waits on a permission
        new SunTimeCache(service.getApp()).setLocationSet(true);
        // A finder that knows two places: Tokyo, and one whose zone is not in the list
        ServiceLocator.register(TimeZoneLookup.class, new TimeZoneLookup() {
            @Override
            public TimeZone findTimeZone(double latitude, double longitude) {
                // Exact double comparison on the parsed latitude; any other place gets null.
                return latitude == 35 ? TimeZone.getTimeZone("Asia/Tokyo")
                        : latitude == 1 ? new SimpleTimeZone(0, "Nowhere/Sea") : null;
            }
        });
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        zone = (TimeZonePreference) settings.findPreference(KEY);
        // The dialog must be open for pressPositive to find its button.
        zone.performClick(settings.getPreferenceScreen());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(device);
    }

    private String pressPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The raw stored string, an index or null.
        return PreferenceManager.getDefaultSharedPreferences(service).getString(KEY, null);
    }

    @Test
    public void positiveButtonStoresTheIndexOfTheStoredPlacesZone() {
        zone.storeLocation("35", "139");
        String index = pressPositive();
        assertEquals("Asia/Tokyo", TimeZone.getAvailableIDs()[Integer.parseInt(index)]);
        // reloadSettings copies the stored index into SkyConfig as a zone ID.
        service.getApp().reloadSettings();
        assertEquals("Asia/Tokyo", SkyConfig.timeZoneId);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void fallsBackToTheDeviceZone() throws Exception {
        // An empty latitude, and places the stub answers with null, all give the device zone.
        assertEquals("Pacific/Apia", zone.resolveTimeZone("", "139").getID());
        assertEquals("Pacific/Apia", zone.resolveTimeZone("0", "0").getID());
        assertEquals("Pacific/Apia", zone.resolveTimeZone("-12", "139").getID());
        // A zone missing from the list selects its first entry
        zone.storeLocation("1", "2");
        // Nowhere/Sea is not in the available IDs, so index "0" is stored.
        assertEquals("0", pressPositive());

        Field services = ServiceLocator.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<Class<?>, Object>) services.get(null)).clear();
        // With no finder registered, even Tokyo's latitude gives the device zone.
        assertEquals("Pacific/Apia", zone.resolveTimeZone("35", "139").getID());
    }
}
