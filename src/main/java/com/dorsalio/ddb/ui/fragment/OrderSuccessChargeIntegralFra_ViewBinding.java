/*
 * Connects OrderSuccessChargeIntegralFra to its inflated layout. The constructor assigns the
 * description view to the fragment and routes clicks on the two buttons to onClickMore and
 * onClickBtnRight; unbind reverses all of it once.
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

public class OrderSuccessChargeIntegralFra_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderSuccessChargeIntegralFra target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View seeMoreView;

  private View rightView;

  @UiThread
  public OrderSuccessChargeIntegralFra_ViewBinding(final OrderSuccessChargeIntegralFra target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.tvChargeDesc = Utils.findRequiredViewAsType(source, R.id.order_success_integral_charge_tv_desc, "field 'tvChargeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_success_integral_charge_tv_see_more, "method 'onClickMore'");
    seeMoreView = view;
    // The debouncing wrapper drops a tap arriving right after another, so a double tap cannot
    // start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_success_integral_charge_tv_right, "method 'onClickBtnRight'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessChargeIntegralFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeDesc = null;

    // Removing the listeners drops their references to the fragment, since each anonymous listener
    // captures target.
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
