/*
 * A TextView that draws its text and right compound drawable as one group centred horizontally in
 * the view.
 */
package com.dorsalio.ddb.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DrawableRightCenterTextView extends TextView {

    public DrawableRightCenterTextView(Context context){
        super(context);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 2 of getCompoundDrawables() is the right drawable; without one the view draws
            // as a plain TextView.
            Drawable drawableRight = drawables[2];
            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
                // Right padding takes all the slack so text and icon sit flush left, then the
                // canvas shifts by half the slack. Example: width 200, text 60, icon 20 and
                // padding 10 give body 90, right padding 110 and a shift of 55.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

}
