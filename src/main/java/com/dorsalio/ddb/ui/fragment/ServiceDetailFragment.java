/*
 * Shows one car service by loading its title, HTML description and head image and, for type "V"
 * services, a price list, then lets a logged-in user go on to book it. onCreateView reads the
 * arguments once (service id, type and coupon data), sets up the pull-to-refresh header and
 * registers a pay-result receiver that onDestroy removes. onResume fetches the detail while none
 * is held, and pulling down fetches it again. Requests run on the io scheduler and deliver on the
 * main thread, where each handler first checks the fragment is still attached. The confirm click
 * forwards the id, type and coupon arguments to SecondActivity.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ServiceDetailResult;
import com.dorsalio.ddb.data.pojo.ServicePriceItemBean;
import com.dorsalio.ddb.data.pojo.ServicePriceListResult;
import com.dorsalio.ddb.data.pojo.VipCouponBean;
import com.dorsalio.ddb.service.ItemApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.ServiceDetailPriceAdapter;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WebViewUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceDetailFragment extends CommonFragment {
    // Closes the page when the pay-result broadcast carries code 0 or 1
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // -1 is the fallback when the extra is absent; it matches neither case, so the
                // broadcast is ignored.
                int respCode = intent.getIntExtra("respCode", -1);
                switch (respCode) {
                    case MyConstant.WXPAY_RespCode_success:
                    case MyConstant.WXPAY_RespCode_seemore:
                        // finish closes the whole host activity, not just this fragment.
                        ServiceDetailFragment.this.getActivity().finish();
                        return;
                    default:
                        return;
                }
            }
        }
    };

    @BindView(R.id.service_detail_iv_image)
    ImageView ivImage;

    @BindView(R.id.service_detail_lv_price_list)
    ListView lvPriceList;

    @BindView(R.id.service_detail_ly_price_list)
    LinearLayout lyPriceList;

    @BindView(R.id.service_detail_ptr)
    PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.service_detail_tv_name)
    TextView tvName;
    Unbinder unbinder;
    /**
     * Caches the inflated layout so a repeated onCreateView returns the same view and skips the
     * one-time binding, argument and pull-handler setup.
     */
    View rootView = null;
    ItemApi serviceApi = null;
    /**
     * 0 means no id was supplied; both onCreateView and onClickBtnOk treat it as missing.
     */
    private int serviceId = 0;
    private String serviceType = null;
    /**
     * Null until a detail response yields data; onResume uses null as its signal to load.
     */
    private ServiceDetailResult serviceDetail = null;
    private ArrayList<ServicePriceItemBean> priceItems = null;
    /**
     * The coupon values are read from the arguments and only passed on unchanged in onClickBtnOk.
     */
    private boolean useCoupon = false;
    private String useCouponLimitPhone = null;
    private VipCouponBean couponData = null;

    @BindView(R.id.service_detail_web_service_desc)
    WebView webDetail;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fra_service_detail, null);
            this.unbinder = ButterKnife.bind(this, this.rootView);
            // With the Bundle defaults, a missing service_id reads as 0, missing strings and the
            // serializable as null, and a missing is_use_coupon as false.
            if (getArguments() != null) {
                this.serviceId = getArguments().getInt("service_id");
                this.serviceType = getArguments().getString("service_type");
                this.useCoupon = getArguments().getBoolean("is_use_coupon", false);
                this.useCouponLimitPhone = getArguments().getString("use_coupon_limit_phone");
                this.couponData = (VipCouponBean) getArguments().getSerializable("use_coupon_data");
            }
            // A missing id shows a toast and closes the host activity.
            if (this.serviceId == 0) {
                ToastUtils.showToast(getActivity(), "无汽车服务ID,无法加载汽车服务详情");
                getActivity().finish();
            }
            this.serviceApi = RetrofitClient.getInstance().createService(ItemApi.class);
            // The same header object is set as the header view and added as a UI handler so it
            // both occupies the header slot and reacts to pull states.
            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity().getApplicationContext());
            this.ptrFrameLayout.setHeaderView(header);
            this.ptrFrameLayout.addPtrUIHandler(header);
            // A pull always reloads, unlike onResume, which loads only while no detail is held.
            this.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    ServiceDetailFragment.this.loadServiceDetail();
                }
            });
        }
        // Listens for the pay-success broadcast action; onDestroy unregisters it.
        getActivity().registerReceiver(this.payReceiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, if the first request yields no data, serviceDetail stays null and the next
        // resume retries.
        if (this.serviceDetail == null) {
            loadServiceDetail();
        }
    }

    private void loadServiceDetail() {
        // Services of type "V" also show a price list
        if ("V".equals(this.serviceType)) {
            // The price list request is started before the detail request and the two complete
            // independently; neither waits for the other.
            loadPriceList();
        }
        // subscribeOn moves the request to the io scheduler and observeOn delivers onNext,
        // onCompleted and onError on the main thread, where views may be touched.
        this.serviceApi.getServiceDetail(this.serviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber(getActivity()) {
            @Override
            public void onNext(Object baseMessage) {
                handleServiceDetail((BaseMessage) baseMessage);
            }

            public void handleServiceDetail(BaseMessage<ServiceDetailResult> baseMessage) {
                // The response can arrive after the fragment is detached, when getActivity returns
                // null; it is then dropped.
                if (ServiceDetailFragment.this.getActivity() == null) return;
                // The extracted result replaces serviceDetail even when it is null, so a failed
                // reload clears a previously loaded detail.
                ServiceDetailFragment.this.serviceDetail = RetrofitClient.getInstance().extractData(ServiceDetailFragment.this.getActivity(), baseMessage, "获取汽车服务详情");
                if (ServiceDetailFragment.this.serviceDetail != null && ServiceDetailFragment.this.serviceDetail.item_detail != null) {
                    ServiceDetailFragment.this.tvName.setText(ServiceDetailFragment.this.serviceDetail.item_detail.title);
                    // The description HTML passes through WebViewUtil.getNewContent with a fixed
                    // host string and is loaded with a null base URL.
                    ServiceDetailFragment.this.webDetail.loadDataWithBaseURL(null, WebViewUtil.getNewContent(ServiceDetailFragment.this.serviceDetail.item_detail.description, "http://mis.carservice.example"), "text/html", "UTF-8", null);
                    // Image paths from the test server are rewritten to the production host
                    Glide.with(ServiceDetailFragment.this.getActivity()).load(ServiceDetailFragment.this.serviceDetail.item_detail.head_img.replace("http://203.0.113.134/api/public/", "http://api.carservice.example/")).apply(GlideUtils.getRequestOptionsForGoodDetail()).into(ServiceDetailFragment.this.ivImage);
                }
            }

            @Override
            public void onCompleted() {
                // super runs first so ResultSubscriber's own completion handling happens before
                // the refresh indicator is closed.
                super.onCompleted();
                if (ServiceDetailFragment.this.getActivity() == null) return;
                // Ends the pull indicator whether this load was started by a pull or by onResume.
                ServiceDetailFragment.this.ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors also close the indicator, so a failed load does not leave it spinning.
                if (ServiceDetailFragment.this.getActivity() == null) return;
                ServiceDetailFragment.this.ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void loadPriceList() {
        this.serviceApi.getServicePriceList(this.serviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber() {
            @Override
            public void onNext(Object baseMessage) {
                handlePriceList((BaseMessage) baseMessage);
            }

            public void handlePriceList(BaseMessage<ServicePriceListResult> baseMessage) {
                // Same detach guard as for the detail response.
                if (ServiceDetailFragment.this.getActivity() == null) return;
                ServicePriceListResult priceListResult = RetrofitClient.getInstance().extractData(ServiceDetailFragment.this.getActivity(), baseMessage, "获取汽车服务价格列表");
                if (priceListResult != null && priceListResult.price_list != null) {
                    // The list stays at its layout visibility when no price list arrives.
                    ServiceDetailFragment.this.lyPriceList.setVisibility(View.VISIBLE);
                    // Each successful load stores the new items and installs a fresh adapter,
                    // replacing any earlier list.
                    ServiceDetailFragment.this.priceItems = priceListResult.price_list;
                    ServiceDetailPriceAdapter priceAdapter = new ServiceDetailPriceAdapter(ServiceDetailFragment.this.getActivity().getApplicationContext(), ServiceDetailFragment.this.priceItems);
                    ServiceDetailFragment.this.lvPriceList.setAdapter(priceAdapter);
                }
            }
        });
    }

    @OnClick({R.id.service_detail_tv_btn_ok})
    void onClickBtnOk() {
        // Booking needs a non-zero id and a loaded detail with item_detail; otherwise a toast is
        // shown instead.
        if (this.serviceId != 0 && this.serviceDetail != null && this.serviceDetail.item_detail != null) {
            // When the login check returns false, the click does nothing more here.
            if (ActivityUtils.checkIsLoginAndGoLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                // Passes 72 under the whichFra key together with the service and coupon values
                // this fragment received.
                intent.putExtra("whichFra", 72);
                intent.putExtra("service_id", this.serviceId);
                intent.putExtra("service_type", this.serviceType);
                // is_buy_more comes from the loaded detail, which is why the detail must be
                // present before booking.
                intent.putExtra("is_buy_more", this.serviceDetail.item_detail.isBuyMore());
                intent.putExtra("is_use_coupon", this.useCoupon);
                intent.putExtra("use_coupon_limit_phone", this.useCouponLimitPhone);
                intent.putExtra("use_coupon_data", this.couponData);
                startActivity(intent);
                return;
            }
            return;
        }
        ToastUtils.showToast(getActivity(), "获取服务详情失败，无法预约");
    }

    @Override
    public void onDestroy() {
        // Removes the pay receiver registered in onCreateView, then clears the bound views; the
        // binding's unbind throws IllegalStateException if it has already run.
        super.onDestroy();
        getActivity().unregisterReceiver(this.payReceiver);
        this.unbinder.unbind();
    }
}
