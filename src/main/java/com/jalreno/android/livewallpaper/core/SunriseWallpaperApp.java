/*
 * Turns the user's saved preferences into sky settings for the wallpaper. On each updateSky call
 * it reads the custom time, cloud, water and night preferences under PREFIX. It compares them with
 * the values cached in inherited fields and sets needsUpdate when any of those differ. It then
 * passes the whole set to SkyConfig.applySettings. The static block must run before the base class
 * reads its keys, so that both classes share one key prefix.
 */
package com.jalreno.android.livewallpaper.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import c.a.a.d.b_2;
import c.a.a.g_2;
import app.sunrise.SkyConfig;
import app.sunrise.ui.SunWallpaper;

import java.util.Calendar;

/**
 * Wallpaper definition
 *
 */
public class SunriseWallpaperApp extends SunWallpaper {

    /**
     * Every preference key read here and in WallpaperSettings is this prefix plus a short name.
     */
    public static String PREFIX = "com_example_android_livewallpapers_sunrise_sunset_at_sea_lite_";

    static {
        // SunWallpaper reads the camera, sensor, location and rating keys under prefKeyPrefix.
        prefKeyPrefix = PREFIX;
    }

    @Override
    public void updateSky() {
        super.updateSky();

        // gets time specified by user
        Calendar cal = Calendar.getInstance();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The default is nine hours after the epoch in the default time zone, so in UTC it reads
        // as 09:00.
        Long time = settings.getLong(PREFIX + "customTime", DateUtils.HOUR_IN_MILLIS * 9);
        cal.setTimeInMillis(time);
        g_2.a.log("TIME", "" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + " (" + time + ")");
        int customHour = cal.get(Calendar.HOUR_OF_DAY);
        int customMinute = cal.get(Calendar.MINUTE);

        // assign configuration
        if (timeOffset != 0) {
            // The time offset is always forced back to zero, and a rebuild is flagged only when it
            // was not zero already.
            timeOffset = 0;
            needsUpdate = true;
        }
        if (!lastTime.equals("" + time)) {
            lastTime = "" + time;
            needsUpdate = true;
        }

        // The clouds mode is stored as a string, so a non-numeric value throws
        // NumberFormatException here.
        int cloudsMode = Integer.parseInt(settings.getString(PREFIX + "cloudsMode", "2"));
        float cloudSpeed = settings.getInt(PREFIX + "speedNDir", 2);
        if (CLOUDS_MODE != cloudsMode) {
            CLOUDS_MODE = cloudsMode;
            needsUpdate = true;
        }
        boolean cloudShadows = settings.getBoolean(PREFIX + "shadows", true);

        // The water colour is fixed at mid grey and is not read from preferences.
        b_2 waterColor = new b_2(0.4f, 0.4f, 0.4f, 1);
        boolean waterNoise = settings.getBoolean(PREFIX + "waterSNoise", false);

        float waveWidth =waterNoise?1.5f:6;
        // Detail level 1 gets the lower wave height 0.6; any other level gets 1.2.
        float waveHeight= getDetailLevel() == 1?0.6f:1.2f;

        // The water settings are joined into one string so that a single comparison catches a
        // change in any of them; for example, noise off, width 6, height 1.2 and shadows on give
        // "false6.01.2true".
        if (!waterKey.equals("" + waterNoise + waveWidth + waveHeight + cloudShadows)) {
            waterKey = "" + waterNoise + waveWidth + waveHeight + cloudShadows;
            needsUpdate = true;
        }

        // Fetch moon mode preference
        int moonMode = Integer.parseInt(settings.getString(PREFIX + "moonMode", "8"));

        boolean brightNight = settings.getBoolean(PREFIX + "brightnight", false);
        if (BRIGHT_NIGHT != brightNight) {
            BRIGHT_NIGHT = brightNight;
            needsUpdate = true;
        }

        // Apply current settings
        SkyConfig.applySettings(customHour, customMinute, 0, false,
                brightNight,
                moonMode, waveWidth, waveHeight,
                waterNoise,
                cloudShadows,
                false,
                waterColor,
                cloudsMode,
                cloudSpeed, 0.6f, 0.5f, 0.4f);
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

}
