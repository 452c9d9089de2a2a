/*
 * Connects CartActivity to its layout. Each required view is found by id, cast and written into
 * the activity's fields, and four views get click listeners that call the activity's handlers. The
 * views that carry listeners are also kept here so unbind can detach them after clearing the
 * fields; unbind may run only once.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  /**
   * These view fields exist only so unbind can clear their listeners.
   */
  private View viewRightText;

  private View viewCheckAll;

  private View viewBtnOk;

  private View viewTopLeft;

  @UiThread
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because this view is both a field and a click target. A
    // missing id fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.cart_btn_right_text, "field 'tvRightText' and method 'onClickRightText'");
    target.tvRightText = Utils.castView(view, R.id.cart_btn_right_text, "field 'tvRightText'", TextView.class);
    viewRightText = view;
    // Debounced, so a quick double tap on the edit toggle runs onClickRightText once instead of
    // flipping edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightText();
      }
    });
    target.lyIsVip = Utils.findRequiredViewAsType(source, R.id.cart_ly_isvip, "field 'lyIsVip'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.cart_lv, "field 'listView'", ListView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.cart_list_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_check_all, "field 'cbCheckAll' and method 'onClickCheckAll'");
    target.cbCheckAll = Utils.castView(view, R.id.cart_check_all, "field 'cbCheckAll'", CheckBox.class);
    viewCheckAll = view;
    // Clicks reach onClickCheckAll after the box has toggled, and that method reads the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckAll();
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_tv_ok, "field 'tvBtnOK' and method 'onClickBtnOk'");
    target.tvBtnOK = Utils.castView(view, R.id.cart_tv_ok, "field 'tvBtnOK'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnOk();
      }
    });
    target.rlyTotalInfos = Utils.findRequiredViewAsType(source, R.id.cart_rly_total_infos, "field 'rlyTotalInfos'", RelativeLayout.class);
    // The back button is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.cart_btn_top_left, "method 'onTopLeftBackClick'");
    viewTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopLeftBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightText = null;
    target.lyIsVip = null;
    target.listView = null;
    target.ptrFrameLayout = null;
    target.cbCheckAll = null;
    target.tvTotalPrice = null;
    target.tvBtnOK = null;
    target.rlyTotalInfos = null;

    // Removing the listeners stops the views from calling into the activity once it is unbound.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
  }
}
