/*
 * Shows msg as a short toast, using the Sheng instance as context.
 */
package cn.ixteren.widget;

import android.widget.Toast;

import cn.ixteren.Sheng;

public class ToastWiget {

    public static void show(String msg) {
        Toast.makeText(Sheng.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
