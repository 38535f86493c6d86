package app.sunrise.camera;

import android.os.SystemClock;

import app.sunrise.ui.SunWallpaper;
import c.a.a.d.a_2;
import c.a.a.k;

import com.badlogic.gdx.math.d;

/**
 * Input processor that moves the camera: a horizontal drag pans it when swiping is on, and each
 * frame the listener's tilt moves it, inverted when asked and scaled by the movement setting. A
 * double tap opens the settings when the listener allows it.
 */
public class CameraController implements k {
	/**
	 * How far the camera may move from the origin, where the scene places it, on each axis, in
	 * world units. The wallpaper makes a new controller on each resume, so no start is kept here.
	 */
	static final float MAX_OFFSET = 10f;
	/** World units per dragged pixel */
	static final float DRAG_SCALE = 0.01f;
	/** World units per unit of tilt at movement setting 0 */
	static final float TILT_SCALE = 0.05f;
	/** Longest gap between the two taps of a double tap, in ms */
	static final long DOUBLE_TAP_MS = 300;

	a_2 camera;
	SunWallpaper listener;

	boolean swipe;
	boolean invertSensors;
	int movement;

	int lastX;
	boolean dragged;
	long lastTap = -DOUBLE_TAP_MS - 1;

	public CameraController(a_2 camera) {
		this.camera = camera;
	}

	public void configure(boolean swipe, boolean invertSensors, int cameraMovement) {
		this.swipe = swipe;
		this.invertSensors = invertSensors;
		this.movement = cameraMovement;
	}

	public void setListener(SunWallpaper listener) {
		this.listener = listener;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		lastX = x;
		dragged = false;
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!swipe) {
			return false;
		}
		moveBy((lastX - x) * DRAG_SCALE, 0);
		lastX = x;
		dragged = true;
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (dragged) {
			return true;
		}
		long now = SystemClock.uptimeMillis();
		// Quick settings are asked for first; this version answers false.
		if (now - lastTap <= DOUBLE_TAP_MS && listener != null && listener.hasQuickPrefAccess()) {
			listener.openSettings();
		}
		lastTap = now;
		return true;
	}

	/** Moves the camera by the tilt the listener reports; called once a frame. */
	public void update() {
		float[] tilt = listener == null ? null : listener.getTilt();
		if (tilt == null) {
			return;
		}
		float scale = TILT_SCALE * (movement + 1) * (invertSensors ? -1 : 1);
		moveBy(tilt[0] * scale, tilt[1] * scale);
	}

	private void moveBy(float dx, float dy) {
		camera.a.f = d.a(camera.a.f + dx, -MAX_OFFSET, MAX_OFFSET);
		camera.a.g = d.a(camera.a.g + dy, -MAX_OFFSET, MAX_OFFSET);
		camera.a();
	}
}
