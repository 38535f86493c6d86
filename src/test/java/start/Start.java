/*
 * Runs the launcher activity, the live wallpaper service and the settings activity under
 * Robolectric and prints a report for each. The launcher is judged by the intent it started, read
 * back through its shadow, and by whether it finished. The wallpaper engine is driven by hand in a
 * host's order: surface size, visible, two seconds of looper time, hidden, then state read and the
 * engine destroyed. The settings screen's preference tree is printed by a recursive walk.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import app.sunrise.SkyConfig;
import app.sunrise.ui.SunWallpaper;

import com.jalreno.android.livewallpaper.core.Launcher;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;
import com.jalreno.android.livewallpaper.libgdx.BaseWallpaperService;
import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start: runs the launcher, the wallpaper and the settings screen in Robolectric, the
 * app's host here, and prints what each did. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // getNextStartedActivity gives null when the launcher started nothing, and the print below
        // then throws on getAction.
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher started " + picker.getAction() + " for "
                + picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")
                + (launcher.isFinishing() ? ", then finished" : ""));

        WallpaperService service = Robolectric.buildService(WallpaperService.class).create().get();
        BaseWallpaperService.Engine engine = (BaseWallpaperService.Engine) service.onCreateEngine();
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Robolectric's main looper runs posted work only when idled, so frames are drawn only
        // during these two seconds of fake clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        engine.onVisibilityChanged(false);
        SunWallpaper app = service.getApp();
        System.out.println("Wallpaper drew " + engine.getFrameCount() + " frames; sun angle " + SkyConfig.sunAngle
                + ", moon phase " + app.moon.getPhase() + ", bloom pass " + app.bloom.getClass().getSimpleName());
        engine.onDestroy();

        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        System.out.println("Settings screen:");
        print(settings.getPreferenceScreen(), "  ");
    }

    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // A group is never tagged locked; a disabled leaf gets [locked], and a null summary is
            // left out rather than printed.
            System.out.println(indent + p.getTitle() + (p.getSummary() == null ? "" : " - " + p.getSummary())
                    + (p instanceof PreferenceGroup || p.isEnabled() ? "" : " [locked]"));
            if (p instanceof PreferenceGroup) {
                // Each nested group prints two spaces deeper, so the output mirrors the preference
                // tree.
                print((PreferenceGroup) p, indent + "  ");
            }
        }
    }
}
