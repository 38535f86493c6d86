/*
 * Decides on each app launch whether to ask the user for a rating, keeping a launch counter and
 * the first-launch time in default shared preferences, and shows a custom dialog whose buttons use
 * DismissClickListener and RateClickListener.
 */
package app.sunrise.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.sunrise.ui.SunWallpaper;
import app.sunrise.ui.ViewIds;
import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

public class RaterHelper {
	public static boolean onAppLaunched(Activity activity) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// A stored false for the rater flag stops all counting and prompting, and the caller gets
		// true, as for a launch without a dialog.
		if (!prefs.getBoolean(SunWallpaper.prefKeyPrefix + "apprater", true)) {
			return true;
		}

		final SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(SunWallpaper.prefKeyPrefix + "apprater_launch_count", 0) + 1;
		editor.putLong(SunWallpaper.prefKeyPrefix + "apprater_launch_count", launchCount);
		long firstLaunchTime = prefs.getLong(SunWallpaper.prefKeyPrefix + "apprater_date_firstlaunch", 0);

		// Zero means no launch has been recorded yet, so the current time becomes the start of the
		// two-day wait.
		if (firstLaunchTime == 0) {
			firstLaunchTime = System.currentTimeMillis();
			editor.putLong(SunWallpaper.prefKeyPrefix + "apprater_date_firstlaunch", firstLaunchTime);
		}

		// at least 8 launches and two days since the first launch
		if (launchCount >= 8 && System.currentTimeMillis() >= firstLaunchTime + 172800000) {
			showRateDialog(activity);
			// Only the count is reset, not the first-launch time, so after one prompt the next
			// comes eight launches later, for example on the 8th and 16th launch.
			editor.putLong(SunWallpaper.prefKeyPrefix + "apprater_launch_count", 0);
			editor.commit();
			// False tells the caller that the rating dialog was shown on this launch.
			return false;
		}

		editor.apply();

		return true;
	}

	public static void showRateDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View dialogLayout = activity.getLayoutInflater().inflate(R.layout.app_rater_dialog, null);
		builder.setView(dialogLayout);

		AlertDialog dialog = builder.create();

		Button cancelButton = dialogLayout.findViewById(ViewIds.rater_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(dialog));

		Button okButton = dialogLayout.findViewById(ViewIds.rater_ok);
		okButton.setOnClickListener(new RateClickListener(activity, dialog));

		dialog.show();
	}
}
