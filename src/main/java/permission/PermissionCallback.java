/*
 * Receives the result of a single-permission check and forwards it: a grant runs the granted
 * callback, and a denial runs the denied callback. A permanent denial also makes the helper show
 * its dialog that leads to the app settings.
 */
package permission;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class PermissionCallback implements PermissionListener {
    final Runnable grantedCallback;
    final Runnable deniedCallback;
    final PermissionHelper helper;

    PermissionCallback(final PermissionHelper permissionHelper, final Runnable grantedCallback, final Runnable deniedCallback) {
        this.helper = permissionHelper;
        this.grantedCallback = grantedCallback;
        this.deniedCallback = deniedCallback;
    }

    @Override
    public void onPermissionDenied(final PermissionDeniedResponse permissionDeniedResponse) {
        // Only a permanent denial shows the settings dialog, because the system will no longer
        // prompt for it; the denied callback still runs afterwards.
        if (permissionDeniedResponse != null && permissionDeniedResponse.isPermanentlyDenied()) {
            this.helper.showPermissionDialog();
        }
        if (this.deniedCallback != null) {
            this.deniedCallback.run();
        }
    }

    @Override
    public void onPermissionGranted(final PermissionGrantedResponse permissionGrantedResponse) {
        if (this.grantedCallback != null) {
            this.grantedCallback.run();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final PermissionRequest permissionRequest, final PermissionToken permissionToken) {
        // No rationale is shown; the request simply goes on to the system permission prompt.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }
}
