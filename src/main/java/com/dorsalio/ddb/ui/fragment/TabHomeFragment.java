/*
 * Runs the home tab: it inflates and binds its layout once, then fills a banner, a horizontal
 * goods strip and a service-shop list from one home-page request. Data flows from loadHomeData
 * through handleResult, which stores homeResult, into bindHomeData, which refills the goods and
 * serviceShops lists that the adapters hold and notifies them. The first load runs from onResume
 * with zero coordinates and the default city, once the tab is visible and nothing has been loaded
 * yet. Pull-to-refresh reuses stored coordinates or asks for a location fix, and onLocationChanged
 * then reloads with whatever coordinates it holds.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MainHomeGoodBean;
import com.dorsalio.ddb.data.pojo.MainHomeResult;
import com.dorsalio.ddb.data.pojo.MallBannerBean;
import com.dorsalio.ddb.data.pojo.ServiceShopBean;
import com.dorsalio.ddb.service.HomePageApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.BaseActivity;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.adapter.MainHomeGoodAdapter;
import com.dorsalio.ddb.ui.adapter.ServiceShopAdapter;
import com.dorsalio.ddb.ui.adapter.SpaceItemDecoration;
import com.dorsalio.ddb.ui.views.AlwaysMarqueeTextView;
import com.dorsalio.ddb.ui.views.NoSlideListView;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.DensityUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.LocationUtil;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own AMap location listener, so startLocation registers this instance and fixes
 * arrive in onLocationChanged.
 */
public class TabHomeFragment extends TokenFragment implements AMapLocationListener {

    @BindView(R.id.main_home_tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.main_home_tv_good_discount_desc)
    TextView tvGoodDiscountDesc;
    @BindView(R.id.main_home_tv_weather_loca)
    TextView tvWeatherLoca;
    @BindView(R.id.main_home_tv_weather_info)
    AlwaysMarqueeTextView tvWeatherInfo;
    @BindView(R.id.main_home_tv_loca_posi)
    TextView tvLocaPosi;

