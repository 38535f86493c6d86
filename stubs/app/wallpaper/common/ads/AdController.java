// Stand-in for the ad service's controller: never ready.
package app.wallpaper.common.ads;

import android.app.Activity;

public class AdController {
    public AdController(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public void onResume() {
    }
}
