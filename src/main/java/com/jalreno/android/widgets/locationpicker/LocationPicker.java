package com.jalreno.android.widgets.locationpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.sunrise.ui.ViewIds;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

/**
 * Location preference persisted as "lat/lon". The place is either detected from the device (after
 * asking the location permission) or typed into the dialog.
 */
public class LocationPicker extends DialogPreference {
	private String latitude = "";
	private String longitude = "";
	private boolean locationDetected;
	private Runnable onLocationNotDetected;
	private PickerHost host;
	private EditText latitudeField;
	private EditText longitudeField;

	public LocationPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogTitle(R.string.location_picker_title);
	}

	public void setOnLocationNotDetectedListener(Runnable listener) {
		this.onLocationNotDetected = listener;
	}

	public void setHost(PickerHost host) {
		this.host = host;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public boolean isLocationDetected() {
		return locationDetected;
	}

	/**
	 * Asks the permission, then takes the newest last known place of the device's providers. The
	 * not-detected listener runs when there is none or the permission is denied; the callback
	 * runs after either outcome.
	 */
	public void detectLocation(final Runnable callback) {
		locationDetected = false;
		host.getPermissionHelper().requestLocationPermission(() -> {
			readDeviceLocation();
			callback.run();
		}, () -> {
			notDetected();
			callback.run();
		});
	}

	private void readDeviceLocation() {
		LocationManager manager = (LocationManager) host.getContext().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}

		if (best == null) {
			notDetected();
			return;
		}

		latitude = String.valueOf(best.getLatitude());
		longitude = String.valueOf(best.getLongitude());
		persistString(latitude + "/" + longitude);
		locationDetected = true;
	}

	private void notDetected() {
		if (onLocationNotDetected != null) {
			onLocationNotDetected.run();
		}
	}

	/** Takes "lat/lon" into the fields; other forms are ignored. */
	private void setValue(String value) {
		String[] parts = value == null ? new String[0] : value.split("/");
		if (parts.length >= 2) {
			latitude = parts[0];
			longitude = parts[1];
		}
	}

	/** True for numbers with |lat| <= 90 and |lon| <= 180. */
	private static boolean isValid(String lat, String lon) {
		try {
			return Math.abs(Double.parseDouble(lat)) <= 90 && Math.abs(Double.parseDouble(lon)) <= 180;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		setValue(restorePersistedValue ? getPersistedString(null) : (String) defaultValue);
		if (!restorePersistedValue && defaultValue != null) {
			persistString((String) defaultValue);
		}
	}

	@Override
	protected View onCreateDialogView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.location_picker_dialog, null);
		latitudeField = (EditText) view.findViewById(ViewIds.latitude);
		longitudeField = (EditText) view.findViewById(ViewIds.longitude);
		latitudeField.setText(latitude);
		longitudeField.setText(longitude);

		view.findViewById(ViewIds.currentLocationBtn).setOnClickListener(v -> detectLocation(() -> {
			latitudeField.setText(latitude);
			longitudeField.setText(longitude);
		}));
		return view;
	}

	/**
	 * The typed place is set before the change listener runs, since the listener reads
	 * getLatitude()/getLongitude(); a refused change puts the old place back.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		String lat = latitudeField.getText().toString().trim();
		String lon = longitudeField.getText().toString().trim();
		if (!positiveResult || !isValid(lat, lon)) {
			return;
		}

		String oldLatitude = latitude;
		String oldLongitude = longitude;
		latitude = lat;
		longitude = lon;
		if (callChangeListener(lat + "/" + lon)) {
			persistString(lat + "/" + lon);
		} else {
			latitude = oldLatitude;
			longitude = oldLongitude;
		}
	}
}
