/*
 * Holds the Butter Knife view binding for AddEditAddressFragment. The constructor looks up each of
 * the seven views by id in the given root, checks its type, and assigns it to the fragment's
 * field. unbind later sets those fields back to null. Each ButterKnife.bind call makes a new
 * instance, so the fragment's unbinder always refers to its latest binding.
 */
package com.dorsalio.ddb.ui.fragment.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorsalio.ddb.R;

public class AddEditAddressFragment_ViewBinding implements Unbinder {
  private AddEditAddressFragment target;

  @UiThread
  public AddEditAddressFragment_ViewBinding(AddEditAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different class, and the quoted field name goes into that error message.
    target.etName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_et_name, "field 'etName'", EditText.class);
    target.etPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_et_address, "field 'etAddress'", EditText.class);
    target.tvProvince = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_addr_tv_area, "field 'tvArea'", TextView.class);
    target.cbSetDefault = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_Address_cb_default, "field 'cbSetDefault'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditAddressFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call reaches the exception above.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.cbSetDefault = null;
  }
}
