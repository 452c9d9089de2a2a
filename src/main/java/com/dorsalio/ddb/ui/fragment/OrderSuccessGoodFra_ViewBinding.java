/*
 * Connects OrderSuccessGoodFra to its inflated layout. Four required text views are assigned to
 * the fragment's fields, and the order-detail and see-more views get listeners that call
 * onClickOrderDetail and onClickSeeMore. unbind reverses this once; the cleared target marks the
 * binding as spent.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class OrderSuccessGoodFra_ViewBinding implements Unbinder {
  private OrderSuccessGoodFra target;

  private View orderDetailView;

  private View seeMoreView;

  @UiThread
  public OrderSuccessGoodFra_ViewBinding(final OrderSuccessGoodFra target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout without
    // these views fails at bind time rather than later at setText.
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.order_success_tv_name, "field 'tvLinkName'", TextView.class);
    target.tvLinkPhone = Utils.findRequiredViewAsType(source, R.id.order_success_tv_phone, "field 'tvLinkPhone'", TextView.class);
    target.tvLinkAddr = Utils.findRequiredViewAsType(source, R.id.order_success_tv_addr, "field 'tvLinkAddr'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_success_tv_orderno, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_success_tv_order_detail, "method 'onClickOrderDetail'");
    orderDetailView = view;
    // Debounced, so a quick second tap is ignored rather than running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrderDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_success_tv_see_more, "method 'onClickSeeMore'");
    seeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSeeMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessGoodFra target = this.target;
    // Checking and clearing target first makes a repeated unbind fail immediately before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null after this, so they may be used only between bind and
    // unbind.
    target.tvLinkName = null;
    target.tvLinkPhone = null;
    target.tvLinkAddr = null;
    target.tvOrderNo = null;

    // Detaching the listeners releases the fragment captured by each anonymous listener.
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
