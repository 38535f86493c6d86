/*
 * Drives WallpaperService's engine under Robolectric the way the system would, through surface
 * changes, visibility flips, touches and sensor events, with the main looper advanced by hand so
 * frame timing is deterministic. Settings go in through the default SharedPreferences under the
 * app prefix. They come out as static SkyConfig fields and as members of the SunWallpaper that
 * service.getApp() returns. SkyConfig and the default TimeZone are JVM-wide, so setUp pins them
 * and tearDown restores them, and each test starts from detail level 2 and a UTC clock. Most tests
 * call show() first, and resume() is the hidden-then-visible flip after which edited settings are
 * expected to apply.
 */
package com.jalreno.android.livewallpaper.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.MotionEvent;

import app.bloom.BloomShaders;
import app.bloom.BlurPass;
import app.bloom.PyramidPass;
import app.bloom.RenderPass;
import app.moon.LunarCalendar;
import app.sky.SkyScene;
import app.sunrise.SkyConfig;
import app.sunrise.ui.SunWallpaper;
import c.a.a.d.a_2;
import c.a.a.g_2;

import com.jalreno.android.livewallpaper.core.SunriseWallpaperApp;
import com.jalreno.android.livewallpaper.core.WallpaperSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Consumer;

/** The wallpaper as the engine backend drives it: jobs 2, 3, 5, 6 and 12 of GAPS.md. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * Prefix of the preference keys the tests write; keys are built as P plus a name so they match
     * what the app looks up.
     */
    static final String P = SunriseWallpaperApp.PREFIX;

    /**
     * Built fresh in setUp for each test, together with engine and prefs.
     */
    WallpaperService service;
    BaseWallpaperService.Engine engine;
    SharedPreferences prefs;
    /**
     * Captured by the field initializer, which runs before setUp switches the default to UTC, so
     * tearDown can put the JVM-wide default back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // customTime is read in the device zone
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // SkyConfig fields are static and outlive a test; level 2 is the one under which the first
        // test expects a PyramidPass bloom.
        SkyConfig.lodLevel = 2;
        service = Robolectric.buildService(WallpaperService.class).create().get();
        // Cast so the tests can call getFrameCount and the surface and visibility callbacks
        // directly.
        engine = (BaseWallpaperService.Engine) service.onCreateEngine();
        // The same store the app reads its settings from, so commits here reach the scene.
        prefs = PreferenceManager.getDefaultSharedPreferences(service);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Reset again because the first test leaves the level at 1.
        SkyConfig.lodLevel = 2;
    }

    /**
     * A 1080x1920 portrait surface, then visible, then one simulated second so frames have run and
     * settings have been read.
     */
    void show() {
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        idle(1000);
    }

    /**
     * Hidden then visible, then 200 ms of frames; the tests expect edited preferences to take
     * effect on this return to visible.
     */
    void resume() {
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        idle(200);
    }

    /**
     * Robolectric's main looper runs posted tasks only when advanced; idleFor runs everything due
     * within ms of simulated time, which is how frames and sensor-driven camera moves happen here.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Event and down times are both now; y is fixed at 500 because only horizontal movement is
     * checked.
     */
    void touch(int action, int x) {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, 500, 0));
    }

    /**
     * The value the drag and tilt test treats as the camera's x position, compared before and
     * after input.
     */
    float cameraX() {
        return service.getApp().camera.a.f;
    }

    @Test
    public void engineCreatesDrawsPausesAndDestroysTheScene() throws Exception {
        // Written before the surface exists, so the frame loop already starts at 10 fps.
        prefs.edit().putString(P + "fps", "10").commit();
        // The surface change comes while still hidden; the checks right after expect moon and
        // bloom to exist already.
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        SunWallpaper app = service.getApp();
        a_2 camera = app.camera;
        SkyScene scene = app.scene;
        assertNotNull(app.moon);
        assertTrue(app.bloom instanceof PyramidPass);

        engine.onVisibilityChanged(true);
        idle(1000);
        // Counted after one simulated second of visibility.
        int frames = engine.getFrameCount();
        // 10 fps from the settings: a frame every 100 ms
        assertTrue("frames " + frames, frames >= 10 && frames <= 11);
        // nothing changed since the scene was built
        assertSame(scene, app.scene);
        // all four levels of the pyramid reach the composite, the smallest on unit 0
        Field uniforms = RenderPass.class.getDeclaredField("uniforms");
        // uniforms is private in RenderPass, so it needs setAccessible before it can be read from
        // app.bloom.
        uniforms.setAccessible(true);
        assertEquals(0, ((BloomShaders) uniforms.get(app.bloom)).bloomMixShader.getUniform("tex16x"));

        // a second surface change resizes, it does not create again
        engine.onSurfaceChanged(null, 0, 1920, 1080);
        assertSame(camera, app.camera);
        assertEquals(1920, camera.viewportWidth, 0);
        assertEquals(1080, camera.viewportHeight, 0);

        // Written into the app's own preferences; the check below expects pausing to flush it to
        // the P + "state" file.
        app.getPreferences().putString("saved", "yes");
        engine.onVisibilityChanged(false);
        idle(1000);
        // The count must not move during a hidden second, so hiding stops the frame loop.
        assertEquals(frames, engine.getFrameCount());
        assertEquals("yes", service.getSharedPreferences(P + "state", 0).getString("saved", null));

        // a rebuild ends the clock timer that touch mode 1 gave the old scene
        SkyConfig.timeMode = 1;
        // Threads alive before startTimer; the set difference taken afterwards isolates the
        // threads it starts.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        scene.startTimer();
        // timeMode 1 is needed only while startTimer runs; it goes back at once because SkyConfig
        // is static.
        SkyConfig.timeMode = 0;
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(running);
        app.needsUpdate = true;
        app.j();
        assertNotSame(scene, app.scene);
        // Exactly one new thread, and after the rebuild each is joined with a one-second limit and
        // must have ended.
        assertEquals(1, timers.size());
        for (Thread timer : timers) {
            timer.join(1000);
            assertFalse(timer.isAlive());
        }

        // a preview that closes leaves the scene to the wallpaper
        scene = app.scene;
        // A second engine of the same service, destroyed at once, stands for a closed preview; the
        // first engine's scene must survive it.
        service.onCreateEngine().onDestroy();
        assertSame(scene, app.scene);

        // Destroying the engine that owns the scene must clear both the scene and the bloom pass.
        engine.onDestroy();
        assertNull(app.scene);
        assertNull(app.bloom);

        // detail level 1 takes the blur pass, which draws as well
        SkyConfig.lodLevel = 1;
        // A fresh service and engine, so the scene is built under the new detail level.
        service = Robolectric.buildService(WallpaperService.class).create().get();
        engine = (BaseWallpaperService.Engine) service.onCreateEngine();
        show();
        assertTrue(service.getApp().bloom instanceof BlurPass);
        assertTrue(engine.getFrameCount() > 0);
    }

    @Test
    public void settingsReachTheSceneAndAChangeRebuildsIt() {
        // Time zones are stored as the index of their ID in TimeZone.getAvailableIDs(), written as
        // a string.
        int utc = Arrays.asList(TimeZone.getAvailableIDs()).indexOf("UTC");
        // At the pole the sun neither rises nor sets, so SunTimes takes 07:00 and 19:00
        prefs.edit().putLong(P + "customTime", 9 * DateUtils.HOUR_IN_MILLIS).putString(P + "location", "90/0")
                .putString(P + "timeZone", "" + utc).putString(P + "cloudsMode", "1").putBoolean(P + "shadows", false)
                .putBoolean(P + "waterSNoise", true).putBoolean(P + "brightnight", true).putString(P + "moonMode", "3")
                .putString(P + "fps", "20").putBoolean(P + "showFPS", true).commit();
        show();
        SunWallpaper app = service.getApp();
        // The expected angles fit a linear map of the 07:00 to 19:00 day onto 0 to 180 degrees:
        // 09:00 is 2 of 12 hours, so 30 degrees, and 13:00 below is 6 of 12, so 90.
        assertEquals(30, SkyConfig.sunAngle, 0.01);
        // moonMode 3 fixes the phase at 3, as moonMode 0 later fixes it at 0.
        assertEquals(3, app.moon.getPhase());
        assertEquals(1, SkyConfig.cloudsMode);
        assertFalse(SkyConfig.cloudShadows);
        assertTrue(SkyConfig.waterNoise);
        assertEquals(1.5f, SkyConfig.waveWidth, 0);
        assertTrue(SkyConfig.brightNight);
        // "90/0" is read as latitude/longitude and joined here with the zone ID taken from the
        // stored index.
        assertEquals("90/0/UTC", SkyConfig.latitude + "/" + SkyConfig.longitude + "/" + SkyConfig.timeZoneId);
        assertEquals(20, SkyConfig.targetFps);
        // The target rate must reach both SkyConfig and g_2.b.
        assertEquals(20, g_2.b.getTargetFps());
        assertTrue(SkyConfig.showFps);

        // moon mode alone, seen at the next resume
        prefs.edit().putString(P + "moonMode", "8").commit();
        resume();
        Calendar today = Calendar.getInstance();
        // Mode 8 is expected to take today's phase from LunarCalendar; Calendar.MONTH is
        // zero-based, hence the +1.
        assertEquals(new LunarCalendar().computePhase(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)), app.moon.getPhase());

        // a new time rebuilds the scene with it
        SkyScene scene = app.scene;
        prefs.edit().putLong(P + "customTime", 13 * DateUtils.HOUR_IN_MILLIS).putString(P + "moonMode", "0")
                .putString(P + "cloudsMode", "2").commit();
        resume();
        // A changed time must give a new scene object, not an update of the old one.
        assertNotSame(scene, app.scene);
        assertEquals(90, SkyConfig.sunAngle, 0.01);
        assertEquals(0, app.moon.getPhase());
        assertEquals(2, SkyConfig.cloudsMode);
    }

    @Test
    public void aChangedSettingRaisesNeedsUpdateOnce() {
        show();
        SunWallpaper app = service.getApp();
        // Neither flag is up right after show, so the edits below are the only cause when they
        // rise.
        assertFalse(app.needsUpdate || app.settingsChanged);
        List<Consumer<SharedPreferences.Editor>> changes = Arrays.asList(
                e -> e.putLong(P + "customTime", DateUtils.HOUR_IN_MILLIS), e -> e.putString(P + "cloudsMode", "0"),
                e -> e.putBoolean(P + "shadows", false), e -> e.putBoolean(P + "waterSNoise", true),
                e -> e.putBoolean(P + "brightnight", true));
        for (Consumer<SharedPreferences.Editor> change : changes) {
            SharedPreferences.Editor editor = prefs.edit();
            change.accept(editor);
            editor.commit();
            // A changed value must raise needsUpdate; cleared and checked again with nothing
            // edited it must stay down, so each change is reported once rather than on every call.
            app.updateSky();
            assertTrue(app.needsUpdate);
            app.needsUpdate = false;
            app.updateSky();
            assertFalse(app.needsUpdate);
        }
        // Location goes through reloadSettings and settingsChanged instead, under the same
        // once-only rule.
        prefs.edit().putString(P + "location", "10/20").commit();
        app.reloadSettings();
        assertTrue(app.settingsChanged);
        app.settingsChanged = false;
        app.reloadSettings();
        assertFalse(app.settingsChanged);
    }

    @Test
    public void dragAndTiltMoveTheCameraAsTheSettingsSay() {
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        // The shadow manager starts with no sensors; both types are added so either mode can
        // register.
        shadowSensors.addSensor(gyroscope);
        shadowSensors.addSensor(gravity);
        // swipe false turns drags off, and sensors "2" selects the gyroscope, as the checks below
        // show.
        prefs.edit().putBoolean(P + "swipe", false).putString(P + "sensors", "2").commit();
        show();

        // swipe off: a drag leaves the camera
        float x = cameraX();
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(x, cameraX(), 0);

        // gyroscope: its y rate moves the camera along x
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] {0, 1, 0}).build());
        // The camera moves on the following frames, so the looper must run before the check.
        idle(100);
        assertTrue(cameraX() > x);

        // pause stops the sensor
        engine.onVisibilityChanged(false);
        assertTrue(shadowSensors.getListeners().isEmpty());

        // swipe on, gravity, inverted
        prefs.edit().putBoolean(P + "swipe", true).putBoolean(P + "invertSensors", true).putString(P + "sensors", "1")
                .commit();
        engine.onVisibilityChanged(true);
        idle(100);
        assertEquals(1, shadowSensors.getListeners().size());
        x = cameraX();
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_MOVE, 300);
        // A drag from x 500 to 300 is expected to add exactly 2 to the camera position.
        assertEquals(x + 2, cameraX(), 0.001);
        // flat, then tilted 45 degrees to the right: the camera goes left
        x = cameraX();
        // Gravity of 9.55 on both x and z is the 45-degree tilt, since atan2(9.55, 9.55) is 45
        // degrees; the flat reading is sent first.
        for (float tilt : new float[] {0, 9.55f}) {
            shadowSensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {tilt, 0, 9.55f}).build());
        }
        idle(100);
        assertTrue(cameraX() < x);
        // however long the drags, across resumes, the camera keeps near where the scene put it
        for (int i = 0; i < 3; i++) {
            resume();
            assertEquals(1, shadowSensors.getListeners().size());
            touch(MotionEvent.ACTION_DOWN, 5000);
            touch(MotionEvent.ACTION_MOVE, 0);
        }
        assertTrue(Math.abs(cameraX()) <= 10.001f);

        // any other mode: no sensor
        engine.onVisibilityChanged(false);
        // Written while hidden, so the next show reads it.
        prefs.edit().putString(P + "sensors", "0").commit();
        engine.onVisibilityChanged(true);
        assertTrue(shadowSensors.getListeners().isEmpty());
        x = cameraX();
        idle(100);
        // With no listener, 100 ms of frames must leave the camera where it was.
        assertEquals(x, cameraX(), 0);
    }

    @Test
    public void settingsOpenFromTheWallpaperOnlyWhenAllowed() {
        show();
        // a double tap asks hasQuickPrefAccess(), which this version answers false
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 500);
            touch(MotionEvent.ACTION_UP, 500);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Called directly, openSettings still starts WallpaperSettings, and the manifest must
        // declare it so resolveActivity finds it.
        service.getApp().openSettings();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperSettings.class.getName(), intent.getComponent().getClassName());
        assertNotNull(service.getPackageManager().resolveActivity(intent, 0));
    }
}
