package app.sky;

/**
 * Program of the water (WaterRenderer), with placeholder lines that WaterRenderer replaces before
 * compiling.
 */
public class ProgramLoader {

	/**
	 * The #define_use_snoise, #define_wave_height and #define_wave_width lines become
	 * "#define use_snoise" (or nothing), "#define waveHeight <float>" and "#define waveWidth <float>".
	 * Waves are simplex noise with use_snoise, else two sines; their phase is the world x and z over
	 * waveWidth (world units per wave) moved by u_time, and their height is waveHeight * 0.1 world
	 * units. The water model lies flat with a unit y scale, so the lift is the same in model and
	 * world space. The wave normal goes to view space through u_matViewInverseTranspose, and
	 * u_xOffset scrolls the texture coordinates.
	 */
	public static String waterVertexShader =
			"#define_use_snoise\n" +
					"#define_wave_height\n" +
					"#define_wave_width\n" +
					"\n" +
					"attribute vec3 a_position;\n" +
					"attribute vec2 a_texCoord0;\n" +
					"\n" +
					"uniform mat4 u_projTrans;\n" +
					"uniform mat4 u_worldTrans;\n" +
					"uniform mat4 u_matModelView;\n" +
					"uniform mat4 u_matViewInverseTranspose;\n" +
					"uniform float u_time;\n" +
					"uniform float u_xOffset;\n" +
					"\n" +
					"varying vec4 v_texCoord;\n" +
					"varying vec4 v_normalCoord;\n" +
					"varying vec3 v_viewPos;\n" +
					"varying vec3 v_normal;\n" +
					"varying vec3 v_tangent;\n" +
					"varying vec4 v_clipPos;\n" +
					"\n" +
					"#ifdef use_snoise\n" +
					"vec2 gradient(vec2 c) {\n" +
					"  float a = fract(sin(dot(c, vec2(127.1, 311.7))) * 43758.5453) * 6.2831853;\n" +
					"  return vec2(cos(a), sin(a));\n" +
					"}\n" +
					"\n" +
					"// 2D simplex noise, about -1..1\n" +
					"float snoise(vec2 p) {\n" +
					"  const float F2 = 0.3660254;\n" +
					"  const float G2 = 0.2113249;\n" +
					"  vec2 i = floor(p + (p.x + p.y) * F2);\n" +
					"  vec2 x0 = p - i + (i.x + i.y) * G2;\n" +
					"  vec2 o = x0.x > x0.y ? vec2(1.0, 0.0) : vec2(0.0, 1.0);\n" +
					"  vec2 x1 = x0 - o + G2;\n" +
					"  vec2 x2 = x0 - 1.0 + 2.0 * G2;\n" +
					"  vec3 w = max(0.5 - vec3(dot(x0, x0), dot(x1, x1), dot(x2, x2)), 0.0);\n" +
					"  w = w * w * w * w;\n" +
					"  vec3 d = vec3(dot(x0, gradient(i)), dot(x1, gradient(i + o)), dot(x2, gradient(i + 1.0)));\n" +
					"  return 70.0 * dot(w, d);\n" +
					"}\n" +
					"#endif\n" +
					"\n" +
					"// Wave height in world units at world position p (x, z)\n" +
					"float wave(vec2 p) {\n" +
					"  vec2 q = p / waveWidth;\n" +
					"#ifdef use_snoise\n" +
					"  float h = snoise(q + u_time * vec2(0.6, 1.0)) * 0.7 + snoise(q * 2.0 - u_time * vec2(0.8, 0.4)) * 0.3;\n" +
					"#else\n" +
					"  float h = sin(q.y * 6.2831853 + u_time * 8.0) * 0.6 + sin((q.x * 0.7 + q.y * 0.5) * 6.2831853 + u_time * 6.0) * 0.4;\n" +
					"#endif\n" +
					"  return h * waveHeight * 0.1;\n" +
					"}\n" +
					"\n" +
					"void main()\n" +
					"{\n" +
					"    vec4 world = u_worldTrans * vec4(a_position, 1.0);\n" +
					"    float h = wave(world.xz);\n" +
					"    world.y += h;\n" +
					"    const float e = 0.05;\n" +
					"    vec3 n = normalize(vec3(wave(world.xz - vec2(e, 0.0)) - wave(world.xz + vec2(e, 0.0)), 2.0 * e,\n" +
					"        wave(world.xz - vec2(0.0, e)) - wave(world.xz + vec2(0.0, e))));\n" +
					"    // world normal back to model space (transpose of the world rotation and scale), then to view space\n" +
					"    n = vec3(dot(u_worldTrans[0].xyz, n), dot(u_worldTrans[1].xyz, n), dot(u_worldTrans[2].xyz, n));\n" +
					"    v_normal = (u_matViewInverseTranspose * vec4(n, 0.0)).xyz;\n" +
					"    v_tangent = (u_matModelView * vec4(1.0, 0.0, 0.0, 0.0)).xyz;\n" +
					"    v_viewPos = (u_matModelView * vec4(a_position + vec3(0.0, h, 0.0), 1.0)).xyz;\n" +
					"\n" +
					"    vec2 uv = a_texCoord0 + vec2(u_xOffset, 0.0);\n" +
					"    v_texCoord = vec4(uv, a_texCoord0);\n" +
					"    v_normalCoord = vec4(uv * 4.0 + u_time * vec2(0.5, 1.0), uv * 6.0 - u_time * vec2(0.7, -0.3));\n" +
					"\n" +
					"    gl_Position = u_projTrans * world;\n" +
					"    v_clipPos = gl_Position;\n" +
					"}";

