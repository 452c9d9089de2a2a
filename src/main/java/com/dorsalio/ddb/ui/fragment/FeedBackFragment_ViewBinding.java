/*
 * Binds FeedBackFragment's EditText and OK button into its fields and routes OK clicks to
 * onClickBtnOk through a debouncing listener. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View viewBtnOk;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'etFeedback'", EditText.class);
    // One lookup gives both the tvBtnOk field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.feedback_tv_btn_ok, "field 'tvBtnOk' and method 'onClickBtnOk'");
    target.tvBtnOk = Utils.castView(view, R.id.feedback_tv_btn_ok, "field 'tvBtnOk'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // After the first unbind, target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvBtnOk = null;

    // Removing the listener drops its captured reference to the fragment.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
