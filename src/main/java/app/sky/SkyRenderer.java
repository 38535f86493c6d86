package app.sky;

import c.a.a.d.a.f_2;
import c.a.a.d.l;
import c.a.a.d.q;
import c.a.a.g_2;

import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.math.d;

import app.sunrise.SkyConfig;

import java.nio.ByteBuffer;

/**
 * Renders the sky into a reduced frame buffer, keeps colour samples from it, and draws through the
 * listener in render. dispose releases shader, pixmap, fbo and listener, but not the screen mesh
 * passed in.
 */
public class SkyRenderer {

	/**
	 * How many times fewer we render skylight from wholescreen
	 */
	private static final float FRAME_BUFFER_DIVISOR = 4f;
	/**
	 * Copied from SkyConfig.sunAngle by updateSky; outside 0..180 both updateSky and render skip
	 * drawing.
	 */
	float sunElevation;

	// Params to control sky appearance
	private static final float TURBIDITY_MIN = 1.0f;
	private static final float TURBIDITY_MAX = 512.0f;
	private static final float SUN_INTENSITY_MIN = 1.0f;
	private static final float SUN_INTENSITY_MAX = 2.5f;
	private static final float COLOUR_FACTOR_MIN = 0.0f;
	private static final float COLOUR_FACTOR_MAX = 1.0f;
	private static final float EXPOSURE_MIN = 1.0f;
	private static final float EXPOSURE_MAX = 3.3E38f;

	// Precomputed skylight data
	private float zenithX;
	private float zenithY;
	private float zenithLuminance;
	private float[] perezXCoeffs;
	private float[] perezYCoeffs;
	private float[] perezLuminanceCoeffs;

	/**
	 * Angle between sun and +y in radians
	 */
	private float sunZenithAngle = 0.17453292f;

	/** Angle around +y axis in radians */
	private float sunAzimuth;

	/** Atmosphere turbidity */
	private float turbidity = 2.0f;

	/** Colour factor passed to the shader's colour correction */
	private float colourFactor;

	/** Inverse exposure passed to the shader's colour correction */
	private float exposure;

	/** Direction from origin to daytime sun disc */
	private com.badlogic.gdx.math.j sunDirection = new com.badlogic.gdx.math.j();

	/**
	 * Inverse scaling factor to control sun intensity
	 */
	private float sunIntensity;

	/**
	 * Turbidity-linear table used to compute perezLuminanceCoeffs
	 */
	private float[][] perezLuminanceTable = { { 0.17872f, -1.46303f }, { -0.35540f, 0.42749f },
			{ -0.02266f, 5.32505f }, { 0.12064f, -2.57705f }, { -0.06696f, 0.37027f } };

	/**
	 * Turbidity-linear table used to compute perezXCoeffs
	 */
	private float[][] perezXTable = { { -0.01925f, -0.25922f }, { -0.06651f, 0.00081f }, { -0.00041f, 0.21247f },
			{ -0.06409f, -0.89887f }, { -0.00325f, 0.04517f } };

	/**
	 * Turbidity-linear table used to compute perezYCoeffs
	 */
	private float[][] perezYTable = { { -0.01669f, -0.26078f }, { -0.09495f, 0.00921f }, { -0.00792f, 0.21023f },
			{ -0.04405f, -1.65369f }, { -0.01092f, 0.05291f } };

	/**
	 * Used to compute zenithX from sun zenith angle and turbidity
	 */
	private float[][] zenithXTable = { { 0.00165f, -0.00375f, 0.00209f, 0.0f }, { -0.02903f, 0.06377f, -0.03202f, 0.00394f },
			{ 0.11693f, -0.21196f, 0.06052f, 0.25886f } };

	/**
	 * Used to compute zenithY from sun zenith angle and turbidity
	 */
	private float[][] zenithYTable = { { 0.00275f, -0.00610f, 0.00317f, 0.00000f }, { -0.04214f, 0.08970f, -0.04153f, 0.00516f },
			{ 0.15346f, -0.26756f, 0.06670f, 0.26688f } };

	// Shader uniform locations
	private int windowDimensionsLocation;
	private int sunDirectionLocation;
	private int zenithDataLocation;
	private int perezLuminanceLocation;
	private int perezXLocation;
	private int perezYLocation;
	private int colourCorrectionLocation;

	// Skylight shader
	n shader;

