/*
 * A TextView that centres its text and top compound drawable together vertically, measuring the
 * text height from font metrics.
 */
package com.dorsalio.ddb.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DrawableTopCenterTextView extends TextView {

    public DrawableTopCenterTextView(Context context){
        super(context);
    }

    public DrawableTopCenterTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public DrawableTopCenterTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    //使text居中
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 1 is the top drawable; without one nothing is adjusted.
            Drawable drawableTop = drawables[1];
            if (drawableTop != null) {
                float textHeight = measureTextHeight(getPaint());

                float drawableHeight = drawableTop.getIntrinsicHeight();
                float bodyHeight = textHeight + drawableHeight + getCompoundDrawablePadding();
                // Top padding takes all the spare height, pushing the group to the bottom, and the
                // canvas then moves up by half of it. Example: height 200, text 30, icon 40 and
                // padding 10 give body 80, top padding 120 and a shift of -60.
                setPadding(0, (int) (getHeight() - bodyHeight),0 , 0);
                canvas.translate(0, -(getHeight() - bodyHeight) / 2);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Sets the paint to this view's text size and returns descent minus top, rounded up, plus 2;
     * top is negative, so this spans the full glyph height.
     */
    public int measureTextHeight(Paint paint){
        paint.setTextSize(this.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }
}
