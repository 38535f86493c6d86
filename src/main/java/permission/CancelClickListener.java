/*
 * Negative-button handler for the permission dialog; a click only cancels the dialog, so no
 * settings screen opens.
 */
package permission;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    CancelClickListener(final PermissionHelper permissionHelper) {
        this.helper = permissionHelper;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
    }
}
