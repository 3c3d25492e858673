package cn.ixteren.utils;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import cn.ixteren.R;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so each tick posts its view work to the UI thread.
 */
final class CountdownTask extends TimerTask {
	Activity activity;
	TextView textView;
	DialogUtils.ClickListener listener;
	public CountdownTask(Activity activity,TextView textView,DialogUtils.ClickListener listener){
		this.activity=activity;
		this.textView=textView;
		this.listener=listener;
		
	}
	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				textView.setText(Html.fromHtml(String.format(activity.getResources()
						.getString(R.string.time_remaining), "<font color='#ff6633'>" + (5 - DialogUtils.countdownSeconds) + "s</font>")));
				DialogUtils.countdownSeconds++;
				// A timeout is reported through onCancel, the same path as the cancel button.
				// The timer stops even when the activity is finishing; only then is nothing reported.
				if (DialogUtils.countdownSeconds == 6) {
					DialogUtils.countdownSeconds = 0;
					if (DialogUtils.countdownTimer != null) {
						DialogUtils.countdownTimer.cancel();
					}
					if (!activity.isFinishing()) {
						if (DialogUtils.countdownDialog != null) {
							DialogUtils.countdownDialog.dismiss();
						}
						listener.onCancel();
					}
				}
			}
		});
	}
}
