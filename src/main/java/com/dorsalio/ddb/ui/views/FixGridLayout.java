/*
 * Places children left to right and wraps to a new row when the next child would pass the layout
 * width or the row already holds maxItemsPerRow items. onMeasure and onLayout run the same walk
 * over the children, one to total the height and one to position them, and both size each child
 * through measureChild. Offsets, spacing and the row limit come from XML attributes or setSpacing.
 */
package com.dorsalio.ddb.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.utils.DensityUtil;

public class FixGridLayout extends LinearLayout {

    public FixGridLayout(Context context) {
        super(context);
    }

    private int layoutWidth = 0;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int leftOffset = 0;
    private int topOffset = 0;
    /**
     * The default of 100 leaves wrapping to the width test unless the attribute sets a smaller
     * limit.
     */
    private int maxItemsPerRow = 100;

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixLinerLayout, 0, 0);
        // Attributes are read with getInteger, so XML values are taken as raw pixels; only the
        // spacing defaults are converted from 10dp.
        leftOffset = array.getInteger(R.styleable.FixLinerLayout_fixLayout1LeftOffset, 0);
        topOffset = array.getInteger(R.styleable.FixLinerLayout_fixLayout2TopOffset, 5);
        horizontalSpacing = array.getInteger(R.styleable.FixLinerLayout_fixLayout4HorizontalSpacing, DensityUtil.dip2px(this.getContext(), 10f));
        verticalSpacing = array.getInteger(R.styleable.FixLinerLayout_fixLayout5VerticalSpacing, DensityUtil.dip2px(this.getContext(), 10f));
        maxItemsPerRow = array.getInteger(R.styleable.FixLinerLayout_fixLayout3MaxItemsPerRow, 100);
        array.recycle();
    }

    /**
     * 设置子项的间隔；
     * 以dp为单位，内部自动转为px
     * @param horizontal
     * @param vertical
     */
    public void setSpacing(int horizontal, int vertical) {
        horizontalSpacing = DensityUtil.dip2px(this.getContext(), horizontal);
        verticalSpacing = DensityUtil.dip2px(this.getContext(), vertical);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutWidth = r - l;
        int x = leftOffset;
        int y = topOffset;
        int itemsPerRow = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Wraps when the child plus spacing would overflow or the row is full; the new row
            // starts this child's height plus vertical spacing lower.
            if (x + horizontalSpacing + width > layoutWidth || itemsPerRow >= maxItemsPerRow) {
                x = leftOffset;
                y += height + verticalSpacing;
                itemsPerRow = 0;
            }
            // No spacing is added before a child at x 0, so with leftOffset 0 each row's first
            // child sits at the edge. Example: with width 300, spacing 10 and children 100 wide, x
            // goes 0 then 110, and the third child wraps because 210 + 10 + 100 = 320 > 300.
            if (x != 0)
                x += horizontalSpacing;
            child.layout(x, y, x + width, y + height);
            x += width;
            itemsPerRow++;
        }
    }

    public void measureChild(View child) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        ViewGroup.LayoutParams params = lp;
        // Children without layout params are measured as match_parent width and wrap_content
        // height.
        if (lp == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec here is 0, so only an explicit width of zero or more gives an exact
        // width; match_parent and wrap_content leave it unspecified.
        final int childWidthSpec = getChildMeasureSpec(0, 0, params.width);
        final int lpHeight = params.height;
        final int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int x = leftOffset;
        int y = topOffset;
        int itemsPerRow = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // The first child adds its own height plus spacing up front, so the measured height
            // counts the first row, and each wrap adds the next row's.
            if (i == 0){
                y += height + verticalSpacing;
            }
            if (x + horizontalSpacing + width > layoutWidth || itemsPerRow >= maxItemsPerRow) {
                x = leftOffset;
                y += height + verticalSpacing;
                itemsPerRow = 0;
            }
            if (x != 0)
                x += horizontalSpacing;
            x += width;
            itemsPerRow++;

        }

        setMeasuredDimension(widthMeasureSpec, y);

    }
}
