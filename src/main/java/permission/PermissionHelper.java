/*
 * Wraps runtime permission requests for one activity. requestPermission hands the permission to
 * Dexter with a PermissionCallback, which calls back into showPermissionDialog after a permanent
 * denial. That dialog's settings button leads to openAppSettings, and its cancel button only
 * closes the dialog.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import com.karumi.dexter.Dexter;

public class PermissionHelper {
    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    final void openAppSettings() {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package-scheme URI names this app, so the settings screen opens on this app's own
        // details page.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        // Request code 101 marks the return from the settings screen in the activity's
        // onActivityResult.
        this.activity.startActivityForResult(intent, 101);
    }

    public void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.runtime_permissions_title);
        builder.setMessage(R.string.runtime_permissions_desc);
        builder.setPositiveButton(R.string.runtime_permissions_settings, new SettingsClickListener(this));
        builder.setNegativeButton(R.string.runtime_permissions_cancel, new CancelClickListener(this));
        builder.show();
    }

    public void requestLocationPermission(final Runnable onPermissionGranted, final Runnable onPermissionDenied) {
        requestPermission(onPermissionGranted, onPermissionDenied, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestPermission(Runnable onPermissionGranted, Runnable onPermissionDenied, final String permission) {
        Dexter.withActivity(this.activity).withPermission(permission).withListener(new PermissionCallback(this, onPermissionGranted, onPermissionDenied)).check();
    }
}
