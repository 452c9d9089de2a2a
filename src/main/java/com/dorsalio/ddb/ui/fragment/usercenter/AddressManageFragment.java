/*
 * Shows the user's shipping addresses in a list and wires the adapter's default, edit and delete
 * actions to the address API. Every resume reloads the list through RxJava. The request runs on
 * the io scheduler and the reply is handled on the main thread, where the shared addresses list is
 * cleared and refilled and the adapter is notified. Setting a default and deleting both reuse the
 * AddressApi instance created by the last load, and both reload when the reply carries code 1001.
 * Adding and editing open SecondActivity, and the edit case carries the selected address as an
 * extra.
 */
package com.dorsalio.ddb.ui.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.data.pojo.AddressListResult;
import com.dorsalio.ddb.service.AddressApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.adapter.AddressManageAdapter;
import com.dorsalio.ddb.ui.fragment.CommonFragment;
import com.dorsalio.ddb.utils.AlertDialogUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressManageFragment extends CommonFragment implements View.OnClickListener, AddressManageAdapter.AddressActionListener{

    /**
     * Kept across onCreateView calls, so the layout is inflated and wired once and later calls
     * return the same view.
     */
    View rootView;
    ListView addressListView;
    TextView addAddressView;

    /**
     * Rows backing the adapter; each load clears and refills this same list in place rather than
     * assigning a new one.
     */
    ArrayList<AddressInfoBean> addresses = new ArrayList<>();
    /**
     * Assigned in loadAddresses. onDefaultChange and deleteAddress call through it, so they rely
     * on a load having run first, which onResume provides.
     */
    AddressApi addressService;
    private AddressManageAdapter addressAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fra_management_address, null);

            addressListView = (ListView) rootView.findViewById(R.id.manage_address_lv);
            addAddressView = (TextView) rootView.findViewById(R.id.manage_address_tv_add);
            addAddressView.setOnClickListener(this);

            // The fragment itself is passed as the AddressActionListener that receives the row
            // actions.
            addressAdapter = new AddressManageAdapter(addresses, getActivity().getApplicationContext(), this);
            addressListView.setAdapter(addressAdapter);

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made on the add or edit screen show up when this
        // fragment comes back.
        loadAddresses();
    }

    private void loadAddresses() {
        addressService = RetrofitClient.getInstance().createService(AddressApi.class);
        addressService.getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(AddressManageFragment.this.getActivity()) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseMessage) data);
                    }

                    public void handleResult(BaseMessage<AddressListResult> result) {
                        // The reply may arrive after the fragment has been detached; without this
                        // check getActivity() below would be null.
                        if (AddressManageFragment.this.getActivity() == null) return;
                        AddressListResult data = RetrofitClient.getInstance().extractData(AddressManageFragment.this.getActivity().getApplicationContext(), result, "获取收货地址列表");
                        // Clearing before the null checks means a failed or empty reply leaves an
                        // empty list rather than stale rows.
                        addresses.clear();
                        if (data !=null && data.list != null){
                            addresses.addAll(data.list);
                        }
                        addressAdapter.notifyDataSetChanged();

                        // An empty result shows a toast inviting the user to add an address.
                        if (addresses.size() == 0) {
                            ToastUtils.showToast(AddressManageFragment.this.getActivity(), "您还没有收货地址，快去添加一个吧~");
                        }
                    }


                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.manage_address_tv_add){ //添加一个收货地址
            Intent it = new Intent(getActivity(), SecondActivity.class);
            it.putExtra("whichFra",35);
            startActivity(it);
        }
    }

    @Override
    public void onDefaultChange(final int position, boolean isChecked) {
        // Only a switch to checked sends a request; unchecking does nothing here.
        if (isChecked){
            addressService.setDefaultAddress(addresses.get(position).id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(AddressManageFragment.this.getActivity()) {
                        @Override
                        public void onNext(Object data) {
                            handleResult((BaseMessage) data);
                        }

                        public void handleResult(BaseMessage data) {
                            RetrofitClient.getInstance().extractData(AddressManageFragment.this.getActivity(), data, "设置默认地址");
                            // Code 1001 is treated as success and triggers a reload so the list
                            // reflects the new default; any other reply leaves the list as it was.
                            if (data != null && data.code == 1001){
                                loadAddresses();
                            }
                        }
            });
        }
    }

    @Override
    public void onEditClick(int position) {
        Intent it = new Intent(getActivity(), SecondActivity.class);
        it.putExtra("whichFra",36);
        // The bean at this position is sent whole as an extra, so it must be Serializable or
        // Parcelable.
        it.putExtra("addr_data",addresses.get(position));
        startActivity(it);
    }

    @Override
    public void onDeleteClick(final int position) {
        // The delete request runs only from the confirm button's listener. The address is taken
        // now, as a reload while the dialog is open may move or drop its row.
        final AddressInfoBean address = addresses.get(position);
        new AlertDialogUtils(getActivity()).builder().setContent("您确认要删除该收货地址吗？")
                .setLeft("取消")
                .setRight("确认", R.color.colorWhite, R.drawable.bg_alert_dialog_bottom_blue_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress(address);
                    }
                }).showDialog();

    }

    private void deleteAddress(AddressInfoBean address) {
        // address was captured when the dialog opened, whatever the addresses list holds at
        // confirm time.
        addressService.deleteRegion(address.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(AddressManageFragment.this.getActivity()) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseMessage) data);
                    }

                    public void handleResult(BaseMessage data) {
                        RetrofitClient.getInstance().extractData(AddressManageFragment.this.getActivity(), data, "删除收货地址");
                        // As with setting a default, only code 1001 reloads the list.
                        if (data != null && data.code == 1001){
                            loadAddresses();
                        }
                    }
                });
    }
}
