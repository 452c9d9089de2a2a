/*
 * Connects an EditUserCouponInfoFragment to the views in its layout and wires its click handlers.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * in the fragment's field. For the three upload images and the OK button it also sets a click
 * listener that calls the matching fragment method, and keeps the view so it can be detached
 * later. unbind reverses all of this and works only once, because it clears target first and
 * throws on a later call.
 */
package com.dorsalio.ddb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.ui.views.upload.ImageUploadView;

public class EditUserCouponInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private EditUserCouponInfoFragment target;

  /**
   * These four views carry the click listeners and are kept so unbind can remove them without
   * looking them up again.
   */
  private View viewFront;

  private View viewBack;

  private View viewVehicleLicense;

  private View viewBtnOk;

  @UiThread
  public EditUserCouponInfoFragment_ViewBinding(final EditUserCouponInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing from source, the lookup throws, and the quoted description names the
    // field in the error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_user_info_et_name, "field 'etName'", EditText.class);
    target.rbSexMan = Utils.findRequiredViewAsType(source, R.id.edit_user_info_rb_sex_man, "field 'rbSexMan'", RadioButton.class);
    target.rbSexWoman = Utils.findRequiredViewAsType(source, R.id.edit_user_info_rb_sex_woman, "field 'rbSexWoman'", RadioButton.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.edit_user_info_et_email, "field 'etEmail'", EditText.class);
    target.etCarModelType = Utils.findRequiredViewAsType(source, R.id.edit_user_info_et_car_model_type, "field 'etCarModelType'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.edit_user_info_et_idcard_num, "field 'etIdCardNum'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.edit_user_car_info_iv_front, "field 'ivFront' and method 'onClickUploadFront'");
    target.ivFront = Utils.castView(view, R.id.edit_user_car_info_iv_front, "field 'ivFront'", ImageUploadView.class);
    viewFront = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after the previous
    // one, so a quick double tap calls onClickUploadFront once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_user_car_info_iv_back, "field 'ivBack' and method 'onClickUploadBack'");
    target.ivBack = Utils.castView(view, R.id.edit_user_car_info_iv_back, "field 'ivBack'", ImageUploadView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_user_car_info_iv_vehicle_license, "field 'ivVehicleLicense' and method 'onClickUploadVehicleLicense'");
    target.ivVehicleLicense = Utils.castView(view, R.id.edit_user_car_info_iv_vehicle_license, "field 'ivVehicleLicense'", ImageUploadView.class);
    viewVehicleLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadVehicleLicense();
      }
    });
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.edit_user_car_info_tv_front, "field 'tvFront'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.edit_user_car_info_tv_back, "field 'tvBack'", TextView.class);
    target.tvVehicleLicense = Utils.findRequiredViewAsType(source, R.id.edit_user_car_info_tv_vehicle_license, "field 'tvVehicleLicense'", TextView.class);
    // The OK button has no field in the fragment, so only its click is bound and the view is held
    // only in viewBtnOk.
    view = Utils.findRequiredView(source, R.id.edit_user_car_info_tv_btn_ok, "method 'onBtnOkClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserCouponInfoFragment target = this.target;
    // A second unbind fails here instead of clearing fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above holds even if a later step throws.
    this.target = null;

    target.etName = null;
    target.rbSexMan = null;
    target.rbSexWoman = null;
    target.etEmail = null;
    target.etCarModelType = null;
    target.etIdCardNum = null;
    target.ivFront = null;
    target.ivBack = null;
    target.ivVehicleLicense = null;
    target.tvFront = null;
    target.tvBack = null;
    target.tvVehicleLicense = null;

    // The anonymous listeners hold the fragment, so removing them lets the views stop referring to
    // it.
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVehicleLicense.setOnClickListener(null);
    viewVehicleLicense = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
