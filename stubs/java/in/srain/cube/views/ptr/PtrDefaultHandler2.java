// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra-ptr with a load-more fork),
// written in full here because the fork is not served and ultra-ptr 1.0.11 lacks its footer/load-more
// parts. Names follow ultra-ptr's public API; the behaviour is written from the app's callers.
// PtrDefaultHandler2: the load-more handler of the fork. With a footer set, a drag up at the bottom of
// the content calls onLoadMoreBegin.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /**
     * Whether a drag up may start pulling the footer now: the content is scrolled to its bottom.
     */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    /**
     * A load more has started; the caller ends it with frame.refreshComplete().
     */
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
