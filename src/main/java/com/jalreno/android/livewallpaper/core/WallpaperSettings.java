/*
 * Preferences screen that also shows ads. setupViews decides whether ads are enabled, attaches the
 * banner and creates the AdController. onResume forwards to that controller once it exists. finish
 * is rerouted through finishWithAds, which may show an interstitial and finish only from its
 * callback. refreshPreferences locks most options to fixed states, leaving only the custom time
 * editable.
 */
package com.jalreno.android.livewallpaper.core;

import android.preference.CheckBoxPreference;

import app.wallpaper.common.ads.AdBanner;
import app.wallpaper.common.ads.AdController;
import app.wallpaper.common.ads.AdInterstitial;
import app.sunrise.ui.SettingsActivity;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;
import com.jalreno.android.widgets.ExtCheckBoxPreference;
import com.jalreno.android.widgets.SeekBarPreference;
import com.jalreno.android.widgets.colorpicker.ColorPickerPreference;
import com.jalreno.android.widgets.timepicker.TimePreference;

/**
 * Settings/config activity
 *
 */
public class WallpaperSettings extends SettingsActivity {

    /**
     * Set once in setupViews; until then it is false and finish closes the screen without any ad.
     */
    boolean					adsEnabled;
    /**
     * Null until setupViews runs.
     */
    AdController	adController;

    /**
     * Closes the screen exactly once, either now or later from the interstitial's callback.
     */
    private void finishWithAds() {
        // When an interstitial is shown, returning here leaves finishing to its callback, so the
        // activity is not finished twice.
        if (adsEnabled && AdInterstitial.showIfReady(() -> finishActivity())) {
            return;
        } else if (adsEnabled) {
            // Falls back to the banner ad when the helper has nothing ready
            boolean adsReady = false;
            // adController stays null until setupViews runs, so it is checked before use.
            if (com.badlogic.gdx.math.d.b() && adController != null) {
                adsReady = adController.isReady();
            }
            // If the controller is missing or not ready, the fallback banner is requested before
            // the screen closes.
            if (!adsReady) {
                AdBanner.showFallback();
            }
        }

        finishActivity();
    }

    /**
     * Calls the base finish directly, because the overridden finish would route back into the ad
     * logic.
     */
    private void finishActivity() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void refreshPreferences() {
        // Each key must resolve to a preference of the cast type, or the cast or a later call
        // fails.
        CheckBoxPreference fastTimePref = (CheckBoxPreference) findPreference(SunriseWallpaperApp.PREFIX + "fastTimeMode");

        ExtCheckBoxPreference timePref = (ExtCheckBoxPreference) findPreference(SunriseWallpaperApp.PREFIX + "setCurrentTime");
        TimePreference customTimePref = (TimePreference) findPreference(SunriseWallpaperApp.PREFIX + "customTime");
        SeekBarPreference cloudsScalePref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "cloudsScale");
        SeekBarPreference cloudsDensityPref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "cloudsDensity");
        SeekBarPreference cloudsSoftnessPref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "cloudsSoftness");
        ColorPickerPreference waterTintPref = (ColorPickerPreference) findPreference(SunriseWallpaperApp.PREFIX + "waterTint");
        SeekBarPreference waveWidthPref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "waveWidth");
        SeekBarPreference waveHeightPref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "waveHeight");
        CheckBoxPreference bolidsPref = (CheckBoxPreference) findPreference(SunriseWallpaperApp.PREFIX + "bolids");
        CheckBoxPreference quickOptions = (CheckBoxPreference) findPreference(SunriseWallpaperApp.PREFIX + "quickPrefAccess");
        SeekBarPreference cameraMovementPref = (SeekBarPreference) findPreference(SunriseWallpaperApp.PREFIX + "cameraMovement");

        cloudsScalePref.setEnabled(false);
        cloudsDensityPref.setEnabled(false);
        cloudsSoftnessPref.setEnabled(false);
        waterTintPref.setEnabled(false);
        waveWidthPref.setEnabled(false);
        waveHeightPref.setEnabled(false);
        bolidsPref.setEnabled(false);
        // The custom time preference is the only one left enabled; every other one fetched above
        // is disabled.
        customTimePref.setEnabled(true);

        fastTimePref.setEnabled(false);
        fastTimePref.setChecked(false);

        // The clock summary is refreshed before the preference is disabled and unchecked.
        updateClockSummary(timePref);
        timePref.setEnabled(false);
        timePref.setChecked(false);
        quickOptions.setEnabled(false);
        cameraMovementPref.setEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ads_preference;
    }

    @Override
    public int getRootViewId() {
        return R.id.backgroundLayout;
    }

    @Override
    public boolean isRatingEnabled() {
        return true;
    }

    @Override
    public int getPreferencesResId() {
        return R.xml.prefs;
    }

    @Override
    public void setupViews() {
        // Whether ads run is decided anew each time the views are set up.
        adsEnabled = com.badlogic.gdx.math.d.d(0.595f);

        AdInterstitial.init(this);
        AdBanner.attach(this, R.id.adview, true, false);

        adController = new AdController(this);
    }

    @Override
    public void finish() {
        finishWithAds();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Guarded because the controller exists only after setupViews.
        if (adController != null) {
            adController.onResume();
        }
    }

}
