/*
 * Feeds PermissionCallback each Dexter response by hand on a plain Activity, with runs[0] counting
 * calls of the granted action and runs[1] of the denied one. A plain denial runs only the denied
 * action; a permanent one runs it too and shows a dialog whose negative button just closes it and
 * whose positive button opens the app's details settings for a result. A rationale is answered by
 * continuing the token.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three outcomes of a Dexter permission check, as PermissionHelper's callback turns them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    @Test
    public void grantedDeniedAndPermanentlyDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the lambdas can change the counts.
        int[] runs = new int[2];
        PermissionCallback callback = new PermissionCallback(new PermissionHelper(activity),
                () -> runs[0]++, () -> runs[1]++);

        callback.onPermissionGranted(PermissionGrantedResponse.from(FINE));
        callback.onPermissionDenied(PermissionDeniedResponse.from(FINE, false));
        assertEquals(1, runs[0]);
        assertEquals(1, runs[1]);
        // A plain denial shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        callback.onPermissionDenied(PermissionDeniedResponse.from(FINE, true));
        // A permanent denial still runs the denied action before showing its dialog.
        assertEquals(2, runs[1]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        callback.onPermissionDenied(PermissionDeniedResponse.from(FINE, true));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Started for a result with request code 101, on the package URI of the calling app.
        assertEquals(101, settings.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // A rationale goes straight on to the system prompt
        boolean[] continued = new boolean[1];
        // A null request list is accepted here; only the token is used.
        callback.onPermissionRationaleShouldBeShown(null, new PermissionToken() {
            public void continuePermissionRequest() {
                continued[0] = true;
            }

            public void cancelPermissionRequest() {
            }
        });
        assertTrue(continued[0]);
    }
}
