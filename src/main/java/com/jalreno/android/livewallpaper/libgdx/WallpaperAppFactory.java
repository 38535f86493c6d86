package com.jalreno.android.livewallpaper.libgdx;

import app.sunrise.ui.SunWallpaper;

/**
 * Creates the wallpaper application served by a BaseWallpaperService.
 */
public interface WallpaperAppFactory {
	/**
	 * @return a new SunWallpaper that will be served by the BaseWallpaperService
	 */
	SunWallpaper createApp();

	/**
	 * Called once the application has been created.
	 */
	void onAppCreated();
}
