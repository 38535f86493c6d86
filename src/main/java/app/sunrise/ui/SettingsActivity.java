/*
 * Base preference screen whose subclasses supply resources and hooks through SettingsScreen.
 * onCreate installs an inflater factory that shadows every inflated TextView, then loads the
 * subclass's preferences and layout, sets a background that depends on orientation, and wires the
 * share button. When isRatingEnabled returns true, it also wires the rate button, sets up the
 * location and time-zone pickers, and calls refreshPreferences. Location messages reach the user
 * through uiHandler, a LocationHandler on the main looper that calls back into showToast.
 */
package app.sunrise.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.sunrise.location.SunTimeCache;
import app.sunrise.promo.MarketLauncher;
import app.sunrise.promo.RaterHelper;
import app.sunrise.promo.ShareHelper;

import com.jalreno.android.livewallpaper.libgdx.BaseWallpaperService;
import com.jalreno.android.widgets.ExtCheckBoxPreference;
import com.jalreno.android.widgets.locationpicker.LocationPicker;
import com.jalreno.android.widgets.locationpicker.PickerHost;
import com.jalreno.android.widgets.timepicker.TimeZonePreference;
import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import java.util.Calendar;

public abstract class SettingsActivity extends PreferenceActivity implements SettingsScreen
{
	protected Handler uiHandler = new LocationHandler(this, Looper.getMainLooper());

	/**
	 * Tries the name as given, which works for fully qualified view classes, then with the
	 * "android.widget." prefix for bare framework names such as TextView. If both fail it returns
	 * null, and the inflater then falls back to its own view creation.
	 */
	private View createViewSafely(String name, Context context, android.util.AttributeSet attrs)
	{
		LayoutInflater li = LayoutInflater.from(context);
		View view = null;

		try
		{
			view = li.createView(name, null, attrs);
		}
		catch (Exception e)
		{
			try
			{
				view = li.createView("android.widget." + name, null, attrs);
			}
			catch (Exception e1)
			{
			}
		}

		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The factory is set before super.onCreate and any inflation, so every view this activity
		// inflates passes through it.
		getLayoutInflater().setFactory(new android.view.LayoutInflater.Factory()
		{
			public View onCreateView(String name, Context context, android.util.AttributeSet attrs)
			{
				View view = createViewSafely(name, context, attrs);
				// A null view fails instanceof, so it is passed back unchanged.
				if (view instanceof TextView)
				{
					((TextView) view).setShadowLayer(5, 0, 0, Color.BLACK);
				}

				return view;
			}
		});

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(getPreferencesResId());
		setContentView(getLayoutResId());

		// Set background image for layout
		RelativeLayout layout = (RelativeLayout) findViewById(getRootViewId());

		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		layout.setBackgroundResource(isPortrait ? DrawableIds.bg_port : DrawableIds.bg_land);

		Preference sharePref = findPreference("com_example_android_social_shareButton");
		sharePref.setOnPreferenceClickListener(preference ->
		{
			ShareHelper.share(SettingsActivity.this);
			// Returning false lets the default click handling continue, whereas the rate listener
			// returns true to mark the click as handled.
			return false;
		});

		// Setup common views
		setupViews();

		if (isRatingEnabled())
		{
			Preference ratePref = findPreference("com_example_android_social_rateButton");
			ratePref.setOnPreferenceClickListener(preference ->
			{
				MarketLauncher.openStore(SettingsActivity.this);
				return true;
			});

			setupLocationPickers();
			refreshPreferences();
		}

		RaterHelper.onAppLaunched(SettingsActivity.this);
	}

	private SunWallpaper getWallpaperApp()
	{
		// appContext must already be set and must be a BaseWallpaperService; otherwise the cast
		// throws.
		return ((BaseWallpaperService) SunWallpaper.appContext).getApp();
	}

	protected void setupLocationPickers()
	{
		SunWallpaper wp = getWallpaperApp();

		String prefPrefix = wp.getPrefix();
		SunTimeCache cache = new SunTimeCache(wp);

		// update custom location
		final LocationPicker locationPicker = (LocationPicker) findPreference(prefPrefix + "location");
		final TimeZonePreference timeZonePicker = (TimeZonePreference) findPreference(prefPrefix + "timeZone");

		// A failed detection posts what 0, which LocationHandler shows as the
		// location_not_detected toast.
		locationPicker.setOnLocationNotDetectedListener(() -> uiHandler.obtainMessage(0).sendToTarget());
		locationPicker.setHost(new PickerHost(this));

		locationPicker.setOnPreferenceChangeListener((preference, newValue) ->
		{
			// A manual pick moves the time zone to the new coordinates and sets the cache flag
			// that is checked before detection is scheduled.
			timeZonePicker.applyLocation(locationPicker.getLatitude(), locationPicker.getLongitude());
			cache.setLocationSet(true);
			return true;
		});

		// Detect the location once, shortly after start, until one has been set
		if (!cache.isLocationSet())
		{
			Handler mainHandler = new Handler(Looper.getMainLooper());
			// The detection runs 3000 ms later on the main looper. Both callback branches update
			// the time zone, but only a detected location sets the cache flag. A failed detection
			// therefore leaves the flag false, and detection is scheduled again on the next
			// setupLocationPickers call.
			mainHandler.postDelayed(() ->
			{
				locationPicker.detectLocation(() ->
				{
					if (!locationPicker.isLocationDetected())
					{
						timeZonePicker.applyLocation(locationPicker.getLatitude(), locationPicker.getLongitude());
					}
					else
					{
						timeZonePicker.applyLocation(locationPicker.getLatitude(), locationPicker.getLongitude());
						cache.setLocationSet(true);
					}
				});
			}, 3000);
		}
	}

	public void showToast(String msg)
	{
		Toast toast = Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_LONG);
		// getView can return null, in which case the text is shown without centering.
		TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);

		if (v != null) 
			v.setGravity(Gravity.CENTER);
		
		toast.show();
	}

	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		// Only a fragment name equal to this class's own name is accepted; every other name is
		// rejected.
		return SettingsActivity.class.getName().equals(fragmentName);
	}

	/**
	 * In 12-hour mode, 00:05 reads "12:05 AM", 13:07 reads "1:07 PM" and 12:30 reads "12:30 PM".
	 * In 24-hour mode, 09:03 reads "9:03" with no suffix.
	 */
	protected void updateClockSummary(ExtCheckBoxPreference timePref)
	{
		// Show the current time on the preference
		boolean is24h = android.text.format.DateFormat.is24HourFormat(SettingsActivity.this);

		// In 12-hour mode hours 0 and 12 read as 12. AM/PM comes from HOUR_OF_DAY < 12.
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		if (!is24h)
			h = h % 12 == 0 ? 12 : h % 12;

		int m = Calendar.getInstance().get(Calendar.MINUTE);

		String amPm = "";
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12)
			amPm = " AM";
		else
			amPm = " PM";

		timePref.setColor("#3dc1fe");
		// Minutes below 10 get a leading zero, so 7 becomes "07"; the hour is never padded.
		timePref.setExtraText(getString(R.string.time_title) + " " + h + ":" + (m < 10 ? "0" : "") + m + (is24h ? "" : amPm));
	}

	@Override
	public void finish()
	{
	  super.finish();
	  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
