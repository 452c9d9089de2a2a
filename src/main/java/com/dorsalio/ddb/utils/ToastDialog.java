/*
 * A short status dialog that shows an icon and a message in the loading-dialog layout. It can
 * dismiss itself after a delay and, when asked, finish the Activity that hosts it. Both
 * constructors set the icon and text, and onCreate applies them when the dialog is first shown.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dorsalio.ddb.R;

public class ToastDialog extends Dialog {
    private Activity act;
    private String tips = "提示";
    private TextView tvTips;
    private View viewIcon;
    /**
     * This default is always replaced, because both constructors assign iconId.
     */
    private int iconId = R.drawable.icon_dialog_assure;

    private boolean isFinishActivityAfterDialogDismiss = false;

    public ToastDialog(@NonNull Activity act, String tips, @DrawableRes int iconId) {
        this(act,tips,iconId,false);
    }

    public ToastDialog(@NonNull Activity act, String tips, @DrawableRes int iconId, boolean isFinishActivityAfterDialogDismiss) {
        super(act, R.style.LoadingDialogStyle);

        this.isFinishActivityAfterDialogDismiss = isFinishActivityAfterDialogDismiss;
        this.act = act;
        this.tips = tips;
        this.iconId = iconId;
        // Back press can dismiss the dialog before the timer fires.
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_loading);
        viewIcon = findViewById(R.id.dialog_loading_ic);
        tvTips = (TextView) findViewById(R.id.dialog_loading_tv);
        tvTips.setText(tips);
        viewIcon.setBackgroundResource(iconId);
    }

    public void showAndDissLatter(){
        // Uses a 500 ms delay.
        showAndDissLatter(500l);
    }

    public void showAndDissLatter(long progressShowTime) {
        show();
       // The delay is in milliseconds. If the user has already dismissed the dialog, isShowing is
       // false when the message arrives, so nothing happens and the Activity is not finished.
       handler.sendEmptyMessageDelayed(MSG_DISSMISS_DIALOG,progressShowTime);
    }

    private final int MSG_DISSMISS_DIALOG = 10;
    /**
     * A Handler made with no Looper binds to the Looper of the thread that builds the dialog, so
     * the dialog must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_DISSMISS_DIALOG == msg.what && isShowing()) {
                dismiss();
                if (isFinishActivityAfterDialogDismiss)
                {
                    // Reached only through the timed dismissal, never through a back-press cancel.
                    act.finish();
                }
            }
        }
    };
}
