/*
 * Exercises the settings screen's custom widgets inside a WallpaperSettings activity built by
 * Robolectric: the purchase row with its animated feature names and store links, the time and
 * summary rows, and the seek-bar preferences with their clamping, snapping and rejection. A row is
 * obtained by asking a preference for its view against the activity's list, as the list would bind
 * it, and the bar is dug out of the container the preference moved it into. Results are checked in
 * the default SharedPreferences, where a moved bar is expected to be stored at once.
 */
package com.jalreno.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.sunrise.location.SunTimeCache;
import app.sunrise.ui.ViewIds;

import com.jalreno.android.livewallpaper.core.SunriseWallpaperApp;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;
import com.jalreno.android.livewallpaper.libgdx.WallpaperService;
import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;
import com.jalreno.android.widgets.purchase.AnimationTextView;
import com.jalreno.android.widgets.purchase.PurchasePreference;
import com.jalreno.android.widgets.timepicker.TimePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 9 and 10: the promotion and the settings widgets as the settings screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Prefix of the preference keys the screen uses.
     */
    private static final String P = SunriseWallpaperApp.PREFIX;
    private WallpaperSettings settings;
    private SharedPreferences prefs;

    @Before
    public void openScreen() {
        // The place is settled, as on a device past its first start: no detection waits on a permission
        new SunTimeCache(Robolectric.buildService(WallpaperService.class).create().get().getApp()).setLocationSet(true);
        // setup() runs the activity through create, start and resume, so the preference screen and
        // its list exist.
        settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    /** The preference's row as the list binds it. */
    private View row(String key) {
        // With a null convertView each call inflates a new row, so a test that needs the bar and
        // its value label from the same row keeps the view, as the clamping test does.
        return settings.findPreference(P + key).getView(null, settings.getListView());
    }

    /** The bar that the SeekBarPreference moved into its row. */
    private static SeekBar bar(View row) {
        // The bar is the container's first child.
        return (SeekBar) ((ViewGroup) row.findViewById(ViewIds.seekBarPrefBarContainer)).getChildAt(0);
    }

    @Test
    public void purchaseRowAnimatesItsFeaturesAndOpensTheStore() {
        View features = settings.findViewById(R.id.features);
        // 500 simulated milliseconds let the animation start, so a feature name is drawn instead
        // of the resting "FEATURES" text the next test sees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric's canvas records drawText calls instead of pixels; event 0 is the first text
        // drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(features.getWidth(), features.getHeight(), Bitmap.Config.ARGB_8888));
        features.draw(canvas);
        assertTrue(Arrays.asList("MORE CLOUDS", "WATER COLOUR", "METEORS", "FAST TIME")
                .contains(shadowOf(canvas).getDrawnTextEvent(0).text));

        View button = settings.findViewById(R.id.purchaseButton);
        // The first click targets the market scheme, which the shadow records as started.
        button.performClick();
        assertEquals("market://details?id=com.example.fullversion",
                shadowOf(settings).getNextStartedActivity().getDataString());
        // No store app: the web page, which a browser answers
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fullversion");
        // Only the web address gets a resolver, and checkActivities(true) makes starting an
        // unresolvable intent throw, so the second click's market intent fails and the row falls
        // back to the web page.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(settings.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());

        // Built from an empty attribute set, the preference lacks promotedPackage and must fail
        // with a message naming it.
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> new PurchasePreference(settings, Robolectric.buildAttributeSet().build()));
        assertTrue(missing.getMessage().contains("promotedPackage"));
    }

    @Test
    public void featuresWithoutATextColourTakenOffBeforeTheirStartStayStill() {
        // An empty attribute set, so the view has no text colour.
        AnimationTextView view = new AnimationTextView(settings, Robolectric.buildAttributeSet().build());
        view.setTextParts(new String[] {"METEORS"});
        ViewGroup content = settings.findViewById(android.R.id.content);
        content.addView(view);
        // Attached and detached before any time passes, so its animation never starts.
        content.removeView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.layout(0, 0, 1000, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals("FEATURES", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void timeWithoutASummaryShowsTheTimeAlone() {
        TimePreference time = new TimePreference(settings);
        time.setKey(P + "otherTime");
        time.setDefaultValue("0");
        // Added to the screen so it has a preference manager and reads its default of "0".
        settings.getPreferenceScreen().addPreference(time);
        // The expected summary is the markup string itself, unparsed, followed by the time.
        assertTrue(time.getSummary().toString().startsWith("<br/><br/><font color=#3dc1fe>Time: "));
    }

    @Test
    public void seekBarInfoAndExtraLineRows() {
        // The density bar ignores 0
        bar(row("cloudsDensity")).setProgress(0);
        assertEquals(50, prefs.getInt(P + "cloudsDensity", 0));

        // Camera movement counts only while taps do not open the settings
        CheckBoxPreference quick = (CheckBoxPreference) settings.findPreference(P + "quickPrefAccess");
        Preference camera = settings.findPreference(P + "cameraMovement");
        // Enabled first so the outcome turns only on the checked state, which must disable
        // cameraMovement.
        quick.setEnabled(true);
        assertTrue(camera.isEnabled());
        quick.setChecked(true);
        assertFalse(camera.isEnabled());

        // Index 6 is the seventh top-level entry of the screen, a group whose first preference
        // shows the info text; entries added above it shift the index.
        PreferenceGroup more = (PreferenceGroup) settings.getPreferenceScreen().getPreference(6);
        TextView info = more.getPreference(0).getView(null, settings.getListView()).findViewById(R.id.infoText);
        assertEquals(settings.getString(R.string.info_text), info.getText().toString());

        // Unlike the time row above, this summary is a Spanned: its coloured span starts at the
        // "Current time: " line, colour 0x3dc1fe at full opacity.
        Spanned clock = (Spanned) ((TextView) row("setCurrentTime").findViewById(android.R.id.summary)).getText();
        ForegroundColorSpan line = clock.getSpans(0, clock.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xff3dc1fe, line.getForegroundColor());
        assertTrue(clock.subSequence(clock.getSpanStart(line), clock.length()).toString().startsWith("Current time: "));
    }

    @Test
    public void seekBarClampsSnapsAndKeepsARejectedValue() {
        View speed = row("speedNDir");
        SeekBar speedBar = bar(speed);
        // Progress 0 stores 1 and progress 50 stores 10, so values are held between 1 and 10.
        speedBar.setProgress(0);
        assertEquals(1, prefs.getInt(P + "speedNDir", 0));
        speedBar.setProgress(50);
        assertEquals(10, prefs.getInt(P + "speedNDir", 0));

        SeekBar scale = bar(row("cloudsScale"));
        // Values snap to steps of 5: 13 goes up to 15, 12 down to 10.
        scale.setProgress(13);
        assertEquals(15, prefs.getInt(P + "cloudsScale", 0));
        scale.setProgress(12);
        assertEquals(10, prefs.getInt(P + "cloudsScale", 0));

        // A listener returning false rejects every change.
        settings.findPreference(P + "speedNDir").setOnPreferenceChangeListener((p, value) -> false);
        speedBar.setProgress(3);
        assertEquals(10, prefs.getInt(P + "speedNDir", 0));
        // The stored 10 stays, and the bar moves back to progress 9, which is 10 less the minimum
        // of 1, while the label still reads 10.
        assertEquals(9, speedBar.getProgress());
        assertEquals("10", ((TextView) speed.findViewById(ViewIds.seekBarPrefValue)).getText().toString());
    }
}
