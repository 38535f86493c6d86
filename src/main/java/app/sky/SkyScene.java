package app.sky;

import c.a.a.d.a.e_2;
import c.a.a.d.a.f_2;
import c.a.a.d.a.g_2;
import c.a.a.d.a_2;
import c.a.a.d.b_2;
import c.a.a.d.l;
import app.moon.MoonPhase;
import app.sky2.CloudRenderer;
import app.sunrise.SkyConfig;
import app.sunrise.core.world.SunriseContext;
import app.sunrise.location.SunTimes;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.j;

/**
 * All lighting follows SkyConfig.sunAngle in degrees. From 0 to 180 inclusive is day. Any other
 * value is treated as night.
 */
public class SkyScene {
	
  /**
   * Static, so every instance shares the spin angle, and it survives rebuilding the scene.
   */
  private static float spinAngle;
  ScheduledTimer timer;
	
	l screenMesh;
	a_2 camera;
  boolean starsRendered, skyRendered;
	
	SkyRenderer skyRenderer;
	MeteorSystem meteorSystem;
	WaterRenderer waterRenderer;
	
	g_2 nightSkyModel;
	g_2 backgroundModel;
  g_2 waterModel;
	
	CloudRenderer cloudRenderer;
	MoonPhase moonPhase;
	SkyTexture fboRenderer;	
	SkyBackground modelShader;
  
  SunTimes sunTimes;
	

	public SkyScene(SunriseContext context, l screenMesh, a_2 camera, e_2 nightSkyInstance, e_2 backgroundInstance, e_2 waterInstance, app.sky3.SkyRenderer sunShine, MoonPhase moon) {

    this.screenMesh = screenMesh;
    this.camera = camera;

    starsRendered = false;
    skyRendered = false;

    // sky renderer
    if (skyRenderer != null) {
      skyRenderer.dispose();
      skyRenderer = null;
    }
    skyRenderer = new SkyRenderer(screenMesh, sunShine);

    // meteor shower
    if (meteorSystem != null) {
      meteorSystem.dispose();
      meteorSystem = null;
    }
    meteorSystem = new MeteorSystem(camera);

    // water renderer
    if (waterRenderer != null) {
      waterRenderer.dispose();
      waterRenderer = null;
    }
    waterRenderer = new WaterRenderer();
    waterRenderer.a();
    waterRenderer.loadTextures();

    // night sky, background and water models
    nightSkyModel = new g_2(nightSkyInstance);
    backgroundModel = new g_2(backgroundInstance);
    waterModel = new g_2(waterInstance);

    // cloud shadows
    if (cloudRenderer != null) {
      cloudRenderer.disposeResources();
      cloudRenderer = null;
    }
    // backgroundModel has to be built above, because CloudRenderer takes backgroundModel.b().
    cloudRenderer = new CloudRenderer(screenMesh, backgroundModel.b());

    // moon
    if (moonPhase != null) {
      moonPhase.disposeSprites();
      moonPhase = null;
    }
    // Assigned before applyMoonPhase, which returns early while this field is null.
    moonPhase = moon;
    applyMoonPhase();

    // offscreen sky texture
    if (fboRenderer != null) {
      fboRenderer.release();
      fboRenderer = null;
    }
    fboRenderer = new SkyTexture(screenMesh);

    // background shader
    if (modelShader != null) {
      modelShader.dispose();
      modelShader = null;
    }
    modelShader = new SkyBackground();
    modelShader.a();

    // sun clock
    sunTimes = new SunTimes(context, SkyConfig.latitude, SkyConfig.longitude, SkyConfig.timeZoneId);
    // Needs sunTimes from the line above. It sets SkyConfig.sunAngle before the timer can tick.
    refreshTimeOfDay();

    startTimer();
  }
	
