/*
 * Holds the GLSL sources for the bloom stages as public static strings that can be reassigned.
 * Every fragment shader derives its sample coordinate as gl_FragCoord.xy / u_res, so u_res must
 * equal the size of the target being drawn: on a 960×540 target, the fragment at (480, 270)
 * samples (0.5, 0.5).
 */
package app.bloom;

public class ShaderSources {

	/**
	 * Passes a_position straight through as clip coordinates with z 0 and outputs no texture
	 * coordinate, so a full-screen quad needs vertices at ±1, and the fragment shaders work from
	 * gl_FragCoord alone.
	 */
	public static String vertexShader =
			" attribute vec2 a_position; \n" +
					" void main() \n" +
					" {\t \n" +
					"     gl_Position = vec4(a_position.xy, 0.0, 1.0); \n" +
					" } ";

	// base, blur -> glow

	public static String glowShader =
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
					"uniform float tone;\n" +
					"uniform float strength;\n" +
					"uniform sampler2D texBase;\n" +
					"uniform sampler2D texBlur;\n" +
					"uniform vec2 u_res;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 vUv = gl_FragCoord.xy/u_res.xy;\n" +
					"  gl_FragColor = texture2D(texBlur, vUv) * strength;\n" +
					"}";

	/**
	 * A pixel is dropped only when all three channels are below minBright, and one channel at or
	 * above it keeps the whole colour. With minBright 0.8, (0.9, 0.1, 0.1) passes unchanged and
	 * (0.7, 0.7, 0.7) is discarded. Alpha is forced to 1.
	 */
	public static String brightPassShader =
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
					"uniform float minBright;\n" +
					"uniform sampler2D texture;\n" +
					"uniform vec2 u_res;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 vUv = gl_FragCoord.xy/u_res.xy;\n" +
					"  vec3 c = texture2D(texture, vUv).rgb;  \n" +
					" if(c.r<minBright && c.g<minBright && c.b<minBright) discard; \n" +
					"  gl_FragColor = vec4(c,1.);\n" +
					"}";

	/**
	 * The four samples are added without weights, so four values of 0.5 give 2.0 before the target
	 * stores the result.
	 */
	public static String pyramidCombineShader =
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
					"\n" +
					"uniform sampler2D tex2x;\n" +
					"uniform sampler2D tex4x;\n" +
					"uniform sampler2D tex8x;\n" +
					"uniform sampler2D tex16x;\n" +
					"uniform vec2 u_res;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 vUv = gl_FragCoord.xy/u_res.xy;\n" +
					"\n" +
					"  vec4 color1 = texture2D(tex2x,  vUv);\n" +
					"  vec4 color2 = texture2D(tex4x,  vUv);\n" +
					"  vec4 color3 = texture2D(tex8x,  vUv);\n" +
					"  vec4 color4 = texture2D(tex16x, vUv);\n" +
					"\n" +
					"  gl_FragColor = color1 + color2 + color3 + color4;\n" +
					"}";

	/**
	 * Uses nine taps per direction: the centre with weight 0.227027 and four on each side. The
	 * weights sum to 0.227027 + 2 × 0.3864862 ≈ 1.0, so flat areas keep their brightness. Tap
	 * spacing is 1/u_blur_size in texture coordinates rather than pixels, so 512 on a 960-wide
	 * target is about 1.9 pixels per tap. The weights are set one by one because GLSL ES 1.00 has
	 * no array initialisers, and u_blur_size must not be 0.
	 */
	public static String gaussianBlurShader =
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
					"uniform int u_horizontal;\n" +
					"uniform float u_blur_size;\n" +
					"uniform vec2 u_res;\n" +
					"//uniform float weight[5] = float[] (0.227027, 0.1945946, 0.1216216, 0.054054, 0.016216);\n" +
					"\n" +
					"//const float weight[5] = float[5] (0.227027, 0.1945946, 0.1216216, 0.054054, 0.016216);\n" +
					"\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 texCoord = gl_FragCoord.xy/u_res.xy;\n" +
					"  //obtain texel size\n" +
					"//  vec2 tex_offset = vec2(1.0/u_blur_size);\n" +
					"  float tex_offset = 1.0/u_blur_size;\n" +
					"\n" +
					"  //init weight\n" +
					"  float weight[5];\n" +
					"  weight[0] = 0.227027;\n" +
					"  weight[1] = 0.1945946;\n" +
					"  weight[2] = 0.1216216;\n" +
					"  weight[3] = 0.054054;\n" +
					"  weight[4] = 0.016216;\n" +
					"\n" +
					"  vec3 result = texture2D(u_texture, texCoord).rgb * weight[0];\n" +
					"  if(u_horizontal==1)\n" +
					"  {\n" +
					"      for(int i = 1; i < 5; ++i)\n" +
					"      {\n" +
					"          result += texture2D(u_texture, texCoord.xy + vec2(tex_offset * float(i) , 0.0)).rgb * weight[i];\n" +
					"          result += texture2D(u_texture, texCoord.xy - vec2(tex_offset * float(i), 0.0)).rgb * weight[i];\n" +
					"      }\n" +
					"  }\n" +
					"  else\n" +
					"  {\n" +
					"      for(int i = 1; i < 5; ++i)\n" +
					"      {\n" +
					"          result += texture2D(u_texture, texCoord + vec2(0.0, tex_offset * float(i))).rgb * weight[i];\n" +
					"          result += texture2D(u_texture, texCoord - vec2(0.0, tex_offset * float(i))).rgb * weight[i];\n" +
					"      }\n" +
					"  }\n" +
					"  gl_FragColor = vec4(result, 1.0);\n" +
					"\n" +
					"}";

	/**
	 * Adds base and blur per channel, alpha included, with no scaling, so any weighting of the
	 * blur has to happen in an earlier stage.
	 */
	public static String additiveBlendShader =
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
					"uniform sampler2D texBase;\n" +
					"uniform sampler2D texBlur;\n" +
					"uniform vec2 u_res;\n" +
					"\n" +
					"void main(void) {\n" +
					"  vec2 vUv = gl_FragCoord.xy/u_res.xy;\n" +
					"  gl_FragColor = texture2D(texBase, vUv) + texture2D(texBlur, vUv);\n" +
					"}";

}
