/*
 * Checks the dialog builders of DialogUtils on a plain Robolectric activity. Each test shows a
 * dialog, reads its views through the dialog's window, clicks its buttons and records the listener
 * calls in order in calls. latest() returns the newest dialog Robolectric has seen, so a test that
 * shows several dialogs reads each one right after showing it. The countdown tests wait in real
 * time and also check the static DialogUtils.countdownSeconds.
 */
package cn.ixteren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private Activity activity;
    /**
     * Starts empty in every test, since JUnit creates a new instance for each test method.
     */
    private final List<String> calls = new ArrayList<>();
    private final DialogUtils.ClickListener clickListener = new DialogUtils.ClickListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    @Test
    public void oneButtonDialogShowsMessageAndConfirms() {
        DialogUtils.showOneButtonDialog(activity, "hello", () -> calls.add("ok"));
        Dialog dialog = latest();
        assertEquals("hello", text(dialog, R.id.content));
        dialog.getWindow().findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        activity.finish();
        // A finishing activity must get no dialog. The null listener is never called because
        // nothing is shown.
        DialogUtils.showOneButtonDialog(activity, "hello", null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void knownAndTwoLineDialogsShowTheirTexts() {
        DialogUtils.showKnownDialog(activity, "known", null);
        // The known dialog's button shows the fixed text "我知道了" whatever the message is.
        assertEquals("我知道了", text(latest(), R.id.dialog_button));
        DialogUtils.showTwoLineDialog(activity, "first", "second", () -> calls.add("ok"));
        Dialog dialog = latest();
        // The two-line dialog puts its second text into tv_msg.
        assertEquals("second", text(dialog, R.id.tv_msg));
        dialog.getWindow().findViewById(R.id.dialog_button).performClick();
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void passwordDialogHandsOnTextAndStaysOpen() {
        List<String> typed = new ArrayList<>();
        AlertDialog dialog = DialogUtils.showPasswordDialog(activity, "tip", 1, new DialogUtils.EtClickListener() {
            @Override
            public void onConfirm(String editVal) {
                typed.add(editVal);
            }

            @Override
            public void onCancel() {
                typed.add("cancel");
            }
        });
        assertEquals("tip", text(dialog, R.id.tipTxt));
        ((EditText) dialog.getWindow().findViewById(R.id.et_roomPwd)).setText("1234");
        dialog.getWindow().findViewById(R.id.btnOk).performClick();
        // OK hands the typed text on but leaves the dialog open, and only cancel dismisses it. The
        // expected log is therefore "1234" then "cancel".
        assertTrue(dialog.isShowing());
        dialog.getWindow().findViewById(R.id.btnCancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("1234", "cancel"), typed);
    }

    @Test
    public void confirmDialogsCallTheirButtons() {
        DialogUtils.showConfirmDialog(activity, "sure?", clickListener);
        // Cancel on the confirm dialog, then OK on the message dialog, then OK on the custom
        // dialog yield cancel, confirm, confirm. The custom dialog takes its cancel text before
        // its confirm text, so "no" lands on btnCancle and "yes" on btnOk.
        latest().getWindow().findViewById(R.id.btnCancle).performClick();
        DialogUtils.createMessageDialog(activity, "title", "msg", clickListener);
        assertEquals("msg", text(latest(), R.id.tv_msg));
        latest().getWindow().findViewById(R.id.btnOk).performClick();
        DialogUtils.showCustomConfirmDialog(activity, "t", "m", "no", "yes", clickListener);
        Dialog dialog = latest();
        assertEquals("yes", text(dialog, R.id.btnOk));
        assertEquals("no", text(dialog, R.id.btnCancle));
        dialog.getWindow().findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "confirm", "confirm"), calls);
    }

    @Test
    public void countdownShowsFiveSecondsAndReportsCancelAtItsEnd() {
        DialogUtils.showCustomCountdownConfirmDialog(activity, "leave?", clickListener);
        Dialog dialog = latest();
        // The countdown starts at 5 seconds. Left alone, it runs out, closes the dialog and
        // reports cancel, not confirm.
        TestUtil.waitFor(() -> text(dialog, R.id.content).contains("5s"));
        TestUtil.waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void countdownButtonStopsTheCountdown() throws Exception {
        DialogUtils.showCustomCountdownConfirmDialog(activity, "leave?", clickListener);
        Dialog dialog = latest();
        TestUtil.waitFor(() -> text(dialog, R.id.content).contains("5s"));
        dialog.getWindow().findViewById(R.id.btnOk).performClick();
        // Sleeping past a tick and then draining the looper with a trivial wait lets any leftover
        // tick run. Only "confirm" may be logged, and the static counter must be back at 0.
        Thread.sleep(1500);
        TestUtil.waitFor(() -> true);
        assertEquals(List.of("confirm"), calls);
        assertEquals(0, DialogUtils.countdownSeconds);
    }

    @Test
    public void countdownStopsWhenItsActivityFinishes() throws Exception {
        DialogUtils.showCustomCountdownConfirmDialog(activity, "leave?", clickListener);
        Dialog dialog = latest();
        // Once its activity is finishing, the countdown ends showing " 0s" without calling either
        // listener method.
        activity.finish();
        TestUtil.waitFor(() -> text(dialog, R.id.content).contains(" 0s"));
        Thread.sleep(1500);
        TestUtil.waitFor(() -> true);
        assertTrue(text(dialog, R.id.content).contains(" 0s"));
        assertEquals(List.of(), calls);
    }

    @Test
    public void exitTopicAndWaitDialogs() {
        DialogUtils.showExitDialog(activity);
        Dialog exit = latest();
        assertEquals("确定退出空耳吗？", text(exit, R.id.tipContent));
        // The cancel button closes the exit dialog.
        exit.getWindow().findViewById(R.id.cancelBtn).performClick();
        assertFalse(exit.isShowing());

        DialogUtils.showRoomTopicDialog(activity, "topic", "content");
        Dialog topic = latest();
        assertEquals("content", text(topic, R.id.tv_content));
        topic.getWindow().findViewById(R.id.iv_cancel).performClick();
        assertFalse(topic.isShowing());

        DialogUtils.showWaitDialog(activity, "wait");
        // The wait dialog is a ProgressDialog, so it is found through ShadowProgressDialog.
        // dismissWaitDialog takes no argument, so DialogUtils keeps hold of the dialog it showed.
        Dialog wait = ShadowProgressDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        DialogUtils.dismissWaitDialog();
        assertFalse(wait.isShowing());
    }
}
