package app.sunrise.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import app.sunrise.ui.SunWallpaper;

/**
 * Rate button of the rate dialog: opens the store page, closes the dialog and stops the launch
 * counting of RaterHelper.
 */
final class RateClickListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    RateClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        MarketLauncher.openStore(this.activity);
        this.dialog.dismiss();
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
                .putBoolean(SunWallpaper.prefKeyPrefix + "apprater", false).apply();
    }
}
