/*
 * Common base for the sensor readers. Subclasses set the manager, the sensor and the values array
 * in their constructors, and start and stop then register and unregister this listener.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import c.a.a.g_2;
import app.sunrise.ui.SunWallpaper;

public abstract class SensorBase implements SensorEventListener {
	protected float[] values;
	protected SensorManager sensorManager;
	protected Sensor sensor;

	public SensorBase() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Returns the live array, which later events overwrite in place.
	 */
	public float[] getValues() {
		return values;
	}

	public void start() {
		// A missing sensor turns start and stop into no-ops.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			g_2.a.log(SunWallpaper.appName, "START SENSOR");
		}
	}

	public void stop() {
		if (sensor != null) {
			sensorManager.unregisterListener(this);
			g_2.a.log(SunWallpaper.appName, "STOP SENSOR");
		}

	}
}
