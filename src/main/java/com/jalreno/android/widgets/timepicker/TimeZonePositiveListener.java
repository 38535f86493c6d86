/*
 * Handles the dialog's positive button by having the time zone preference recompute its selected
 * zone from the stored latitude and longitude.
 */
package com.jalreno.android.widgets.timepicker;

import android.content.DialogInterface;

class TimeZonePositiveListener implements android.content.DialogInterface.OnClickListener {
  final TimeZonePreference preference;

  TimeZonePositiveListener(TimeZonePreference preference) {
    this.preference = preference;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    preference.refreshFromLocation();
  }
}
