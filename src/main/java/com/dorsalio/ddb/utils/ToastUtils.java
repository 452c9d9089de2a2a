/*
 * Shows short toasts and does nothing when the context is null or the Activity is already
 * finishing.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Activity act, String word) {
        if (act != null && !act.isFinishing()) {
            // The application context is used so the toast does not hold on to the Activity.
            Context ctx = act.getApplicationContext();
            showToast(ctx,word);
        }
    }

    public static void showToast(Context ctx,String word)
    {
        if (ctx != null) Toast.makeText(ctx, word, Toast.LENGTH_SHORT).show();
    }

}
