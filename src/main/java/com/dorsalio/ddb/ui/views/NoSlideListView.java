/*
 * A ListView that measures tall enough to show every row and ignores move events, plus a helper
 * that sizes a ListView to the sum of its rows.
 */
package com.dorsalio.ddb.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NoSlideListView extends ListView{
    public NoSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the list measure to the full height of its rows instead
        // of a scrolling window.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only move events are swallowed; down and up still reach the list, so taps and clicks
            // keep working.
            return true; // 禁止Listview滚动
        }
        return super.dispatchTouchEvent(ev);
    }

    public static void setListViewHeightBasedOnChildren(ListView lv)
    {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Sum of row heights plus one divider between each pair. Example: three rows of 50 with a
        // divider of 2 give 150 + 4 = 154.
        params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
        lv.setLayoutParams(params);
    }
}