	/**
	 * The #define_shadows and #define_specSize lines become "#define shadows" (or nothing) and
	 * "#define specSize <float>". Water texture tinted by u_waterColor and lit by u_fogColor, mixed
	 * by a Fresnel term with u_reflMap and u_reflMap2 mirrored in screen space and rippled by the
	 * normal map; a specular highlight of u_fogColorCenter towards u_lightVector (a view-space
	 * position) with exponent specSize; fog of u_fogColor at grazing angles, turning to
	 * u_fogColorCenter towards the light. With shadows, the alpha of u_reflMap3 (the cloud buffer)
	 * at texture coordinates * 3 - u_cloudShadowOffsetAlpha.xy darkens the water by up to half,
	 * times u_cloudShadowOffsetAlpha.z.
	 */
	public static String waterFragmentShader =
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
					"#define_shadows\n" +
					"#define_specSize\n" +
					"\n" +
					"uniform sampler2D u_texture;\n" +
					"uniform sampler2D u_normalMap;\n" +
					"uniform sampler2D u_noise;\n" +
					"uniform sampler2D u_reflMap;\n" +
					"uniform sampler2D u_reflMap2;\n" +
					"uniform sampler2D u_reflMap3;\n" +
					"uniform vec3 u_lightVector;\n" +
					"uniform vec3 u_fogColor;\n" +
					"uniform vec3 u_fogColorCenter;\n" +
					"uniform vec3 u_waterColor;\n" +
					"uniform vec3 u_cloudShadowOffsetAlpha;\n" +
					"\n" +
					"varying vec4 v_texCoord;\n" +
					"varying vec4 v_normalCoord;\n" +
					"varying vec3 v_viewPos;\n" +
					"varying vec3 v_normal;\n" +
					"varying vec3 v_tangent;\n" +
					"varying vec4 v_clipPos;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec3 n = normalize(v_normal);\n" +
					"  vec3 t = normalize(v_tangent - n * dot(v_tangent, n));\n" +
					"  vec3 b = cross(n, t);\n" +
					"\n" +
					"  // two scrolling normal map samples, roughened by the noise texture\n" +
					"  vec3 bump = texture2D(u_normalMap, v_normalCoord.xy).rgb + texture2D(u_normalMap, v_normalCoord.zw).rgb - 1.0;\n" +
					"  bump.xy *= 0.5 + texture2D(u_noise, v_normalCoord.xy * 0.25).r;\n" +
					"  vec3 nb = normalize(t * bump.x + b * bump.y + n * max(bump.z, 0.1));\n" +
					"  vec3 v = normalize(-v_viewPos);\n" +
					"\n" +
					"  // day and night sky mirrored in screen space, shifted by the ripples\n" +
					"  vec2 screen = v_clipPos.xy / v_clipPos.w * 0.5 + 0.5;\n" +
					"  vec2 reflUV = vec2(screen.x, 1.0 - screen.y) + bump.xy * 0.03;\n" +
					"  vec3 refl = texture2D(u_reflMap, reflUV).rgb + texture2D(u_reflMap2, reflUV).rgb;\n" +
					"  float fresnel = mix(0.25, 1.0, pow(1.0 - max(dot(nb, v), 0.0), 2.0));\n" +
					"\n" +
					"  vec3 base = texture2D(u_texture, v_texCoord.xy).rgb * u_waterColor * u_fogColor;\n" +
					"  vec3 col = mix(base, refl, fresnel);\n" +
					"\n" +
					"  // the light vector is a view-space position, scaled down to stay within mediump range\n" +
					"  vec3 l = normalize(u_lightVector * 0.001 - v_viewPos * 0.001);\n" +
					"  col += u_fogColorCenter * pow(max(dot(reflect(-l, nb), v), 0.0), specSize);\n" +
					"\n" +
					"  // fog towards the horizon, brighter in the direction of the light\n" +
					"  float fog = pow(1.0 - abs(dot(n, v)), 4.0);\n" +
					"  float center = pow(max(dot(normalize(v_viewPos.xz + 0.0001), normalize(u_lightVector.xz * 0.001)), 0.0), 8.0);\n" +
					"  col = mix(col, mix(u_fogColor, max(u_fogColor, u_fogColorCenter), center), fog);\n" +
					"\n" +
					"#ifdef shadows\n" +
					"  // cloud buffer alpha, shifted by the offset and faded by the alpha in z\n" +
					"  vec2 s = v_texCoord.zw * 3.0 - u_cloudShadowOffsetAlpha.xy;\n" +
					"  float inside = step(0.0, s.x) * step(s.x, 1.0) * step(0.0, s.y) * step(s.y, 1.0);\n" +
					"  col *= 1.0 - texture2D(u_reflMap3, s).a * inside * u_cloudShadowOffsetAlpha.z * 0.5;\n" +
					"#endif\n" +
					"\n" +
					"  gl_FragColor = vec4(col, 1.0);\n" +
					"}";

}