	/**
	 * Reads SkyConfig.sunAngle, so call it only after the angle has been updated for this frame.
	 */
	private void updateLighting() {
		
		// ambient light color
		b_2 ambientColor = skyRenderer.getSampleTop().b();
    float minAmbient = 0.1F;
		if (SkyConfig.brightNight) minAmbient = 0.15F;
		// Each of J, K and L is raised to at least 0.1, or 0.15 with brightNight. Higher values
		// are kept.
		if (ambientColor.J < minAmbient) ambientColor.J = minAmbient;
		if (ambientColor.K < minAmbient) ambientColor.K = minAmbient;
		if (ambientColor.L < minAmbient) ambientColor.L = minAmbient;
		
		// sun ray main color
		b_2 sunColor = skyRenderer.getSampleTop().b();
		waterRenderer.setWaterColor(SkyConfig.waterColor.J, SkyConfig.waterColor.K, SkyConfig.waterColor.L);
		// From here minAmbient is the sun-colour floor: 0.10, or 0.575 with brightNight. The
		// night branch reuses it as the fog colour.
		minAmbient = 0.10F;
		if (SkyConfig.brightNight) minAmbient = 0.575F;
		if (sunColor.J < minAmbient) sunColor.J = minAmbient;
		if (sunColor.K < minAmbient) sunColor.K = minAmbient;
		if (sunColor.L < minAmbient) sunColor.L = minAmbient;
		
		// light around sun in screen space
		b_2 fogColor;
		if (SkyConfig.sunAngle >= 90) fogColor = skyRenderer.getSampleRight();
		else fogColor = skyRenderer.getSampleLeft();
		
		// daytime
		if (SkyConfig.sunAngle >= 0 && SkyConfig.sunAngle <= 180) {

			// Light X is zero at 90 degrees. At 120 degrees it is 30 × 15 = 450 with useLocation,
			// or 30 × 5 = 150 without.
			if (SkyConfig.useLocation)
        waterRenderer.setLightX((SkyConfig.sunAngle - 90) * 15f);
			else 
        waterRenderer.setLightX((SkyConfig.sunAngle - 90) * 5f);
			
			// fog
			waterRenderer.setFogColor(sunColor.J, sunColor.K, sunColor.L);
			
			// sun ray color
			float brightness = d.f(SkyConfig.sunAngle) * 5f;
			if (brightness > 1.0f) brightness = 1.0f;
			waterRenderer.setFogColorCenter(fogColor.J * brightness, fogColor.K * brightness, fogColor.L * brightness);

			// cloud shadow offset
			float pct = SkyConfig.sunAngle / 180.0f * 3.0f;
			float shadowAlpha = d.f(SkyConfig.sunAngle);
			shadowAlpha -= 0.35f;
			if (shadowAlpha <= 0.0f) shadowAlpha = 0.0f;
			
			float posX, posY;
			if (SkyConfig.useLocation) {

				posX = 2.4f - (pct - 0.5f) * 0.9f;
				posY = (d.f(SkyConfig.sunAngle) * 3.0f) - 0.75f;

			} else {
        
				posX = 2.3f - (pct - 0.5f) * 0.8f;
				posY = (d.f(SkyConfig.sunAngle) - 0.5f) * 4.2f;
			}
			// Mirrors posY around 3, so a computed 0.5 becomes 2.5.
			posY = 3.0f - posY;
			waterRenderer.setCloudShadowOffset(posX, posY, shadowAlpha);

			// meteor particle brightness
			float meteorBrightness = 0.725f - d.f(SkyConfig.sunAngle);
			if (meteorBrightness < 0) meteorBrightness = 0.0f;
			meteorBrightness *= 2.0f;
			if (meteorBrightness > 1.0f) meteorBrightness = 1.0f;
			meteorSystem.setBrightness(meteorBrightness);

		} else { // after sunset or before sunrise
			
			// meteor particle brightness
      meteorSystem.setBrightness(1.0f);
				
			// alpha fade
			float brightness = 1.0f;
			
			// Fades over the 30 degrees next to each horizon. Both 345 and 195 give 15 / 30 = 0.5.
			// From 210 to 330 the value stays 1.
			if (SkyConfig.sunAngle > 330)
        brightness = (360.0f - SkyConfig.sunAngle) / 30.0f;
			if (SkyConfig.sunAngle < 210)
        brightness = (SkyConfig.sunAngle - 180.0f) / 30.0f;
			
			// moon
			if (moonPhase != null && moonPhase.getPhase() != 0) {
				float moonBrightness = moonPhase.getBrightness();
				// Capped at 0.9 before the fade applies, so a brightness of 1.0 with a fade of 0.5
				// gives 0.45.
				float moonLight = ((moonBrightness > 0.9f) ? 0.9f : moonBrightness) * brightness;
				waterRenderer.setFogColorCenter(moonLight, moonLight, moonLight);
				waterRenderer.setFogColor(minAmbient, minAmbient, minAmbient);

        // Light X is zero at 272.5 degrees. It moves 34 units per degree with useLocation, or 12
        // without.
        if (SkyConfig.useLocation) 
          waterRenderer.setLightX((SkyConfig.sunAngle - 272.5f) * 34);
        else 
          waterRenderer.setLightX((SkyConfig.sunAngle - 272.5f) * 12);
				
				float posX, posY;
				
				if (SkyConfig.useLocation) {
					
					// tmp runs from 0 at 180 degrees to 3 at 360, on the same scale as the daytime
					// pct.
					float tmp = SkyConfig.sunAngle;
					tmp -= 180f;
					tmp /= 180f;
					tmp *= 3f;
					posY = (d.f(SkyConfig.sunAngle) + 0.64f) * 3.472f + 1.75f;
					posX = 3.4f - tmp * 1.245f;
				
				} else {
					
					float tmp = SkyConfig.sunAngle;
					tmp -= 180f;
					tmp /= 180f;
					tmp *= 3f;
					posY = (d.f(SkyConfig.sunAngle) + 0.64f) * 0.694f + 0.75f;
					posX = 3.25f - tmp * 1.17f;
				}
				
				waterRenderer.setCloudShadowOffset(posX, posY, brightness);
				
			} else {
				
				waterRenderer.setCloudShadowOffset(-1.0f, -1.0f, brightness);
				waterRenderer.setFogColorCenter(0.0f, 0.0f, 0.0f);
				waterRenderer.setFogColor(minAmbient, minAmbient, minAmbient);
			}
		}
			
		// cloud shader tinting
		if (SkyConfig.cloudsMode == 2) {
			
			b_2 centerColor = skyRenderer.getSampleCenter();
			
			float pulse = 1.0f;
			
			// pulse rises from 1.0 at 30 degrees to 1.5 at 60, with 45 giving 1.25. The clamp then
			// holds it at 1.5 up to 90, and it falls to 1.0 at 180.
			if (SkyConfig.sunAngle > 30 && SkyConfig.sunAngle < 90) {
				pulse = ((SkyConfig.sunAngle - 30.0f) / 60f) + 1.0f;
			}
			
			if (SkyConfig.sunAngle >= 90 && SkyConfig.sunAngle < 180) {
				pulse = 1.5f - ((SkyConfig.sunAngle - 90.0f) / 180.0f);
			}
			
			if (pulse > 1.5f) pulse = 1.5f;
			if (pulse < 1.0f) pulse = 1.0f;
			
			if (cloudRenderer != null)
        cloudRenderer.setTint(centerColor.J * pulse, centerColor.K * pulse, centerColor.L * pulse);

		} else if (SkyConfig.cloudsMode == 1) {
			// Any cloudsMode value other than 1 or 2 leaves the tint unchanged.
			if (cloudRenderer != null)
        cloudRenderer.setTint(ambientColor.J, ambientColor.K, ambientColor.L);
		}
	}
	
