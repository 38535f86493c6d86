/*
 * Turns SunWallpaper.reportSunTimes messages into toasts on the main looper. what 0 shows two
 * error texts and then the formatted result, what 1 shows only the result, and what 2 shows an
 * offer to open the settings. Other codes show nothing.
 */
package app.sunrise.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalreno.android.livewallpapers.sunrisesunsetatsea.R;

import java.util.Locale;

class TimeCalcHandler extends Handler
{
	final SunWallpaper wallpaper;

	TimeCalcHandler(SunWallpaper wp, Looper looper)
	{
		super(looper);
		wallpaper = wp;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String strResult = msg.obj == null ? null : msg.obj.toString();
		// Only the first two "/"-separated parts fill the result format, so "x/y" supplies x and
		// then y.
		String parts[] = strResult == null ? null :  strResult.split("/");
			
		if (msg.what == 0)
		{
			wallpaper.showText(wallpaper.appContext.getText(R.string.time_calc_error));

			wallpaper.showText(wallpaper.appContext.getText(R.string.time_calc_error_details));
			wallpaper.showToast(String.format(Locale.getDefault(),
					wallpaper.appContext.getText(R.string.time_calc_error_result).toString(),
						parts[0],
						parts[1]));
		}
		else if (msg.what == 1)
		{
			wallpaper.showToast(String.format(Locale.getDefault(),
					wallpaper.appContext.getText(R.string.time_calc_error_result).toString(),
					parts[0],
					parts[1]));
		}
		else if (msg.what == 2)
		{
			wallpaper.showToast(wallpaper.appContext.getText(R.string.offer_to_go_to_pref).toString());
		}
	}
}
