/*
 * Handles the countdown dialog's confirm button with the same teardown as the cancel handler, then
 * calls onConfirm; zeroing the counter first keeps an already-posted tick from reaching the
 * timeout value.
 */
package cn.ixteren.utils;

import android.view.View;

final class CountdownConfirmListener implements View.OnClickListener {
	DialogUtils.ClickListener listener;

	public CountdownConfirmListener(DialogUtils.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.countdownSeconds = 0;
		if (DialogUtils.countdownTimer != null) {
			DialogUtils.countdownTimer.cancel();
		}
		DialogUtils.countdownDialog.dismiss();
		listener.onConfirm();
	}
}
