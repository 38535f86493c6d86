package app.wallpaper.scene.sunrise.sky;

/**
 * Programs of the cloud buffer (CloudRenderer) and of the clouded sky mesh (sky2 SkyShader).
 */
public class SkyShaderSources {

	/**
	 * Full-screen pass: a_position is taken as clip space (-1 to 1); only x and y are used.
	 */
	public static String cloudVertexShader =
			"attribute vec3 a_position;\n" +
					"\n" +
					"void main()\n" +
					"{\n" +
					"    gl_Position = vec4(a_position.xy, 0.0, 1.0);\n" +
					"}";

	/**
	 * Four octaves of u_textureNoise. One noise tile spans cloudScale * 1000 buffer pixels, which is
	 * why CloudRenderer divides the scale with the buffer. u_xOffset scrolls by buffer widths
	 * (u_res.x) and u_time drifts the clouds. Alpha is the cover: the noise above 1 - skyCover,
	 * over an edge softness wide. The colour is a light grey, brighter where the cloud is dense.
	 */
	public static String cloudFragmentShader =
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
					"uniform sampler2D u_textureNoise;\n" +
					"uniform float u_time;\n" +
					"uniform vec2 u_res;\n" +
					"uniform float u_xOffset;\n" +
					"uniform float cloudScale;\n" +
					"uniform float skyCover;\n" +
					"uniform float softness;\n" +
					"\n" +
					"void main(void) {\n" +
					"  // one noise tile spans cloudScale * 1000 buffer pixels; u_xOffset scrolls by buffer widths\n" +
					"  vec2 p = (gl_FragCoord.xy + vec2(u_xOffset * u_res.x, 0.0)) / (cloudScale * 1000.0);\n" +
					"  p.x += u_time * 0.02;\n" +
					"\n" +
					"  // four octaves of the noise texture, the finer ones drifting faster\n" +
					"  float n = 0.0;\n" +
					"  float amp = 0.5;\n" +
					"  for (int i = 0; i < 4; i++) {\n" +
					"    n += texture2D(u_textureNoise, p).r * amp;\n" +
					"    p = p * 2.0 + vec2(u_time * 0.01, 0.0);\n" +
					"    amp *= 0.5;\n" +
					"  }\n" +
					"  n /= 0.9375;\n" +
					"\n" +
					"  // skyCover moves the threshold, softness widens the edge\n" +
					"  float edge = 1.0 - skyCover;\n" +
					"  float a = smoothstep(edge - softness * 0.5, edge + softness * 0.5 + 0.001, n);\n" +
					"  gl_FragColor = vec4(vec3(0.75 + 0.25 * n), a);\n" +
					"}";

	/**
	 * Model pass with a_position and a_texCoord0; u_projTrans is the combined camera matrix.
	 */
	public static String skyVertexShader = app.sky.ShaderSources.BACKGROUND_VERTEX;

	/**
	 * The cloud buffer tinted by u_color (RGB), keeping the buffer's alpha.
	 */
	public static String skyFragmentShader =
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
					"uniform sampler2D u_texture;\n" +
					"uniform vec3 u_color;\n" +
					"\n" +
					"varying vec2 v_texCoord;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec4 c = texture2D(u_texture, v_texCoord);\n" +
					"  gl_FragColor = vec4(c.rgb * u_color, c.a);\n" +
					"}";

}
