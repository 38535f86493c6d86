/*
 * Timer task that passes each run to the owning ScheduledTimer's listener, on the Timer's thread.
 */
package app.sky;

import java.util.TimerTask;

class TimerTick extends TimerTask {
	
	final ScheduledTimer owner;
	
	TimerTick(ScheduledTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.onTick();
	}
}
