/*
 * Connects GoodsListActivity to its layout in ButterKnife's style. The constructor finds each
 * required view under the given root, casts it to its field's type and stores it on the activity,
 * then attaches debounced click listeners that call the activity's @OnClick methods. unbind()
 * reverses this by nulling the activity's view fields and detaching the listeners. The constructor
 * must run first, and unbind may run only once.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.DrawableRightCenterTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds GoodsListActivity's views and click handlers. It keeps each clickable view so unbind() can
 * detach its listener later.
 */
public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and unbind checks it to refuse a second call.
   */
  private GoodsListActivity target;

  private View backBtnView;

  private View comprehensiveView;

  private View salesNumsView;

  private View priceView;

  private View filterView;

  /**
   * Every lookup uses the given root view. Each clickable view is stored in its field before its
   * listener is attached, so unbind() can reach it.
   */
  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the root, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.goods_list_top_iv_btn_left, "field 'ivTopBack' and method 'onClickBackBtn'");
    // castView throws if the found view is not an ImageView.
    target.ivTopBack = Utils.castView(view, R.id.goods_list_top_iv_btn_left, "field 'ivTopBack'", ImageView.class);
    backBtnView = view;
    // The debouncing listener makes a burst of taps reach onClickBackBtn once rather than once per
    // tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    // Views without a click method are found and cast in one step and are not kept for unbind.
    target.etKeyWords = Utils.findRequiredViewAsType(source, R.id.goods_list_top_et_search, "field 'etKeyWords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_list_comprehensive, "field 'tvComprehensive' and method 'onClickComprehensive'");
    target.tvComprehensive = Utils.castView(view, R.id.goods_list_comprehensive, "field 'tvComprehensive'", TextView.class);
    comprehensiveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComprehensive();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_sales_nums, "field 'tvSalesNums' and method 'onClickSalesNums'");
    target.tvSalesNums = Utils.castView(view, R.id.goods_list_sales_nums, "field 'tvSalesNums'", TextView.class);
    salesNumsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSalesNums();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_price, "field 'tvPrice' and method 'onClickPrice'");
    target.tvPrice = Utils.castView(view, R.id.goods_list_price, "field 'tvPrice'", DrawableRightCenterTextView.class);
    priceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_filter, "field 'tvFilter' and method 'onClickFilter'");
    target.tvFilter = Utils.castView(view, R.id.goods_list_filter, "field 'tvFilter'", DrawableRightCenterTextView.class);
    filterView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.goods_list_lv_content, "field 'lvContent'", ListView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so unbind cannot run again even if a later step
    // fails.
    this.target = null;

    // The activity's view fields are null after this, so the activity must not touch them once
    // unbound.
    target.ivTopBack = null;
    target.etKeyWords = null;
    target.tvComprehensive = null;
    target.tvSalesNums = null;
    target.tvPrice = null;
    target.tvFilter = null;
    target.lvContent = null;
    target.ptrFrameLayout = null;

    // Each click listener is removed before its saved view is dropped, so taps after unbind no
    // longer call into the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    comprehensiveView.setOnClickListener(null);
    comprehensiveView = null;
    salesNumsView.setOnClickListener(null);
    salesNumsView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
