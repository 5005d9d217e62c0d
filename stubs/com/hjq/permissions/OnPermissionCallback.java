package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' callback (not served here). */
public interface OnPermissionCallback {

    /** Called when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the permissions still denied; doNotAskAgain when the system will no longer ask. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
