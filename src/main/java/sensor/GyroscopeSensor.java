/*
 * Reports raw gyroscope readings. Each event copies the three rotation rates about the device
 * axes, in radians per second, into the values array that getValues returns.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import c.a.a.g_2;

public class GyroscopeSensor extends SensorBase {

	public GyroscopeSensor(Context context) {

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		g_2.a.log(" Sensor", sensor == null ? " sensor has not been found!" : " sensor has been found!");
		// Starts as zeros, which callers read before the first event or when there is no gyroscope
		// and start does nothing.
		values = new float[3];
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			values[0] = (event.values[0]);
			values[1] = (event.values[1]);
			values[2] = (event.values[2]);
		}
	}
}
