// Stand-in for hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar), which no registry serves.
// Written from the app's only caller, ui/adapter/ServiceShopAdapter: it is found in an item layout
// (so it is built from XML) and given the shop's star count with setStar.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row, the first star of them filled (any fractional part as half a star), the rest
 * outlined. Stars are as tall as the view; without a set height they are 16dp.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stars are drawn as paths in one fixed colour, and there are always five. The library
        // view's XML attributes, such as its star count and its fill and empty drawables, are not
        // read here.
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFFFB400);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Clamped to 0..5.
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (16 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            makeStar(left + size / 2, getHeight() / 2f, size / 2);
            float filled = Math.max(0, Math.min(1, star - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * (filled >= 1 ? 1 : 0.5f), getHeight());
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, emptyPaint);
        }
    }

    /** A five-pointed star around (cx, cy), point up, with outer radius r. */
    private void makeStar(float cx, float cy, float r) {
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
