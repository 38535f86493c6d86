/*
 * Positive-button handler for the permission dialog: it cancels the dialog first, then asks the
 * helper to open this app's settings page.
 */
package permission;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    SettingsClickListener(final PermissionHelper permissionHelper) {
        this.helper = permissionHelper;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
        this.helper.openAppSettings();
    }
}
