/*
 * Keeps one shared loading dialog in static state: init stores the context, Show dismisses any
 * open dialog before opening a new one over that context, and Cancel dismisses and forgets it.
 */
package com.calratix.lotteryinfo.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    private static Context context;
    private static ProgressDialog dialog;

    // The activity being created; Show() puts the dialog over it.
    public static void init(Context activity) {
        context = activity;
    }

    public static void Show() {
        Cancel();
        dialog = ProgressDialog.show(context, null, "加载中...");
    }

    public static void Cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
