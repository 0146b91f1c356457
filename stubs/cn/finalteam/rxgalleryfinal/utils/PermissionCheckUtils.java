// Small working replacement for RxGalleryFinal's PermissionCheckUtils: true when the permission is
// held, otherwise asks for it (the answer goes to the activity) and returns false.
package cn.finalteam.rxgalleryfinal.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtils {
    private static boolean check(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean checkReadExternalPermission(Activity activity, String permission, int requestCode) {
        return check(activity, permission, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity, String permission, int requestCode) {
        return check(activity, permission, requestCode);
    }
}