    @BindView(R.id.main_home_ptr_framelayout)
    PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.main_home_bga_viewpager)
    BGABanner mBGABanner;
    @BindView(R.id.main_home_recycler_view_good)
    RecyclerView mRecyclerView;

    @BindView(R.id.main_home_lv_service_shop_list)
    NoSlideListView mServiceShopListView;

    /**
     * The adapter is built on this same list object, so bindHomeData clears and refills it in
     * place rather than replacing it.
     */
    ArrayList<ServiceShopBean> serviceShops = new ArrayList<>();

    Unbinder unbinder;
    /**
     * Cached across onCreateView calls, so the layout, bindings, adapters and API service are
     * created only once per fragment instance.
     */
    View rootView;
    /**
     * Shared with goodsAdapter; the item click handler indexes into it, so its order must match
     * what the adapter shows.
     */
    ArrayList<MainHomeGoodBean> goods = new ArrayList<>();
    MainHomeGoodAdapter goodsAdapter;
    private ServiceShopAdapter serviceShopAdapter;
    private HomePageApi homeService;


    @Override
    protected String getLogTag() {
        return "0";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call, for example after the view is recreated, returns the existing view and
        // skips setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_main_tab_home, null);
            homeService = RetrofitClient.getInstance().createService(HomePageApi.class);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        // Binding must run before any view field below is used; the returned Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptrFrameLayout.setHeaderView(header);
        // The header is both the drawn view and a UI handler, so it follows the pull, refresh and
        // complete states.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting a refresh leaves the header spinning until some path calls
                // refreshComplete.
                refreshData();
            }
        });

        mBGABanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Models of any other type leave the item view as it is.
                if(model instanceof MallBannerBean) {
                    // Two text replacements run on the banner address before loading: one fixed
                    // host prefix is swapped for another, then a doubled "public/public/" segment
                    // is collapsed, so "x/public/public/a.png" becomes "x/public/a.png".
                    Glide.with(getActivity()).load(((MallBannerBean) model).content.replace("http://203.0.113.10/api/public/", "http://api.mall.example/").replace("public/public/", "public/"))
                            .apply(GlideUtils.getRequestOptionsForBanner()).into((ImageView) itemView);
                }
            }
        });

        mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Unlike fillBannerItem, this casts without a type check; a null remark makes the
                // click do nothing.
                String remark = ((MallBannerBean) model).remark;
                if(remark != null) {
                    ActivityUtils.initBannerRemarkInfo(getActivity(), remark);
                }

            }
        });

        // A horizontal layout turns the goods list into a sideways strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Item spacing of 5 dp is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity().getApplicationContext(), 5.0F)));
        goodsAdapter = new MainHomeGoodAdapter(getActivity().getApplicationContext(), goods);
        goodsAdapter.setListener(new MainHomeGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // The good id is read from goods at the clicked position, and the detail screen is
                // told this is not an integral item.
                intent.putExtra("good_id", goods.get(position).goods_id);
                intent.putExtra("is_integral", false);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(goodsAdapter);
        serviceShopAdapter = new ServiceShopAdapter(serviceShops, getActivity().getApplicationContext(), true);
        mServiceShopListView.setAdapter(serviceShopAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    //定位相关
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * 当前是否可见
     */
    private boolean visibleToUser = false;


    /**
     * Zero means "no fix yet": refreshData only reuses the coordinates when both are nonzero.
     */
    private float latitude = 0.0f;

    private float longitude = 0.0f;

    /**
     * Default city, used before any fix and whenever a fix reports an empty city.
     */
    private String city = "北京市";

    /**
     * 开始定位
     */
    private void startLocation() {
        // A new client is created and configured on each call, using the options from
        // LocationUtil.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationClient.setLocationListener(this);
        //设置定位参数
        locationOption = LocationUtil.getLocaOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded only; a visibility change does not load by itself, and the next onResume checks
        // this flag.
        this.visibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

        // For example, the first resume while visible with no result loads with (0, 0) and the
        // default city; later resumes skip the load once homeResult is set.
        if(visibleToUser && homeResult == null) {
           loadHomeData(0, 0, "北京市");
        }
    }

    //刷新数据
    private void refreshData() {
        // With a stored fix, refresh reloads directly; if either coordinate is still 0 it asks for
        // a location instead.
        if (latitude != 0 && longitude != 0) {
            loadHomeData(latitude, longitude, city);
        }else {
            BaseActivity act = (BaseActivity) getActivity();
            // The host activity must be a BaseActivity, or this cast throws.
            boolean isGranted = act.checkLocationPermission();
            if (isGranted) {
                // The load then happens in onLocationChanged, which also ends the refresh through
                // loadHomeData's callbacks.
                startLocation();
            }else {
                // Without permission, the spinner is stopped at once and nothing is loaded.
                ptrFrameLayout.refreshComplete();
            }
        }

    }

    /**
     * Null until a response yields data, and set back to null when a later response yields none,
     * which re-enables the load in onResume.
     */
    private MainHomeResult homeResult;
    private void loadHomeData(float latitude, float longitude, String city) {
        // The request runs on an IO thread and its callbacks run on the main thread, so they can
        // touch views directly.
        homeService.getHomePage(latitude, longitude, city).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // The raw item is cast to BaseMessage and passed to handleResult, a helper
                        // defined on this anonymous subscriber.
                        handleResult((BaseMessage) o);
                    }

                    public void handleResult(BaseMessage<MainHomeResult> result) {
                        // The response can arrive after the fragment has left its activity, so
                        // nothing is stored or bound then.
                        if (getActivity() == null) return;
                        // extractData may return null, and the null check below handles that; the
                        // string is the label for this request.
                        homeResult = RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), result, "获取首页数据");
                        if(homeResult != null) {
                            bindHomeData();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (getActivity() == null) return;
                        // Stops the pull-to-refresh header whether the load came from a refresh,
                        // onResume or a location fix.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (getActivity() == null) return;
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    private void bindHomeData() {
        // The banner list is replaced wholesale; no tip texts are passed.
        mBGABanner.setData(homeResult.banner_list, null);
        tvVipDesc.setText(homeResult.vip_desc);
        tvGoodDiscountDesc.setText(homeResult.sale_desc);
        tvWeatherLoca.setText(homeResult.weather_city);
        tvWeatherInfo.setText(homeResult.weather_info);
        // A null goods list leaves the current items shown, while an empty list clears them.
        if (homeResult.act_goods != null) {
            goods.clear();
            if (homeResult.act_goods.size() > 0) {
                goods.addAll(homeResult.act_goods);
            }
            goodsAdapter.notifyDataSetChanged();
        }

        // The same rule holds for shops: null keeps the old list, and empty clears it.
        if(homeResult.shop_list != null) {
            serviceShops.clear();
            if(homeResult.shop_list.size() > 0) {
                serviceShops.addAll(homeResult.shop_list);
            }
            serviceShopAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.main_tab_home_rly_goods)
    void onClickGoods() {
        startActivity(new Intent(getActivity(),GoodsListActivity.class));
    }

    @OnClick(R.id.main_tab_home_rly_vip)
    void onClickVip() {
        // The host must be a MainTabActivity, which switches to its VIP tab.
        MainTabActivity activity = (MainTabActivity) getActivity();
        activity.selectVipTab();
    }

    @OnClick(R.id.main_home_tv_good_more)
    void onClickGoodMore() {
        startActivity(new Intent(getActivity(),GoodsListActivity.class));
    }

    @OnClick(R.id.main_home_tv_service_shop_more)
    void onClickServiceShopMore() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 74);
        startActivity(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Location callbacks can arrive after detachment, so the whole update is skipped then.
        if (getActivity() == null) return;
        String locaText = "定位失败";
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix; any other code keeps the previously
            // stored coordinates and city.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                latitude = (float) amapLocation.getLatitude();
                longitude = (float) amapLocation.getLongitude();
                city = amapLocation.getCity();
                if (StringUtils.checkIsNullStr(city)) {
                    city = "北京市";
                }
                // The label shows the raw city from the fix, even when the stored city fell back
                // to the default.
                locaText = amapLocation.getCity();
            } else {
                ToastUtils.showToast(getActivity().getApplicationContext(), "定位失败，请检查网络或确保开启定位以为您推荐较近的服务门店");
            }
        } else {
            ToastUtils.showToast(getActivity().getApplicationContext(), "定位异常，请检查网络或确保开启定位以为您推荐较近的服务门店");
        }
        tvLocaPosi.setText(locaText);
        // While the fragment is attached, data is reloaded in every case, using the last stored
        // coordinates and city (at first 0,0 and the default city).
        loadHomeData(latitude, longitude, city);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binding class throws if unbind is called a second
        // time.
        unbinder.unbind();
    }
}
