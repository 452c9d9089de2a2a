/*
 * Connects ChooseFilterActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields and routes clicks on the reset and OK views to onClickReset and
 * onClickOk. unbind undoes this once, clearing the fields and detaching both listeners.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class ChooseFilterActivity_ViewBinding implements Unbinder {
  private ChooseFilterActivity target;

  private View viewReset;

  private View viewOk;

  @UiThread
  public ChooseFilterActivity_ViewBinding(final ChooseFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout lacks the id, so a missing view
    // shows up at bind time.
    target.gvClass = Utils.findRequiredViewAsType(source, R.id.choose_filter_gv_class_ids, "field 'gvClass'", GridView.class);
    target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.choose_filter_et_min_price, "field 'etMinPrice'", EditText.class);
    target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.choose_filter_et_max_price, "field 'etMaxPrice'", EditText.class);
    // Reset and OK are both fields and click targets, so the plain view is also kept here to clear
    // its listener later.
    view = Utils.findRequiredView(source, R.id.choose_filter_tv_reset, "field 'tvReset' and method 'onClickReset'");
    target.tvReset = Utils.castView(view, R.id.choose_filter_tv_reset, "field 'tvReset'", TextView.class);
    viewReset = view;
    // The debouncing listener lets one click through and drops rapid repeats, so the reset runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_filter_tv_ok, "field 'tvOk' and method 'onClickOk'");
    target.tvOk = Utils.castView(view, R.id.choose_filter_tv_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFilterActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvClass = null;
    target.etMinPrice = null;
    target.etMaxPrice = null;
    target.tvReset = null;
    target.tvOk = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