	// How wide to make the frame buffer
	int viewportWidth;
	int viewportHeight;

	// Reduced-size frame buffer the sky is rendered into
	com.badlogic.gdx.graphics.glutils.c_2 fbo;

	l screenMesh;

	c.a.a.d.n pixmap;

	ByteBuffer pixelBuffer;

	app.sky3.SkyRenderer listener;

	/** Colour sampled near the bottom edge, left */
	c.a.a.d.b_2 sampleLeft = new c.a.a.d.b_2();

	/** Colour sampled near the bottom edge, centre */
	c.a.a.d.b_2 sampleCenter = new c.a.a.d.b_2();

	/** Colour sampled near the bottom edge, right */
	c.a.a.d.b_2 sampleRight = new c.a.a.d.b_2();

	/** Colour sampled from the top of the sky */
	c.a.a.d.b_2 sampleTop = new c.a.a.d.b_2();

	public SkyRenderer(l screenMesh, app.sky3.SkyRenderer listener) {
		shader = new n(ShaderSources.SKY_VERTEX, ShaderSources.SKY_FRAGMENT);
		if (!shader.l()) {
			throw new com.badlogic.gdx.utils.k(shader.j());
		}
		g_2.a.log("shader", "shader compiled successfully!");
		this.windowDimensionsLocation = shader.c("windowDimensions");
		this.sunDirectionLocation = shader.c("sunDirection");
		this.zenithDataLocation = shader.c("zenithData");
		this.perezLuminanceLocation = shader.c("perezLuminance");
		this.perezXLocation = shader.c("perezX");
		this.perezYLocation = shader.c("perezY");
		this.colourCorrectionLocation = shader.c("colourCorrection");

		// A 1920x1080 screen gives a 480x270 buffer; the int cast truncates, so 1082 rows also
		// give 270.
		viewportWidth = (int) (g_2.b.getWidth() / FRAME_BUFFER_DIVISOR);
		viewportHeight = (int) (g_2.b.getHeight() / FRAME_BUFFER_DIVISOR);

		fbo = new com.badlogic.gdx.graphics.glutils.c_2(c.a.a.d.n.c_2.RGBA8888, viewportWidth, viewportHeight, false);

		this.screenMesh = screenMesh;
		pixmap = new c.a.a.d.n(2, 2, c.a.a.d.n.c_2.RGBA8888);
		// updateSky reads 2x2 RGBA bytes into pixelBuffer and then takes pixel (1,1) from pixmap,
		// so the two must share storage of at least 16 bytes.
		pixelBuffer = pixmap.n();
		this.listener = listener;

	}

	public static float exp(float f) {
		return (float) Math.exp(f);
	}

	/**
	 * 
	 * Used by updateSky() to control sky gradient.
	 */
	private float perezValue(float[] coeffs, float x, float y) {
		// Computes y / ((1 + c0·e^c1)·(1 + c2·e^(c3·x) + c4·d.a(x)²)); the first factor does not
		// depend on x.
		return y / ((1 + coeffs[0] * exp(coeffs[1]))
				* (1 + coeffs[2] * exp(coeffs[3] * x) + coeffs[4] * square(d.a(x))));
	}

	/**
	 * Used by updateSky() to compute zenith chromaticity
	 */
	private float chromaValue(float[][] table, float sunZenithAngle, float turbidity) {
		// Each table row is a cubic in the angle, and rows 0, 1 and 2 are weighted by turbidity²,
		// turbidity and 1, so tables need 3 rows of 4.
		float sunAngle2 = sunZenithAngle * sunZenithAngle;
		float sunAngle3 = sunZenithAngle * sunAngle2;
		return (table[0][0] * sunAngle3 + table[0][1] * sunAngle2 + table[0][2] * sunZenithAngle + table[0][3]) * turbidity * turbidity
				+ (table[1][0] * sunAngle3 + table[1][1] * sunAngle2 + table[1][2] * sunZenithAngle + table[1][3]) * turbidity
				+ (table[2][0] * sunAngle3 + table[2][1] * sunAngle2 + table[2][2] * sunZenithAngle + table[2][3]);
	}

