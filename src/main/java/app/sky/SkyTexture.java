/*
 * Draws one model instance into an offscreen buffer the size of the screen at construction, using
 * its own SkyShader, and getTexture hands the result to other renderers. renderTexture binds the
 * buffer, clears it to opaque black with depth reset, draws and ends the batch, then unbinds it.
 */
package app.sky;

import c.a.a.d.a.f_2;
import c.a.a.d.a_2;
import c.a.a.d.l;
import c.a.a.d.n;
import c.a.a.d.q;
import c.a.a.g_2;

public class SkyTexture {
  
  int width = g_2.b.getWidth();
  int height = g_2.b.getHeight();
  com.badlogic.gdx.graphics.glutils.c_2 fbo = new com.badlogic.gdx.graphics.glutils.c_2(n.c_2.RGBA8888, width, height, false);
  SkyShader shader;
  l screenMesh;
  

  public SkyTexture(l screenMesh) {

    this.screenMesh = screenMesh;

    shader = new SkyShader();
    shader.a();
  }
  
  public void release() {
    
    if (shader != null) {
      shader.dispose();
      shader = null;
    }
    
    // After release, renderTexture and getTexture must not be called.
    if (fbo != null) {
      fbo.dispose();
      fbo = null;
    }
  }
  
  public void renderTexture(f_2 modelBatch, a_2 camera, c.a.a.d.a.g_2 instance) {

    // enable frame buffer
    fbo.h();
    g_2.g.glClearColor(0, 0, 0, 1);
    g_2.g.glClear(g_2.g.GL_COLOR_BUFFER_BIT | g_2.g.GL_DEPTH_BUFFER_BIT);

    // render models
    modelBatch.a(camera);

    modelBatch.a(instance, shader);
    modelBatch.h();
    modelBatch.end();

    // disable frame buffer
    fbo.end();
  }
  
  public q getTexture() {
    return fbo.j();
  }
}
