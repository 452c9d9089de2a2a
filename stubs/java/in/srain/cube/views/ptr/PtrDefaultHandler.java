// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra-ptr with a load-more fork),
// written in full here because the fork is not served and ultra-ptr 1.0.11 lacks its footer/load-more
// parts. Names follow ultra-ptr's public API; the behaviour is written from the app's callers.
// PtrDefaultHandler: a PtrHandler that allows a refresh whenever the content is scrolled to its top.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
