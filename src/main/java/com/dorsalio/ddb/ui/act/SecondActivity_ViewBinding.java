/*
 * Connects SecondActivity's four title-bar fields to views found by id in source and routes
 * back-icon clicks to onClickLeftBack through a debouncing listener. unbind clears those fields
 * and detaches the listener; a second unbind throws IllegalStateException.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class SecondActivity_ViewBinding implements Unbinder {
  private SecondActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View viewLeftBack;

  @UiThread
  public SecondActivity_ViewBinding(final SecondActivity target, View source) {
    this.target = target;

    View view;
    target.rlyTop = Utils.findRequiredViewAsType(source, R.id.second_rly_top, "field 'rlyTop'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.second_tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the ivLeftBack field and the click handler.
    view = Utils.findRequiredView(source, R.id.second_btn_top_left, "field 'ivLeftBack' and method 'onClickLeftBack'");
    target.ivLeftBack = Utils.castView(view, R.id.second_btn_top_left, "field 'ivLeftBack'", ImageView.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeftBack();
      }
    });
    target.btnRightText = Utils.findRequiredViewAsType(source, R.id.second_btn_right_text, "field 'btnRightText'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.rlyTop = null;
    target.tvTitle = null;
    target.ivLeftBack = null;
    target.btnRightText = null;

    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
