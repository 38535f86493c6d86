/*
 * Drives the location preference of WallpaperSettings under Robolectric: automatic detection when
 * the screen opens, the dialog's detect button, typed coordinates, and the permission flow run
 * through Dexter. Each test sets the permission and LocationManager shadows before openAndDetect
 * builds the activity and advances three simulated seconds so the delayed detection runs. Results
 * are read back from the default preferences, where the place is stored as "latitude/longitude"
 * and the zone as an index that storedZone turns back into an ID. The isLocationSet flag in the P
 * + "state" file is checked too, since once it is set no detection is scheduled.
 */
package com.jalreno.android.widgets.locationpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.sunrise.ui.ViewIds;

import com.jalreno.android.livewallpaper.core.SunriseWallpaperApp;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;
import com.jalreno.android.livewallpaper.libgdx.WallpaperService;
import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;
import com.jalreno.android.widgets.timepicker.TimeZonePreference;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 8: the location picker of the settings screen, with Dexter asking the permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {
    private static final String P = SunriseWallpaperApp.PREFIX;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void createService() {
        // Only the effects of creating the service are needed; the instance is not kept.
        Robolectric.buildService(WallpaperService.class).create();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Opens the screen and lets its delayed detection run. */
    private WallpaperSettings openAndDetect() {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return settings;
    }

    private String storedZone() {
        // The zone preference holds a list index as a string; getZoneIdAt maps it back to an ID.
        return TimeZonePreference.getZoneIdAt(prefs.getString(P + "timeZone", null));
    }

    private boolean locationSet() {
        // A separate preferences file from the default one, and its key carries the prefix too.
        return app.getSharedPreferences(P + "state", 0).getBoolean(P + "isLocationSet", false);
    }

    private static Location place(double latitude, double longitude) {
        // The GPS provider, matching the one the first test enables.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Opens the picker's dialog, lets the action fill it, and presses OK. */
    private static void pick(WallpaperSettings settings, java.util.function.Consumer<AlertDialog> action) {
        // performClick with the screen opens the dialog, which the shadow then reports as the
        // latest.
        settings.findPreference(P + "location").performClick(settings.getPreferenceScreen());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        action.accept(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so work posted by the OK handler finishes before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detectsTheDevicePlaceOnceWhenPermitted() {
        shadowOf(app).grantPermissions(FINE);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix the automatic detection is expected to store, together with the zone looked up
        // from it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, place(48.8566, 2.3522));
        openAndDetect();
        assertEquals("48.8566/2.3522", prefs.getString(P + "location", null));
        assertEquals("Europe/Paris", storedZone());
        assertTrue(locationSet());

        // Once set, no detection is scheduled; the dialog's button still detects on demand
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, place(35.6762, 139.6503));
        WallpaperSettings settings = openAndDetect();
        assertEquals("48.8566/2.3522", prefs.getString(P + "location", null));
        // The dialog's detect button reads the new fix on demand.
        pick(settings, dialog -> dialog.findViewById(ViewIds.currentLocationBtn).performClick());
        assertEquals("35.6762/139.6503", prefs.getString(P + "location", null));
    }

    @Test
    public void reportsNoPlaceThenTakesATypedOne() {
        shadowOf(app).grantPermissions(FINE);
        WallpaperSettings settings = openAndDetect();
        // Permission granted but no fix: a toast, the stored place keeps 55.755926/37.6173, and
        // the flag stays false.
        assertEquals(app.getString(R.string.location_not_detected), ShadowToast.getTextOfLatestToast());
        assertEquals("55.755926/37.6173", prefs.getString(P + "location", null));
        assertFalse(locationSet());

        // Typed coordinates confirmed with OK are stored, their zone looked up, and the flag set.
        pick(settings, dialog -> {
            ((EditText) dialog.findViewById(ViewIds.latitude)).setText("35.6762");
            ((EditText) dialog.findViewById(ViewIds.longitude)).setText("139.6503");
        });
        assertEquals("35.6762/139.6503", prefs.getString(P + "location", null));
        assertEquals("Asia/Tokyo", storedZone());
        assertTrue(locationSet());
    }

    @Test
    public void offersTheAppSettingsAfterAPermanentDenial() {
        shadowOf(app).denyPermissions(FINE);
        openAndDetect();
        // Denial makes Dexter start its own activity; it is built from the started intent so its
        // request can be answered.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(FINE, request.requestedPermissions[0]);
        // Answered as denied with no rationale pending, which the test treats as permanent.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Idled so the callbacks Dexter posts have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.location_not_detected), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.runtime_permissions_settings),
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertFalse(locationSet());
    }
}