	/** Used by updateSky() to compute Perez coeffs */
	private float[] coefficients(float[][] table, float turbidity) {

		// Coefficient i is table[i][0]·turbidity + table[i][1]. With turbidity 2,
		// perezLuminanceTable gives {-1.10559, -0.28331, 5.27973, -2.33577, 0.23635}.
		return new float[] { table[0][0] * turbidity + table[0][1], table[1][0] * turbidity + table[1][1],
				table[2][0] * turbidity + table[2][1], table[3][0] * turbidity + table[3][1],
				table[4][0] * turbidity + table[4][1] };
	}

	public static float square(float x) {
		return x * x;
	}

	public static float tan(float x) {
		return (float) Math.tan(x);
	}

	/**
	 * Fields are nulled after disposal, so a second call does nothing; render and updateSky use
	 * them unchecked and must not run afterwards.
	 */
	public void dispose() {
		if (shader != null) {
			shader.dispose();
			shader = null;
		}
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
		if (this.fbo != null) {
			fbo.dispose();
			fbo = null;
		}
		if (listener != null) {
			listener.dispose();
			listener = null;
		}

	}

	/**
	 * Uses sunElevation and sampleCenter from the last updateSky. Draws nothing if that elevation
	 * is outside 0..180, the fade alpha is 0, or every sampleCenter channel is below 0.1.
	 */
	public void render(f_2 renderBatch, c.a.a.d.a_2 camera) {
		if (sunElevation < 0 || sunElevation > 180) {
			return;
		}
		float sunX, sunY;
		if (SkyConfig.useLocation) {
			// sunElevation 90 gives an angle of -4.75 rad, so sunX ≈ 1.2 and sunY ≈ 22.
			float arcAngle = (sunElevation * 0.25f);
			arcAngle = (-arcAngle - 25) / 10;
			sunX = (float) Math.cos(arcAngle) * 32;
			sunY = (float) Math.sin(arcAngle) * 32 - 10;
		} else {
			// sunElevation 90 gives 1.548 rad, so sunY ≈ 19 and sunX ≈ -0.26.
			sunX = (sunElevation - 25) / 42;
			sunY = (float) Math.sin(sunX) * 24;
			sunX = -(float) Math.cos(sunX) * 11;
			sunY -= 5;
		}
		listener.setPosition(sunX + camera.a.f, sunY + camera.a.g);
		// Alpha rises from 0 at sunY 3 to 1 at sunY 8 with useLocation, 7 without; sunY 5 gives
		// 0.4 or 0.5.
		float alph;
		if (SkyConfig.useLocation) {
			if (sunY >= 3) {
				alph = (sunY - 3) / 5;
			} else {
				alph = 0;
			}
		} else {
			if (sunY >= 3) {
				alph = (sunY - 3) / 4;
			} else {
				alph = 0;
			}
		}
		if (alph >= 1) {
			alph = 1;
		}
		if (alph == 0) {
			return;
		}
		if (sampleCenter.J < .1f && sampleCenter.K < .1f && sampleCenter.L < .1f)
			return;
		listener.prepare();
		listener.setColor(sampleCenter.J, sampleCenter.K, sampleCenter.L, alph);
		listener.draw(renderBatch);
	}

