/*
 * A loading dialog that shows an icon view and a tip text, using the style and layout named in R,
 * and animates the icon while it is visible. The views are looked up in onCreate, which Android
 * runs during the first show, so show starts the animation only after super.show() and dismiss
 * clears it before the dialog closes.
 */
package com.dorsalio.ddb.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dorsalio.ddb.R;

public class LoadingDialog extends Dialog {

    private TextView tvTips;
    private View viewIcon;

    private Context ctx;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogStyle);
        this.ctx=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_loading);
        viewIcon=findViewById(R.id.dialog_loading_ic);
        tvTips= (TextView) findViewById(R.id.dialog_loading_tv);
    }

    /**
     * Like setTvTips, this needs onCreate to have run, so call it after the first show; before
     * that, viewIcon and tvTips are null.
     */
    public void setIcon(@DrawableRes int iconRes){
        viewIcon.setBackgroundResource(iconRes);
    }

    public void setTvTips(String tips){
        tvTips.setText(tips);
    }

    @Override
    public void show() {
        super.show();
        if (ctx != null && viewIcon != null) {
            AnimUtil.setAnimToViewAndStart(ctx,viewIcon);
        }
    }

    @Override
    public void dismiss() {
        if (viewIcon != null) {
            viewIcon.clearAnimation();
        }
        super.dismiss();
    }

}
