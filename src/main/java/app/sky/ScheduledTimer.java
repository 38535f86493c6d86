package app.sky;

import java.util.Timer;

public class ScheduledTimer {
	
	final Tick listener;
	private Timer timer;
	
	public interface Tick {
		void onTick ();
	}
	
	public ScheduledTimer(Tick listener, int periodMillis) {
		this.listener = listener;
		timer = new Timer();
		// Fixed-delay schedule: the first tick comes immediately, then each one follows the
		// previous by periodMillis milliseconds.
		timer.schedule(new TimerTick(this), 0, periodMillis);
	}
	
	public void cancel () {
		timer.cancel();
	}
}
