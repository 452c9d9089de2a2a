/*
 * Connects GoodDetailActivity to its layout. The constructor looks up each required view by id in
 * source, casts it into the activity's fields, and attaches click listeners that call the matching
 * handler methods. Views with listeners are also kept here, so unbind can detach them after
 * clearing the activity's fields.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorsalio.ddb.R;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private GoodDetailActivity target;

  /**
   * Kept only so unbind can remove the listener later. The buy and add-to-cart views are held only
   * here, because the activity has no field for them.
   */
  private View topBackView;

  private View numsAddView;

  private View numsSubView;

  private View integralOkView;

  private View cartView;

  private View buyView;

  private View addToCartView;

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.good_detail_iv_top_left_back, "field 'ivTopBack' and method 'onClickTopLeft'");
    target.ivTopBack = Utils.castView(view, R.id.good_detail_iv_top_left_back, "field 'ivTopBack'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts one action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopLeft();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.good_detail_tv_Title, "field 'tvTopTitle'", TextView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.good_detail_bga_viewpager, "field 'mBGABanner'", BGABanner.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.good_detail_name, "field 'tvGoodName'", TextView.class);
    target.webDetail = Utils.findRequiredViewAsType(source, R.id.good_detail_web_detail, "field 'webDetail'", WebView.class);
    target.tvGoodNums = Utils.findRequiredViewAsType(source, R.id.good_detail_nums, "field 'tvGoodNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_detail_nums_add, "field 'tvGoodNumsAdd' and method 'onClickGoodNumsAdd'");
    target.tvGoodNumsAdd = Utils.castView(view, R.id.good_detail_nums_add, "field 'tvGoodNumsAdd'", TextView.class);
    numsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodNumsAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.good_detail_nums_sub, "field 'tvGoodNumsSub' and method 'onClickGoodNumsSub'");
    target.tvGoodNumsSub = Utils.castView(view, R.id.good_detail_nums_sub, "field 'tvGoodNumsSub'", TextView.class);
    numsSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodNumsSub();
      }
    });
    target.rlyNormal = Utils.findRequiredViewAsType(source, R.id.good_detail_rly_good_normal, "field 'rlyNormal'", RelativeLayout.class);
    target.rlyIntegral = Utils.findRequiredViewAsType(source, R.id.good_detail_rly_good_itergral, "field 'rlyIntegral'", RelativeLayout.class);
    target.lyBottomNormal = Utils.findRequiredViewAsType(source, R.id.good_detail_id_ly_bottom_goods, "field 'lyBottomNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.good_detail_tv_bottom_integral_ok, "field 'tvBottomIntegralOk' and method 'onIntegralOkClick'");
    target.tvBottomIntegralOk = Utils.castView(view, R.id.good_detail_tv_bottom_integral_ok, "field 'tvBottomIntegralOk'", TextView.class);
    integralOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegralOkClick();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.good_detail_prive, "field 'tvPrice'", TextView.class);
    target.tvPriceVip = Utils.findRequiredViewAsType(source, R.id.good_detail_prive_vip, "field 'tvPriceVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_detail_rly_cart, "field 'rlyCartButton' and method 'onClickCart'");
    target.rlyCartButton = Utils.castView(view, R.id.good_detail_rly_cart, "field 'rlyCartButton'", RelativeLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCart();
      }
    });
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.good_detail_tv_cart_nums, "field 'tvCartNum'", TextView.class);
    target.tvPointIntegral = Utils.findRequiredViewAsType(source, R.id.good_detail_prive_integral, "field 'tvPointIntegral'", TextView.class);
    // This view is only clickable here, with no field on the activity, so only the listener is
    // wired.
    view = Utils.findRequiredView(source, R.id.good_detail_buy, "method 'onClickBuy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.good_detail_addto_cart, "method 'onClickAddToCart'");
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddToCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // Calling unbind a second time fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips for any later call.
    this.target = null;

    // Nulling each field releases the activity's references to the views. After this, any use of
    // these fields by the activity would throw a NullPointerException.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.mBGABanner = null;
    target.tvGoodName = null;
    target.webDetail = null;
    target.tvGoodNums = null;
    target.tvGoodNumsAdd = null;
    target.tvGoodNumsSub = null;
    target.rlyNormal = null;
    target.rlyIntegral = null;
    target.lyBottomNormal = null;
    target.tvBottomIntegralOk = null;
    target.tvPrice = null;
    target.tvPriceVip = null;
    target.rlyCartButton = null;
    target.tvCartNum = null;
    target.tvPointIntegral = null;

    // Removing each listener stops a late click from calling into the activity, and nulling the
    // stored view then drops this object's own reference to it.
    topBackView.setOnClickListener(null);
    topBackView = null;
    numsAddView.setOnClickListener(null);
    numsAddView = null;
    numsSubView.setOnClickListener(null);
    numsSubView = null;
    integralOkView.setOnClickListener(null);
    integralOkView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
  }
}
