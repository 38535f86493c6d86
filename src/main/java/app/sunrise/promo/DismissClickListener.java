/*
 * Click handler for a button inside a custom dialog layout; each click closes the AlertDialog
 * given at construction.
 */
package app.sunrise.promo;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(android.app.AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
