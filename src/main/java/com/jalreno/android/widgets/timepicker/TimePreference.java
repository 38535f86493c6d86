/*
 * Keeps a time of day in a calendar, persists it as milliseconds and edits it with a TimePicker
 * dialog. onSetInitialValue loads the calendar, onBindDialogView copies hour and minute into the
 * picker, and a positive close writes them back and persists. The summary is HTML made from the
 * XML summary plus the formatted time, and onBindView renders it.
 */
package com.jalreno.android.widgets.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePreference extends DialogPreference {
	private Calendar calendar;
	private TimePicker timePicker = null;
  // summary and time title parts could have html tags
	private String baseSummary;
	/**
	 * Label placed before the time in the summary, "Time: " when the attribute is absent.
	 */
	private String timeTitle;

	public TimePreference(Context context) {
		this(context, null);
	}

	public TimePreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.dialogPreferenceStyle);
	}

	public TimePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setPositiveButtonText(R.string.time_preference_set);
		setNegativeButtonText(R.string.time_preference_cancel);

		calendar = new GregorianCalendar();

    	timeTitle = getStringAttribute(attrs, "http://jalreno.com", "timeTitle", "Time: ");
	}

	/**
	 * A null attrs returns the default, which the one-argument constructor relies on.
	 */
	private String getStringAttribute(AttributeSet attrs, String ns, String attr, String defaultText) {
		String result;

		if (attrs == null) {
			return defaultText;
		}
		int resourceId = attrs.getAttributeResourceValue(ns, attr, -1);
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

  @Override
	public CharSequence getSummary() {
		// Returns null until the constructor has assigned calendar.
		if (calendar == null) {
			return null;
    } else {
			// With summary "Wake" and 07:05 on a 24-hour device this gives Wake, two line breaks,
			// then the coloured title and 07:05.
			return baseSummary + "<br/><br/><font color=#3dc1fe>" +
		        timeTitle + " " + DateFormat.getTimeFormat(getContext()).format(new Date(calendar.getTimeInMillis())) + "</font>";
		}
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);

		// Runs after onCreateDialogView has created timePicker, and the 12 or 24 hour view follows
		// the device setting.
		timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onBindView(View view) {
		super.onBindView(view);

		TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
        if (summaryView != null) {
        	summaryView.setText(Html.fromHtml(getSummary() + ""));
        }
	}

	@Override
	protected View onCreateDialogView() {
		timePicker = new TimePicker(getContext());
		return timePicker;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Only hour and minute change, so the date part stays; the calendar updates even if the
		// change listener rejects the value, but persisting needs acceptance.
		if (positiveResult) {
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

			setSummary(getSummary());
			if (callChangeListener(calendar.getTimeInMillis())) {
				persistLong(calendar.getTimeInMillis());
				notifyChanged();
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		long defValue = 0;
		if (restoreValue) {
			if (defaultValue == null) {
				defValue = this.getPersistedLong(System.currentTimeMillis());
			} else {
				// When restoring with a default the stored value is read as a string and parsed,
				// so it must be a decimal long.
				String persistedTime = this.getPersistedString((String) defaultValue);
				defValue = Long.parseLong(persistedTime);
			}
		} else {
			if (defaultValue == null) {
				defValue = System.currentTimeMillis();
			} else {
				defValue = Long.parseLong((String) defaultValue);
			}
		}

		this.calendar.setTimeInMillis(defValue);
		// Captured before setSummary below replaces the summary with the composed HTML; a missing
		// XML summary becomes empty.
		baseSummary = super.getSummary() == null ? "" : super.getSummary().toString();
		this.setSummary(this.getSummary());
	}
}
