// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra-ptr with a load-more fork),
// written in full here because the fork is not served and ultra-ptr 1.0.11 lacks its footer/load-more
// parts. Names follow ultra-ptr's public API; the behaviour is written from the app's callers.
// PtrUIHandler: told by PtrFrameLayout how a pull goes. A handler that is the layout's header view hears
// only pulls down (refresh), one that is its footer view only pulls up (load more); any other hears both.
package in.srain.cube.views.ptr;

/**
 * This lacks ultra-ptr's onUIPositionChange, so handlers get no position update as the pull moves.
 */
public interface PtrUIHandler {

    /** Back at rest: nothing pulled, no refresh running. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started under the finger. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Released far enough: the refresh (or load more) runs. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** refreshComplete() ended the running refresh (or load more); onUIReset follows. */
    void onUIRefreshComplete(PtrFrameLayout frame);
}
