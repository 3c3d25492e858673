/*
 * Static helpers that put custom layouts into AlertDialogs: a wait spinner through DialogMaker,
 * exit, one-button, two-button, password-input, room-topic and countdown confirmation dialogs.
 * Each one shows or creates the dialog with the Builder, replaces its window content with a
 * layout, and wires the buttons to dismiss and call one of the three callback interfaces declared
 * at the end. Most methods cast the Context to Activity and do nothing when that activity is
 * finishing. The countdown dialog keeps its dialog, timer and tick counter in static fields that
 * CountdownCancelListener, CountdownConfirmListener and CountdownTask read and reset, and showing
 * a new one cancels the previous timer.
 */
package cn.ixteren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.viewdomain.DialogMaker;
import cn.ixteren.domain.MessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {
	/**
	 * Package-private so the countdown handlers and CountdownTask can cancel it; it is replaced on
	 * each countdown dialog, after the old timer is cancelled.
	 */
	static Timer countdownTimer;
	/**
	 * Whichever countdown dialog was shown last; the button handlers and the timeout dismiss this
	 * field rather than a dialog of their own.
	 */
	static AlertDialog countdownDialog;
	/**
	 * Ticks elapsed in the running countdown: CountdownTask shows 5 - countdownSeconds and times
	 * out once it reaches 6, and every teardown path sets it back to 0.
	 */
	public static int countdownSeconds = 0;

	/**
	 * The Context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void showWaitDialog(Context context, String msg) {
		if (!((Activity) context).isFinishing()) {
			DialogMaker.showProgressDialog(context, msg, true);
		}
	}

	public static void dismissWaitDialog() {
		DialogMaker.dismissProgressDialog();
	}

	public static void showExitDialog(final Activity activity) {
		if (!activity.isFinishing()) {
			// show() comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace content set earlier.
			final AlertDialog exitDialog = new AlertDialog.Builder(activity, R.style.dialog_half_tran).show();
			exitDialog.setCanceledOnTouchOutside(false);
			Window window = exitDialog.getWindow();
			// Clearing these flags lets the window take focus and use the input method; together
			// with SOFT_INPUT_STATE_VISIBLE the keyboard is requested when the dialog opens.
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			window.setContentView(R.layout.exit_app);
			TextView tipsConTxt = window.findViewById(R.id.tipContent);
			tipsConTxt.setText("确定退出空耳吗？");
			TextView ok = window.findViewById(R.id.okBtn);
			TextView cancel = window.findViewById(R.id.cancelBtn);

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event is posted and the activities are finished before System.exit(0),
					// because nothing runs after the process ends.
					MessageEvent event = new MessageEvent(9006);
					EventBus.getDefault().post(event);
					exitDialog.dismiss();
					Sheng.getInstance().finishActivity();
					System.exit(0);
				}
			});
		}
	}

	public static void showOneButtonDialog(Context context, String msg, final OnClickListener listener) {
		if (!((Activity) context).isFinishing()) {
			final AlertDialog dialog = new AlertDialog.Builder(context).show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.alter_one_dialog);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Not cancelable, so the back key cannot close it; only the button does, and a null
			// listener just means no callback.
			dialog.setCancelable(false);
			TextView tvMsg = window.findViewById(R.id.content);
			Button ok = window.findViewById(R.id.dialog_button);
			tvMsg.setText(msg);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onConfirm();
					}
				}
			});
		}
	}

	/**
	 * Never casts the Context and has no finishing check; it keeps the default cancelability, so
	 * the back key closes it without calling the listener.
	 */
	public static void showKnownDialog(Context context, String msg, final OnClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alter_one_dialog);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tvMsg = window.findViewById(R.id.content);
		Button ok = window.findViewById(R.id.dialog_button);
		tvMsg.setText(msg);
		ok.setText("我知道了");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
	}

	/**
	 * The listener must be non-null: unlike the one-button variants, it is called without a check.
	 */
	public static void showTwoLineDialog(Context context, String msg, String secondMsg,
			final OnClickListener listener) {
		if (!((Activity) context).isFinishing()) {
			final AlertDialog dialog = new AlertDialog.Builder(context).show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.alter_one2_dialog);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView tvMsg = window.findViewById(R.id.content);
			TextView tv_msg = window.findViewById(R.id.tv_msg);
			tvMsg.setText(msg);
			tv_msg.setText(secondMsg);
			Button ok = window.findViewById(R.id.dialog_button);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onConfirm();
				}
			});

		}
	}

	/**
	 * 显示密码对话框，一般用于需房间中密码输入验证，带回调
	 * 
	 * @param inputType
	 *            1 时输入框改为 InputType.TYPE_CLASS_TEXT
	 */
	public static AlertDialog showPasswordDialog(Context activity, String tip, int inputType,
			final EtClickListener listener) {
		// create() instead of show(), so a finishing activity still gets a non-null dialog back,
		// one that is never shown.
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		if (((Activity) activity).isFinishing()) {
			return dialog;
		}
		dialog.show();
		final Window w = dialog.getWindow();
		dialog.setCancelable(false);
		w.setContentView(R.layout.alite_pwd_dialog);
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tipTxt = w.findViewById(R.id.tipTxt);
		tipTxt.setText(tip);
		final EditText etPwd = w.findViewById(R.id.et_roomPwd);
		// Any other value keeps the input type from the layout.
		if (inputType == 1) {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		Button cancel = w.findViewById(R.id.btnCancle);
		Button ok = w.findViewById(R.id.btnOk);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onCancel runs before dismiss, the reverse of the other two-button dialogs.
				listener.onCancel();
				dialog.dismiss();
			}
		});
		// The OK button does not dismiss; the caller closes the returned dialog, for example once
		// the entered text has been checked.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onConfirm(etPwd.getText().toString());
			}
		});
		// 绑定软键盘
		w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// AlertDialog can set FLAG_ALT_FOCUSABLE_IM itself when its own content has no text field,
		// so the flags are cleared for the EditText; ALWAYS_VISIBLE asks for the keyboard whenever
		// the window gains focus.
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return dialog;
	}

	/**
	 * 显示确定对话框
	 */
	public static void showConfirmDialog(Context activity, CharSequence message, final ClickListener listener) {
		// Both buttons dismiss before the callback runs, so a callback that opens another dialog
		// does not stack it on this one.
		if (!((Activity) activity).isFinishing()) {
			final AlertDialog dialog = new AlertDialog.Builder(activity).show();
			Window w = dialog.getWindow();
			w.setContentView(R.layout.alite_msg_dialog);
			w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView contentTxt = w.findViewById(R.id.content);
			contentTxt.setText(message);
			Button cancel = w.findViewById(R.id.btnCancle);
			Button ok = w.findViewById(R.id.btnOk);

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onCancel();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onConfirm();
				}
			});
		}
	}

	/**
	 * 创建包含消息的确定对话框，可自己处理按钮事件
	 */
	public static AlertDialog createMessageDialog(Context activity, CharSequence title, CharSequence message,
			final ClickListener listener) {
		// Same create-then-check pattern as showPasswordDialog; the returned dialog lets the
		// caller close or inspect it later.
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		if (((Activity) activity).isFinishing()) {
			return dialog;
		}
		dialog.show();
		Window w = dialog.getWindow();
		w.setContentView(R.layout.alite_msg2_dialog);
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView contentTxt = w.findViewById(R.id.content);
		// The title goes into the large content view and the message into tv_msg.
		contentTxt.setText(title);
		TextView tvMsg = w.findViewById(R.id.tv_msg);
		tvMsg.setText(message);
		Button cancel = w.findViewById(R.id.btnCancle);
		Button ok = w.findViewById(R.id.btnOk);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancel();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onConfirm();
			}
		});

		return dialog;
	}

	/**
	 * 显示自定义确定对话框
	 */
	public static void showCustomConfirmDialog(Context context, String title, String message, String cancel,
			String confirm, final ClickListener listener) {
		if (!((Activity) context).isFinishing()) {
			final AlertDialog dialog = new AlertDialog.Builder(context).show();
			Window w = dialog.getWindow();
			w.setContentView(R.layout.alite_msg_dialog);
			w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Uses the same layout as showConfirmDialog but also fills the tipTxt title and both
			// button labels.
			TextView titleTxt = w.findViewById(R.id.tipTxt);
			titleTxt.setText(title);
			TextView contentTxt = w.findViewById(R.id.content);
			contentTxt.setText(message);
			Button cancelBtn = w.findViewById(R.id.btnCancle);
			cancelBtn.setText(cancel);
			Button confirmBtn = w.findViewById(R.id.btnOk);
			confirmBtn.setText(confirm);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onCancel();
				}
			});
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onConfirm();
				}
			});
		}
	}

	/**
	 * 自定义倒计时对话框
	 */
	public static void showCustomCountdownConfirmDialog(Activity context, String message, final ClickListener listener) {
		// Once the dialog is shown, the first tick runs at once and shows 5s; each following
		// second shows one less, and after the 0s tick the counter is 6, so the dialog is
		// dismissed and onCancel runs about five seconds in.
		if (!context.isFinishing()) {
			countdownSeconds = 0;
			final AlertDialog dialog = new AlertDialog.Builder(context).show();
			countdownDialog = dialog;
			Window w = dialog.getWindow();
			w.setContentView(R.layout.alite_msg_dialog);
			w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The message goes into the title view; the content view is left for CountdownTask's
			// remaining-time text.
			TextView tvMsg = w.findViewById(R.id.tipTxt);
			tvMsg.setText(message);
			TextView contentTxt = w.findViewById(R.id.content);
			Button cancel = w.findViewById(R.id.btnCancle);
			cancel.setText("取消");
			Button confirm = w.findViewById(R.id.btnOk);
			confirm.setText("确定");
			cancel.setOnClickListener(new CountdownCancelListener(listener));
			confirm.setOnClickListener(new CountdownConfirmListener(listener));
			// 初始化定时器
			countdownSeconds = 0;
			// Two live tasks would both advance the shared counter, so any earlier countdown's
			// timer is stopped first.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer = new Timer();
			TimerTask task = new CountdownTask(context, contentTxt, listener);
			// Delay 0 and period 1000 ms; the task runs on the Timer thread and posts each update
			// to the UI thread.
			countdownTimer.schedule(task, 0, 1000);
		}
	}

	/**
	 * 显示直播间公告
	 */
	public static void showRoomTopicDialog(Context context, CharSequence topic, CharSequence content) {
		if (!((Activity) context).isFinishing()) {
			final AlertDialog dialog = new AlertDialog.Builder(context).show();
			Window w = dialog.getWindow();
			// Besides the close icon, a touch outside the window also closes it.
			dialog.setCanceledOnTouchOutside(true);
			w.setContentView(R.layout.alert_room_topic_dialog);
			w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView tv_topic = w.findViewById(R.id.tv_topic);
			TextView tv_content = w.findViewById(R.id.tv_content);
			ImageView iv_cancel = w.findViewById(R.id.iv_cancel);
			tv_topic.setText(topic);
			tv_content.setText(content);
			iv_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Callback for the two-button dialogs and the countdown dialog; a countdown timeout arrives as
	 * onCancel.
	 */
	public static interface ClickListener {
		public void onConfirm();

		public void onCancel();
	}

	/**
	 * Like ClickListener, but onConfirm receives the text typed in the password field.
	 */
	public static interface EtClickListener {
		public void onConfirm(String editVal);

		public void onCancel();
	}

	/**
	 * Callback for single-button dialogs, which only confirm.
	 */
	public static interface OnClickListener {
		public void onConfirm();
	}
}
