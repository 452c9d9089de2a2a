/*
 * A single-line TextView whose marquee scrolls without end, because it tells the framework it
 * always holds focus.
 */
package com.dorsalio.ddb.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的跑马灯TextView：总是报告自己有焦点，因此跑马灯不因失去焦点而停下
 */
@SuppressLint("AppCompatCustomView")
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 sets no repeat limit, so the text keeps scrolling instead of stopping after a few
        // passes.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it is focused or selected. Answering true keeps the
        // text moving while another view holds the real focus.
        return true;
    }
}
