package app.sky;

/**
 * Programs of the Perez sky (SkyRenderer) and of the sky background (SkyBackground).
 */
public class ShaderSources {

	/**
	 * Full-screen pass: a_position is taken as clip space (-1 to 1); only x and y are used.
	 */
	public static String SKY_VERTEX =
			"attribute vec3 a_position;\n" +
					"\n" +
					"void main()\n" +
					"{\n" +
					"    gl_Position = vec4(a_position.xy, 0.0, 1.0);\n" +
					"}";

	/**
	 * Preetham skylight. Each pixel of the buffer is a view direction: the bottom row is the horizon,
	 * the top row the zenith, the centre looks along +z with +x on the left, and the horizontal span
	 * is a quarter turn per buffer height. zenithData holds x, y and luminance already divided by
	 * the Perez value at the zenith, so each channel is zenithData times F(theta, gamma).
	 * Luminance is scaled by colourCorrection.x / colourCorrection.z (exposure over sun intensity),
	 * mapped by 1 - e^-L, turned from xyY to RGB and blended towards grey by colourCorrection.y.
	 */
	public static String SKY_FRAGMENT =
			"#ifdef GL_ES\n" +
					"#define LOWP lowp\n" +
					"#define MED mediump\n" +
					"#define HIGH highp\n" +
					"precision mediump float;\n" +
					"#else\n" +
					"#define MED\n" +
					"#define LOWP\n" +
					"#define HIGH\n" +
					"#endif\n" +
					"\n" +
					"#define HALF_PI 1.5707964\n" +
					"\n" +
					"uniform vec3 windowDimensions;\n" +
					"uniform vec3 sunDirection;\n" +
					"uniform vec3 zenithData;\n" +
					"uniform float perezLuminance[5];\n" +
					"uniform float perezX[5];\n" +
					"uniform float perezY[5];\n" +
					"uniform vec3 colourCorrection;\n" +
					"\n" +
					"// Perez distribution F(theta, gamma) for one set of coefficients\n" +
					"float perez(float c[5], float cosTheta, float gamma, float cosGamma) {\n" +
					"  return (1.0 + c[0] * exp(c[1] / cosTheta)) * (1.0 + c[2] * exp(c[3] * gamma) + c[4] * cosGamma * cosGamma);\n" +
					"}\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 uv = gl_FragCoord.xy / windowDimensions.xy;\n" +
					"  // bottom row is the horizon, top row the zenith; the centre looks along +z, +x is on the left\n" +
					"  float azimuth = HALF_PI + (uv.x - 0.5) * HALF_PI * windowDimensions.x / windowDimensions.y;\n" +
					"  float elevation = uv.y * HALF_PI;\n" +
					"  vec3 dir = vec3(cos(elevation) * cos(azimuth), sin(elevation), cos(elevation) * sin(azimuth));\n" +
					"\n" +
					"  float cosTheta = max(dir.y, 0.01);\n" +
					"  float cosGamma = clamp(dot(dir, normalize(sunDirection)), -1.0, 1.0);\n" +
					"  float gamma = acos(cosGamma);\n" +
					"\n" +
					"  float x = zenithData.x * perez(perezX, cosTheta, gamma, cosGamma);\n" +
					"  float y = max(zenithData.y * perez(perezY, cosTheta, gamma, cosGamma), 0.001);\n" +
					"  float lum = zenithData.z * perez(perezLuminance, cosTheta, gamma, cosGamma);\n" +
					"\n" +
					"  // exposure and sun intensity scale the luminance, then it is mapped into 0..1\n" +
					"  lum = 1.0 - exp(-lum * colourCorrection.x / colourCorrection.z);\n" +
					"\n" +
					"  // xyY to XYZ to linear RGB\n" +
					"  vec3 xyz = vec3(x / y * lum, lum, (1.0 - x - y) / y * lum);\n" +
					"  vec3 rgb = vec3(dot(vec3(3.2406, -1.5372, -0.4986), xyz),\n" +
					"                  dot(vec3(-0.9689, 1.8758, 0.0415), xyz),\n" +
					"                  dot(vec3(0.0557, -0.2040, 1.0570), xyz));\n" +
					"  rgb = mix(rgb, vec3(lum), colourCorrection.y);\n" +
					"  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), 1.0);\n" +
					"}";

	/**
	 * Model pass with a_position and a_texCoord0; u_projTrans is the combined camera matrix.
	 */
	public static String BACKGROUND_VERTEX =
			"attribute vec3 a_position;\n" +
					"attribute vec2 a_texCoord0;\n" +
					"\n" +
					"uniform mat4 u_projTrans;\n" +
					"uniform mat4 u_worldTrans;\n" +
					"\n" +
					"varying vec2 v_texCoord;\n" +
					"\n" +
					"void main()\n" +
					"{\n" +
					"    v_texCoord = a_texCoord0;\n" +
					"    gl_Position = u_projTrans * u_worldTrans * vec4(a_position, 1.0);\n" +
					"}";

	/**
	 * Day sky plus night sky, the night one dimmed by the brightest channel of the day sky, so
	 * stars show only where the day sky is dark. Both textures are frame buffers, whose v = 0 is
	 * their bottom row (the horizon of the day sky).
	 */
	public static String BACKGROUND_FRAGMENT =
			"#ifdef GL_ES\n" +
					"#define LOWP lowp\n" +
					"#define MED mediump\n" +
					"#define HIGH highp\n" +
					"precision mediump float;\n" +
					"#else\n" +
					"#define MED\n" +
					"#define LOWP\n" +
					"#define HIGH\n" +
					"#endif\n" +
					"\n" +
					"uniform sampler2D u_dayTexture;\n" +
					"uniform sampler2D u_nightTexture;\n" +
					"\n" +
					"varying vec2 v_texCoord;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec3 day = texture2D(u_dayTexture, v_texCoord).rgb;\n" +
					"  vec3 night = texture2D(u_nightTexture, v_texCoord).rgb;\n" +
					"  // the night sky shows only where the day sky is dark\n" +
					"  float dayLight = clamp(max(day.r, max(day.g, day.b)), 0.0, 1.0);\n" +
					"  gl_FragColor = vec4(day + night * (1.0 - dayLight), 1.0);\n" +
					"}";

}
