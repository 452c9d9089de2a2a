/*
 * Looks up TabHomeFragment's bound views in a root view, assigns them to its fields and wires four
 * click handlers to its methods. The constructor does all the lookups and keeps each clicked view,
 * so unbind can later null the fragment's fields and detach those listeners. unbind works only
 * once.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.AlwaysMarqueeTextView;
import com.dorsalio.ddb.ui.views.NoSlideListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private TabHomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View goodsView;

  private View vipView;

  private View goodMoreView;

  private View serviceShopMoreView;

  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.main_home_tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.tvGoodDiscountDesc = Utils.findRequiredViewAsType(source, R.id.main_home_tv_good_discount_desc, "field 'tvGoodDiscountDesc'", TextView.class);
    target.tvWeatherLoca = Utils.findRequiredViewAsType(source, R.id.main_home_tv_weather_loca, "field 'tvWeatherLoca'", TextView.class);
    target.tvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.main_home_tv_weather_info, "field 'tvWeatherInfo'", AlwaysMarqueeTextView.class);
    target.tvLocaPosi = Utils.findRequiredViewAsType(source, R.id.main_home_tv_loca_posi, "field 'tvLocaPosi'", TextView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_home_ptr_framelayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.main_home_bga_viewpager, "field 'mBGABanner'", BGABanner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_home_recycler_view_good, "field 'mRecyclerView'", RecyclerView.class);
    target.mServiceShopListView = Utils.findRequiredViewAsType(source, R.id.main_home_lv_service_shop_list, "field 'mServiceShopListView'", NoSlideListView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_home_rly_goods, "method 'onClickGoods'");
    goodsView = view;
    // A debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so one tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_home_rly_vip, "method 'onClickVip'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tv_good_more, "method 'onClickGoodMore'");
    goodMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_tv_service_shop_more, "method 'onClickServiceShopMore'");
    serviceShopMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServiceShopMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bindings count as released before any field is reset.
    this.target = null;

    target.tvVipDesc = null;
    target.tvGoodDiscountDesc = null;
    target.tvWeatherLoca = null;
    target.tvWeatherInfo = null;
    target.tvLocaPosi = null;
    target.ptrFrameLayout = null;
    target.mBGABanner = null;
    target.mRecyclerView = null;
    target.mServiceShopListView = null;

    // Removing the listeners drops the views' references to anonymous classes that hold the
    // fragment.
    goodsView.setOnClickListener(null);
    goodsView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    goodMoreView.setOnClickListener(null);
    goodMoreView = null;
    serviceShopMoreView.setOnClickListener(null);
    serviceShopMoreView = null;
  }
}
