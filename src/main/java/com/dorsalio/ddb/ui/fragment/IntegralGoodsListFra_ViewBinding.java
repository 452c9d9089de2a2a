/*
 * Binds the fragment's pull-to-refresh frame, tab layout and grid by id and later clears them. The
 * constructor looks up each required view in source and casts it to the field's type. unbind nulls
 * those fields and drops the target, so a second unbind throws.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class IntegralGoodsListFra_ViewBinding implements Unbinder {
  private IntegralGoodsListFra target;

  @UiThread
  public IntegralGoodsListFra_ViewBinding(IntegralGoodsListFra target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.integral_goods_ptr, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.integral_goods_tbly_tablayout, "field 'tablayout'", TabLayout.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.integral_goods_gv_list, "field 'gvList'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralGoodsListFra target = this.target;
    // A null target means unbind already ran once, so a repeat call fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.tablayout = null;
    target.gvList = null;
  }
}
