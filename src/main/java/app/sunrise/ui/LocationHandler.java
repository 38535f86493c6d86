/*
 * Shows toasts on the settings screen from messages on the main looper: what 0 gives the
 * location-not-detected text, what 1 the fast time mode info, and any other code an empty message,
 * each shown twice.
 */
package app.sunrise.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

class LocationHandler extends Handler
{
	final SettingsActivity activity;

	LocationHandler(SettingsActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String message = "";
		if(msg.what == 0)
		{
			message = activity.getText(R.string.location_not_detected).toString();
		}
		else if(msg.what == 1)
		{
			message = activity.getText(R.string.fastTimeMode_info).toString();
		}

		for(int i = 0; i < 2; i++)
		{
			activity.showToast(message);
		}
	}
}
