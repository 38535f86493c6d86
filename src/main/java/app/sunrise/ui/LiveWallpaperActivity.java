/*
 * Opens a system screen for picking a live wallpaper as soon as the activity is created, then
 * closes itself if that screen starts. onCreate calls showWallpaperPicker, which tries three
 * intents in turn, each through launchIntent. It moves to the next intent only when startActivity
 * throws ActivityNotFoundException.
 */
package app.sunrise.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public abstract class LiveWallpaperActivity extends Activity {
  /**
   * Subclasses return the service class whose component goes into the first intent.
   */
  public abstract Class<?> getWallpaperServiceClass();

  /**
   * finish runs only after startActivity returns. If startActivity throws, the activity stays open
   * for the next fallback or the toast.
   */
  private void launchIntent(Intent intent) {
    startActivity(intent);
    finish();
  }

  // Tries the direct live wallpaper preview first, then the generic chooser, then the Nook action.
  private void showWallpaperPicker() {
    Intent intent = new Intent();
    try {
      Log.e("runLWP","RUN!!!");
      ComponentName cn = new ComponentName(this, getWallpaperServiceClass());

      intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
      intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", cn);
      launchIntent(intent);
    } catch (ActivityNotFoundException e1) {
      try {
        intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        launchIntent(intent);
      } catch (ActivityNotFoundException e2) {
        try {
          intent = new Intent();
          intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
          launchIntent(intent);
        } catch (ActivityNotFoundException e3) {
          Toast.makeText(this, "Could not run wallpaper picker", Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    showWallpaperPicker();
  }
}
