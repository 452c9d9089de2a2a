/*
 * A ScrollView that does not scroll to a child gaining focus and reports each scroll change to one
 * optional listener.
 */
package com.dorsalio.ddb.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoScrToLVAndWithScrollChangeScrollView extends ScrollView{
    public NoScrToLVAndWithScrollChangeScrollView(Context context) {
        super(context);
    }

    public NoScrToLVAndWithScrollChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held; each set call replaces it, and null turns reporting off.
     */
    private ScrollChangedListener scrollListener = null;
    public void setMyScrollChangedListener(ScrollChangedListener sl){
        scrollListener = sl;
    }
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        //重写计算ScrollView中child view应该滚动的距离的方法
        //始终返回0，子View获取焦点时ScrollView不会自动滚动
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards the current and previous offsets after the base handling.
        if (scrollListener != null){
            scrollListener.onScrolled(this,l,t,oldl,oldt);
        }
    }

    /**
     * Receives this view plus the new and old horizontal and vertical scroll offsets.
     */
    public interface ScrollChangedListener{
        void onScrolled(NoScrToLVAndWithScrollChangeScrollView scv,int l, int t, int oldl, int oldt);
    }
}
