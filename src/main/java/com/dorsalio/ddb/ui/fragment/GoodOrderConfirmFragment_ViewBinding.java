/*
 * Connects GoodOrderConfirmFragment's view fields and click handlers to the views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each id in the source view and casts
 * it to the field's type. For the four clickable views it also keeps the view and sets a
 * debouncing click listener that calls the fragment's handler method. unbind nulls every field it
 * set, removes those listeners, and throws if the bindings were already cleared.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.NoSlideListView;

public class GoodOrderConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null in unbind; a null here marks the bindings as already cleared.
   */
  private GoodOrderConfirmFragment target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View viewConfirmExchange;

  private View viewAddrInfo;

  private View viewNoneAddr;

  private View viewConfirmPay;

  @UiThread
  public GoodOrderConfirmFragment_ViewBinding(final GoodOrderConfirmFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the description string names the
    // field in that error.
    target.lyPayInfos = Utils.findRequiredViewAsType(source, R.id.order_confirm_ly_pay_infos, "field 'lyPayInfos'", LinearLayout.class);
    target.lyBottomGoods = Utils.findRequiredViewAsType(source, R.id.order_confirm_ly_bottom_goods, "field 'lyBottomGoods'", LinearLayout.class);
    target.tvIntegralTips = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_integral_tips, "field 'tvIntegralTips'", TextView.class);
    target.lyBottomIntegral = Utils.findRequiredViewAsType(source, R.id.order_confirm_ly_bottom_integral, "field 'lyBottomIntegral'", LinearLayout.class);
    target.rlyIntegralPoints = Utils.findRequiredViewAsType(source, R.id.order_confirm_rly_integral_points, "field 'rlyIntegralPoints'", RelativeLayout.class);
    target.tvIntegralMyPoints = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_my_integral, "field 'tvIntegralMyPoints'", TextView.class);
    // Found and cast in two steps, because the same view is needed both for the field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.order_confirm_tv_confirm_exchange, "field 'tvConfirmExchange' and method 'onClickConfirmExchange'");
    target.tvConfirmExchange = Utils.castView(view, R.id.order_confirm_tv_confirm_exchange, "field 'tvConfirmExchange'", TextView.class);
    viewConfirmExchange = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit the
    // exchange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_rly_addr_info, "field 'rlyAddrInfo' and method 'onClickChooseAddrInfo'");
    target.rlyAddrInfo = Utils.castView(view, R.id.order_confirm_rly_addr_info, "field 'rlyAddrInfo'", RelativeLayout.class);
    viewAddrInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseAddrInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_tv_none_addr, "field 'tvNoneAddr' and method 'onClickNoneAddr'");
    target.tvNoneAddr = Utils.castView(view, R.id.order_confirm_tv_none_addr, "field 'tvNoneAddr'", TextView.class);
    viewNoneAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNoneAddr();
      }
    });
    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_addr_name, "field 'tvAddrName'", TextView.class);
    target.tvAddrPhone = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_addr_phone, "field 'tvAddrPhone'", TextView.class);
    target.tvAddrShow = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_addr_addr, "field 'tvAddrShow'", TextView.class);
    target.lvGoodList = Utils.findRequiredViewAsType(source, R.id.order_confirm_lv_goods, "field 'lvGoodList'", NoSlideListView.class);
    target.tvVipDiscount = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_vip_discount, "field 'tvVipDiscount'", TextView.class);
    target.tvCourierFees = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_courier_fees, "field 'tvCourierFees'", TextView.class);
    target.cbPayWX = Utils.findRequiredViewAsType(source, R.id.order_confirm_wx, "field 'cbPayWX'", CheckBox.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The pay button follows the same pattern, so a double tap cannot start two order requests.
    view = Utils.findRequiredView(source, R.id.order_confirm_tv_confirm_pay, "field 'tvConfirmPay' and method 'onClickConfirmPay'");
    target.tvConfirmPay = Utils.castView(view, R.id.order_confirm_tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    viewConfirmPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmPay();
      }
    });
    target.tvTotalPoint = Utils.findRequiredViewAsType(source, R.id.order_confirm_tv_total_points, "field 'tvTotalPoint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GoodOrderConfirmFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bindings count as released from this point on.
    this.target = null;

    target.lyPayInfos = null;
    target.lyBottomGoods = null;
    target.tvIntegralTips = null;
    target.lyBottomIntegral = null;
    target.rlyIntegralPoints = null;
    target.tvIntegralMyPoints = null;
    target.tvConfirmExchange = null;
    target.rlyAddrInfo = null;
    target.tvNoneAddr = null;
    target.tvAddrName = null;
    target.tvAddrPhone = null;
    target.tvAddrShow = null;
    target.lvGoodList = null;
    target.tvVipDiscount = null;
    target.tvCourierFees = null;
    target.cbPayWX = null;
    target.tvTotalPrice = null;
    target.tvConfirmPay = null;
    target.tvTotalPoint = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by
    // views that may outlive it.
    viewConfirmExchange.setOnClickListener(null);
    viewConfirmExchange = null;
    viewAddrInfo.setOnClickListener(null);
    viewAddrInfo = null;
    viewNoneAddr.setOnClickListener(null);
    viewNoneAddr = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
  }
}
