/*
 * Connects OrderSuccessVipFra to its inflated layout. The card image and description views are
 * assigned to the fragment, and clicks on the mall and user-center views call onClickMall and
 * onClickUserCenter. unbind reverses both, and only once.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class OrderSuccessVipFra_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private OrderSuccessVipFra target;

  private View seeMallView;

  private View userCenterView;

  @UiThread
  public OrderSuccessVipFra_ViewBinding(final OrderSuccessVipFra target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with the quoted description if the id is missing or the view has another
    // type.
    target.ivVipCard = Utils.findRequiredViewAsType(source, R.id.order_success_vip_iv_card, "field 'ivVipCard'", ImageView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.order_success_vip_tv_card_desc, "field 'tvCardDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_success_vip_tv_see_mall, "method 'onClickMall'");
    seeMallView = view;
    // Debounced, so a double tap does not open the mall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMall();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_success_vip_tv_user_center, "method 'onClickUserCenter'");
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessVipFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch its view fields until the next bind.
    target.ivVipCard = null;
    target.tvCardDesc = null;

    // Dropping the listeners releases the fragment each one captures.
    seeMallView.setOnClickListener(null);
    seeMallView = null;
    userCenterView.setOnClickListener(null);
    userCenterView = null;
  }
}
