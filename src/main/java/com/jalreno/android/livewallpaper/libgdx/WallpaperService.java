/*
 * Concrete wallpaper service. It supplies a SunriseWallpaperApp as the served application and,
 * once the app exists, registers a TimeZoneLookup with the ServiceLocator.
 */
package com.jalreno.android.livewallpaper.libgdx;

import app.sunrise.core.timezone.ServiceLocator;
import app.sunrise.core.timezone.TimeZoneLookup;
import app.sunrise.ui.SunWallpaper;

import com.jalreno.android.livewallpaper.core.SunriseWallpaperApp;

public class WallpaperService extends BaseWallpaperService{

    @Override
    public SunWallpaper createApp() {
        return new SunriseWallpaperApp();
    }


    @Override
    public void onAppCreated() {
        // Runs after the app is created, so the lookup becomes available only then.
        ServiceLocator.register(TimeZoneLookup.class, new TimeZoneLookup());
    }

}
