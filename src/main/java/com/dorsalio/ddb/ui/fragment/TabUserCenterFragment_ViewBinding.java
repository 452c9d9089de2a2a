/*
 * Connects a TabUserCenterFragment to its inflated user-center layout: the constructor stores four
 * views in the fragment's fields and puts click listeners on twelve views that call the fragment's
 * click methods, and unbind reverses both. The head image and the exit text are both fields and
 * click targets, so each is looked up once and reused for the cast and the listener. Each listener
 * view is also kept here so unbind can detach it. Lookups throw IllegalStateException with the
 * given description when an id is absent or, for the typed lookups, when the view is of another
 * class.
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

public class TabUserCenterFragment_ViewBinding implements Unbinder {
  private TabUserCenterFragment target;

  /**
   * One field per view with a listener; for most of them these are the only references unbind has,
   * since they are not fragment fields.
   */
  private View headImgView;
  private View exitView;
  private View msgView;
  private View cartView;
  private View cardView;
  private View integralLogView;
  private View ordersView;
  private View chargeView;
  private View addressView;
  private View feedbackView;
  private View aboutUsView;
  private View clearCacheView;

  /**
   * Must run on the main thread, before the fragment reads any of the four bound fields.
   */
  @UiThread
  public TabUserCenterFragment_ViewBinding(final TabUserCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_center_iv_head_img, "field 'ivHeadImg' and method 'onClickHeadImg'");
    target.ivHeadImg = Utils.castView(view, R.id.user_center_iv_head_img, "field 'ivHeadImg'", ImageView.class);
    headImgView = view;
    // The debouncing base class ignores further clicks on any such listener until the main looper
    // re-enables them, so a fast double tap runs onClickHeadImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadImg();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.user_center_tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_center_tv_exit, "field 'tvExit' and method 'onClickExit'");
    target.tvExit = Utils.castView(view, R.id.user_center_tv_exit, "field 'tvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit();
      }
    });
    // lineExit is declared as a plain View in the fragment, so the untyped lookup is enough and no
    // cast is made.
    target.lineExit = Utils.findRequiredView(source, R.id.user_center_line_exit, "field 'lineExit'");
    // From here on each view only triggers a fragment method and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.user_center_tv_msg, "method 'onClickMsg'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_cart, "method 'onClickCart'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_card, "method 'onClickCard'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_integral_log, "method 'onClickIntegral'");
    integralLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_orders, "method 'onClickOrders'");
    ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_charge, "method 'onClickCharge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_address, "method 'onClickAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_feedback, "method 'onClickFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_about_us, "method 'onClickAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_tv_clear_cache, "method 'onClickClearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearCache();
      }
    });
  }

  /**
   * Throws on a second call because target is cleared first; the fragment calls this through the
   * Unbinder it keeps from ButterKnife.bind.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabUserCenterFragment target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's four view fields are null, so updateLoginState and any handler
    // that touches them must not run after unbind.
    target.ivHeadImg = null;
    target.tvPhone = null;
    target.tvExit = null;
    target.lineExit = null;

    // The listeners capture the fragment, so each is removed before its view reference is dropped;
    // skipping this would keep the fragment reachable from the views.
    headImgView.setOnClickListener(null);
    headImgView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    integralLogView.setOnClickListener(null);
    integralLogView = null;
    ordersView.setOnClickListener(null);
    ordersView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
