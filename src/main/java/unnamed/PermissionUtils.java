/*
 * Wraps runtime permission requests and rationale checks so that POST_NOTIFICATIONS behaves as
 * absent below API 33. requestPermissions validates the names, strips that permission by index on
 * older releases and sends what remains. shouldShowRequestPermissionRationale answers false for it
 * on those releases and otherwise picks the platform call by API level.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionUtils extends ServiceCompat {

    public static final int DEFAULT_REQUEST_CODE = 0;

    public static void requestPermissions(final Activity activity, String[] permissions,
        int requestCode) {
        Set<Integer> permissionsToRemove = null;
        for (int i = 0; i < permissions.length; ++i) {
            // TextUtils.isEmpty is true for both null and empty strings, so either one triggers
            // the error and no request is made.
            if (TextUtils.isEmpty(permissions[i])) {
                Preconditions.throwIllegalArgumentMessage("Permission request for permissions " + Arrays.toString(permissions)
                    + " must not contain null or empty values");
                return;
            }

            if (Build.VERSION.SDK_INT < 33) {
                if (TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    if (permissionsToRemove == null) {
                        permissionsToRemove = new HashSet<>();
                    }
                    // Indices are collected rather than names, so each duplicate entry of the
                    // permission is removed.
                    permissionsToRemove.add(i);
                }
            }
        }

        int size = permissionsToRemove != null ? permissionsToRemove.size() : 0;
        // For example, [CAMERA, POST_NOTIFICATIONS] on API 32 gives the set {1} with size 1, and
        // the one-slot array ends up as [CAMERA]. With no removals, the input array itself is
        // passed on.
        String[] permissionsToRequest = size > 0 ? new String[permissions.length - size] : permissions;
        if (size > 0) {
            if (size == permissions.length) {
                // Every entry was removed, so there is nothing left to request and no call reaches
                // the activity.
                return;
            }

            for (int i = 0, copyIndex = 0; i < permissions.length; ++i) {
                if (permissionsToRemove.contains(i)) {
                    continue;
                }
                permissionsToRequest[copyIndex++] = permissions[i];
            }
        }

        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        activity.requestPermissions(permissionsToRequest, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity,
        String permission) {
        if (Build.VERSION.SDK_INT < 33) {
            if (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return false;
            }
        }

        if (Build.VERSION.SDK_INT >= 32) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else if (Build.VERSION.SDK_INT == 31) {
            Application application = activity.getApplication();
            PackageManager packageManager = application.getPackageManager();
            try {
                Method shouldShowRequestPermissionRationale = PackageManager.class
                    .getMethod("shouldShowRequestPermissionRationale", String.class);
                return (Boolean) shouldShowRequestPermissionRationale.invoke(packageManager, permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException exception) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        } else {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
