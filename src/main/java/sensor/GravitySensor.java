package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import c.a.a.g_2;

/**
 * Reports the change in tilt, in degrees, since the previous reading as values[0] and values[1].
 */
public class GravitySensor extends SensorBase {
	protected float[] previousTilt;

	float tiltX;
	float tiltY;
	float gravityX;
	float gravityY;
	float gravityZ;

	float deltaTiltX;
	float deltaTiltY;
	// Set until the first reading after construction or start(), which only takes the reference tilt.
	boolean firstReading = true;

	static float alpha = 0.8f;

	public GravitySensor(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

		values = new float[2];
		previousTilt = new float[2];
		g_2.a.log("Sensor", sensor == null ? "GRAVITY Sensor has not been found!" : "GRAVITY Sensor has been found!");
	}

	@Override
	public void start() {
		// Nothing from the last run is smoothed in.
		gravityX = gravityY = gravityZ = 0;
		firstReading = true;
		super.start();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			gravityX = alpha * gravityX + (1 - alpha) * event.values[0];
			gravityY = alpha * gravityY + (1 - alpha) * event.values[1];
			gravityZ = alpha * gravityZ + (1 - alpha) * event.values[2];

			computeTilt();
		}
	}

	// Turns the normalized gravity vector into tilt angles in degrees and stores the change since the last reading
	private void computeTilt() {

		double norm = Math.sqrt(gravityX * gravityX + gravityY * gravityY
				+ gravityZ * gravityZ);
		if (norm != 0) {
			gravityX /= norm;
			gravityY /= norm;
			gravityZ /= norm;
		}
		// When gravityZ is exactly zero, tiltX keeps its previous value.
		if (gravityZ != 0) {
			tiltX = (float) ((Math.atan2(gravityX, gravityZ) * 180) / Math.PI);
		}

		tiltY = (float) Math.sqrt(gravityX * gravityX + gravityZ * gravityZ);
		if (tiltY != 0) {
			tiltY = (float) ((Math.atan2(gravityY, tiltY) * 180) / Math.PI);
		}
		if (firstReading) {
			previousTilt[0] = tiltX;
			previousTilt[1] = tiltY;
			firstReading = false;
		}
		deltaTiltX = tiltX - previousTilt[0];
		deltaTiltY = tiltY - previousTilt[1];

		// With gravity almost entirely along Y, either way up, the X angle is unstable, so its change is dropped.
		if (Math.abs(gravityY) > 0.99)
			deltaTiltX = 0;

		// atan2 wraps at ±180, so going from 179 to -179 gives -358; jumps beyond 180 are zeroed
		// rather than counted.
		if (deltaTiltX > 180) {
			deltaTiltX = 0;
		}
		if (deltaTiltX < -180) {
			deltaTiltX = 0;
		}

		if (deltaTiltY > 180) {
			deltaTiltY = 0;
		}
		if (deltaTiltY < -180) {
			deltaTiltY = 0;
		}

		// In landscape the two deltas are swapped so they follow the screen axes.
		if (g_2.b.getWidth() > g_2.b.getHeight()) {
			float tmp = deltaTiltX;
			deltaTiltX = deltaTiltY;
			deltaTiltY = tmp;
		}

		previousTilt[0] = tiltX;
		previousTilt[1] = tiltY;
		values[0] = deltaTiltX;
		values[1] = deltaTiltY;
	}
}