	/**
	 * Each field is nulled after release, so a second call does nothing more.
	 */
	public void dispose () {
		
		stopTimer();
		
		if (skyRenderer != null) {
      skyRenderer.dispose();
      skyRenderer = null;
    }
		
		if (meteorSystem != null) {
      meteorSystem.dispose(); 
      meteorSystem = null;
    }
		
		if (waterRenderer != null) {
      waterRenderer.dispose(); 
      waterRenderer = null;
    }
		
		if (cloudRenderer != null) {
      cloudRenderer.disposeResources(); 
      cloudRenderer = null;
    }
		
		if (moonPhase != null) {
      moonPhase.disposeSprites(); 
      moonPhase = null;
    }
		
		if (fboRenderer != null) {
      fboRenderer.release(); 
      fboRenderer = null;
    }
		
		if (modelShader != null) {
      modelShader.dispose(); 
      modelShader = null;
    }
	}

	public void renderClouds (f_2 modelBatch) {
		
    if (cloudRenderer != null) 
      cloudRenderer.render(modelBatch);
	}

	public void renderCloudBuffer (f_2 modelBatch, a_2 camera) {
		
    if (cloudRenderer != null && SkyConfig.cloudsMode > 0) 
      cloudRenderer.draw();
	}

	public void setViewport (a_2 camera) {
		
    if (this.meteorSystem != null)
      this.meteorSystem.resetParticles(camera);
		
		this.camera = camera;
	}

