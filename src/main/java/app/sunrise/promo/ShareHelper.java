/*
 * Builds a plain-text send intent whose subject is the app's label and whose text is that label
 * plus its store page link, then shows it through a chooser.
 */
package app.sunrise.promo;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's store link as plain text.
 */
public class ShareHelper {
	public static void share(Activity activity) {
		String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, name + ": " + url);
		// The chooser makes the user pick a receiving app every time, titled with the app's label.
		activity.startActivity(Intent.createChooser(intent, name));
	}
}
