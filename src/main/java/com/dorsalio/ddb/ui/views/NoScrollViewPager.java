/*
 * A ViewPager whose swiping can be turned off and whose one-argument setCurrentItem always
 * switches pages without animation.
 */
package com.dorsalio.ddb.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager控件，支持禁掉页面滑动
 */
public class NoScrollViewPager extends ViewPager{

    private boolean scrollDisabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否禁止滑动
     * @param noScroll
     */
    public void setNoScroll(boolean noScroll){
        scrollDisabled = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unhandled, so swipes cannot move the
        // pager.
        if (scrollDisabled){
            return false;
        }else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting while disabled lets children keep receiving the whole gesture.
        if (scrollDisabled){
            return false;
        }else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument setCurrentItem is not overridden, so callers can still request
        // animation through it.
        super.setCurrentItem(item,false);//表示取消动画
    }
}
