/*
 * Lists the user's saved addresses, reloaded on every resume, and returns a chosen one to the
 * calling activity as the extra "selectedAddressInfo" with result code 1000. Tapping a row returns
 * it at once. Back returns the adapter's selected position if there is one, and finishes in either
 * case. The add button and the adapter's edit callback open SecondActivity with whichFra 35 or 36.
 * The edit intent also carries the address as "addr_data". Because the list reloads in onResume,
 * those changes show on return.
 */
package com.dorsalio.ddb.ui.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.data.pojo.AddressListResult;
import com.dorsalio.ddb.service.AddressApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.AddressAdapter;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.fragment.CommonFragment;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseAddressFragment extends CommonFragment implements View.OnClickListener, AddressAdapter.AddressCallback {

    View rootView;
    ListView listView;
    TextView addButton;

    AddressApi addressListApi;

    /**
     * Shared with the adapter and changed only in place, so the adapter's reference stays valid
     * and notifyDataSetChanged is enough to redraw.
     */
    ArrayList<AddressInfoBean> addressList = new ArrayList<>();

    private AddressAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fra_choose_address, null);
            listView = (ListView) rootView.findViewById(R.id.choose_address_lv);
            addButton = (TextView) rootView.findViewById(R.id.choose_address_tv_add);

            addButton.setOnClickListener(this);

            // Without arguments the adapter gets 0 as its initial selected address id.
            int _currSelAddrId = 0;
            if(getArguments() != null) {
                _currSelAddrId = getArguments().getInt("currSelectedAddrId");
            }

            adapter = new AddressAdapter(addressList, _currSelAddrId, getActivity().getApplicationContext(), this);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent _result = new Intent();
                    // The position indexes addressList, the same list the adapter displays.
                    _result.putExtra("selectedAddressInfo", addressList.get(position));

                    getActivity().setResult(1000, _result);
                    getActivity().finish();
                }
            });

        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading here picks up addresses added or edited on the screens started from this one.
        loadAddressList();
    }

    private void loadAddressList() {
        addressListApi = RetrofitClient.getInstance().createService(AddressApi.class);
        addressListApi.getAddressList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultSubscriber<BaseMessage>(getActivity()) {
            @Override
            public void onNext(BaseMessage baseMessage) {
                if (getActivity() == null) return;
                // The raw message is treated as carrying an AddressListResult.
                BaseMessage<AddressListResult> baseResponse = baseMessage;
                final AddressListResult result = RetrofitClient.getInstance()
                        .extractData(getActivity().getApplicationContext(), baseResponse, "获取收货地址列表");

                // Clearing first means a null result or list leaves an empty list rather than
                // stale rows, and then the empty-list hint appears.
                addressList.clear();
                if (result != null && result.list != null) {
                    addressList.addAll(result.list);
                }
                adapter.notifyDataSetChanged();

                if(addressList.size() == 0) {
                    ToastUtils.showToast(getActivity(), "您还没有添加过收货地址，您可以点击下方添加按钮添加一个~");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_address_tv_add:
                Intent _addAddress = new Intent(getActivity(), SecondActivity.class);
                _addAddress.putExtra("whichFra", 35);
                startActivity(_addAddress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditClick(int position) {
        Intent _editAddress = new Intent(getActivity(), SecondActivity.class);
        _editAddress.putExtra("whichFra", 36);
        // Uses the same key AddEditAddressFragment reads from its arguments.
        _editAddress.putExtra("addr_data", addressList.get(position));
        startActivity(_editAddress);
    }

    @Override
    public boolean onBackPressed() {
        // -1 means nothing is selected; the activity then finishes without setting a result.
        if (adapter.getSelectedPosition() != -1) {
            Intent _result = new Intent();
            _result.putExtra("selectedAddressInfo", addressList.get(adapter.getSelectedPosition()));

            getActivity().setResult(1000, _result);
        }
        getActivity().finish();
        return true;
    }
}
