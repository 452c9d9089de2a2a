/*
 * Wires LoginActivity to its layout. The constructor looks up the four required views by id and
 * stores them in the activity's fields. It also attaches click listeners that forward taps on the
 * code button to onClickVerCode and taps on the login button to onClickLogin. unbind reverses this
 * by nulling the fields and listeners, and it may run only once.
 */
package com.dorsalio.ddb.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View codeClickView;
  private View loginClickView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_iv_code_clickable, "field 'tvCodeClickable' and method 'onClickVerCode'");
    target.tvCodeClickable = Utils.castView(view, R.id.login_iv_code_clickable, "field 'tvCodeClickable'", TextView.class);
    codeClickView = view;
    // DebouncingOnClickListener forwards the tap through doClick and filters out rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails fast, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCodeClickable = null;
    target.btnLogin = null;

    codeClickView.setOnClickListener(null);
    codeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
