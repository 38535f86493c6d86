package com.jalreno.android.livewallpaper.libgdx;

import android.os.Handler;

import app.sunrise.ui.SunWallpaper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * Main wallpaper service class
 */
public abstract class BaseWallpaperService extends AndroidLiveWallpaperService implements WallpaperAppFactory {
    Handler handler;
    SunWallpaper app;
    // Engines alive on the one app, such as a preview beside the running wallpaper.
    int engines;

    public SunWallpaper getApp() {
        return app;
    }

    /**
     * Status bar height in pixels. Returns 0 when the platform has no such dimension.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreateApplication() {
        // app, its camera offset and appContext are all set before initialize hands the app to the
        // backend.
        app = createApp();
        app.cameraOffset = getStatusBarHeight();
        SunWallpaper.appContext = this;
        initialize(app);

        super.onCreateApplication();
        // onAppCreated runs last, so subclasses see both app and handler already set.
        handler = new Handler(this.getMainLooper());

        onAppCreated();
    }

    @Override
    public android.service.wallpaper.WallpaperService.Engine onCreateEngine() {
        engines++;
        return new Engine();
    }

    public class Engine extends AndroidWallpaperEngine {
        @Override
        public void onDestroy() {
            super.onDestroy();

            // Only the last engine disposes the app that they share.
            if (--engines == 0 && app != null) {
                app.dispose();
            }
        }

        @Override
        public void onPause() {
            // save the state before the engine pauses
            if (app != null) {
                app.saveState();
            }

            super.onPause();
            if (app != null) {
                app.pause();
            }
        }
    }
}
