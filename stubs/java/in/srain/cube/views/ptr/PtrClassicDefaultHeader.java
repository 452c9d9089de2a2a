// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra-ptr with a load-more fork),
// written in full here because the fork is not served and ultra-ptr 1.0.11 lacks its footer/load-more
// parts. Names follow ultra-ptr's public API; the behaviour is written from the app's callers.
// PtrClassicDefaultHeader: the header view, a line of text telling the refresh state.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This is a plain TextView, without the arrow, progress indicator and last-update line of the
 * library's header.
 */
public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {
    private final String idleText;
    private final String doneText;

    public PtrClassicDefaultHeader(Context context) {
        this(context, "下拉刷新", "刷新完成");
    }

    PtrClassicDefaultHeader(Context context, String idleText, String doneText) {
        super(context);
        this.idleText = idleText;
        this.doneText = doneText;
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.GRAY);
        setText(idleText);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(idleText);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(idleText);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText("加载中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(doneText);
    }
}