	public void computeSunTimes () {
    sunTimes.compute(SkyConfig.latitude, SkyConfig.longitude, SkyConfig.timeZoneId);
  }
	
	/**
	 * Draws backgroundModel twice with modelShader. The first draw is rotated about j.c with back
	 * faces culled and both textures set. The second is rotated about j.b with front faces culled.
	 */
	public void renderBackground (f_2 modelBatch) {
		
		if (backgroundModel != null) {
			
			backgroundModel.f.d();
			backgroundModel.f.c(camera.a.f, camera.a.g, 0.0f);
			backgroundModel.f.a(j.c, 180f);
			
			if (SkyConfig.useLocation) backgroundModel.f.a(24.5f, 7.5f, 10f);
			else backgroundModel.f.a(7.75f, 7.5f, 10f);
	        
			backgroundModel.f.c(0f, -2.1f, -2.1f);
			
			modelShader.setCullBackFaces(true);
			modelShader.setDayTexture(skyRenderer.getTexture());
			modelShader.setNightTexture(fboRenderer.getTexture());
			modelBatch.a(backgroundModel, modelShader);
			
			modelBatch.h();
			
			backgroundModel.f.d();
			backgroundModel.f.c(camera.a.f, camera.a.g, 0.0f);
			backgroundModel.f.a(j.b, 180f);
			
			if (SkyConfig.useLocation) backgroundModel.f.a(24.5f, 7.5f, 10f);
			else backgroundModel.f.a(7.75f, 7.5f, 10f);
			
			backgroundModel.f.c(0f, -2.9f, 2.1f);
			
      modelShader.setCullBackFaces(false);
			modelBatch.a(backgroundModel, modelShader);
			
			modelBatch.h();
		}
	}

	/**
	 * Draws the night sky into the offscreen texture once, or on every call when timeMode is 2.
	 * Between 50 and 125 degrees it returns before setting starsRendered, so the draw is retried
	 * next call.
	 */
	public void renderCelestial (f_2 modelBatch, a_2 camera) {
		
		if (SkyConfig.timeMode == 2 || !starsRendered) {
			
			float angle = SkyConfig.sunAngle;
			if (angle > 50.0f && angle < 125.0f) return;

			if (nightSkyModel != null) {
				
				nightSkyModel.f.d();
				
				if (!SkyConfig.useLocation) 
          nightSkyModel.f.a(0.25f, 0.5f, 1.0f);
				else 
          nightSkyModel.f.a(0.75f, 0.75f, 1.0f);
				
				nightSkyModel.f.a(j.c, SkyConfig.sunAngle * -1f);
				
				fboRenderer.renderTexture(modelBatch, camera, nightSkyModel);
			}
			
			starsRendered = true;
		}
	}
	
