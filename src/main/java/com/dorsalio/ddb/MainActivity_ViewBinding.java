/*
 * Looks up four text views by id in a given view and stores them in a MainActivity's fields;
 * unbind clears those fields again. The target reference is set to null on the first unbind, so a
 * second call throws.
 */
package com.dorsalio.ddb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or is not a
    // TextView.
    target.mMainTabAct = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_main_tab, "field 'mMainTabAct'", TextView.class);
    target.mLoginAct = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginAct'", TextView.class);
    target.mGoodDetailAct = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_good_detail, "field 'mGoodDetailAct'", TextView.class);
    target.mAddressManagent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_address_management, "field 'mAddressManagent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabAct = null;
    target.mLoginAct = null;
    target.mGoodDetailAct = null;
    target.mAddressManagent = null;
  }
}
