/*
 * Builds five shader programs for a bloom pass, each from the shared ShaderSources.vertexShader
 * and its own fragment source. After each one is built, the constructor logs either a success line
 * or the j() text under that shader's tag, depending on l(). The int results of c() for each
 * uniform name are cached in public fields, so callers can use them without repeated lookups.
 * disposeShaders releases the programs.
 */
package app.bloom;

import c.a.a.g_2;

import com.badlogic.gdx.graphics.glutils.n;

public class BloomShaders
{

    public n brightShader;

    public int minBrightLoc;
    public int brightTextureLoc;
    public int brightResLoc;

    /**
     * Built in the field initializer, which runs before the constructor body, so gaussShader
     * already exists when the constructor first tests it.
     */
    public n gaussShader = new n(ShaderSources.vertexShader, ShaderSources.gaussianBlurShader);

    public int blurTexLoc;
    public int blurResLoc;
    public int blurSizeLoc;
    public int blurHorizontalLoc;

    public n bloomShader;

    public int toneLoc;
    public int strengthLoc;
    public int texBaseLoc;
    public int texBlurLoc;
    public int bloomResLoc;

    public n mixShader;
    public int mixBaseLoc;
    public int mixBlurLoc;
    public int mixResLoc;

    public n bloomMixShader;
    public int tex2xLoc;
    public int tex4xLoc;
    public int tex8xLoc;
    public int tex16xLoc;
    public int bloomMixResLoc;

    public BloomShaders()
    {

        // A false l() result is only logged: the constructor goes on and still looks up the
        // uniform names, so a failure shows up in the log rather than as an exception.
        if(gaussShader.l())
        {
            g_2.a.log("shaderGaussBlur", "shader compiled successfully!");
        }
        else
        {
            g_2.a.log("shaderGaussBlur", gaussShader.j());
        }

        // These strings are the uniform names passed to c() for the gaussian pass; the same
        // "u_res" name is queried on all five programs, each into its own field.
        blurTexLoc = gaussShader.c("u_texture");
        blurResLoc = gaussShader.c("u_res");
        blurSizeLoc = gaussShader.c("u_blur_size");
        blurHorizontalLoc = gaussShader.c("u_horizontal");

        bloomShader = new n(ShaderSources.vertexShader, ShaderSources.glowShader);

        if(bloomShader.l())
        {
            g_2.a.log("bloomShader", "shader compiled successfully!");
        }
        else
        {
            g_2.a.log("bloomShader", bloomShader.j());
        }

        toneLoc = bloomShader.c("tone");
        strengthLoc = bloomShader.c("strength");
        texBaseLoc = bloomShader.c("texBase");
        texBlurLoc = bloomShader.c("texBlur");
        bloomResLoc = bloomShader.c("u_res");

        brightShader = new n(ShaderSources.vertexShader, ShaderSources.brightPassShader);

        if(brightShader.l())
        {
            g_2.a.log("brightShader", "shader compiled successfully!");
        }
        else
        {
            g_2.a.log("brightShader", brightShader.j());
        }

        minBrightLoc = brightShader.c("minBright");
        brightTextureLoc = brightShader.c("texture");
        brightResLoc = brightShader.c("u_res");

        bloomMixShader = new n(ShaderSources.vertexShader, ShaderSources.pyramidCombineShader);

        if(bloomMixShader.l())
        {
            g_2.a.log("bloomMixShader", "shader compiled successfully!");
        }
        else
        {
            g_2.a.log("bloomMixShader", bloomMixShader.j());
        }

        tex2xLoc = bloomMixShader.c("tex2x");
        tex4xLoc = bloomMixShader.c("tex4x");
        tex8xLoc = bloomMixShader.c("tex8x");
        tex16xLoc = bloomMixShader.c("tex16x");
        bloomMixResLoc = bloomMixShader.c("u_res");

        mixShader = new n(ShaderSources.vertexShader, ShaderSources.additiveBlendShader);

        if(mixShader.l())
        {
            g_2.a.log("mixShader", "shader compiled successfully!");
        }
        else
        {
            g_2.a.log("mixShader", mixShader.j());
        }

        mixBaseLoc = mixShader.c("texBase");
        mixBlurLoc = mixShader.c("texBlur");
        mixResLoc = mixShader.c("u_res");
    }

    /**
     * Each program is disposed and its field set to null, so a second call skips everything
     * already released; the int location fields keep their values.
     */
    public void disposeShaders()
    {
        if(gaussShader != null) //shader
        {
            gaussShader.dispose();
            gaussShader = null;
        }

        if(bloomShader != null) //shader
        {
            bloomShader.dispose();
            bloomShader = null;
        }

        if(brightShader != null) //shader
        {
            brightShader.dispose();
            brightShader = null;
        }

        if(bloomMixShader != null) //shader
        {
            bloomMixShader.dispose();
            bloomMixShader = null;
        }

        if(mixShader != null) //shader
        {
            mixShader.dispose();
            mixShader = null;
        }
    }
}
