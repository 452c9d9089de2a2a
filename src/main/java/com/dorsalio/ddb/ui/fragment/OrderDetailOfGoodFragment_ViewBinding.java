/*
 * Connects the goods order detail fragment's fields to views in its layout and sends clicks on the
 * copy button to the fragment's OnClickCopyOrderNo method. The constructor looks up each id in the
 * source view and casts the result to the field's type. unbind reverses this by nulling those same
 * fields and detaching the click listener. A binding can be unbound once; a second call throws.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.NoSlideListView;

public class OrderDetailOfGoodFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private OrderDetailOfGoodFragment target;

  /**
   * This copy button view is kept only so that unbind can remove the listener installed on it.
   */
  private View copyView;

  /**
   * Each required lookup throws with a message naming the field if the id is absent from source or
   * the view has another type, so the layout must contain every id listed here. The final target
   * parameter is captured by the click listener below.
   */
  @UiThread
  public OrderDetailOfGoodFragment_ViewBinding(final OrderDetailOfGoodFragment target,
      View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_tv_status, "field 'tvOrderStatus'", TextView.class);
    target.rlyOrderLog = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_rly_order_log, "field 'rlyOrderLog'", RelativeLayout.class);
    target.lvOrderLog = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_lv_order_log, "field 'lvOrderLog'", NoSlideListView.class);
    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_tv_addr_name, "field 'tvAddrName'", TextView.class);
    target.tvAddrPhone = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_tv_addr_phone, "field 'tvAddrPhone'", TextView.class);
    target.tvAddrAddress = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_tv_addr_addr, "field 'tvAddrAddress'", TextView.class);
    target.lvGoodList = Utils.findRequiredViewAsType(source, R.id.orderdetail_good_lv_goods, "field 'lvGoodList'", NoSlideListView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvVipDiscount = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_vip_discount, "field 'tvVipDiscount'", TextView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.tvRelPayPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_rel_pay, "field 'tvRelPayPrice'", TextView.class);
    target.tvGoodPoint = Utils.findRequiredViewAsType(source, R.id.order_detail_good_tv_integral_total, "field 'tvGoodPoint'", TextView.class);
    target.rlyGood = Utils.findRequiredViewAsType(source, R.id.order_detail_good_rly_good_price, "field 'rlyGood'", RelativeLayout.class);
    target.rlyGoodIntegral = Utils.findRequiredViewAsType(source, R.id.order_detail_good_rly_integral_point, "field 'rlyGoodIntegral'", RelativeLayout.class);
    target.lyPriceInfoBottomLine = Utils.findRequiredViewAsType(source, R.id.order_detail_good_ly_price_info_bottom_lines, "field 'lyPriceInfoBottomLine'", LinearLayout.class);
    target.tvBtnLeft = Utils.findRequiredViewAsType(source, R.id.order_detail_good_btn_left, "field 'tvBtnLeft'", TextView.class);
    target.tvBtnRight = Utils.findRequiredViewAsType(source, R.id.order_detail_good_btn_right, "field 'tvBtnRight'", TextView.class);
    // The copy button is fetched once as a plain View. That same view is cast for the tvBtnCopy
    // field and is also given the click handler, so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.order_detail_good_btn_copy, "field 'tvBtnCopy' and method 'OnClickCopyOrderNo'");
    target.tvBtnCopy = Utils.castView(view, R.id.order_detail_good_btn_copy, "field 'tvBtnCopy'", TextView.class);
    copyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap triggers
    // OnClickCopyOrderNo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCopyOrderNo();
      }
    });
  }

  /**
   * The target is read into a local and the field is cleared before any other work. A second call
   * then hits the null check and throws instead of nulling the fields again. Nulling the view
   * fields lets the fragment outlive its view hierarchy without keeping a reference to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailOfGoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.rlyOrderLog = null;
    target.lvOrderLog = null;
    target.tvAddrName = null;
    target.tvAddrPhone = null;
    target.tvAddrAddress = null;
    target.lvGoodList = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvPayType = null;
    target.tvTotalPrice = null;
    target.tvVipDiscount = null;
    target.tvExpressPrice = null;
    target.tvRelPayPrice = null;
    target.tvGoodPoint = null;
    target.rlyGood = null;
    target.rlyGoodIntegral = null;
    target.lyPriceInfoBottomLine = null;
    target.tvBtnLeft = null;
    target.tvBtnRight = null;
    target.tvBtnCopy = null;

    // Removing the listener cuts the path from the button back to the fragment through the
    // anonymous listener, which captured target.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
