/*
 * Eases progress as (1 - (1 - 2t)^3) / 2, so 0.25 gives 0.4375 and 1 gives 1.
 */
package com.jalreno.android.widgets.purchase;

import android.view.animation.Interpolator;

  public class EaseOutCubicInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
      return (float)(1.0 - Math.pow(1 - input * 2, 3)) / 2;
    }
  }
