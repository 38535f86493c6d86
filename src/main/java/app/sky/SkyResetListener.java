/*
 * Clears the host scene's starsRendered and skyRendered flags on every timer tick.
 */
package app.sky;

class SkyResetListener implements ScheduledTimer.Tick {

	 final SkyScene host;

	SkyResetListener(SkyScene host) {
		this.host = host;
	}

	@Override
	public void onTick() {
		host.starsRendered = false;
		host.skyRendered = false;
	}

}
