package app.sunrise.core.world.scene;

/**
 * Program of the sun shine (sky3 SkyShader).
 */
public class ShaderSources {

	/**
	 * Model pass with a_position and a_texCoord0. The two texture coordinates turn around the
	 * texture centre with u_time, one each way.
	 */
	public static String shineVertexShader =
			"attribute vec3 a_position;\n" +
					"attribute vec2 a_texCoord0;\n" +
					"\n" +
					"uniform mat4 u_projTrans;\n" +
					"uniform mat4 u_worldTrans;\n" +
					"uniform float u_time;\n" +
					"\n" +
					"varying vec2 v_texCoord1;\n" +
					"varying vec2 v_texCoord2;\n" +
					"\n" +
					"// Turns texture coordinates by angle a around the centre of the texture\n" +
					"vec2 rotate(vec2 uv, float a)\n" +
					"{\n" +
					"    vec2 d = uv - 0.5;\n" +
					"    float c = cos(a);\n" +
					"    float s = sin(a);\n" +
					"    return vec2(c * d.x - s * d.y, s * d.x + c * d.y) + 0.5;\n" +
					"}\n" +
					"\n" +
					"void main()\n" +
					"{\n" +
					"    v_texCoord1 = rotate(a_texCoord0, u_time * 0.05);\n" +
					"    v_texCoord2 = rotate(a_texCoord0, -u_time * 0.03);\n" +
					"    gl_Position = u_projTrans * u_worldTrans * vec4(a_position, 1.0);\n" +
					"}";

	/**
	 * Sum of the two shine textures, tinted by u_color's RGB and scaled by u_intensity; the alpha
	 * is their summed alpha (at most 1) times u_alpha.
	 */
	public static String shineFragmentShader =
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
					"uniform sampler2D s_diffuse;\n" +
					"uniform sampler2D s_diffuse2;\n" +
					"uniform float u_alpha;\n" +
					"uniform vec4 u_color;\n" +
					"uniform float u_intensity;\n" +
					"\n" +
					"varying vec2 v_texCoord1;\n" +
					"varying vec2 v_texCoord2;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec4 shine = texture2D(s_diffuse, v_texCoord1) + texture2D(s_diffuse2, v_texCoord2);\n" +
					"  gl_FragColor = vec4(shine.rgb * u_color.rgb * u_intensity, clamp(shine.a, 0.0, 1.0) * u_alpha);\n" +
					"}";

}
