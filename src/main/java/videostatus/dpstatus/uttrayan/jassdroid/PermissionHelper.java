/*
 * Decides how to handle a runtime permission and reports the outcome through exactly one
 * PermissionCallback method. checkPermission first asks isPermissionDenied. When the permission is
 * denied, it prefers the rationale path, then a first-request path tracked through
 * PermissionPrefs, and otherwise reports denial.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {
    public interface PermissionCallback {
        void onDenied();
        void onGranted();
        void onRationaleNeeded();
        void onRequestPermission();
    }

    public static void checkPermission(Context context, String permission, PermissionCallback permissionCallback) {
        if (isPermissionDenied(context, permission)) {
            // The cast requires the context to be an Activity, though the cast is only reached
            // when the permission is denied.
            if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                permissionCallback.onRationaleNeeded();
            } else if (PermissionPrefs.isFirstRequest(context, permission)) {
                // The flag is cleared before onRequestPermission runs, so a later denied call with
                // no rationale shown reaches onDenied instead of requesting again.
                PermissionPrefs.setRequestFlag(context, permission, false);
                permissionCallback.onRequestPermission();
            } else {
                permissionCallback.onDenied();
            }
        } else {
            permissionCallback.onGranted();
        }
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        // Always false below API 23, so checkPermission reports onGranted there. Any result other
        // than granted counts as denied.
        return isAtLeastMarshmallow() && android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
