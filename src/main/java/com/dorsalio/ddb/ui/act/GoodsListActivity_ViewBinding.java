package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.DrawableRightCenterTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds GoodsListActivity's views and click handlers. It keeps each clickable view so a() can
 * detach its listener later.
 */
public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View backBtnView;

  private View comprehensiveView;

  private View salesNumsView;

  private View priceView;

  private View filterView;

  /**
   * Every lookup uses the given root view. Each clickable view is stored in its field before its
   * listener is attached, so a() can reach it.
   */
  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.goods_list_top_iv_btn_left, "field 'ivTopBack' and method 'onClickBackBtn'");
    target.ivTopBack = b_2.b(view, R.id.goods_list_top_iv_btn_left, "field 'ivTopBack'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickBackBtn();
      }
    });
    target.etKeyWords = b_2.a(source, R.id.goods_list_top_et_search, "field 'etKeyWords'", EditText.class);
    view = b_2.a(source, R.id.goods_list_comprehensive, "field 'tvComprehensive' and method 'onClickComprehensive'");
    target.tvComprehensive = b_2.b(view, R.id.goods_list_comprehensive, "field 'tvComprehensive'", TextView.class);
    comprehensiveView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickComprehensive();
      }
    });
    view = b_2.a(source, R.id.goods_list_sales_nums, "field 'tvSalesNums' and method 'onClickSalesNums'");
    target.tvSalesNums = b_2.b(view, R.id.goods_list_sales_nums, "field 'tvSalesNums'", TextView.class);
    salesNumsView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickSalesNums();
      }
    });
    view = b_2.a(source, R.id.goods_list_price, "field 'tvPrice' and method 'onClickPrice'");
    target.tvPrice = b_2.b(view, R.id.goods_list_price, "field 'tvPrice'", DrawableRightCenterTextView.class);
    priceView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickPrice();
      }
    });
    view = b_2.a(source, R.id.goods_list_filter, "field 'tvFilter' and method 'onClickFilter'");
    target.tvFilter = b_2.b(view, R.id.goods_list_filter, "field 'tvFilter'", DrawableRightCenterTextView.class);
    filterView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickFilter();
      }
    });
    target.lvContent = b_2.a(source, R.id.goods_list_lv_content, "field 'lvContent'", ListView.class);
    target.ptrFrameLayout = b_2.a(source, R.id.goods_list_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void a() {
    // The target is cleared first, so a second call throws instead of unbinding twice.
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so they must not be used after unbinding.
    target.ivTopBack = null;
    target.etKeyWords = null;
    target.tvComprehensive = null;
    target.tvSalesNums = null;
    target.tvPrice = null;
    target.tvFilter = null;
    target.lvContent = null;
    target.ptrFrameLayout = null;

    // Detaching the listeners stops clicks from reaching the activity once its bindings are gone.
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
