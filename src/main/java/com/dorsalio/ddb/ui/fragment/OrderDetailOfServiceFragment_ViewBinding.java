/*
 * Connects the service order detail fragment's annotated fields to views in its inflated layout
 * and sends clicks on the copy button to OnClickCopyOrderNo. The constructor resolves every id in
 * the source view and casts each to its field's type. unbind undoes this by nulling the same
 * fields and detaching the listener. The fragment's ButterKnife.bind call creates this binding and
 * returns it as the Unbinder, which can be unbound only once.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class OrderDetailOfServiceFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. Clearing it in unbind marks the binding as
   * spent.
   */
  private OrderDetailOfServiceFragment target;

  /**
   * The copy button view is kept only so that unbind can detach its listener.
   */
  private View copyView;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding one with a
   * different view type, makes binding throw with a message naming the field.
   */
  @UiThread
  public OrderDetailOfServiceFragment_ViewBinding(final OrderDetailOfServiceFragment target,
      View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.orderdetail_service_tv_status, "field 'tvOrderStatus'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceShop = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_shop, "field 'tvServiceShop'", TextView.class);
    target.tvServiceShopAddr = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_shop_addr, "field 'tvServiceShopAddr'", TextView.class);
    target.tvServiceCarNum = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_user_car_num, "field 'tvServiceCarNum'", TextView.class);
    target.tvServiceLinkPhone = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_user_link_phone, "field 'tvServiceLinkPhone'", TextView.class);
    target.rlyCarModelInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_service_rly_car_model, "field 'rlyCarModelInfo'", RelativeLayout.class);
    target.rlyCarPriceInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_service_rly_car_price, "field 'rlyCarPriceInfo'", RelativeLayout.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_user_car_model, "field 'tvCarModel'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_user_car_price, "field 'tvCarPrice'", TextView.class);
    target.ivServiceImg = Utils.findRequiredViewAsType(source, R.id.order_detail_service_iv_service, "field 'ivServiceImg'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    target.tvServiceBuyNum = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_service_buy_num, "field 'tvServiceBuyNum'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRelPayPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_rel_pay, "field 'tvRelPayPrice'", TextView.class);
    target.lyPriceInfos = Utils.findRequiredViewAsType(source, R.id.order_detail_service_ly_price_infos, "field 'lyPriceInfos'", LinearLayout.class);
    target.lyPriceInfoBottomLine = Utils.findRequiredViewAsType(source, R.id.order_detail_service_ly_price_info_bottom_lines, "field 'lyPriceInfoBottomLine'", LinearLayout.class);
    target.rlyServiceUseCoupon = Utils.findRequiredViewAsType(source, R.id.order_detail_service_rly_price_vip_voupon, "field 'rlyServiceUseCoupon'", RelativeLayout.class);
    target.tvServiceUseCoupon = Utils.findRequiredViewAsType(source, R.id.order_detail_service_tv_vip_voupon, "field 'tvServiceUseCoupon'", TextView.class);
    target.tvBtnLeft = Utils.findRequiredViewAsType(source, R.id.order_detail_service_btn_left, "field 'tvBtnLeft'", TextView.class);
    target.tvBtnRight = Utils.findRequiredViewAsType(source, R.id.order_detail_service_btn_right, "field 'tvBtnRight'", TextView.class);
    // Unlike the goods binding, the copy button has no field in this fragment. The view is
    // therefore fetched without a cast and used only for its click listener, and the message names
    // the method for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.order_detail_service_btn_copy, "method 'OnClickCopyOrderNo'");
    copyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCopyOrderNo();
      }
    });
  }

  /**
   * The target is cleared before the fields, so a repeated call hits the null check and throws.
   * Nulling the view fields stops the fragment from holding its old view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailOfServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.tvServiceTime = null;
    target.tvServiceShop = null;
    target.tvServiceShopAddr = null;
    target.tvServiceCarNum = null;
    target.tvServiceLinkPhone = null;
    target.rlyCarModelInfo = null;
    target.rlyCarPriceInfo = null;
    target.tvCarModel = null;
    target.tvCarPrice = null;
    target.ivServiceImg = null;
    target.tvServiceName = null;
    target.tvServiceDesc = null;
    target.tvServiceBuyNum = null;
    target.tvServicePrice = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvPayType = null;
    target.tvTotalPrice = null;
    target.tvRelPayPrice = null;
    target.lyPriceInfos = null;
    target.lyPriceInfoBottomLine = null;
    target.rlyServiceUseCoupon = null;
    target.tvServiceUseCoupon = null;
    target.tvBtnLeft = null;
    target.tvBtnRight = null;

    // Detaching the listener removes the button's reference to the fragment, which the anonymous
    // listener held through the captured target.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
