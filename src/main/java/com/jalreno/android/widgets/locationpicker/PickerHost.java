package com.jalreno.android.widgets.locationpicker;

import android.app.Activity;
import android.content.Context;

import permission.PermissionHelper;

/**
 * The activity a LocationPicker works for: it asks permissions and reads the device's place.
 */
public class PickerHost {
	private final Activity activity;
	private final PermissionHelper permissionHelper;

	public PickerHost(Activity activity) {
		this.activity = activity;
		this.permissionHelper = new PermissionHelper(activity);
	}

	public PermissionHelper getPermissionHelper() {
		return permissionHelper;
	}

	public Context getContext() {
		return activity;
	}
}