	/**
	 * Renders the sky into fbo and refreshes the four samples; outside 0..180 it only clears fbo
	 * and sets every sample to (0, 0, 0, 1).
	 */
	public void updateSky() {

		sunElevation = SkyConfig.sunAngle;
		if (sunElevation < 0 || sunElevation > 180) {
			fbo.h();
			g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);
			fbo.end();
			sampleLeft.b(0, 0, 0, 1);
			sampleCenter.b(0, 0, 0, 1);
			sampleRight.b(0, 0, 0, 1);
			sampleTop.b(0, 0, 0, 1);
			return;
		}
		fbo.h();
		g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);

		shader.h();

		// Get angle from vertical for frame buffer (degrees to radians)
		sunZenithAngle = (128 - d.f(sunElevation) * 92) * 0.017453292f;

		// Convert elevation from degrees to radians
		sunAzimuth = sunElevation * 0.017453292f;

		turbidity = 2;
		turbidity = d.a(turbidity, TURBIDITY_MIN, TURBIDITY_MAX);
		colourFactor = 0.0f;
		colourFactor = d.a(colourFactor, COLOUR_FACTOR_MIN, COLOUR_FACTOR_MAX);
		// Set exposure, keep within desired range
		exposure = 18;
		exposure = d.a(exposure, EXPOSURE_MIN, EXPOSURE_MAX);
		// An exposure of 18 reaches the shader as 1/18 ≈ 0.0556.
		exposure = 1 / exposure;
		// Set sun intensity
		float rawSunIntensity = 2.5f * (1.2217305f / sunZenithAngle);
		sunIntensity = d.a(rawSunIntensity, SUN_INTENSITY_MIN, SUN_INTENSITY_MAX);
		sunIntensity = 1 / sunIntensity;
		// Calculate zenith luminance from turbidity
		zenithLuminance = tan((0.44444445f - turbidity / 120) * (3.1415927f - sunZenithAngle * 2))
				* (4.0453f * turbidity - 4.971f)
				- 0.2155f * turbidity + 2.4192f;
		zenithLuminance = (zenithLuminance < 0) ? -zenithLuminance : zenithLuminance; // abs
		// Calculate sun direction
		sunDirection.f = d.a(1.5707964f - sunZenithAngle)
				* d.a(sunAzimuth);
		sunDirection.g = d.e(1.5707964f - sunZenithAngle);
		sunDirection.h = d.a(1.5707964f - sunZenithAngle)
				* d.e(sunAzimuth);
		sunDirection.d();

		zenithX = chromaValue(zenithXTable, sunZenithAngle, turbidity);
		zenithY = chromaValue(zenithYTable, sunZenithAngle, turbidity);

		// Precompute perez coeffs
		perezLuminanceCoeffs = coefficients(perezLuminanceTable, turbidity);
		perezXCoeffs = coefficients(perezXTable, turbidity);
		perezYCoeffs = coefficients(perezYTable, turbidity);

		// Must follow the coefficient step above. Each zenith value is replaced by its scaled
		// value, so repeating these lines would scale it twice.
		zenithX = perezValue(perezXCoeffs, sunZenithAngle, zenithX);
		zenithY = perezValue(perezYCoeffs, sunZenithAngle, zenithY);
		zenithLuminance = perezValue(perezLuminanceCoeffs, sunZenithAngle, zenithLuminance);

		// Set shader values
		shader.a(windowDimensionsLocation, viewportWidth, viewportHeight, 0);
		shader.a(sunDirectionLocation, sunDirection.f, sunDirection.g, sunDirection.h);
		shader.a(zenithDataLocation, zenithX, zenithY, zenithLuminance);
		shader.a("perezLuminance", perezLuminanceCoeffs, 0, perezLuminanceCoeffs.length);
		shader.a("perezX", perezXCoeffs, 0, perezXCoeffs.length);
		shader.a("perezY", perezYCoeffs, 0, perezYCoeffs.length);
		shader.a(colourCorrectionLocation, exposure, colourFactor, sunIntensity);

		// Draw the sky (primitive type 4 = GL_TRIANGLES)
		screenMesh.a(shader, 4);
		shader.end();

		// Sample values from frame buffer (6408 = GL_RGBA, 5121 = GL_UNSIGNED_BYTE)
		g_2.g.glReadPixels(viewportWidth / 10, 1, 2, 2, 6408, 5121, pixelBuffer);
		c.a.a.d.b_2.a(sampleLeft, pixmap.a(1, 1));
		g_2.g.glReadPixels(viewportWidth / 2, 1, 2, 2, 6408, 5121, pixelBuffer);
		c.a.a.d.b_2.a(sampleCenter, pixmap.a(1, 1));
		g_2.g.glReadPixels(viewportWidth * 9 / 10, 1, 2, 2, 6408, 5121, pixelBuffer);
		c.a.a.d.b_2.a(sampleRight, pixmap.a(1, 1));
		g_2.g.glReadPixels(viewportWidth / 2, viewportHeight - 2, 2, 2, 6408, 5121, pixelBuffer);
		c.a.a.d.b_2.a(sampleTop, pixmap.a(1, 1));
		fbo.end();
	}

	/**
	 * Returns the same object every call; updateSky overwrites its values in place.
	 */
	public c.a.a.d.b_2 getSampleLeft() {
		return sampleLeft;
	}

	public c.a.a.d.b_2 getSampleCenter() {
		return sampleCenter;
	}

	public c.a.a.d.b_2 getSampleRight() {
		return sampleRight;
	}

	public q getTexture() {
		return fbo.j();
	}

	public c.a.a.d.b_2 getSampleTop() {
		return sampleTop;
	}

}
