/*
 * Connects OrderSuccessServiceFra to its inflated layout. The constructor assigns the shop name,
 * shop address and order number views and sends clicks on the order-detail and see-more views to
 * onClickOrderDetail and onClickSeeMore. unbind, allowed once per binding, nulls those fields and
 * detaches the listeners.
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

public class OrderSuccessServiceFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding is already spent.
   */
  private OrderSuccessServiceFra target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View orderDetailView;

  private View seeMoreView;

  @UiThread
  public OrderSuccessServiceFra_ViewBinding(final OrderSuccessServiceFra target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a TextView; the quoted text appears in
    // that error.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.order_success_service_tv_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.order_success_service_tv_addr, "field 'tvShopAddress'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_success_service_tv_orderno, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_success_service_tv_order_detail, "method 'onClickOrderDetail'");
    orderDetailView = view;
    // The debouncing wrapper ignores a tap arriving right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrderDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_success_service_tv_see_more, "method 'onClickSeeMore'");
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
    OrderSuccessServiceFra target = this.target;
    // A second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvOrderNo = null;

    // Removing the listeners releases the fragment captured by each anonymous listener.
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
