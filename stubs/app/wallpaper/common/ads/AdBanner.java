// Stand-in for the ad service's banner: attaches nothing and counts the fallbacks shown.
package app.wallpaper.common.ads;

import android.app.Activity;

public final class AdBanner {
    private static int fallbacksShown;

    private AdBanner() {
    }

    public static void attach(Activity activity, int viewId, boolean first, boolean second) {
    }

    public static void showFallback() {
        fallbacksShown++;
    }

    public static int getFallbacksShown() {
        return fallbacksShown;
    }
}
