/*
 * Lets the user fill in personal and car details for the coupon named by the coupon_id argument,
 * with three photo uploads: ID front, ID back and vehicle license. Until data has arrived, each
 * resume loads the existing details through UserVipApi.getUserVip and fills the form. The OK
 * button checks the fields and the three upload URLs, then sends them with expDate and remark
 * through updateVip. Each photo tap sets uploadIndex before opening the picker, so the
 * getUploadView override returns the matching ImageUploadView.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.UseCouponInfoResult;
import com.dorsalio.ddb.service.UserVipApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.views.upload.ImageUploadView;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.io.File;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserCouponInfoFragment extends ImagePickFragment {

    @BindView(R.id.edit_personal_et_name)
    EditText etName;
    @BindView(R.id.edit_personal_rb_sex_man)
    RadioButton rbSexMan;
    @BindView(R.id.edit_personal_rb_sex_woman)
    RadioButton rbSexWoman;
    @BindView(R.id.edit_personal_et_email)
    EditText etEmail;
    @BindView(R.id.edit_personal_et_car_model_type)
    EditText etCarModelType;
    @BindView(R.id.edit_personal_iv_upload_front)
    ImageUploadView ivFront;
    @BindView(R.id.edit_personal_iv_upload_back)
    ImageUploadView ivBack;
    @BindView(R.id.edit_personal_iv_upload_vehicle_license)
    ImageUploadView ivVehicleLicense;
    @BindView(R.id.edit_personal_tv_upload_front)
    TextView tvFront;
    @BindView(R.id.edit_personal_tv_upload_back)
    TextView tvBack;
    @BindView(R.id.edit_personal_tv_upload_vehicle_license)
    TextView tvVehicleLicense;
    @BindView(R.id.edit_personal_et_id_card_num)
    EditText etIdCardNum;

    View rootView;

    Unbinder unbinder;

    /**
     * Records which view the current pick is for: 0 front, 1 back, 2 vehicle license, and -1
     * before any tap.
     */
    private int uploadIndex=-1;

    /**
     * Zero when the argument is missing, in which case onCreateView shows a toast and finishes the
     * activity.
     */
    private int couponId;
    private String expDate;
    private String remark;

    private UserVipApi couponApi;
    /**
     * Null until a load returns data, and while it is null each onResume loads again. A response
     * whose name is null is stored but does not fill the form.
     */
    private UseCouponInfoResult couponInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_edit_user_car_info, null);
            // Bound right after inflation because the setup below already uses the upload views.
            unbinder = ButterKnife.bind(this, rootView);

            if (getArguments() != null) {
                couponId = getArguments().getInt("coupon_id");
                expDate = getArguments().getString("coupon_expdate");
                remark = getArguments().getString("coupon_remark");
            }

            // getInt returns 0 for a missing key, so 0 means no coupon. The rest of this setup
            // still runs after finish is called.
            if (couponId== 0) {
                ToastUtils.showToast(getActivity(),"无汽车服务ID,无法预约服务");
                getActivity().finish();
            }

            ivFront.setDefaultHasUploadRes(R.drawable.ic_upload_img_ok_front);
            ivBack.setDefaultHasUploadRes(R.drawable.ic_upload_img_ok_behind);
            ivVehicleLicense.setDefaultHasUploadRes(R.drawable.ic_upload_img_ok_vehicle_license);

            // Created once per view and used by both the load and the submit.
            couponApi= RetrofitClient.getInstance().createService(UserVipApi.class);

        } else {
            // A reused view is bound again, as onDestroyView unbinds the fields and clicks.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(couponInfo==null){
            loadCouponInfo();
        }

    }

    private void loadCouponInfo(){
        couponApi.getUserVip(couponId)
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleCouponInfo(((BaseMessage<UseCouponInfoResult>) o));
                    }

                    public void handleCouponInfo(BaseMessage<UseCouponInfoResult> baseResult) {
                        if (getActivity() == null) return;
                        couponInfo = RetrofitClient.getInstance().extractData(getActivity()
                                .getApplicationContext(), baseResult, "获取券使用信息");
                        if(couponInfo!=null&&couponInfo.name!=null){
                            // A sex of 1 checks the man button and 0 the woman button. Any other
                            // value leaves both unchecked, and the submit check then asks the user
                            // to choose.
                            if(couponInfo.sex==1){
                                rbSexMan.setChecked(true);
                            }else if(couponInfo.sex==0){
                                rbSexWoman.setChecked(true);
                            }
                            etName.setText(couponInfo.name);
                            etEmail.setText(couponInfo.email);
                            etCarModelType.setText(couponInfo.car_model);
                            etIdCardNum.setText(couponInfo.id_no);
                            ivFront.setResultNetUrl(couponInfo.id_img_front);
                            ivBack.setResultNetUrl(couponInfo.id_img_back);
                            ivVehicleLicense.setResultNetUrl(couponInfo.driver_img);
                        }
                    }
                });
    }

    @OnClick(R.id.edit_user_car_info_tv_btn_ok)
    void onBtnOkClick(){
        // The text checks stop at the first empty field and show one toast. The photo check below
        // runs either way, so an empty name plus a missing photo shows two toasts.
        boolean canSubmit=true;

        if (StringUtils.checkIsNullStr(etName.getText().toString())){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请填写姓名");
            etName.setFocusable(true);
        }else if(!rbSexMan.isChecked()&&!rbSexWoman.isChecked()){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请选择性别");
        }else if (StringUtils.checkIsNullStr(etEmail.getText().toString())){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请填写邮箱");
        }else if (StringUtils.checkIsNullStr(etCarModelType.getText().toString())){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请填写车辆品牌");
        }else if (StringUtils.checkIsNullStr(etIdCardNum.getText().toString())){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请填写身份证号");
        }

        String id_front= ivFront.netUrl;
        String id_back=ivBack.netUrl;
        String driver_img=ivVehicleLicense.netUrl;

        // Submission is blocked if any one of the three URLs is empty.
        if (StringUtils.checkIsHasNullStr(id_front,id_back,driver_img)){
            canSubmit=false;
            ToastUtils.showToast(getActivity(),"请拍照上传证件照片");
        }

        if(canSubmit){
            // Encodes gender the same way the load reads it: 1 for man, otherwise 0. The checks
            // above ensure one of the buttons is checked.
            int sex=0;
            if(rbSexMan.isChecked()){
                sex=1;
            }
            showLoading();

            couponApi.updateVip(couponId,expDate,remark,etName.getText().toString(),
                    sex,etEmail.getText().toString(),
                    etCarModelType.getText().toString(),
                    etIdCardNum.getText().toString(),
                    id_front,id_back,driver_img
            )
                    .subscribeOn(Schedulers.io())//执行在IO线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleSubmitResult(((BaseMessage) o));
                        }

                        public void handleSubmitResult(BaseMessage baseResult) {
                            hideLoading();
                            // The value extractData returns is not kept; success is decided by
                            // baseResult.code alone.
                            RetrofitClient.getInstance().extractData(getActivity(), baseResult,"提交信息");
                            // Only a code of 1001 shows the success toast and closes the activity.
                            // Any other code leaves the form open for another try.
                            if(baseResult.code == 1001){
                                ToastUtils.showToast(getActivity(),"信息完善成功~");
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.edit_user_car_info_iv_front)
    void onClickUploadFront(){
        // Must be set before chooseImage, which reads it back through getUploadView to choose the
        // dialog title.
        uploadIndex=0;
        chooseImage(ivFront);
    }

    @OnClick(R.id.edit_user_car_info_iv_back)
    void onClickUploadBack(){
        uploadIndex=1;
        chooseImage(ivBack);
    }

    @OnClick(R.id.edit_user_car_info_iv_vehicle_license)
    void onClickUploadVehicleLicense(){
        uploadIndex=2;
        chooseImage(ivVehicleLicense);
    }

    private void chooseImage(ImageUploadView imageView){
        // The title depends on whether the chosen view already holds a URL: an empty one gives the
        // add-photo label, otherwise the replace-photo label.
        showPickDialog(StringUtils.checkIsNullStr(getUploadView().netUrl)?"添加照片":"替换照片");
        // The callback passes the resulting file to uploadImage without looking at the success
        // flag.
        imageView.setCallback(new ImageUploadView.UploadCallback() {
            @Override
            public void onResult(File file, boolean success) {
                uploadImage(file);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds every time, matching the bind that onCreateView performs in both of its
        // branches.
        unbinder.unbind();
    }

    @Override
    protected ImageUploadView getUploadView() {
        // Returns null for any index other than 0, 1 or 2, including the starting value -1.
        return uploadIndex==0?ivFront
                :(uploadIndex==1?ivBack:(uploadIndex==2?ivVehicleLicense: null));
    }

}
