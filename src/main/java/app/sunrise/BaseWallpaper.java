package app.sunrise;

import app.bloom.BlurPass;
import app.bloom.PyramidPass;
import app.bloom.RenderPass;
import app.moon.MoonPhase;
import app.sky.SkyScene;
import app.sunrise.camera.CameraController;
import app.sunrise.core.world.SunriseContext;
import c.a.a.d.a.e_2;
import c.a.a.d.a.f_2;
import c.a.a.d.a_2;
import c.a.a.d.l;
import c.a.a.d.n;
import c.a.a.g_2;
import c.a.a.o;

/**
 * The app that the engine backend drives. It builds the sea scene and its bloom pass, draws them
 * every frame, and rebuilds the scene when needsUpdate or settingsChanged is raised. Subclasses
 * read the preferences in updateSky(), reloadSettings() and setupInput(boolean).
 */
public abstract class BaseWallpaper implements SunriseContext {
	/** Vertical field of view of the scene camera, in degrees */
	private static final float FIELD_OF_VIEW = 67f;
	/** Size of the moon sprite, in world units */
	private static final float MOON_RADIUS = 4f;

	public a_2 camera;
	public CameraController inputController;

	/** Location and time zone the scene was built for, "lat/lon" and a zone id */
	public String currentLocation = "";
	public String currentTimeZone = "";
	/** Raised when the location or time zone changes */
	public boolean settingsChanged;
	/** Raised when a value that is compiled into the scene changes */
	public boolean needsUpdate;

	public long timeOffset;
	public String lastTime = "";
	public String waterKey = "";
	public int CLOUDS_MODE = -1;
	public boolean BRIGHT_NIGHT;

	public SkyScene scene;
	public MoonPhase moon;
	public RenderPass bloom;

	private o preferences;
	private l screenMesh;
	private l quadMesh;
	private e_2 nightSkyModel, backgroundModel, waterModel;
	private f_2 modelBatch;
	private com.badlogic.gdx.graphics.glutils.c_2 sceneBuffer;
	private float fpsTime;

	/** Reloads location, time zone and FPS settings into SkyConfig. */
	public abstract void reloadSettings();

	/** Sets up the camera controller and the tilt sensor from the preferences. */
	public abstract void setupInput(boolean previewModeStarted);

	/** Reads the scene preferences into SkyConfig; subclasses add what they read. */
	public void updateSky() {
	}

	/** The prefix of this wallpaper's preference keys. */
	public String getPrefix() {
		return "";
	}

	public int getDetailLevel() {
		return SkyConfig.lodLevel;
	}

	@Override
	public String getKeyPrefix() {
		return getPrefix();
	}

	@Override
	public o getPreferences() {
		if (preferences == null) {
			preferences = g_2.a.getPreferences(getPrefix() + "state");
		}
		return preferences;
	}

	/** Writes the preferences out before the engine pauses. */
	public void saveState() {
		getPreferences().flush();
	}

	/** Creates the camera, meshes, models, scene and bloom pass. */
	public void e() {
		updateSky();
		reloadSettings();

		camera = new a_2(FIELD_OF_VIEW, g_2.b.getWidth(), g_2.b.getHeight());
		camera.a();

		short[] indices = {0, 1, 2, 2, 3, 0};
		// Clip-space corners for the full-screen passes
		screenMesh = new l(new float[] {-1, -1, 0, 1, -1, 0, 1, 1, 0, -1, 1, 0}, indices);
		// A unit quad with texture coordinates, scaled and placed by each model's transform
		quadMesh = new l(new float[] {-0.5f, -0.5f, 0, 0, 1, 0.5f, -0.5f, 0, 1, 1, 0.5f, 0.5f, 0, 1, 0, -0.5f, 0.5f, 0, 0, 0}, indices);
		nightSkyModel = new e_2(quadMesh);
		backgroundModel = new e_2(quadMesh);
		waterModel = new e_2(quadMesh);
		modelBatch = new f_2();

		buildScene();
		// The scene just built has the settings read above
		needsUpdate = settingsChanged = false;

		bloom = getDetailLevel() == 1 ? new BlurPass(screenMesh) : new PyramidPass(screenMesh);
		if (!bloom.isAllocated()) {
			bloom.allocate();
		}
		sceneBuffer = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGBA8888, g_2.b.getWidth(), g_2.b.getHeight(), true);

		setupInput(false);
		g_2.d.setInputProcessor(inputController);
		g_2.b.setTargetFps(SkyConfig.targetFps);
	}

	/** The moon and sun-shine renderer are disposed with the scene, so each build makes new ones. */
	private void buildScene() {
		moon = new MoonPhase(camera, MOON_RADIUS);
		app.sky3.SkyRenderer sunShine = new app.sky3.SkyRenderer(new e_2(quadMesh), camera);
		scene = new SkyScene(this, screenMesh, camera, nightSkyModel, backgroundModel, waterModel, sunShine, moon);
	}

	/** Draws one frame: the scene into sceneBuffer, the lights into the bloom pass, then both. */
	public void j() {
		if (needsUpdate || settingsChanged) {
			needsUpdate = false;
			settingsChanged = false;
			scene.dispose();
			buildScene();
		}

		inputController.update();

		scene.refreshSky();
		// Sets the sun angle for this frame, then the lighting from it
		scene.updateScene();
		SkyConfig.computeBloom();

		// Offscreen passes: the night sky and the clouds
		scene.renderCelestial(modelBatch, camera);
		scene.renderCloudBuffer(modelBatch, camera);

		sceneBuffer.h();
		g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
		modelBatch.a(camera);
		scene.renderBackground(modelBatch);
		scene.renderClouds(modelBatch);
		scene.renderWater(modelBatch);
		modelBatch.end();
		sceneBuffer.end();

		// What glows: sun shine, moon and meteors
		bloom.begin();
		modelBatch.a(camera);
		scene.renderSky(modelBatch, camera);
		modelBatch.end();
		scene.renderMoon();
		scene.renderMeteors();
		bloom.end();
		bloom.render(sceneBuffer.j());

		fpsTime += g_2.b.getDeltaTime();
		if (SkyConfig.showFps && fpsTime >= 1) {
			fpsTime = 0;
			g_2.a.log("FPS", "" + g_2.b.getFramesPerSecond());
		}
	}

	public void a(int width, int height) {
		if (scene != null) {
			camera.viewportWidth = width;
			camera.viewportHeight = height;
			camera.a();
			scene.setViewport(camera);
		}
	}

	/** Rereads the settings; a changed value rebuilds the scene at the next frame. */
	public void resume() {
		updateSky();
		reloadSettings();
		if (camera == null) {
			return;
		}
		setupInput(false);
		g_2.d.setInputProcessor(inputController);
		g_2.b.setTargetFps(SkyConfig.targetFps);
		scene.startTimer();
		// Moon mode raises no flag, and mode 8 follows the date
		scene.applyMoonPhase();
	}

	public void pause() {
		if (scene != null) {
			scene.stopTimer();
		}
	}

	public void dispose() {
		if (scene != null) {
			scene.stopTimer();
			scene.dispose();
			scene = null;
		}
		if (bloom != null) {
			bloom.dispose();
			bloom = null;
		}
		if (sceneBuffer != null) {
			sceneBuffer.dispose();
			sceneBuffer = null;
		}
	}

	/** Hooks that the wallpaper may override; the base does nothing. */
	public void t() {
	}

	public void q() {
	}
}
