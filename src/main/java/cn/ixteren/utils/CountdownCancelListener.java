/*
 * Handles the countdown dialog's cancel button: it zeroes the shared counter, stops the timer,
 * dismisses DialogUtils.countdownDialog and reports onCancel, the same callback a timeout uses.
 */
package cn.ixteren.utils;

import android.view.View;

final class CountdownCancelListener implements View.OnClickListener {
	DialogUtils.ClickListener listener;

	public CountdownCancelListener(DialogUtils.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.countdownSeconds = 0;
		if (DialogUtils.countdownTimer != null) {
			DialogUtils.countdownTimer.cancel();
		}
		DialogUtils.countdownDialog.dismiss();
		listener.onCancel();
	}
}
