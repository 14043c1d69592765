/*
 * Asks the user for one runtime permission, first explaining why in a dialog when Android reports
 * that a rationale should be shown. The two request codes let the calling activity's
 * onRequestPermissionsResult tell a direct request (2) from one made after the user confirmed the
 * rationale (1). Cancelling the dialog sends no request, so no result callback follows.
 */
package com.syvenia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PermissionUtil {

    public static final int REQUEST_CODE_PERMISSION = 2;
    public static final int REQUEST_CODE_PERMISSION_RATIONAL = 1;


    public static void requestPermission(final Activity activity, String rationalMessage, final String permission) {
        // shouldShowRequestPermissionRationale is true after an earlier denial; on a first request
        // it is false, so the system prompt appears at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showPermissionRationalDialog(activity, permission, rationalMessage);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}
                    , REQUEST_CODE_PERMISSION);
        }
    }

    private static void showPermissionRationalDialog(final Activity activity, final String permission, String message) {
        AlertDialog alert = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK)
                .setTitle("授权提示")
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The tap is reported to the GrowingIO agent before the handler does its
                        // own work.
                        VdsAgent.onClick(this, dialog, which);
                        ActivityCompat.requestPermissions(activity, new String[]{permission}
                                , REQUEST_CODE_PERMISSION_RATIONAL);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .create();
        // The alert is only created above; this call is the only place it is passed on to be
        // shown.
        VdsAgent.showDialog(alert);
    }
}
