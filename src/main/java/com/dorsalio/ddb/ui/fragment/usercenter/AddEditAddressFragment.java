/*
 * Lets the user fill in a shipping address and submit it through RegionApi, either as a new
 * address or as an update of an AddressInfoBean passed in the arguments when "isEdit" is true.
 * Province, city and area are picked in a chain. Each of their TextViews holds the chosen id in
 * its tag and the name in its text. A tap loads the child list for the parent's id through AreaApi
 * and shows it in a list dialog, and a pick clears the levels below. buildPostBean turns the form
 * into an AddressPostBean for submitting and for comparing against the snapshot taken after
 * prefill, which decides whether leaving asks for confirmation. The right-hand button runs
 * submitAddress, which sends nothing unless validateForm passes.
 */
package com.dorsalio.ddb.ui.fragment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.data.pojo.AddressPostBean;
import com.dorsalio.ddb.data.pojo.AreaBean;
import com.dorsalio.ddb.data.pojo.AreaListResult;
import com.dorsalio.ddb.service.AreaApi;
import com.dorsalio.ddb.service.RegionApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.fragment.CommonFragment;
import com.dorsalio.ddb.utils.AlertDialogUtils;
import com.dorsalio.ddb.utils.ListDialogUtils;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEditAddressFragment extends CommonFragment implements View.OnClickListener {

    @BindView(R.id.add_addr_et_name)
    EditText etName;
    @BindView(R.id.add_addr_et_phone)
    EditText etPhone;
    @BindView(R.id.add_addr_et_address)
    EditText etAddress;
    @BindView(R.id.add_addr_tv_province)
    TextView tvProvince;
    @BindView(R.id.add_addr_tv_city)
    TextView tvCity;
    @BindView(R.id.add_addr_tv_area)
    TextView tvArea;
    @BindView(R.id.add_Address_cb_default)
    CheckBox cbSetDefault;

    Unbinder unbinder;
    View rootView;

    RegionApi addressApi;
    /**
     * The address being edited, read from the "addr_data" argument; its id selects the record that
     * updateRegion changes.
     */
    AddressInfoBean addressInfo = null;
    /**
     * Form state captured right after the edit-mode prefill; it stays null in add mode.
     */
    AddressPostBean loadedPostBean = null;
    /**
     * Chooses updateRegion over addRegion in submitAddress and turns on the prefill in
     * bindAddressInfo.
     */
    boolean isEdit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so click listeners are set up only the
        // first time; a reused view is bound again, as onDestroyView unbinds the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_add_address, null);
            unbinder = ButterKnife.bind(this, rootView);

            tvProvince.setOnClickListener(this);
            tvCity.setOnClickListener(this);
            tvArea.setOnClickListener(this);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        bindAddressInfo();
        return rootView;
    }

    boolean isAddFromChooseAddr = false;
    /**
     * Runs on every onCreateView, so a kept view is filled from the arguments again and the
     * snapshot is retaken each time.
     */
    private void bindAddressInfo() {
        if(getArguments() != null) {
            isEdit = getArguments().getBoolean("isEdit");
            addressInfo = (AddressInfoBean) getArguments().getSerializable("addr_data");

            isAddFromChooseAddr = getArguments().getBoolean("isAddFromChooseAddr");
        }
        if(isEdit) {
            // Edit mode without address data closes the screen, and the return skips the prefill
            // that would dereference the null bean.
            if(addressInfo == null) {
                ToastUtils.showToast(getActivity(), "地址信息载入失败，无法进行编辑！");
                getActivity().finish();
                return;
            }
            etName.setText(addressInfo.link_name);
            etPhone.setText(addressInfo.link_phone);
            etAddress.setText(addressInfo.address);

            tvProvince.setText(addressInfo.province_name);
            tvCity.setText(addressInfo.city_name);
            tvArea.setText(addressInfo.area_name);

            // Ids are stored as Integer tags because buildAreaBean only accepts an Integer tag as
            // a current selection.
            tvProvince.setTag(Integer.valueOf(addressInfo.province));
            tvCity.setTag(Integer.valueOf(addressInfo.city));
            tvArea.setTag(Integer.valueOf(addressInfo.area));

            cbSetDefault.setChecked(addressInfo.checkIsDefault());
            // Taken after every field is set, so an untouched form compares equal to this in
            // onBackPressed.
            loadedPostBean = buildPostBean();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only once a view was created, hence the guard.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View.OnClickListener getRightButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        };
    }

    /**
     * The service is created lazily on the first valid submit and then reused. The update branch
     * needs both isEdit and a loaded addressInfo, and any other case posts a new address.
     */
    void submitAddress() {
        if(validateForm()) {

            if (addressApi == null) {
                addressApi = RetrofitClient.getInstance().createService(RegionApi.class);
            }
            AddressPostBean postData = buildPostBean();

            if(isEdit && addressInfo != null) {

                addressApi.updateRegion(addressInfo.id, postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage response) {
                        // The response can arrive after the fragment has left its activity, and
                        // then it is dropped.
                        if (getActivity() == null) return;

                        RetrofitClient.getInstance()
                                .extractData(getActivity(), response, "编辑收货地址");

                        // Only code 1001 shows the success toast and closes the screen; any other
                        // code leaves the form open for another try.
                        if (response != null && response.code == 1001) {
                            ToastUtils.showToast(getActivity(), "保存成功");
                            getActivity().finish();
                        }
                    }
                });

            } else {

                addressApi.addRegion(postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage response) {
                        if (getActivity() == null) return;

                        RetrofitClient.getInstance()
                                .extractData(getActivity(), response, "新增收货地址");

                        // As in the update branch, only code 1001 closes the screen.
                        if (response != null && response.code == 1001) {
                            ToastUtils.showToast(getActivity(), "新增成功");
                            getActivity().finish();
                        }
                    }
                });

            }
        }
    }

    /**
     * Region ids come from the tags through toString. For example, a province tag of Integer 11
     * becomes "11", and a tag reset to -1 becomes "-1". A null tag leaves that field unset.
     */
    private AddressPostBean buildPostBean() {
        AddressPostBean bean = new AddressPostBean();

        bean.link_name = etName.getText().toString();
        bean.link_phone = etPhone.getText().toString();
        bean.address = etAddress.getText().toString();
        if(tvProvince.getTag() != null)
            bean.province = tvProvince.getTag().toString();
        if(tvCity.getTag() != null)
            bean.city = tvCity.getTag().toString();
        if(tvArea.getTag() != null)
            bean.area = tvArea.getTag().toString();
        // 2 marks the default address, 1 a normal one
        bean.is_default = cbSetDefault.isChecked() ? 2 : 1;

        return bean;
    }

    /**
     * The checks run in order and only the first failing one is reported. For example, with both
     * name and phone empty, only the name prompt appears. The three pickers pass their placeholder
     * "请选择" as a second value, so an untouched picker fails like an empty field.
     */
    private boolean validateForm() {
        String msg = null;
        boolean passValid = true;

        if(StringUtils.checkIsNullStr(etName.getText().toString())) {
            msg = "请输入收货人姓名";
        } else if(StringUtils.checkIsNullStr(etPhone.getText().toString())) {
            msg = "请输入联系电话";
        } else if(StringUtils.checkIsNullStr(tvProvince.getText().toString(), "请选择")) {
            msg = "请选择所在省份";
        } else if(StringUtils.checkIsNullStr(tvCity.getText().toString(), "请选择")) {
            msg = "请选择所在城市";
        } else if(StringUtils.checkIsNullStr(tvArea.getText().toString(), "请选择")) {
            msg = "请选择所在地区";
        } else if(StringUtils.checkIsNullStr(etAddress.getText().toString())) {
            msg = "请输入详细地址";
        }

        if(StringUtils.checkIsNotNullStr(msg)) {
            ToastUtils.showToast(getActivity(), msg);
            passValid = false;
        }

        return passValid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_addr_tv_province:
                // Provinces are the top level and are requested with parent "0".
                loadAreaOptions("0", 0, buildAreaBean(
                        tvProvince.getTag(), tvProvince.getText().toString()));
                break;
            case R.id.add_addr_tv_city:
                String _province_id = "";
                if(tvProvince.getTag() != null) {
                    _province_id = tvProvince.getTag().toString();
                }

                // The check is given "-1", the tag left by resetLowerAreas, next to the empty
                // string used when no tag exists, so both block the city list.
                boolean _isDefaultVal = StringUtils.checkIsNullStr(_province_id, "-1");
                if(_isDefaultVal) {
                    ToastUtils.showToast(getActivity(), "请先选择省");
                } else {

                    loadAreaOptions(_province_id, 1, buildAreaBean(
                            tvCity.getTag(), tvCity.getText().toString()));
                }
                break;
            case R.id.add_addr_tv_area:
                String _city_id = "";
                if(tvCity.getTag() != null) {
                    _city_id = tvCity.getTag().toString();
                }

                // The same guard applies one level down: the area list needs a chosen city id.
                boolean _isDefaultVal2 = StringUtils.checkIsNullStr(_city_id, "-1");
                if(_isDefaultVal2) {
                    ToastUtils.showToast(getActivity(), "请先选择市");
                } else {
                    loadAreaOptions(_city_id, 2, buildAreaBean(
                            tvArea.getTag(), tvArea.getText().toString()));
                }
                break;
        }
    }

    /**
     * Builds the current selection for the dialog to mark, or null when there is none. A tag of
     * Integer 5 with a real name gives AreaBean(5, name). A non-Integer tag, a tag of -1 or the
     * placeholder text gives null.
     */
    private AreaBean buildAreaBean(Object id, String name) {
        AreaBean bean = null;

        int _id = -1;
        if(id != null && (id instanceof Integer)) {
            _id = Integer.valueOf(id.toString());
        }
        boolean _isDefaultVal= StringUtils.checkIsNullStr(name, "请选择");
        if(_id != -1 && !_isDefaultVal) {
            bean = new AreaBean();
            bean.id = _id;
            bean.name = name;
        }

        return bean;
    }

    /**
     * The level selects the wording and which TextView the pick updates: 0 means province, 1 city
     * and 2 area. The parent is the id of the level above.
     */
    private void loadAreaOptions(String parent, final int level, final AreaBean currSel) {
        RetrofitClient.getInstance().createService(AreaApi.class)
                .getAreaList(parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<AreaListResult>>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage<AreaListResult> baseMessage) {
                        if (getActivity() == null) return;
                        String _txtLevel = "";
                        switch (level) {
                            case 0:
                                _txtLevel = "省";
                                break;
                            case 1:
                                _txtLevel = "市";
                                break;
                            case 2:
                                _txtLevel = "区";
                                break;
                        }

                        // A null result shows no dialog, so the picker stays as it was.
                        final AreaListResult result = RetrofitClient.getInstance()
                                .extractData(getActivity().getApplicationContext(), baseMessage,
                                        "获取" + _txtLevel + "列表");

                        if (result != null) {
                            // A missing list is replaced by an empty one so the dialog can still
                            // open and onItemClick can index result.list.
                            if (result.list == null) {
                                result.list = new ArrayList<AreaBean>();
                            }

                            new ListDialogUtils(getActivity()).builder()
                                    .setTitle("选择" + _txtLevel)
                                    .setAreaListData(result.list, currSel, new ListDialogUtils.IItemClickCallBack() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // The position indexes result.list, the same list the
                                            // dialog was given.
                                            AreaBean bean = result.list.get(position);
                                            switch (level) {
                                                case 0:
                                                    tvProvince.setTag(bean.id);
                                                    tvProvince.setText(bean.name);
                                                    // A new province clears both city and area, and a
                                                    // new city clears only the area, so no child id from
                                                    // an older parent is left to submit.
                                                    resetLowerAreas(true);
                                                    break;
                                                case 1:
                                                    tvCity.setTag(bean.id);
                                                    tvCity.setText(bean.name);
                                                    resetLowerAreas(false);
                                                    break;
                                                case 2:
                                                    tvArea.setTag(bean.id);
                                                    tvArea.setText(bean.name);
                                                    break;
                                            }
                                        }
                                    })
                                    .showDialog();
                        }
                    }
                });
    }

    /**
     * The -1 tag and placeholder text it sets are what onClick, buildAreaBean and validateForm
     * read as not chosen.
     */
    private void resetLowerAreas(boolean isResetCity) {
        if(isResetCity) {
            tvCity.setTag(-1);
            tvCity.setText("请选择");
        }
        tvArea.setTag(-1);
        tvArea.setText("请选择");
    }

    @Override
    public boolean onBackPressed() {
        // Compares the current form with the snapshot from bindAddressInfo. It returns true
        // without finishing when they are equal. Otherwise it shows the discard dialog.
        AddressPostBean _currPostModel = buildPostBean();
        boolean _isEqual = false;
        // In add mode nothing was loaded, so this path always shows the confirm dialog.
        if(loadedPostBean != null && loadedPostBean.equals(_currPostModel)) {
            _isEqual = true;
        }
        if(_isEqual) {
            return true;
        } else {
            new AlertDialogUtils(getActivity()).builder()
                    .setContent("您有编辑的信息尚未保存，是否确认退出编辑？")
                    .setLeft("取消")
                    .setRight("确认", R.color.colorWhite, R.drawable.bg_alert_dialog_bottom_blue_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    })
                    .showDialog();
            // Returns false while the dialog is open; the activity is finished only by the
            // dialog's confirm button.
            return false;
        }
    }
}
