/*
 * Requests permissions through XXPermissions. The caller's callback runs only when every requested
 * permission is granted. Any partial grant or denial instead shows, at most once per request, a
 * QMUI dialog that offers to open the permission settings screen.
 */
package com.cucumber.video.util;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            // This flag belongs to one request's callback object and is shared by onGranted and
            // onDenied, so a partial grant followed by a denial still shows only one dialog.
            boolean dialogShown = false;

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // On a partial grant the callback is not called. The dialog lists only the
                // permissions passed to this method.
                if (allGranted) {
                    // A null callback is allowed, and then a full grant has no effect.
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    // 权限未全部授予时，弹窗询问是否去授权
                    if (!dialogShown) {
                        showPermissionDialog(activity, permissions);
                        dialogShown = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean allGranted) {
                if (!dialogShown) {
                    showPermissionDialog(activity, permissions);
                    dialogShown = true;
                }
            }

        });
    }

    /**
     * "否" only dismisses the dialog, so the callback is never called. "是" passes the given
     * permission list to XXPermissions.startPermissionActivity.
     */
    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
