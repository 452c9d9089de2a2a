// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra-ptr with a load-more fork),
// written in full here because the fork is not served and ultra-ptr 1.0.11 lacks its footer/load-more
// parts. Names follow ultra-ptr's public API; the behaviour is written from the app's callers.
// PtrFrameLayout: holds the header, the one content child from the layout, and the footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A drag down while the handler allows it (content at its top) pulls the header into view; let go
 * once the whole header shows and the handler's onRefreshBegin runs. With a footer and a
 * PtrDefaultHandler2, a drag up at the content's bottom pulls the footer the same way and runs
 * onLoadMoreBegin. The pulled view stays in view until refreshComplete(). Content moves at half
 * the finger's speed; nothing is animated.
 */
public class PtrFrameLayout extends ViewGroup {
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int RUNNING = 2;

    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop;
    private View headerView;
    private View footerView;
    private View content;
    private PtrHandler ptrHandler;
    private int status = IDLE;
    /** true while the pull or run is a load more (footer), false for a refresh (header). */
    private boolean loadMore;
    /** How far the content is moved: > 0 down (header shows), < 0 up (footer shows). */
    private int offset;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child that is not the header or footer becomes the content, so with two children the
        // first one becomes the content. Ultra-ptr instead takes the first of two children as the
        // header and the second as the content.
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (getChildAt(i) != headerView && getChildAt(i) != footerView) {
                content = getChildAt(i);
            }
        }
    }

    public void setHeaderView(View header) {
        headerView = replaceEdge(headerView, header, offset > 0);
    }

    public void setFooterView(View footer) {
        footerView = replaceEdge(footerView, footer, offset < 0);
    }

    private View replaceEdge(View old, View view, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(shown ? VISIBLE : INVISIBLE);
        addView(view);
        return view;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /**
     * Ends the running refresh or load more: the pulled view leaves and the UI handlers are told.
     * Does nothing when none is running.
     */
    public void refreshComplete() {
        if (status != RUNNING) {
            return;
        }
        notifyUI(3);
        status = IDLE;
        // This jumps straight back, with no scroll animation and no minimum loading time, though
        // ultra-ptr offers both.
        moveTo(0);
        notifyUI(0);
    }

    /** 0 reset, 1 prepare, 2 begin, 3 complete; the header hears refreshes only, the footer load mores only. */
    private void notifyUI(int event) {
        View otherSide = loadMore ? headerView : footerView;
        for (PtrUIHandler handler : new ArrayList<>(uiHandlers)) {
            if (handler == otherSide) {
                continue;
            }
            if (event == 0) {
                handler.onUIReset(this);
            } else if (event == 1) {
                handler.onUIRefreshPrepare(this);
            } else if (event == 2) {
                handler.onUIRefreshBegin(this);
            } else {
                handler.onUIRefreshComplete(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || ptrHandler == null || status == RUNNING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                status = IDLE;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (status == IDLE) {
                    if (dy > touchSlop && headerView != null
                            && ptrHandler.checkCanDoRefresh(this, content, headerView)) {
                        startPull(false, ev);
                    } else if (dy < -touchSlop && footerView != null && ptrHandler instanceof PtrDefaultHandler2
                            && ((PtrDefaultHandler2) ptrHandler).checkCanDoLoadMore(this, content, footerView)) {
                        startPull(true, ev);
                    }
                }
                if (status == PULLING) {
                    // The fixed divisor 2 stands in for ultra-ptr's resistance, which defaults to
                    // 1.7 there and can be changed; here it cannot be changed.
                    moveTo(loadMore ? (int) Math.min(0, dy / 2) : (int) Math.max(0, dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == PULLING) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startPull(boolean up, MotionEvent ev) {
        status = PULLING;
        loadMore = up;
        // The children lose the gesture from here on.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        notifyUI(1);
    }

    private void release() {
        View edge = loadMore ? footerView : headerView;
        int height = Math.max(1, edge.getMeasuredHeight());
        // A run starts once the pull reaches the edge view's full height, while ultra-ptr by
        // default needs 1.2 times the header height; here that ratio cannot be set.
        if (Math.abs(offset) < height) {
            status = IDLE;
            moveTo(0);
            notifyUI(0);
            return;
        }
        status = RUNNING;
        moveTo(loadMore ? -height : height);
        notifyUI(2);
        if (loadMore) {
            ((PtrDefaultHandler2) ptrHandler).onLoadMoreBegin(this);
        } else {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The header sits just above the content's top, the footer just below the frame's bottom; all move by offset. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top;
            if (child == headerView) {
                top = getPaddingTop() - child.getMeasuredHeight();
            } else if (child == footerView) {
                top = getMeasuredHeight() - getPaddingBottom();
            } else {
                top = getPaddingTop() + lp.topMargin;
            }
            top += offset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
