package sensor;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import c.a.a.g_2;

import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The tilt change that GravitySensor reports: wrap at ±180 dropped, axes swapped in landscape. */
@RunWith(RobolectricTestRunner.class)
public class GravitySensorTest {
    GravitySensor sensor;
    Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);

    @Before
    public void setUp() {
        sensor = new GravitySensor(Robolectric.buildService(WallpaperService.class).create().get());
    }

    /** Sends a reading; the sensor's filter makes each axis 0.8 * value + 0.2. */
    void send(float x, float z, float expectedX, float expectedY) {
        sensor.onSensorChanged(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {x, -0.25f, z}).build());
        assertEquals(expectedX, sensor.getValues()[0], 0.01);
        assertEquals(expectedY, sensor.getValues()[1], 0.01);
    }

    @Test
    public void aJumpAcross180IsDropped() {
        g_2.b.setSize(1080, 1920);
        send(-0.25f, 9.55f, 0, 0);
        send(9.55f, 9.55f, 45, 0);
        // atan2(0.04, -7) is 179.67 degrees, atan2(-0.04, -7) is -179.67
        send(-0.2f, -9f, 134.67f, 0);
        send(-0.3f, -9f, 0, 0);
        send(-0.2f, -9f, 0, 0);
    }

    @Test
    public void landscapeSwapsTheAxes() {
        g_2.b.setSize(1920, 1080);
        send(-0.25f, 9.55f, 0, 0);
        send(9.55f, 9.55f, 0, 45);
    }
}
