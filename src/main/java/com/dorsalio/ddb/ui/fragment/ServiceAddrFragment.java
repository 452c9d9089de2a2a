/*
 * Lists service shops near the user, either to browse them or, in choose mode, to pick one and
 * return it to the caller. On each resume, if location permission is granted, an AMap client is
 * started. Its onLocationChanged callback stores the coordinates, on a successful fix only, and
 * then loads shops; without permission, shops load at once with the stored coordinates. loadShops
 * picks the endpoint by mode, and handleShopList refills the shared shops list behind the adapter.
 * onPause stops the client.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ServiceShopBean;
import com.dorsalio.ddb.data.pojo.ServiceShopResult;
import com.dorsalio.ddb.service.ShopApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.BaseActivity;
import com.dorsalio.ddb.ui.adapter.ServiceShopAdapter;
import com.dorsalio.ddb.utils.LocationUtil;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceAddrFragment extends CommonFragment implements AMapLocationListener {
    View rootView;
    ListView listView;
    ShopApi shopService;
    private ServiceShopAdapter adapter;
    /**
     * The adapter is built over this same list, which handleShopList refills in place so that
     * notifyDataSetChanged shows the new contents.
     */
    ArrayList<ServiceShopBean> shops = new ArrayList<>();
    private boolean chooseMode = false;//是否处于选择模式
    /**
     * Required in choose mode; 0 means it was not supplied.
     */
    int serviceItemId = 0;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * These stay 0 until a successful fix, and a failed fix keeps the last good values. The first
     * load without permission therefore sends (0, 0).
     */
    private float latitude = 0;
    private float longitude = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and adapter are built once; later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_choose_service_addr, null);
            listView = (ListView) rootView.findViewById(R.id.choose_service_addr_lv);

            if (getArguments() != null) {
                chooseMode = getArguments().getBoolean("isChooseShop", false);
                // With no default, a missing id reads as 0, which in choose mode finishes the
                // activity.
                serviceItemId = getArguments().getInt("service_item_id");
            }

            // finish() does not stop this method, so the list and adapter are still set up.
            if (chooseMode && serviceItemId == 0) {
                ToastUtils.showToast(getActivity(), "无服务编号，无法展示服务门店列表~");
                getActivity().finish();
            }

            adapter = new ServiceShopAdapter(shops, getActivity().getApplicationContext());
            listView.setAdapter(adapter);
            // Rows are clickable only in choose mode. A click puts the selected bean in the result
            // intent, sets result code 1001 and closes the screen.
            if (chooseMode)
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent data = new Intent();
                        data.putExtra("selectedServiceShopInfo", shops.get(position));
                        getActivity().setResult(1001, data);
                        getActivity().finish();
                    }
                });

            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).setLocationRequired(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This cast requires the host to be a BaseActivity.
        if (((BaseActivity) getActivity()).checkLocationPermission()) {
            startLocation();
        } else {
            // Without permission there is no fix, so the list loads with the stored coordinates,
            // which are (0, 0) on first resume.
            loadShops(latitude, longitude);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The client started on resume is stopped here, so no fix comes after the screen is left;
        // the next resume starts a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 开启位置定位
     */
    private void startLocation() {
        // The loading indicator shown here is dismissed in onLocationChanged. Each resume builds a
        // new client and replaces the previous reference.
        showLoading();
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = LocationUtil.getLocaOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Choose mode asks for nearby shops that offer serviceItemId; otherwise all nearby shops are
     * requested. Both paths end in handleShopList.
     */
    private void loadShops(float latitude, float longitude) {
        if (chooseMode) {
            shopService = RetrofitClient.getInstance().createService(ShopApi.class);
            shopService.getNearbyShopsByItem(serviceItemId, latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(getActivity()) {

                        @Override
                        public void onNext(Object result) {
                            handleResult((BaseMessage<ServiceShopResult>) result);
                        }

                        public void handleResult(BaseMessage<ServiceShopResult> message) {
                            handleShopList(message);
                        }
                    });

        } else {
            shopService = RetrofitClient.getInstance().createService(ShopApi.class);
            shopService.getNearbyShops(latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(getActivity()) {

                        @Override
                        public void onNext(Object result) {
                            handleResult((BaseMessage<ServiceShopResult>) result);
                        }

                        public void handleResult(BaseMessage<ServiceShopResult> message) {
                            handleShopList(message);
                        }
                    });
        }

    }

    /**
     * The list is cleared before the new data goes in, so a failed request empties the screen. For
     * example, a null result clears shops, refreshes the adapter and shows the empty-list toast.
     */
    private void handleShopList(BaseMessage<ServiceShopResult> message) {
        if (getActivity() == null) return;
        ServiceShopResult result = RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), message, "获取门店地址列表");
        shops.clear();
        if (result != null && result.shop_list != null) {
            shops.addAll(result.shop_list);
        }

        adapter.notifyDataSetChanged();

        if (shops.size() == 0) {
            ToastUtils.showToast(getActivity(), "抱歉，未获取到可用门店地址~");
        }
    }

    /**
     * Back always closes the host activity and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The indicator from startLocation is dismissed whatever the outcome.
        dismissLoading();

        if (location != null) {
            // An error code of 0 means a usable fix; only then are the stored coordinates updated.
            if (location.getErrorCode() == 0) {
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                // The toast shows the coordinates, cast to float, and the address.
                ToastUtils.showToast(getActivity().getApplicationContext(), "定位成功：（" + (float) location.getLatitude() + "," + (float) location.getLongitude() + "）" + location.getAddress());
            } else {
                ToastUtils.showToast(getActivity().getApplicationContext(), "定位失败，请检查网络或确保开启定位以为您推荐较近的服务门店");
            }
        } else {
            ToastUtils.showToast(getActivity().getApplicationContext(), "定位异常，请检查网络或确保开启定位以为您推荐较近的服务门店");
        }

        // Shops load after every callback, including a failed or null one, which falls back to the
        // last stored coordinates.
        loadShops(latitude, longitude);
    }
}
