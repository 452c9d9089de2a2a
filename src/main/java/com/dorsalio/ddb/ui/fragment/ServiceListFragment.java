/*
 * Lists services of type ALL in a pull-to-refresh ListView and opens a detail screen for a tapped
 * row. initViews builds the header and footer, a handler whose pull down reloads the list, and an
 * adapter bound once to the items list. loadServices fetches the list on an IO thread. On the main
 * thread it refills items in place and redraws the adapter. It runs on every resume and every pull
 * down. The refresh indicator closes when the request completes or fails.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ServiceItemInfoBean;
import com.dorsalio.ddb.data.pojo.ServiceListResult;
import com.dorsalio.ddb.service.ItemApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.adapter.MallServiceAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceListFragment extends CommonFragment {

    View rootView;
    protected ListView listView;
    protected PtrFrameLayout ptrLayout;

    private ItemApi service;

    private MallServiceAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter always shows the current rows.
     */
    private ArrayList<ServiceItemInfoBean> items;

    private String serviceType = "ALL";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fra_service_list, null);
            listView = (ListView) rootView.findViewById(R.id.service_list_lv_content);
            ptrLayout = (PtrFrameLayout) rootView.findViewById(R.id.service_list_ptr);
            service = RetrofitClient.getInstance().createService(ItemApi.class);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity().getApplicationContext());
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity().getApplicationContext());
        ptrLayout.setFooterView(footer);
        ptrLayout.addPtrUIHandler(footer);

        // Only onRefreshBegin is supplied, so a pull down reloads the whole list rather than a
        // further page.
        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadServices();
            }
        });

        items = new ArrayList<>();
        adapter = new MallServiceAdapter(items, getActivity().getApplicationContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes items directly, which matches the adapter rows because both
                // use the same list; the tapped item's id and type go along as service_id and
                // service_type.
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                intent.putExtra("whichFra", 71);
                intent.putExtra("service_id", items.get(i).item_id);
                intent.putExtra("service_type", items.get(i).type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a detail screen shows a fresh list.
        loadServices();
    }

    private void loadServices() {
        service.getServiceList(serviceType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object resObj) {
                        handleResult((BaseMessage<ServiceListResult>)resObj);
                    }

                    public void handleResult(BaseMessage<ServiceListResult> message) {
                        ServiceListResult result = RetrofitClient.getInstance().extractData(getActivity(), message, "获取服务列表");
                        // A null result leaves the current rows untouched, while a result with an
                        // empty or null item list clears them.
                        if(result != null) {
                            items.clear();
                            if(result.item_list != null && result.item_list.size() != 0) {
                                items.addAll(result.item_list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrLayout.refreshComplete();
                    }
                });
    }
}
