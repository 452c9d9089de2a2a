/*
 * Attaches debounced click listeners to the two button views found by id in the source view. They
 * call the fragment's onClickBtnLeft and onClickBtnRight, and no fragment fields are assigned.
 * unbind drops the target and removes both listeners, and it throws if called twice.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class CouponBuyAnXinSuccessFra_ViewBinding implements Unbinder {
  private CouponBuyAnXinSuccessFra target;

  /**
   * Held only so unbind can remove the listener set on it; rightButtonView plays the same role.
   */
  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public CouponBuyAnXinSuccessFra_ViewBinding(final CouponBuyAnXinSuccessFra target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coupon_buy_anxin_tv_btn_left, "method 'onClickBtnLeft'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_buy_anxin_tv_btn_right, "method 'onClickBtnRight'");
    rightButtonView = view;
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
    // Rejects a second release of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching stops a late tap from calling into a fragment whose binding has been released.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
