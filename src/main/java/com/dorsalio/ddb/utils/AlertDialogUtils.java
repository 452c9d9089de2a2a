/*
 * Builds a two-button confirmation dialog from one fixed layout and lets callers configure it
 * through the fluent inner AlertDialogBulider. builder() inflates the layout, caches its content
 * and button text views in the outer fields, and creates the Dialog. The builder it returns then
 * writes into those same fields, so builder() must run before any setter. Every button click first
 * dismisses the dialog and then calls the caller's listener, if there is one. showDialog and
 * dismissDialog act only when the showing state would actually change.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsalio.ddb.R;

public class AlertDialogUtils {
    /**
     * Used to inflate the layout, own the Dialog and resolve colour resources for the buttons.
     */
    private Activity act;
    private Dialog mDialog;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;

    public AlertDialogUtils(Activity act) {
        this.act = act;
    }

    public AlertDialogBulider builder() {
        // Inflated without a parent; the whole view becomes the dialog's content below.
        View view = LayoutInflater.from(act).inflate(R.layout.view_alert_dialog, null);
        tvContent = (TextView) view.findViewById(R.id.alert_dialog_content);
        tvLeft = (TextView) view.findViewById(R.id.alert_dialog_left);
        tvRight = (TextView) view.findViewById(R.id.alert_dialog_right);
        mDialog = new Dialog(act, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // Tapping outside also closes the dialog, so a button click is not the only way it can go
        // away.
        mDialog.setCanceledOnTouchOutside(true);
        return new AlertDialogBulider();
    }

    /**
     * Non-static inner class, so every builder reads and writes the outer instance's dialog and
     * views. Calling builder() again replaces those fields for builders that were handed out
     * earlier too.
     */
    public class AlertDialogBulider {

        public void dismissDialog() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /**
         * Returns the same dialog whether or not it was already showing, so callers can keep the
         * handle.
         */
        public Dialog showDialog() {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            return mDialog;
        }

        public AlertDialogBulider setContent(String content) {
            tvContent.setText(content);
            return this;
        }

        /**
         * Default left button: black text, white left-corner background. The listener passed on
         * calls dismissDialog again, which does nothing the second time because it checks
         * isShowing.
         */
        public AlertDialogBulider setLeft(String text) {
            return setLeft(text, R.color.colorTextBlack, R.drawable.bg_alert_dialog_bottom_white_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }

        /**
         * Default right button: black text, white right-corner background, and a click that only
         * dismisses.
         */
        public AlertDialogBulider setRight(String text) {
            return setRight(text, R.color.colorTextBlack, R.drawable.bg_alert_dialog_bottom_white_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }

        /**
         * Replaces any earlier click handler on the left button. The wrapper dismisses before the
         * listener runs, so the listener sees the dialog already closed. A null listener gives a
         * button that only dismisses.
         */
        public AlertDialogBulider setLeft(String text, @ColorRes int colorId, @DrawableRes int backgroundId, final View.OnClickListener listener) {
            tvLeft.setText(text);
            tvLeft.setTextColor(ContextCompat.getColor(act, colorId));
            tvLeft.setBackgroundResource(backgroundId);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return this;
        }

        /**
         * Right-button counterpart of the left setter, with the same dismiss-then-callback order.
         */
        public AlertDialogBulider setRight(String text, @ColorRes int colorId, @DrawableRes int backgroundId, final View.OnClickListener listener) {
            tvRight.setText(text);
            tvRight.setTextColor(ContextCompat.getColor(act, colorId));
            tvRight.setBackgroundResource(backgroundId);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return this;
        }
    }

}
