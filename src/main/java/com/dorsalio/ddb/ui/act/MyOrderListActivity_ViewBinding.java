/*
 * Connects a MyOrderListActivity to its order-list layout. The constructor looks up each required
 * view under source by id and stores it in the matching activity field. For the top-left icon, the
 * title and the four tab labels it also attaches a debouncing click listener that calls the
 * matching activity method. These six clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners later. unbind may run only once: it clears the activity's
 * fields, removes the listeners and drops every reference.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected and rejected.
   */
  private MyOrderListActivity target;

  /**
   * Held apart from target.ivTopLeft so that unbind can still remove this view's listener after
   * the activity's field has been nulled.
   */
  private View viewTopLeft;

  private View viewTopTitle;

  private View viewTabAll;

  private View viewTabNoPay;

  private View viewTabOngoing;

  private View viewTabEnd;

  @UiThread
  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent under source; the quoted text names the field
    // and method for that failure message.
    view = Utils.findRequiredView(source, R.id.my_order_list_iv_top_left, "field 'ivTopLeft' and method 'onClickTopLeft'");
    target.ivTopLeft = Utils.castView(view, R.id.my_order_list_iv_top_left, "field 'ivTopLeft'", ImageView.class);
    viewTopLeft = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished handling the previous debounced click, so rapid taps call onClickTopLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list_tv_top_title, "field 'tvTopTitle' and method 'onTopTitleClick'");
    target.tvTopTitle = Utils.castView(view, R.id.my_order_list_tv_top_title, "field 'tvTopTitle'", TextView.class);
    viewTopTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list_tv_tab_all, "field 'tabAll' and method 'onClickTabAll'");
    target.tabAll = Utils.castView(view, R.id.my_order_list_tv_tab_all, "field 'tabAll'", TextView.class);
    viewTabAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list_tv_tab_no_pay, "field 'tabNoPay' and method 'onClickTabNoPay'");
    target.tabNoPay = Utils.castView(view, R.id.my_order_list_tv_tab_no_pay, "field 'tabNoPay'", TextView.class);
    viewTabNoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabNoPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list_tv_tab_ongoing, "field 'tabOnGoing' and method 'onClickTabOngoing'");
    target.tabOnGoing = Utils.castView(view, R.id.my_order_list_tv_tab_ongoing, "field 'tabOnGoing'", TextView.class);
    viewTabOngoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabOngoing();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_list_tv_tab_end, "field 'tabEnd' and method 'onClickTabEnd'");
    target.tabEnd = Utils.castView(view, R.id.my_order_list_tv_tab_end, "field 'tabEnd'", TextView.class);
    viewTabEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabEnd();
      }
    });
    // The list and the pull-to-refresh container get no listener, so no copy of them is kept here
    // and unbind only nulls the activity's references.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.my_order_list_lv_data, "field 'lvContent'", ListView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_order_list_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopLeft = null;
    target.tvTopTitle = null;
    target.tabAll = null;
    target.tabNoPay = null;
    target.tabOnGoing = null;
    target.tabEnd = null;
    target.lvContent = null;
    target.ptrFrameLayout = null;

    // Listeners are removed through the saved views because the activity fields were nulled above;
    // dropping the anonymous listeners also releases their hold on the activity.
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewTopTitle.setOnClickListener(null);
    viewTopTitle = null;
    viewTabAll.setOnClickListener(null);
    viewTabAll = null;
    viewTabNoPay.setOnClickListener(null);
    viewTabNoPay = null;
    viewTabOngoing.setOnClickListener(null);
    viewTabOngoing = null;
    viewTabEnd.setOnClickListener(null);
    viewTabEnd = null;
  }
}
