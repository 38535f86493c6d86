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

/** The tilt change that GravitySensor reports: wrap at ±180 dropped, axes swapped in landscape, none at a start. */
@RunWith(RobolectricTestRunner.class)
public class GravitySensorTest {
    GravitySensor sensor;
    Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);

    @Before
    public void setUp() {
        sensor = new GravitySensor(Robolectric.buildService(WallpaperService.class).create().get());
    }

    /** Sends a reading of gravity, which the sensor smooths with the ones before it since its start. */
    void send(float x, float z, float expectedX, float expectedY) {
        sensor.onSensorChanged(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {x, 0, z}).build());
        assertEquals(expectedX, sensor.getValues()[0], 0.01);
        assertEquals(expectedY, sensor.getValues()[1], 0.01);
    }

    @Test
    public void aJumpAcross180IsDropped() {
        g_2.b.setSize(1080, 1920);
        // face down at 178.73 degrees, then across to -178.19 and on to -177.24, then back
        send(0.2f, -9f, 0, 0);
        send(-0.5f, -9f, 0, 0);
        send(-0.5f, -9f, 0.95f, 0);
        send(0.5f, -9f, 0, 0);
    }

    @Test
    public void landscapeSwapsTheAxes() {
        g_2.b.setSize(1920, 1080);
        send(0, 9.55f, 0, 0);
        send(9.55f, 9.55f, 0, 35.18f);
    }

    @Test
    public void theFirstReadingAfterAStartIsOnlyTheReference() {
        g_2.b.setSize(1080, 1920);
        // held at 45 degrees from the start, then flat again after a pause
        send(9.55f, 9.55f, 0, 0);
        sensor.stop();
        sensor.start();
        send(0, 9.55f, 0, 0);
    }
}
