/*
 * Offers every Java time zone ID as a list choice whose stored value is that zone's index in
 * TimeZone.getAvailableIDs. It can also choose the zone for a stored latitude and longitude
 * through a TimeZoneFinder from ServiceLocator. The positive button is replaced so pressing it
 * runs refreshFromLocation, which resolves the zone, selects its index and refreshes the summary.
 * Summaries are HTML, rendered in onBindView.
 */
package com.jalreno.android.widgets.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.sunrise.core.timezone.ServiceLocator;
import app.sunrise.core.timezone.TimeZoneFinder;
import app.sunrise.core.timezone.TimeZoneLookup;

import java.util.TimeZone;

public class TimeZonePreference extends ListPreference {
	private String positiveButtonTitle;
	private String summaryPrefix;
	private String latitude;
	private String longitude;

	public TimeZonePreference(Context context){
		this(context, null);
	}

	public TimeZonePreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Values are "0", "1" and so on, matching entry positions, which getZoneIdAt turns back
		// into an ID.
		String [] entryValues = new String[TimeZone.getAvailableIDs().length];
		for (int i = 0; i < entryValues.length; i++) {
			entryValues[i] = "" + i;
		}

		setEntries(TimeZone.getAvailableIDs());
		setEntryValues(entryValues);

		this.positiveButtonTitle = getStringAttribute(attrs, "http://jalreno.com", "positiveBtnTitle", "Set time zone\nbased on location");
		this.summaryPrefix = getStringAttribute(attrs, "http://schemas.android.com/apk/res/android", "summary", "");
    // Expects latitude/longitude such as "12.5/-3"; a value without a slash leaves no second
    // element, and index 1 throws.
    String [] splitLatLong = getStringAttribute(attrs, "http://jalreno.com", "latlong", "0/0").split("/"); // 123/134
		this.latitude = splitLatLong[0];
		this.longitude = splitLatLong[1];
	}

	private String getStringAttribute(AttributeSet attrs, String ns, String attr, String defaultText) {
		String result;

		final int resourceId = attrs.getAttributeResourceValue(ns, attr, -1);
		if(resourceId == -1){
			result = attrs.getAttributeValue(ns, attr);
			if (result == null){
				result = defaultText;
			}
		} else {
			result = getContext().getString(resourceId);
		}

		return result;
	}

	/**
	 * The index must parse as an int within the ID array's bounds, otherwise a parse or index
	 * exception is thrown.
	 */
	public static String getZoneIdAt(String index) {
		int intIndex = Integer.parseInt(index);
		return TimeZone.getAvailableIDs()[intIndex];
	}

	public TimeZone resolveTimeZone(String latitude, String longitude) {
		// Empty coordinates, or exactly "0" and "0", mean no location and give the device default,
		// while "0.0" still goes to the lookup. A missing finder or no match also falls back to
		// the default.
		if (latitude.isEmpty() || longitude.isEmpty()) {
			return TimeZone.getDefault();
		} else if (latitude.equals("0") && longitude.equals("0")) {
			return TimeZone.getDefault();
		} else {
      TimeZoneFinder timeZoneFinder = ServiceLocator.get(TimeZoneLookup.class);
      if (null == timeZoneFinder) {
				return TimeZone.getDefault();
			}

			TimeZone timeZone = timeZoneFinder.findTimeZone(Double.parseDouble(latitude), Double.parseDouble(longitude));
			if (null == timeZone) {
				return TimeZone.getDefault();
			}

			return timeZone;
		}
	}

	public void refreshFromLocation() {
		applyLocation(latitude, longitude);
	}

	public void storeLocation(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void applyLocation(String latitude, String longitude) {
		storeLocation(latitude, longitude);

		TimeZone timezone = resolveTimeZone(latitude, longitude);

		int selected = 0;
		// Linear search for the resolved ID; if none matches, selected stays 0 and the first ID is
		// chosen.
		for (int i = 0; i < TimeZone.getAvailableIDs().length; i++) {
			if (TimeZone.getAvailableIDs()[i].equals(timezone.getID())) {
				selected = i;
				break;
			}
		}

		setValue("" + selected);
		setSummary(getSummary());
	}

	@Override
	public CharSequence getSummary() {
		int selected = findIndexOfValue(this.getValue());
		// -1 means no stored value yet, so the summary shows the location's zone without selecting
		// it.
		if (-1 == selected) {
			TimeZone timezone = resolveTimeZone(latitude, longitude);
			return this.summaryPrefix + "<br/><br/><font color=#3dc1fe>Time zone: " + timezone.getID() + "</font>";
		} else {
			return this.summaryPrefix + "<br/><br/><font color=#3dc1fe>Time zone: " + getEntries()[selected] + "</font>";
		}
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onBindView(View view) {
		super.onBindView(view);

		TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setText(Html.fromHtml(getSummary() + ""));
		}
	}

	@Override
  protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			setSummary(getSummary());
		}
	}

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);
    // Replaces the list's own positive button, so confirming runs the location lookup through
    // TimeZonePositiveListener.
    builder.setPositiveButton(this.positiveButtonTitle, new TimeZonePositiveListener(this));
  }
}
