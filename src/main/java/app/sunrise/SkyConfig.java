package app.sunrise;

/**
 * Process-wide settings held in static fields. applySettings and computeShading overwrite them in
 * place, with no locking.
 */
public class SkyConfig {
	public static boolean needsUpdate = true;
	public static float sunAngle, cloudAlpha, skyBrightness;
	public static boolean showSun = true, showMoon = true;
	public static c.a.a.d.b_2 tintColor = new c.a.a.d.b_2(1,1,1,1);
	public static int sunLayers = 1;
	public static float horizonOffset, sunGlow = 2;
	public static float maxZoom = 2.5f, minZoom = 0.75f, cameraSpeed = 0.5f, fadeAlpha = 0.8f;
	public static float waveAmplitude = 0.5f, waveSpeed = 0.2f;
	public static int sensorMode = 2, cacheSize = 64, lodLevel = 2;

	public static boolean swipeEnabled = true;
	public static boolean invertSensors = false;

	public static int lightUpdateRate = 15;
	public static int particleCount = 10;

	public static int cameraMode = 0;

	public static int touchMode = 2;

	// Location settings
	public static boolean useLocation = true;
	public static String latitude = "55.755926";
	public static String longitude = "37.6173";
	public static String timeZoneId = "Europe/Moscow";

	public static boolean antialias = true;

	public static float skyDimming = 0.97f;
	public static float nightFactor = 0.75f;
	public static float horizonDarkness = 0.25f;

	// FPS settings
	public static int targetFps = 30;
	public static boolean showFps = true;

	/**
	 * Copies each argument into the static field of the same name. tintColor is stored by
	 * reference. cameraMode, location and FPS fields are not touched here.
	 */
	public static void applySettings(int lightUpdateRate, int particleCount, int touchMode, boolean swipeEnabled, boolean invertSensors, int sensorMode, float cloudAlpha, float skyBrightness, boolean showSun, boolean showMoon, boolean needsUpdate, c.a.a.d.b_2 tintColor, int sunLayers, float sunGlow, float cameraSpeed, float waveAmplitude, float waveSpeed){
		SkyConfig.lightUpdateRate = lightUpdateRate;
		SkyConfig.particleCount = particleCount;
		SkyConfig.swipeEnabled = swipeEnabled;
		SkyConfig.invertSensors = invertSensors;
		SkyConfig.sensorMode = sensorMode;
		SkyConfig.cloudAlpha = cloudAlpha;
		SkyConfig.skyBrightness = skyBrightness;
		SkyConfig.showSun = showSun;
		SkyConfig.showMoon = showMoon;
		SkyConfig.needsUpdate = needsUpdate;
		SkyConfig.tintColor = tintColor;
		SkyConfig.sunLayers = sunLayers;
		SkyConfig.sunGlow = sunGlow;
		SkyConfig.cameraSpeed = cameraSpeed;
		SkyConfig.waveAmplitude = waveAmplitude;
		SkyConfig.waveSpeed = waveSpeed;
		SkyConfig.touchMode = touchMode;
	}

	// Derives sky dimming and horizon darkness from the sun angle
	static void computeShading(){
		// Reset first so every path leaves defined values. A sensorMode outside 1..4 in the
		// 180..360 band keeps these values and clears needsUpdate.
		skyDimming = 1f;
		horizonDarkness = 0.25f;

		if (useLocation){
			// Bands are tested in this order, so 180 itself falls here. Angles in (160, 180),
			// below 0 or above 360 reach the final else.
			if (sunAngle >= 180f && sunAngle <= 360f){
				if (sensorMode == 1) {
					skyDimming = 1f;
					horizonDarkness = 0.21f;
				} else if (sensorMode == 2) {
					skyDimming = 1f;
					horizonDarkness = 0.25f;
				} else if (sensorMode == 3) {
					skyDimming = 1f;
					horizonDarkness = 0.425f;
				} else if (sensorMode == 4){
					skyDimming = 1f;
					horizonDarkness = 0.5f;
				} else {
					needsUpdate = false;
				}
			}else if (sunAngle >= 0f && sunAngle <= 20f){
				skyDimming = 0.95f;
				horizonDarkness = 0.55f;
			}else if (sunAngle > 20f && sunAngle <= 50f){ //transition
				// Linear ramp that meets both neighbouring bands: 20 gives 0.95/0.55, 50 gives
				// 0.5/0.95, and 35 gives t = 0.5, 0.725/0.75.
				float t = (sunAngle - 20f) * 1f / 30f;
				skyDimming = 0.95f - 0.45f * t;
				horizonDarkness = 0.55f + 0.4f * t;
			}else if (sunAngle > 50f && sunAngle < 130f){
				skyDimming = 0.5f;
				horizonDarkness = 0.95f;
			}else if (sunAngle >= 130f && sunAngle < 160f){
				// Mirror of the 20..50 ramp: 130 gives 0.5/0.95, 160 gives 0.95/0.55, and 145
				// gives 0.725/0.75.
				float t = (sunAngle - 130f) * 1f / 30f;
				skyDimming = 0.5f + 0.45f * t;
				horizonDarkness = 0.95f - 0.4f * t;
			}else{
				skyDimming = 0.95f;
				horizonDarkness = 0.55f;
			}
		}else{
			// Same band layout as the location branch, with lower horizonDarkness values.
			if (sunAngle >= 180f && sunAngle <= 360f){
				if (sensorMode == 1)
				{
					skyDimming = 1.0f;
					horizonDarkness = 0.19f;
				}
				else if (sensorMode == 2)
				{
					skyDimming = 1.0f;
					horizonDarkness = 0.21f;
				}
				else if (sensorMode == 3)
				{
					skyDimming = 1.0f;
					horizonDarkness = 0.275f;
				}
				else if (sensorMode == 4)
				{
					skyDimming = 1.0f;
					horizonDarkness = 0.32f;
				}
				else
				{
					needsUpdate = false;
				}
			}else if (sunAngle >= 0f && sunAngle <= 20f){
				skyDimming = 0.95f;
				horizonDarkness = 0.35f;
			}else if (sunAngle > 20f && sunAngle <= 50f){
				// переходная зона. 
				// линейно
				float t = (sunAngle - 20f) * 1f / 30f;
				skyDimming = 0.95f - 0.45f * t;
				// At t = 1 this reaches 0.9, matching the 50..130 band. For example, 35 gives
				// 0.625.
				horizonDarkness = 0.35f + 0.55f * t;
			}else if (sunAngle > 50f && sunAngle < 130f){
				skyDimming = 0.5f;
				horizonDarkness = 0.9f;	
			}else if (sunAngle >= 130f && sunAngle < 160f){
				float t = (sunAngle - 130f) * 1f / 30f;
				skyDimming = 0.5f + 0.45f * t;
				horizonDarkness = 0.9f - 0.55f * t;
			}else{
				skyDimming = 0.95f;
				horizonDarkness = 0.35f;
			}
		}
	}
}
