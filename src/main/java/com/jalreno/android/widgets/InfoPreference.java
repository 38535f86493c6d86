/*
 * Preference that only displays the info_preference layout. Its constructors defer to Preference,
 * and onCreateView replaces the default row with the inflated layout.
 */
package com.jalreno.android.widgets;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

public class InfoPreference extends Preference {
	private final String TAG = InfoPreference.class.getName();

    /** Basic constructors. */
	public InfoPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InfoPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


    /** Inflates the info layout. */
    @Override protected View onCreateView(final ViewGroup parent) {
        // The base view is created but discarded; the inflated layout takes its place.
        super.onCreateView(parent);
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout barLayout = (RelativeLayout) inflater.inflate(R.layout.info_preference, parent, false);

            return barLayout;

        } catch (Exception e) {
            Log.e(TAG, "Error creating info preference", e);
        }
        // Reached only when inflation throws, in which case no view is returned.
        return null;
    }

}
