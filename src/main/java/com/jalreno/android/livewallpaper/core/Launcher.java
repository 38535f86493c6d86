/*
 * Activity whose only override hands the inherited live wallpaper activity WallpaperService as the
 * service class to use.
 */
package com.jalreno.android.livewallpaper.core;

import app.sunrise.ui.LiveWallpaperActivity;

import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

public class Launcher extends LiveWallpaperActivity {
    @Override
    public Class getWallpaperServiceClass() {
        return WallpaperService.class;
    }
}
