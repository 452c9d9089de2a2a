/*
 * Binds the mall tab's views from an inflated layout into a TabMallFragment's fields, routes taps
 * on seven views to the fragment's click methods, and undoes both in unbind. The constructor looks
 * up each view by resource id in the given root and assigns it straight into the fragment's
 * fields, so those fields must be visible to this package. Views that carry a click listener are
 * also kept in this object's own fields, because unbind needs them to detach the listeners after
 * the fragment's fields are cleared. The constructor must run before the fragment touches any
 * bound field, and unbind may run only once.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.NoScrToLVAndWithScrollChangeScrollView;
import com.dorsalio.ddb.ui.views.NoSlideListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already released.
 */
public class TabMallFragment_ViewBinding implements Unbinder {
  private TabMallFragment target;

  /**
   * Views that hold click listeners, kept so unbind can remove each one; the listeners capture the
   * constructor's final target parameter, so the fragment stays reachable from these views until
   * the listeners are detached.
   */
  private View goodsView;
  private View searchView;
  private View salesView;
  private View carServiceView;
  private View integralGoodsView;
  private View oilCardView;
  private View refreshIntegralView;

  /**
   * Must run on the main thread. Each required lookup throws IllegalStateException naming the
   * field or method from its description string when the id is missing from source. The AsType
   * variants also throw when the view has a different class, so a layout change fails here at bind
   * time rather than later as a null field.
   */
  @UiThread
  public TabMallFragment_ViewBinding(final TabMallFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.mall_ptr_framelayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.mall_bga_viewpager, "field 'mBGABanner'", BGABanner.class);
    View view;
    // The goods icon is both a field and a click target, so it is looked up once as a plain View,
    // cast for the field, and the same reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.mall_icon_goods, "field 'tvGoods' and method 'onClickGoods'");
    target.tvGoods = Utils.castView(view, R.id.mall_icon_goods, "field 'tvGoods'", TextView.class);
    goodsView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main looper
    // re-enables them, so a fast double tap calls onClickGoods once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_tv_search, "field 'tvSearch' and method 'onClickSearch'");
    target.tvSearch = Utils.castView(view, R.id.mall_tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.mall_ly_search, "field 'lySearch'", LinearLayout.class);
    target.rlyActGoodLeft = Utils.findRequiredViewAsType(source, R.id.mall_rly_act_goods_left, "field 'rlyActGoodLeft'", RelativeLayout.class);
    target.rlyActGoodRight = Utils.findRequiredViewAsType(source, R.id.mall_rly_act_goods_right, "field 'rlyActGoodRight'", RelativeLayout.class);
    target.ivActGoodImage1 = Utils.findRequiredViewAsType(source, R.id.mall_activies_left_image, "field 'ivActGoodImage1'", ImageView.class);
    target.tvActGoodTitle1 = Utils.findRequiredViewAsType(source, R.id.mall_activies_left_title, "field 'tvActGoodTitle1'", TextView.class);
    target.tvActGoodDesc1 = Utils.findRequiredViewAsType(source, R.id.mall_activies_left_describe, "field 'tvActGoodDesc1'", TextView.class);
    target.ivActGoodImage2 = Utils.findRequiredViewAsType(source, R.id.mall_activies_rb_image, "field 'ivActGoodImage2'", ImageView.class);
    target.tvActGoodTitle2 = Utils.findRequiredViewAsType(source, R.id.mall_activies_rb_title, "field 'tvActGoodTitle2'", TextView.class);
    target.tvActGoodDesc2 = Utils.findRequiredViewAsType(source, R.id.mall_activies_rb_describe, "field 'tvActGoodDesc2'", TextView.class);
    target.ivGasCardImage = Utils.findRequiredViewAsType(source, R.id.mall_activies_rt_image, "field 'ivGasCardImage'", ImageView.class);
    target.tvGasCardTitle = Utils.findRequiredViewAsType(source, R.id.mall_activies_rt_title, "field 'tvGasCardTitle'", TextView.class);
    target.tvGasCardDesc = Utils.findRequiredViewAsType(source, R.id.mall_activies_rt_describe, "field 'tvGasCardDesc'", TextView.class);
    target.ivAdvertImage = Utils.findRequiredViewAsType(source, R.id.mall_iv_advert, "field 'ivAdvertImage'", ImageView.class);
    target.lvServices = Utils.findRequiredViewAsType(source, R.id.mall_lv_services, "field 'lvServices'", NoSlideListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.mall_scrollview, "field 'scrollView'", NoScrToLVAndWithScrollChangeScrollView.class);
    target.lyIntegral1 = Utils.findRequiredViewAsType(source, R.id.mall_ly_integral1, "field 'lyIntegral1'", LinearLayout.class);
    target.lyIntegral2 = Utils.findRequiredViewAsType(source, R.id.mall_ly_integral2, "field 'lyIntegral2'", LinearLayout.class);
    target.lyIntegral3 = Utils.findRequiredViewAsType(source, R.id.mall_ly_integral3, "field 'lyIntegral3'", LinearLayout.class);
    target.ivIntegralImage1 = Utils.findRequiredViewAsType(source, R.id.mall_iv_integral1, "field 'ivIntegralImage1'", ImageView.class);
    target.tvIntegralName1 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral1_name, "field 'tvIntegralName1'", TextView.class);
    target.tvIntegralPoint1 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral1_point, "field 'tvIntegralPoint1'", TextView.class);
    target.ivIntegralImage2 = Utils.findRequiredViewAsType(source, R.id.mall_iv_integral2, "field 'ivIntegralImage2'", ImageView.class);
    target.tvIntegralName2 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral2_name, "field 'tvIntegralName2'", TextView.class);
    target.tvIntegralPoint2 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral2_point, "field 'tvIntegralPoint2'", TextView.class);
    target.ivIntegralImage3 = Utils.findRequiredViewAsType(source, R.id.mall_iv_integral3, "field 'ivIntegralImage3'", ImageView.class);
    target.tvIntegralName3 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral3_name, "field 'tvIntegralName3'", TextView.class);
    target.tvIntegralPoint3 = Utils.findRequiredViewAsType(source, R.id.mall_tv_integral3_point, "field 'tvIntegralPoint3'", TextView.class);
    // From here on the views are click targets only: no fragment field receives them, and the
    // description names just the method for the error message.
    view = Utils.findRequiredView(source, R.id.mall_icon_sales, "method 'onClickGoodsSales'");
    salesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodsSales();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_icon_service, "method 'onClickCarService'");
    carServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCarService();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_icon_integral, "method 'onClickIntegralGoods'");
    integralGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIntegralGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_activies_rly_rt_oil_card, "method 'onClickOilCard'");
    oilCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOilCard();
      }
    });
    // The three integral rows bound above are only fields and get no listeners here; this single
    // control is what triggers onClickRefreshIntegralGoods.
    view = Utils.findRequiredView(source, R.id.mall_tv_integral_change, "method 'onClickRefreshIntegralGoods'");
    refreshIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefreshIntegralGoods();
      }
    });
  }

  /**
   * Clears the target first and throws if it is already null, so a second call fails fast instead
   * of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor set, so the views can be collected if the
    // fragment outlives its layout; any later use of these fields in the fragment sees null.
    target.ptrFrameLayout = null;
    target.mBGABanner = null;
    target.tvGoods = null;
    target.tvSearch = null;
    target.lySearch = null;
    target.rlyActGoodLeft = null;
    target.rlyActGoodRight = null;
    target.ivActGoodImage1 = null;
    target.tvActGoodTitle1 = null;
    target.tvActGoodDesc1 = null;
    target.ivActGoodImage2 = null;
    target.tvActGoodTitle2 = null;
    target.tvActGoodDesc2 = null;
    target.ivGasCardImage = null;
    target.tvGasCardTitle = null;
    target.tvGasCardDesc = null;
    target.ivAdvertImage = null;
    target.lvServices = null;
    target.scrollView = null;
    target.lyIntegral1 = null;
    target.lyIntegral2 = null;
    target.lyIntegral3 = null;
    target.ivIntegralImage1 = null;
    target.tvIntegralName1 = null;
    target.tvIntegralPoint1 = null;
    target.ivIntegralImage2 = null;
    target.tvIntegralName2 = null;
    target.tvIntegralPoint2 = null;
    target.ivIntegralImage3 = null;
    target.tvIntegralName3 = null;
    target.tvIntegralPoint3 = null;

    // Each listener is removed before its view reference is dropped; otherwise the views would
    // keep the anonymous listeners and, through them, the fragment.
    goodsView.setOnClickListener(null);
    goodsView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    salesView.setOnClickListener(null);
    salesView = null;
    carServiceView.setOnClickListener(null);
    carServiceView = null;
    integralGoodsView.setOnClickListener(null);
    integralGoodsView = null;
    oilCardView.setOnClickListener(null);
    oilCardView = null;
    refreshIntegralView.setOnClickListener(null);
    refreshIntegralView = null;
  }
}
