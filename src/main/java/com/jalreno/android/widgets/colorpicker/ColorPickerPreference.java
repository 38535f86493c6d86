package com.jalreno.android.widgets.colorpicker;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Water tint option; this version shows it locked, so it is a plain preference.
 */
public class ColorPickerPreference extends Preference {
	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
