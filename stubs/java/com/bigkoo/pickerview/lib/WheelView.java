// Stand-in for bigkoo pickerview (Android-PickerView), which no registry serves:
// com.bigkoo.pickerview.lib.WheelView, one wheel of items, drawn and scrolled by itself. Its nested
// DividerType is what the app's ui/views/OptionsPickerView hands to the wheels among their look
// settings, next to the divider color; the rest is what WheelOptions uses.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Shows itemsVisible rows with the current item in the middle between two divider lines. A drag
 * moves the rows; on release the row nearest the middle becomes the current item and the
 * OnItemSelectedListener hears of it. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

    /** FILL: the dividers span the whole wheel; WRAP: only the width of the current item's text. */
    public enum DividerType {
        FILL, WRAP
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = Collections.emptyList();
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean centerLabel = true;
    private int textXOffset;
    private int itemsVisible = 5;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private OnItemSelectedListener onItemSelectedListener;
    /** Drag distance in px; > 0 shows later items in the middle. */
    private float dragY;
    private float downY;

    public WheelView(Context context) {
        super(context);
        setTextSize(18);
    }

    /**
     * Takes a plain list, where the library's WheelView is given its items through setAdapter with
     * a WheelAdapter.
     */
    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        setCurrentItem(currentItem);
        requestLayout();
    }

    /**
     * Clamped to the items; does not call the OnItemSelectedListener.
     */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    /** Text put after the item's text; null for none. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true: the label shows on the middle row only; false: on every row. */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** Shifts the text right by this many px from the wheel's middle (left when negative). */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /** null keeps the current typeface. */
    public void setTypeface(Typeface typeface) {
        if (typeface != null) {
            paint.setTypeface(typeface);
            requestLayout();
        }
    }

    /** Rows shown; below 1 keeps the current count (5 at first). */
    public void setItemsVisibleCount(int count) {
        if (count >= 1) {
            itemsVisible = count;
            requestLayout();
        }
    }

    /** Row height as a multiple of the text height; 0 or less keeps the current one (1.6 at first). */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    /** 0 keeps the current color. */
    public void setDividerColor(int color) {
        if (color != 0) {
            dividerColor = color;
            invalidate();
        }
    }

    /** null keeps the current type. */
    public void setDividerType(DividerType type) {
        if (type != null) {
            dividerType = type;
            invalidate();
        }
    }

    /** Color of the rows other than the middle one; 0 keeps the current color. */
    public void setTextColorOut(int color) {
        if (color != 0) {
            textColorOut = color;
            invalidate();
        }
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // At least the text size, also where no font metrics are at hand.
        return Math.max(fm.descent - fm.ascent, paint.getTextSize()) * lineSpacingMultiplier;
    }

    /** The text of row index, or null when there is no such row. */
    private String textAt(int index, boolean middle) {
        int size = items.size();
        if (size == 0 || (!cyclic && (index < 0 || index >= size))) {
            return null;
        }
        Object item = items.get(((index % size) + size) % size);
        String text = item == null ? "" : item.toString();
        return label != null && (middle || !centerLabel) ? text + label : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn flat and evenly spaced, where the library's wheel draws them on a curve
        // that shrinks toward its top and bottom edges.
        float rowHeight = itemHeight();
        float middleY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setTextAlign(Paint.Align.CENTER);
        // Row i is centred at middleY + (i - position) * rowHeight.
        float position = currentItem + dragY / rowHeight;
        int half = itemsVisible / 2 + 1;
        for (int i = (int) Math.floor(position) - half; i <= (int) Math.ceil(position) + half; i++) {
            float y = middleY + (i - position) * rowHeight;
            boolean middle = Math.abs(y - middleY) < rowHeight / 2;
            String text = textAt(i, middle);
            if (text != null) {
                paint.setColor(middle ? textColorCenter : textColorOut);
                canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
            }
        }
        float left = 0;
        float right = getWidth();
        String current = textAt(currentItem, true);
        if (dividerType == DividerType.WRAP && current != null) {
            float halfWidth = paint.measureText(current) / 2 + paint.getTextSize() / 2;
            left = Math.max(0, centerX - halfWidth);
            right = Math.min(getWidth(), centerX + halfWidth);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(left, middleY - rowHeight / 2, right, middleY - rowHeight / 2, paint);
        canvas.drawLine(left, middleY + rowHeight / 2, right, middleY + rowHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        float rowHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY = downY - event.getY();
                if (!cyclic) {
                    dragY = Math.max(-currentItem * rowHeight, Math.min(dragY, (items.size() - 1 - currentItem) * rowHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at once to the nearest row and reports it at once, where the library's
                // wheel keeps scrolling after a fling and reports the selection only once an
                // animated settle has ended.
                int target = currentItem + Math.round(dragY / rowHeight);
                dragY = 0;
                int size = items.size();
                setCurrentItem(cyclic ? ((target % size) + size) % size : target);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return false;
    }
}
