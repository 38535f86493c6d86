/*
 * Opens WallpaperSettings under Robolectric after a wallpaper service exists and checks its layout
 * and which preferences are locked. It also checks that a time picked in a dialog is stored and
 * read by a wallpaper engine into SkyConfig, the share and rate buttons' intents, the ad fallback
 * on finish and the rate dialog on the eighth launch. Preference keys carry the app prefix P,
 * which checkLocks strips before looking keys up. The service is created fresh before each test,
 * and each test opens its own activity.
 */
package com.jalreno.android.livewallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import app.sunrise.SkyConfig;
import app.sunrise.location.SunTimeCache;
import app.sunrise.ui.SunWallpaper;
import app.sunrise.ui.ViewIds;
import app.wallpaper.common.ads.AdBanner;

import com.jalreno.android.livewallpaper.libgdx.BaseWallpaperService;
import com.jalreno.android.livewallpaper.libgdx.WallpaperService;
import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 7: the settings screen as the system opens it, after the wallpaper service's app. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
    private static final String P = SunriseWallpaperApp.PREFIX;
    /**
     * Eleven keys, without the prefix; every other leaf, including ones with no key, must be
     * enabled.
     */
    private static final List<String> LOCKED = Arrays.asList("setCurrentTime", "fastTimeMode", "cloudsScale",
            "cloudsDensity", "cloudsSoftness", "bolids", "waveWidth", "waveHeight", "waterTint", "quickPrefAccess",
            "cameraMovement");
    private WallpaperService service;

    @Before
    public void createService() {
        service = Robolectric.buildService(WallpaperService.class).create().get();
        // The place is settled, as on a device past its first start: no detection waits on a permission
        new SunTimeCache(service.getApp()).setLocationSet(true);
    }

    private static WallpaperSettings open() {
        return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
    }

    /** Counts the preferences under the group, checking that exactly the locked ones are disabled. */
    private static int checkLocks(PreferenceGroup group) {
        // Groups only recurse, so the returned number counts leaves alone; a null key becomes an
        // empty string, which is not in LOCKED.
        int leaves = 0;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            String key = p.getKey() == null ? "" : p.getKey().replace(P, "");
            if (p instanceof PreferenceGroup) {
                leaves += checkLocks((PreferenceGroup) p);
            } else {
                leaves++;
                assertEquals(key, !LOCKED.contains(key), p.isEnabled());
            }
        }
        return leaves;
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order: the view itself is tested first, and the loop stops as soon
        // as a subtree returns a match; the result is null when nothing matches.
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    @Test
    public void opensWithItsPreferencesAndLocksAndThePickedTimeReachesTheWallpaper() {
        WallpaperSettings settings = open();
        View root = settings.findViewById(R.id.backgroundLayout);
        assertEquals(R.drawable.bg_port, shadowOf(root.getBackground()).getCreatedFromResId());
        // The preference list sits directly inside the layout that carries the background.
        assertEquals(root, settings.getListView().getParent());
        // There are 29 leaf preferences in the whole screen, each locked or not as LOCKED says.
        assertEquals(29, checkLocks(settings.getPreferenceScreen()));
        // fastTimeMode is locked, so the click cannot toggle it and the stored false is read back;
        // the default true passed to getBoolean would show if nothing were stored.
        settings.findPreference(P + "fastTimeMode").performClick(settings.getPreferenceScreen());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(P + "fastTimeMode", true));
        // The summary ends with the current time in 12- or 24-hour form, inside a font tag.
        assertTrue(settings.findPreference(P + "setCurrentTime").getSummary().toString()
                .matches(".*Current time: \\d{1,2}:\\d{1,2}( AM| PM)?</font>"));

        // The wallpaper reads every value the screen stored, in the type stored
        BaseWallpaperService.Engine engine = (BaseWallpaperService.Engine) service.onCreateEngine();
        // The surface change makes the engine read the stored settings; 32400000 ms is nine hours
        // after the epoch, and that instant's hour in the default time zone is what customHour
        // must hold before a time is picked.
        engine.onSurfaceChanged(null, 0, 480, 800);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(32400000);
        assertEquals(time.get(Calendar.HOUR_OF_DAY), SkyConfig.customHour);

        Preference custom = settings.findPreference(P + "customTime");
        custom.performClick(settings.getPreferenceScreen());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is found by type inside the dialog's decor view.
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(6);
        picker.setMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the positive button finish before the stored
        // long is read.
        shadowOf(Looper.getMainLooper()).idle();
        time.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(settings).getLong(P + "customTime", 0));
        assertEquals(6, time.get(Calendar.HOUR_OF_DAY));
        assertTrue(custom.getSummary().toString().contains("6:30"));
        // Becoming visible makes the engine read the new time: 6 and 30 reach SkyConfig, and the
        // app is marked for an update.
        engine.onVisibilityChanged(true);
        assertEquals(6, SkyConfig.customHour);
        assertEquals(30, SkyConfig.customMinute);
        assertTrue(service.getApp().needsUpdate);
        engine.onDestroy();

        // The landscape qualifier swaps the background drawable for the next activity opened.
        RuntimeEnvironment.setQualifiers("+land");
        root = open().findViewById(R.id.backgroundLayout);
        assertEquals(R.drawable.bg_land, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sharesRatesAndLeavesThroughTheAdStandIn() {
        WallpaperSettings settings = open();
        // Both the shared text and the rate link end with the store's details path for this
        // package.
        String page = "details?id=" + settings.getPackageName();
        settings.findPreference("com_example_android_social_shareButton").performClick(settings.getPreferenceScreen());
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));

        settings.findPreference("com_example_android_social_rateButton").performClick(settings.getPreferenceScreen());
        assertEquals("market://" + page, shadowOf(settings).getNextStartedActivity().getDataString());

        // With ads enabled, finishing must show exactly one more ad fallback than before.
        settings.adsEnabled = true;
        int fallbacks = AdBanner.getFallbacksShown();
        settings.finish();
        assertEquals(fallbacks + 1, AdBanner.getFallbacksShown());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateDialogOnTheEighthLaunchAfterTwoDaysOpensTheStoreAndStopsCounting() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        String rater = SunWallpaper.prefKeyPrefix + "apprater";
        // Seven launches already counted and a first launch two days back make opening the screen
        // the eighth launch, which shows the dialog.
        prefs.edit().putLong(rater + "_launch_count", 7)
                .putLong(rater + "_date_firstlaunch", System.currentTimeMillis() - 172800000).commit();
        WallpaperSettings settings = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.rater_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());

        ShadowAlertDialog.reset();
        // After OK, the next opening shows no dialog and the count stays at 0.
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, prefs.getLong(rater + "_launch_count", -1));
    }
}
