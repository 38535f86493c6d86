/*
 * Opens this app's store listing: it first tries a market-scheme link, and if no installed
 * activity can handle it, it opens the same listing as a web page instead.
 */
package app.sunrise.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {
	public static void openStore(Context context) {
		final String url = "market://details?id=" + context.getPackageName();

		Intent intent;
		if (Uri.parse(url).getScheme().equals("market")) {
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
				return;
			} catch (ActivityNotFoundException e) {
				// Strips the market prefix to get back the bare package name, so the web page
				// shows the same listing.
				String fallbackUrl = "https://play.google.com/store/apps/details?id=" + url.replace("market://details?id=", "");
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
				context.startActivity(intent);
				return;
			}
		}
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
