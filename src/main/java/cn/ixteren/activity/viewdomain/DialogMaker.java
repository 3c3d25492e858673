/*
 * Holds at most one progress dialog at a time in a static field; showing a new one first dismisses
 * the previous one.
 */
package cn.ixteren.activity.viewdomain;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class DialogMaker {

    /**
     * Static, so the dialog started from any screen is the one the next call replaces or
     * dismisses.
     */
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String msg, boolean cancelable) {
        // Closes any previous dialog before a new one is stored in its place.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss call does nothing.
        progressDialog = null;
    }
}
