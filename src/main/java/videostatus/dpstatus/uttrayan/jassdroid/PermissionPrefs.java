/*
 * Stores one boolean per permission in a private SharedPreferences file, with the permission
 * string as the key.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;

// Remembers per permission whether it has not been requested yet
public class PermissionPrefs {

    private static String prefsName = "permisson";

    public static void setRequestFlag(Context context, String permission, boolean firstRequest) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(permission, firstRequest).apply();
    }

    public static boolean isFirstRequest(Context context, String permission) {
        // Defaults to true, so a permission never written counts as a first request.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

}
