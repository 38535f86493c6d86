/*
 * Links the wallpaper engine to Android settings. It reads shared preferences for input, sensors,
 * location, time zone and FPS, copying the location, time zone and FPS values into SkyConfig's
 * static fields. It also turns engine reports into toasts through a main-looper handler.
 * setupInput rebuilds the camera controller on every call but replaces the sensor provider only
 * when the sensors preference changes; pause stops the provider, and the next setupInput starts it
 * again. Preference reads and toasts go through the static appContext, which must be set before
 * these methods run.
 */
package app.sunrise.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.sunrise.BaseWallpaper;
import app.sunrise.SkyConfig;
import app.sunrise.camera.CameraController;
import sensor.GravitySensor;
import sensor.GyroscopeSensor;
import sensor.SensorBase;

import c.a.a.c_2;
import c.a.a.g_2;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;
import com.jalreno.android.livewallpaper.libgdx.BaseWallpaperService;
import com.jalreno.android.widgets.timepicker.TimeZonePreference;

import java.util.Objects;
import java.util.TimeZone;

public class SunWallpaper extends BaseWallpaper implements c_2, AndroidWallpaperListener
{
	public static Context appContext;
	public static String appName = "Sunrise & Sunset At Sea";
	/**
	 * Each preference key is this prefix plus a short name, such as prefKeyPrefix + "location".
	 */
	public static String prefKeyPrefix = "com_example_android_livewallpapers_sunrise_sunset_at_sea_";

	private boolean previewActive;
	/**
	 * Because this handler runs on the main looper, reportSunTimes can be called from any thread
	 * while the toasts still appear on the main thread.
	 */
	Handler messageHandler = new TimeCalcHandler(this, Looper.getMainLooper());

	@Override
	public void iconDropped(int x, int y)
	{
	}

	@Override
	public void offsetChange(
		float xOffset,
		float yOffset,
		float xOffsetStep,
		float yOffsetStep,
		int xPixelOffset,
		int yPixelOffset
	)
	{}

	@Override
	public void setupInput(boolean previewModeStarted)
	{
		boolean swipeEnabled = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(prefKeyPrefix + "swipe", true);
		boolean invertSensors = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(prefKeyPrefix + "invertSensors", false);
		int cameraMode = PreferenceManager.getDefaultSharedPreferences(appContext).getInt(prefKeyPrefix + "cameraMovement", 0);

		// A new controller is built on each call, so changed swipe, invert and camera settings
		// take effect the next time input is set up.
		inputController = new CameraController(camera);
		inputController.configure(swipeEnabled, invertSensors, cameraMode);

		inputController.setListener(this);

		// The sensors preference is stored as a string, defaults to "2" and must parse as an
		// integer.
		int sensorMode = Integer.parseInt(Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(appContext).getString(prefKeyPrefix + "sensors", "2")));
		// currentSensorMode starts at -1, so the first call always goes through this block. Mode 1
		// creates a gravity provider, mode 2 a gyroscope provider, and any other mode stops and
		// drops the old provider, leaving none.
		if (currentSensorMode != sensorMode)
		{
			currentSensorMode = sensorMode;

			if (sensorProvider != null)
			{
				sensorProvider.stop();
				sensorProvider = null;
			}

			if (currentSensorMode == 1 /*SENSOR_MODE_GRAVITY*/ || currentSensorMode == 2/*SENSOR_MODE_GYROSCOPE*/)
			{
				sensorProvider = (currentSensorMode == 1) ? new GravitySensor(appContext) : new GyroscopeSensor(appContext);
			}
		}

