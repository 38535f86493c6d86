/*
 * Holds the sky, water, cloud, time, location and bloom settings as public static fields that
 * other code reads and writes directly. applySettings copies a batch of user choices in at once.
 * computeBloom turns the current sunAngle, moonMode and useLocation into bloomStrength and
 * bloomThreshold. Because computeBloom reads sunAngle rather than taking it as an argument,
 * sunAngle must be set before the call for the result to match the current angle.
 */
package app.sunrise;

/**
 * Process-wide settings held in static fields. applySettings and computeBloom overwrite them in
 * place, with no locking.
 */
public class SkyConfig {
	public static boolean needsUpdate = true;
	public static float sunAngle, waveWidth, waveHeight;
	public static boolean waterNoise = true, cloudShadows = true;
	public static c.a.a.d.b_2 waterColor = new c.a.a.d.b_2(1,1,1,1);
	public static int cloudsMode = 1;
	public static float animationTime, cloudSpeed = 2;
	public static float blurBloomStrength = 2.5f, blurBloomTone = 0.75f, cloudScale = 0.5f, blurBloomThreshold = 0.8f;
	public static float cloudCover = 0.5f, cloudSoftness = 0.2f;
	public static int moonMode = 2, blurSize = 64, lodLevel = 2;

	public static boolean showMeteors = true;
	public static boolean brightNight = false;

	public static int customHour = 15;
	public static int customMinute = 10;

	public static int customSecond = 0;

	public static int timeMode = 2;

	// Location settings
	public static boolean useLocation = true;
	/**
	 * loadPreferences in SunWallpaper overwrites latitude and longitude with the two halves of the
	 * stored "lat/lon" preference string, and timeZoneId with the resolved zone id.
	 */
	public static String latitude = "55.755926";
	public static String longitude = "37.6173";
	public static String timeZoneId = "Europe/Moscow";

	public static boolean antialias = true;

	/**
	 * These initial values last only until the first computeBloom call, which resets strength to 1
	 * and threshold to 0.25 before choosing a band.
	 */
	public static float bloomStrength = 0.97f;
	public static float bloomTone = 0.75f;
	public static float bloomThreshold = 0.25f;

	// FPS settings
	public static int targetFps = 30;
	/**
	 * loadPreferences replaces targetFps and showFps from preferences, where showFPS defaults to
	 * false, so this true initializer holds only until then.
	 */
	public static boolean showFps = true;

	/**
	 * Copies each argument into the static field of the same name. waterColor is stored by
	 * reference. customSecond, location and FPS fields are not touched here.
	 */
	public static void applySettings(int customHour, int customMinute, int timeMode, boolean showMeteors, boolean brightNight, int moonMode, float waveWidth, float waveHeight, boolean waterNoise, boolean cloudShadows, boolean needsUpdate, c.a.a.d.b_2 waterColor, int cloudsMode, float cloudSpeed, float cloudScale, float cloudCover, float cloudSoftness){
		SkyConfig.customHour = customHour;
		SkyConfig.customMinute = customMinute;
		SkyConfig.showMeteors = showMeteors;
		SkyConfig.brightNight = brightNight;
		SkyConfig.moonMode = moonMode;
		SkyConfig.waveWidth = waveWidth;
		SkyConfig.waveHeight = waveHeight;
		SkyConfig.waterNoise = waterNoise;
		SkyConfig.cloudShadows = cloudShadows;
		SkyConfig.needsUpdate = needsUpdate;
		SkyConfig.waterColor = waterColor;
		SkyConfig.cloudsMode = cloudsMode;
		SkyConfig.cloudSpeed = cloudSpeed;
		SkyConfig.cloudScale = cloudScale;
		SkyConfig.cloudCover = cloudCover;
		SkyConfig.cloudSoftness = cloudSoftness;
		SkyConfig.timeMode = timeMode;
	}