	public void refreshSky () {
		
		if (SkyConfig.timeMode == 2 || !skyRendered) {
			
			if (skyRenderer != null) skyRenderer.updateSky();
		}
		
		// Set even when skyRenderer is null.
		skyRendered = true;
	}

	/**
	 * Uses skyRenderer, fboRenderer and cloudRenderer, so call it only between construction and
	 * dispose.
	 */
	public void renderWater (f_2 modelBatch) {
		
    if (waterModel != null) {
			
	    waterModel.f.d();
      waterModel.f.c(camera.a.f, camera.a.g, 0f);
      waterModel.f.c(0f, -3.2f, 5.37f);
      waterModel.f.a(j.b, 180f);
			
			if (SkyConfig.useLocation) waterModel.f.a(11.5f, 1, 5.25f);
			else waterModel.f.a(3.75f, 1, 5.25f);

			waterRenderer.setReflectionTexture(skyRenderer.getTexture());
			waterRenderer.setReflectionTexture2(fboRenderer.getTexture());
			waterRenderer.setReflectionTexture3(cloudRenderer.getTexture());
	    modelBatch.a(waterModel, waterRenderer);
	  }
	}

	public void renderSky (f_2 modelBatch, a_2 camera) {
		
    // 3d sky
    if (skyRenderer != null) skyRenderer.render(modelBatch, camera);
	}

	public void renderMeteors () {
		
		// meteors
		if (SkyConfig.showMeteors) {
		  if (meteorSystem != null) meteorSystem.render();
    }
	}

	public void renderMoon () {
		// moon phases
    if (moonPhase != null) moonPhase.render();
	}
	
	public void refreshTimeOfDay () {
		
		sunTimes.setTime(SkyConfig.customHour, SkyConfig.customMinute, SkyConfig.customSecond, 0);
		SkyConfig.sunAngle = sunTimes.getSunAngle();
	}

	public void applyMoonPhase () {
		
		if (moonPhase == null) {
      return;
    }
		
    // Mode 8 selects setToday. Any other value is passed straight through as the phase.
    if (SkyConfig.moonMode == 8) moonPhase.setToday();
		else moonPhase.setPhase(SkyConfig.moonMode);
		
	}
	
	public void startTimer () {
		
		// Cancelling first means a restart never leaves two timers running.
		stopTimer();
		
		// clock timer only in mode 1
		if (SkyConfig.timeMode == 1) timer = new ScheduledTimer(new SkyResetListener(this), 1000);
	}
	
	public void stopTimer () {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * The angle is set before updateLighting runs at the end. With timeMode 0 it is left as set
	 * elsewhere.
	 */
	public void updateScene () {
		
		if (SkyConfig.timeMode != 0) {
			
			// follow the clock
			if (SkyConfig.timeMode == 1) {
				sunTimes.refreshClock();
				SkyConfig.sunAngle = sunTimes.getSunAngle();

			} else if (SkyConfig.timeMode == 2) { // continuous spin

        // Advances 3 degrees per second of frame time, a full turn in 120 s. Reaching 360 resets
        // it to 0 and drops the overshoot.
        spinAngle += c.a.a.g_2.b.getDeltaTime() * 3.0f;
        
        if (spinAngle >= 360) {
          spinAngle = 0;
        }
				
				SkyConfig.sunAngle = spinAngle;
			}
		}
		
		// update horizon profile wave
		SkyConfig.animationTime += c.a.a.g_2.b.getDeltaTime() * 0.5f;
		
	  if (moonPhase != null) moonPhase.update();
		
    // update cloud shader
    if (cloudRenderer != null) cloudRenderer.update(camera);

    // adjust environment light
    updateLighting();
	}
	
}
