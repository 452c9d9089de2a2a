/*
 * Connects AboutUsFragment's view fields to the views found by id in a source view. Taps on the
 * phone text go to onClickTel through a debouncing listener. Each required lookup fails if its id
 * is absent or of another type, and the message names the field. unbind reverses all of this.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View telView;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.about_us_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.about_us_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_us_tv_tel, "field 'tvTel' and method 'onClickTel'");
    target.tvTel = Utils.castView(view, R.id.about_us_tv_tel, "field 'tvTel'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's tvTel field has been cleared.
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTel();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.about_us_tv_email, "field 'tvEmail'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.about_us_tv_copyright, "field 'tvCopyRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // Calling unbind a second time on the same binding throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvContent = null;
    target.tvTel = null;
    target.tvEmail = null;
    target.tvCopyRight = null;

    // Removing the listener stops taps from reaching a fragment whose view fields are now null.
    telView.setOnClickListener(null);
    telView = null;
  }
}
