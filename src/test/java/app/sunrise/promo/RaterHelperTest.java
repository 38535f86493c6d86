/*
 * Calls RaterHelper.onAppLaunched repeatedly on a Robolectric activity and reads the launch count
 * and first-launch time that it keeps in the default shared preferences. It checks when the dialog
 * appears, that cancelling closes it, and that clearing the apprater flag leaves the count alone.
 */
package app.sunrise.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.sunrise.ui.SunWallpaper;
import app.sunrise.ui.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate dialog's launch counting: eight launches and two days, then eight more. */
@RunWith(RobolectricTestRunner.class)
public class RaterHelperTest {
    @Test
    public void countsLaunchesShowsAfterEightAndTwoDaysThenStartsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String count = SunWallpaper.prefKeyPrefix + "apprater_launch_count";
        String first = SunWallpaper.prefKeyPrefix + "apprater_date_firstlaunch";

        for (int launch = 1; launch <= 8; launch++) {
            assertTrue(RaterHelper.onAppLaunched(activity));
        }
        // Eight launches within two days only count; none of them shows the dialog and each
        // returns true.
        assertEquals(8, prefs.getLong(count, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Two days after the first launch the next launch shows it and counting starts over
        long twoDaysBack = prefs.getLong(first, 0) - 172800000;
        prefs.edit().putLong(first, twoDaysBack).commit();
        // This launch returns false, shows the dialog and resets the count to 0 while keeping the
        // first-launch time, so the two days stay passed.
        assertFalse(RaterHelper.onAppLaunched(activity));
        assertEquals(0, prefs.getLong(count, -1));
        assertEquals(twoDaysBack, prefs.getLong(first, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(ViewIds.rater_cancel).performClick();
        assertFalse(dialog.isShowing());

        for (int launch = 1; launch <= 7; launch++) {
            assertTrue(RaterHelper.onAppLaunched(activity));
        }
        // Since the first launch is still two days back, the eighth launch of the new round shows
        // the dialog again.
        assertFalse(RaterHelper.onAppLaunched(activity));

        prefs.edit().putBoolean(SunWallpaper.prefKeyPrefix + "apprater", false).putLong(count, 7).commit();
        // With the flag false and the count at 7, a launch that would otherwise show the dialog
        // returns true and the count stays at 7.
        assertTrue(RaterHelper.onAppLaunched(activity));
        assertEquals(7, prefs.getLong(count, 0));
    }
}
