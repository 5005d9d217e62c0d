package com.cucumber.video.util;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.c.a.d_2;
import d.c.a.j;

import java.util.List;

public class PermissionUtils {

    /**
     * The callback is called only when every permission is granted; otherwise the user is asked
     * whether to grant them.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        j request = j.m(activity);
        request.f(permissions);
        request.g(new d_2() {
            // This flag belongs to this request only, so at most one dialog is shown, whichever
            // callback fires first.
            boolean dialogShown = false;

            @Override
            public void b(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    // With a null callback, a full grant is silently ignored.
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
            public void a(List<String> permissions, boolean allGranted) {
                if (!dialogShown) {
                    showPermissionDialog(activity, permissions);
                    dialogShown = true;
                }
            }

        });
    }

    /**
     * "否" only dismisses the dialog, so the callback is never called. "是" passes the given
     * permission list to j.i.
     */
    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.a builder = new QMUIDialog.a(activity);
        builder.C("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.c("是", (dialog, index) -> {
            dialog.dismiss();
            j.i(activity, permissions);
        });
        builder.w();
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
