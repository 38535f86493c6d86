// Stand-in for the ad service's interstitial: never has an ad ready.
package app.wallpaper.common.ads;

import android.app.Activity;

public final class AdInterstitial {
    private AdInterstitial() {
    }

    public static void init(Activity activity) {
    }

    /** Shows a ready ad and runs onClosed after it; there is never one, so returns false. */
    public static boolean showIfReady(Runnable onClosed) {
        return false;
    }
}