		// This runs on every call, even when the mode is unchanged, so it restarts a provider that
		// pause stopped.
		if (sensorProvider != null)
			sensorProvider.start();
	}

	/**
	 * The same array is returned by every getTilt call and overwritten by the next one.
	 */
	private float[] tiltValues = new float[2];
	SensorBase sensorProvider;
	private int currentSensorMode = -1;

	public void previewStateChange(boolean isPreview)
	{
		previewActive = isPreview;
	}
	
	public float cameraOffset;

	public void m()
	{
	}

	public void r()
	{
	}

	/**
	 * A gyroscope provider's first two values are swapped. A gravity provider's values keep their
	 * order and are scaled by 1.25, so (2, -4) becomes (2.5, -5). With no provider the result is
	 * null; a provider of any other type returns the array's previous contents.
	 */
	public float[] getTilt()
	{
		if (sensorProvider != null)
		{
			if (sensorProvider instanceof GyroscopeSensor)
			{
				tiltValues[0] = sensorProvider.getValues()[1];
				tiltValues[1] = sensorProvider.getValues()[0];
			}

			if (sensorProvider instanceof GravitySensor)
			{
				float scale = 1.25f;
				tiltValues[0] = sensorProvider.getValues()[0] * scale;
				tiltValues[1] = sensorProvider.getValues()[1] * scale;
			}

			return tiltValues;
		}

		return null;
	}

	public boolean hasQuickPrefAccess(){
		return false;
	}

	public void openSettings(){
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
		// Activity.
		appContext.startActivity(new Intent(appContext, WallpaperSettings.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * times becomes msg.obj, which TimeCalcHandler splits on "/".
	 */
	@Override
	public void reportSunTimes(int what, String times)
	{
		messageHandler.obtainMessage(what, times).sendToTarget();
	}
	
	void showToast(String msg)
	{
		Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
		TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
		
		if( v != null) 
			v.setGravity(Gravity.CENTER);
		
		toast.show();
	}

	public void showText(CharSequence msg)
	{
		showToast(msg.toString());
	}

	public float getStatusBarHeight()
	{
		return ((BaseWallpaperService)appContext).getStatusBarHeight();
	}

	public String getPackageName()
	{
		return appContext.getPackageName();
	}
	
	public String getVersionName()
	{
		// "undefined" is returned when the package lookup fails.
		String versionName = "undefined";
		try {
			versionName = appContext.getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}

	private void loadPreferences()
	{
		// Location
		String location = PreferenceManager.getDefaultSharedPreferences(appContext).getString(prefKeyPrefix + "location", "55.755926/37.6173");
		// The stored value is "lat/lon"; for example, the default splits into "55.755926" and
		// "37.6173", so a value without a "/" leaves no second part.
		String parts[] = location.split("/");

		String lat = parts[0];
		String lon = parts[1];

		g_2.a.log("Location", lat + "/" + lon);

		// settingsChanged is raised only when the rebuilt "lat/lon" string differs from
		// currentLocation; equal values leave it as it was.
		if (!currentLocation.equals(lat + "/" + lon))
		{
			currentLocation = lat + "/" + lon;
			settingsChanged = true;
		}

		// TimeZone
		String timeZone = PreferenceManager.getDefaultSharedPreferences(appContext).getString(prefKeyPrefix + "timeZone", null);
		String timeZoneId;
		// With no stored time zone the "Europe/Moscow" id is used; otherwise TimeZonePreference
		// maps the stored value to a zone id.
		if (timeZone == null)
			timeZoneId = TimeZone.getTimeZone("Europe/Moscow").getID();
		else
			timeZoneId = TimeZonePreference.getZoneIdAt(timeZone);

		g_2.a.log("TimeZone", timeZone + " - " + timeZoneId);

		if (!currentTimeZone.equals(timeZoneId))
		{
			currentTimeZone = timeZoneId;
			settingsChanged = true;
		}

		// apply to config
		SkyConfig.latitude = lat;
		SkyConfig.longitude = lon;
		SkyConfig.timeZoneId = timeZoneId;

		// FPS settings
		String fpsStr = PreferenceManager.getDefaultSharedPreferences(appContext).getString(prefKeyPrefix + "fps", "30");
		// The fps preference is stored as a string, so "30" becomes 30; a non-numeric value
		// throws.
		SkyConfig.targetFps = Integer.parseInt(fpsStr);
		SkyConfig.showFps = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(prefKeyPrefix + "showFPS", false);
	}

	public void resume()
	{
		super.resume();
	}

	public void pause() {
		super.pause();
		// The provider is stopped but kept, so setupInput can start it again.
		if (sensorProvider != null)
			sensorProvider.stop();
	}

	public void reloadSettings() {
		// Re-reads every preference through loadPreferences, which sets settingsChanged only if
		// the location or time zone differs.
		loadPreferences();
	}

	@Override
	public void t() {
	}

	@Override
	public void q() {
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	public void e() {
		super.e();
	}


	@Override
	public void j()
	{
		super.j();
	}

	@Override
	public void a(int width, int height)
	{
		super.a(width, height);
	}
}
