/*
 * Starts the Launcher activity under Robolectric and checks which wallpaper intent it opens. The
 * first choice is the live wallpaper preview naming WallpaperService, then the chooser, then the
 * CHANGE_WALLPAPER action, and last a toast with the activity left open. The fake handlers are all
 * registered under one package name, so they can be removed together.
 */
package com.jalreno.android.livewallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void opensTheLiveWallpaperPreviewForTheService() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // With activity checking off, the preview intent is recorded even though nothing handles
        // it, and the launcher finishes after starting it.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        ComponentName component = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(WallpaperService.class.getName(), component.getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void fallsBackToTheChooserThenTheNookActionThenAToast() {
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, an intent that resolves to no activity fails to start, so the launcher
        // has to fall through to a later choice.
        shadowOf(app).checkActivities(true);

        answer(new Intent("com.bn.nook.CHANGE_WALLPAPER"));
        Launcher nook = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("com.bn.nook.CHANGE_WALLPAPER", shadowOf(nook).getNextStartedActivity().getAction());
        assertTrue(nook.isFinishing());

        // Once the chooser also resolves, it is started in place of the CHANGE_WALLPAPER action.
        answer(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
        Launcher chooser = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(chooser).getNextStartedActivity().getAction());

        // Both fakes were registered under the package "picker", and that is the key used to
        // remove them.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent("com.bn.nook.CHANGE_WALLPAPER"), "picker");
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), "picker");
        Launcher none = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertEquals("Could not run wallpaper picker", ShadowToast.getTextOfLatestToast());
        // When nothing can be started, the launcher stays open to show the message.
        assertFalse(none.isFinishing());
    }

    /**
     * Registers a minimal ResolveInfo for the intent so the package manager reports an activity
     * for it.
     */
    private static void answer(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "picker";
        info.activityInfo.name = "picker.Activity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
