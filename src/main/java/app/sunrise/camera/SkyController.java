package app.sunrise.camera;

import app.sunrise.SkyTint;
import c.a.a.k;

/**
 * Sky tint control; setTint takes a SkyTint, reset takes no arguments.
 */
public interface SkyController extends k {
  void setTint(SkyTint col);
  void reset();
}