	// Derives the bloom strength and threshold from the sun angle
	static void computeBloom(){
		// Reset first so every path leaves defined values. A moonMode outside 1..4 in the
		// 180..360 band keeps these values and clears needsUpdate.
		bloomStrength = 1f;
		bloomThreshold = 0.25f;

		if (useLocation){
			// The 180..360 band, both ends inclusive, takes fixed values chosen by moonMode alone,
			// with a higher mode giving a higher threshold.
			if (sunAngle >= 180f && sunAngle <= 360f){
				if (moonMode == 1) {
					bloomStrength = 1f;
					bloomThreshold = 0.21f;
				} else if (moonMode == 2) {
					bloomStrength = 1f;
					bloomThreshold = 0.25f;
				} else if (moonMode == 3) {
					bloomStrength = 1f;
					bloomThreshold = 0.425f;
				} else if (moonMode == 4){
					bloomStrength = 1f;
					bloomThreshold = 0.5f;
				} else {
					needsUpdate = false;
				}
			}else if (sunAngle >= 0f && sunAngle <= 20f){
				bloomStrength = 0.95f;
				bloomThreshold = 0.55f;
			}else if (sunAngle > 20f && sunAngle <= 50f){ //transition
				// t runs from 0 at 20 degrees to 1 at 50, so the ends meet the neighbouring bands;
				// for example, 35 degrees gives t 0.5, strength 0.725 and threshold 0.75.
				float t = (sunAngle - 20f) / 30f;
				bloomStrength = 0.95f - 0.45f * t;
				bloomThreshold = 0.55f + 0.4f * t;
			}else if (sunAngle > 50f && sunAngle < 130f){
				bloomStrength = 0.5f;
				bloomThreshold = 0.95f;
			}else if (sunAngle >= 130f && sunAngle < 160f){
				// This mirrors the 20..50 ramp in reverse; 145 degrees gives t 0.5, strength 0.725
				// and threshold 0.75, and 160 reaches the else values 0.95 and 0.55.
				float t = (sunAngle - 130f) / 30f;
				bloomStrength = 0.5f + 0.45f * t;
				bloomThreshold = 0.95f - 0.4f * t;
			}else{
				bloomStrength = 0.95f;
				bloomThreshold = 0.55f;
			}
		}else{
			// Same band layout as the location branch, with lower bloomThreshold values.
			if (sunAngle >= 180f && sunAngle <= 360f){
				if (moonMode == 1)
				{
					bloomStrength = 1.0f;
					bloomThreshold = 0.19f;
				}
				else if (moonMode == 2)
				{
					bloomStrength = 1.0f;
					bloomThreshold = 0.21f;
				}
				else if (moonMode == 3)
				{
					bloomStrength = 1.0f;
					bloomThreshold = 0.275f;
				}
				else if (moonMode == 4)
				{
					bloomStrength = 1.0f;
					bloomThreshold = 0.32f;
				}
				else
				{
					needsUpdate = false;
				}
			}else if (sunAngle >= 0f && sunAngle <= 20f){
				bloomStrength = 0.95f;
				bloomThreshold = 0.35f;
			}else if (sunAngle > 20f && sunAngle <= 50f){
				// переходная зона. 
				// линейно
				float t = (sunAngle - 20f) / 30f;
				bloomStrength = 0.95f - 0.45f * t;
				// At 35 degrees, t is 0.5, giving strength 0.725 and threshold 0.625; at 50 the
				// threshold reaches 0.9, which matches the next band.
				bloomThreshold = 0.35f + 0.55f * t;
			}else if (sunAngle > 50f && sunAngle < 130f){
				bloomStrength = 0.5f;
				bloomThreshold = 0.9f;	
			}else if (sunAngle >= 130f && sunAngle < 160f){
				float t = (sunAngle - 130f) / 30f;
				bloomStrength = 0.5f + 0.45f * t;
				bloomThreshold = 0.9f - 0.55f * t;
			}else{
				bloomStrength = 0.95f;
				bloomThreshold = 0.35f;
			}
		}
	}
}
