/*
 * A dialog in AlertDialogStyle that shows a title and body text from view_tip_dialog. onCreate
 * copies the fields into the TextViews once, so the text must be passed to the three-argument
 * constructor before the dialog is first shown.
 */
package com.dorsalio.ddb.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dorsalio.ddb.R;

public class TipDialog extends Dialog {

    private Context ctx;
    private String title;
    private TextView tvTitle, tvContent;
    private String content;

    /**
     * Leaves title and content null, and TextView then shows empty text for both.
     */
    public TipDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        ctx = context;
    }

    public TipDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.AlertDialogStyle);
        this.ctx = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tip_dialog);
        // The views exist only after setContentView, so these lookups must follow it.
        tvTitle = (TextView) findViewById(R.id.dialog_tip_tv_title);
        tvContent = (TextView) findViewById(R.id.dialog_tip_tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void setTvTitle(String str) {

    }

    public void setTvConent(String str) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
