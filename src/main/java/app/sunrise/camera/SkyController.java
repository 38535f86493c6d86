/*
 * Extends k with setTint, taking an Rgb colour, and reset.
 */
package app.sunrise.camera;

import c.a.a.k;

public interface SkyController extends k {
  void setTint(Rgb col);
  void reset();
}
