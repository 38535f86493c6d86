/*
 * Preference that edits an integer with a seek bar. One SeekBar is created at construction, with
 * range max minus min, and is moved into whichever row view is bound. updateViews syncs it and the
 * value label with currentValue. The listener shifts progress back by min, then clamps and snaps
 * it to the interval. It offers the result to the change listener and persists it when accepted.
 * Enabled state is held in enabledState rather than in the base class, and onDependencyChanged may
 * invert the usual dependency rule.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.sunrise.ui.ViewIds;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

/**
 * SeekBarPreference
 * Displays a seekbar for the value selection.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private final String TAG = SeekBarPreference.class.getName();

    private SeekBar seekBar;
    private TextView valueText;

    /**
     * Step size: accepted values are rounded to a multiple of it. One means no snapping.
     */
    private int interval = 1;// steps
    /**
     * currentValue is the real value, and the bar's progress is currentValue minus min.
     * ignoreValue of -999999 means no value is ignored.
     */
    private int max = 100, min = 0, ignoreValue, currentValue;
    private boolean enabledState;
    private boolean invertDependency;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar(context, attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSeekBar(context, attrs);
    }

    private String readAttribute(AttributeSet attrs, String ns, String name, String def) {
        String value = attrs.getAttributeValue(ns, name);
        if (null == value) value = def;

        return value;
    }

    private void initSeekBar(Context context, AttributeSet attrs) {
        readAttributes(attrs);

        // The single bar lives for the preference's lifetime and is reparented on each bind.
        seekBar = new SeekBar(context, attrs);
        // The bar's range is zero based; for example, min 10 and max 50 give a maximum progress of
        // 40.
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(this);

        enabledState = true;
    }

    /** Read possible attributes. */
    private void readAttributes(AttributeSet attrs) {
        // Sets start values
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        min = attrs.getAttributeIntValue("http://widgets.example", "min", 0);
        ignoreValue = attrs.getAttributeIntValue("http://widgets.example", "ignore", -999999);
        invertDependency = Boolean.parseBoolean(readAttribute(attrs, "http://widgets.example", "invertDependency", "false"));

        try { // Reads interval
            String interval_s = attrs.getAttributeValue("http://widgets.example", "interval");
            if (interval_s != null) {
                // A non-numeric interval is logged and leaves the step at 1.
                interval = Integer.parseInt(interval_s);
            }
        } catch (Exception e) {
            Log.e(TAG, "Invalid interval value", e);
        }
    }

    /** Updates the view with the current value. */
    protected void updateViews(final View view) {
        try {
            RelativeLayout layout = (RelativeLayout)view;

            valueText = (TextView)layout.findViewById(ViewIds.seekBarPrefValue);
            valueText.setText(String.valueOf(currentValue));
            valueText.setMinimumWidth(30);

            // The value is converted back into the bar's zero-based progress.
            seekBar.setProgress(currentValue - min);

            TextView title = (TextView)layout.findViewById(android.R.id.title);
            if (enabledState) {
                title.setTextColor(Color.WHITE);
            } else {
                title.setTextColor(Color.GRAY);
            }
            seekBar.setEnabled(enabledState);

        } catch (Exception e) {
            Log.e(TAG, "Error updating seek bar preference", e);
        }
    }

    @Override public boolean isEnabled() {
        return enabledState;
    }

    @Override public void onBindView(View view) {
        super.onBindView(view);
        // move our seekbar to the new view we've been given
        try {
            ViewParent oldContainer = seekBar.getParent();
            // Resolves the UI component containing the seekbar
            ViewGroup newContainer = (ViewGroup)view.findViewById(ViewIds.seekBarPrefBarContainer);

            // The bar is moved only when the bound row's container differs from its current
            // parent, since a view can have only one parent.
            if (oldContainer != newContainer) {
                // remove the seekbar from the old view
                if (oldContainer != null) {
                    ((ViewGroup)oldContainer).removeView(seekBar);
                }

                // remove the existing seekbar (there may not be one) and add ours
                newContainer.removeAllViews();
                newContainer.addView(seekBar, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error binding view: " + e.toString());
        }

        updateViews(view);
    }

    /** Instantiates the SeekBar component. */
    @Override protected View onCreateView(final ViewGroup parent) {
        super.onCreateView(parent);
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout barLayout = (RelativeLayout)inflater.inflate(R.layout.seek_bar_preference, parent, false);

            return barLayout;

        } catch (Exception e) {
            Log.e(TAG, "Error creating seek bar preference", e);
        }
        return null;
    }

    @Override public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        if (invertDependency) {
            // With inversion, the bar is enabled when the dependency asks dependents to be
            // disabled, as long as the dependency itself is enabled.
            setEnabled(disableDependent && dependency.isEnabled());
        } else {
            setEnabled(!disableDependent && dependency.isEnabled());
        }

        super.onDependencyChanged(dependency, disableDependent);
    }

    @Override protected Object onGetDefaultValue(TypedArray ta, int index) {
        // A missing default falls back to 50.
        return ta.getInt(index, 50);
    }

    /** SeekBar listener interface implementation. */
    @Override public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {
        // Progress is zero based, so min is added to get the real value.
        newValue += min;

        // A progress that maps to the ignored value is dropped without being stored or shown.
        if (ignoreValue != -999999 && newValue == ignoreValue) {
            return;
        }

        if (newValue > max) {
            newValue = max;
        } else if (newValue < min) {
            newValue = min;
        } else if (interval != 1 && newValue % interval != 0) {
            // Snaps to the nearest multiple; for example, interval 5 and value 23 give round(4.6)
            // times 5, which is 25.
            newValue = Math.round(((float)newValue) / interval) * interval;
        }

        // change rejected
        if (!callChangeListener(newValue)) {
            // A rejected value moves the bar back to the last accepted value.
            seek.setProgress(currentValue - min);
            return;
        }

        // change accepted, store it
        currentValue = newValue;
        valueText.setText(String.valueOf(newValue));
        // Only accepted values are persisted and shown in the label.
        persistInt(newValue);
    }

    @Override protected void onSetInitialValue(boolean restore, Object defaultValue) {
        if (restore) {
            // When restoring, the persisted value is used, with the current value as the fallback.
            currentValue = this.getPersistedInt(currentValue);
        } else {
            int temp = 0;
            try {
                // Retrieves the default value
                temp = (Integer)defaultValue;
            } catch (Exception e) {
                Log.e(TAG, "Invalid default value: " + defaultValue.toString());
            }
            // The default is written immediately, so the stored value and currentValue agree from
            // the start.
            persistInt(temp);
            currentValue = temp;
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seek) {}

    @Override public void onStopTrackingTouch(SeekBar seek) {
        // Rebinds the row once the drag ends so the views reflect the final value.
        notifyChanged();
    }

    @Override public void setEnabled(boolean enabled) {
        // Only the flag is stored; the title colour and the bar's enabled state change at the next
        // updateViews.
        enabledState = enabled;
    }
}
