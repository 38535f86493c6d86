package app.sky;

/**
 * Program of the night sky texture (SkyShader).
 */
public class SkyShaderSource {

	/**
	 * u_projTrans is the camera's projection alone, so the model is placed in view space by u_worldTrans.
	 */
	public static String vertexSource = ShaderSources.BACKGROUND_VERTEX;

	/**
	 * Milky way texture, fading into haze over the lower 60% of the screen (u_res is the screen
	 * size). The #define_bright_night line becomes "#define bright_night" or nothing; bright night
	 * doubles the brightness (1.6 instead of 0.8).
	 */
	public static String fragmentSource =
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
					"#define_bright_night\n" +
					"\n" +
					"uniform sampler2D u_tex;\n" +
					"uniform vec2 u_res;\n" +
					"\n" +
					"varying vec2 v_texCoord;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec3 c = texture2D(u_tex, v_texCoord).rgb;\n" +
					"#ifdef bright_night\n" +
					"  c *= 1.6;\n" +
					"#else\n" +
					"  c *= 0.8;\n" +
					"#endif\n" +
					"  // stars fade into the haze towards the bottom of the screen\n" +
					"  float haze = smoothstep(0.0, 0.6, gl_FragCoord.y / u_res.y);\n" +
					"  gl_FragColor = vec4(c * haze, 1.0);\n" +
					"}";

}
