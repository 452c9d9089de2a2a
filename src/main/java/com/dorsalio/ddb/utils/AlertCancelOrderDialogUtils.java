/*
 * Builds a dialog asking the user to pick one of four reasons for cancelling an order. builder()
 * inflates the layout, keeps the title, the four radio buttons and the two action texts, creates
 * the Dialog and returns an AlertDialogBulider. That object's setters configure those same views,
 * so builder() must run before any setter or showDialog. The OK handler reports the chosen reason
 * as a 1-based index in the clicked view's tag.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsalio.ddb.R;

/**
 * 自定义控件相关类
 */
public class AlertCancelOrderDialogUtils {

    private Activity act;
    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvBtnCancel;
    private TextView tvBtnOk;

    /**
     * builder() fills the four slots in layout order, and the OK handler checks them in that same
     * order.
     */
    private RadioButton[] rbReasons = new RadioButton[4];   // 取消理由的选项数组
    public AlertCancelOrderDialogUtils(Activity activity) {
        this.act = activity;
    }


    /**
     * Each call inflates a fresh layout and replaces the dialog and view fields, so setters act on
     * the most recent build.
     */
    public AlertDialogBulider builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(act).inflate(R.layout.view_action_sheet_cancle_order_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.cancel_order_dialog_tv_title);
        rbReasons[0] = (RadioButton) view.findViewById(R.id.cancel_order_dialog_rb_item1);
        rbReasons[1] = (RadioButton) view.findViewById(R.id.cancel_order_dialog_rb_item2);
        rbReasons[2] = (RadioButton) view.findViewById(R.id.cancel_order_dialog_rb_item3);
        rbReasons[3] = (RadioButton) view.findViewById(R.id.cancel_order_dialog_rb_item4);
        tvBtnCancel = (TextView) view.findViewById(R.id.cancel_order_dialog_tv_cancel);
        tvBtnOk = (TextView) view.findViewById(R.id.cancel_order_dialog_tv_ok);
        // 默认设置
        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This default cancel action only dismisses; setBtnCancelClickListener replaces
                // it.
                mDialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        mDialog = new Dialog(act, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        // A tap outside the dialog closes it without calling any listener.
        mDialog.setCanceledOnTouchOutside(true);

        return new AlertDialogBulider();
    }

    public class AlertDialogBulider {
        //取消对话框
        public void dismissDialog() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public Dialog showDialog() {
            // Showing an already visible dialog is skipped, and the dialog is returned either way.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            return mDialog;
        }

        public AlertDialogBulider setContent(String str) {
            tvTitle.setText(str);
            return this;
        }

        public AlertDialogBulider setBtnCancelClickListener(final View.OnClickListener listener) {
            // The caller's listener runs first, and the dialog is dismissed afterwards even when
            // that listener is null.
            tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    dismissDialog();
                }
            });
            return this;
        }

        public AlertDialogBulider setBtnOk(final View.OnClickListener listener) {
            return setBtnOk("确定", listener);
        }

        public AlertDialogBulider setBtnOk(String value, final View.OnClickListener listener) {
            tvBtnOk.setText(value);
            tvBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first checked button wins and its position plus one becomes the reason,
                    // so a checked third button gives 3. With none checked, a toast appears and
                    // the dialog stays open.
                    int checkIndex = -1;
                    for (int i = 0; i < rbReasons.length; i++) {
                        if (rbReasons[i].isChecked()) {
                            checkIndex = i + 1;
                            break;
                        }
                    }
                    if (checkIndex == -1) {
                        ToastUtils.showToast(act.getApplicationContext(), "请先选择取消订单理由~");
                    } else {
                        if (listener != null) {
                            // The tag is set before the listener runs, so the listener reads the
                            // reason from view.getTag() as an Integer. The dialog is dismissed
                            // even when no listener was given.
                            view.setTag(checkIndex);
                            listener.onClick(view);
                        }
                        dismissDialog();
                    }
                }
            });
            return this;
        }

    }
}
