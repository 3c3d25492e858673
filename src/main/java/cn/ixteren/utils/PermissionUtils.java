/*
 * Checks the camera runtime permission and asks for it when it is missing. The answer arrives
 * later in the activity's onRequestPermissionsResult with the request code used here, so callers
 * must act again once it is granted.
 */
package cn.ixteren.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /** 已有相机权限时返回 true，否则申请权限并返回 false */
    public static boolean checkCameraPermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 10037);
        return false;
    }
}
