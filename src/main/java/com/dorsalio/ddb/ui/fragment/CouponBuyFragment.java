/*
 * Shows one discount coupon, fetched by the id in the fragment's arguments, and opens the payment
 * screen for it. onCreateView builds the views once and caches contentView. It also creates the
 * CardDetailApi service and registers a pay-success receiver, which onDestroy unregisters.
 * onResume requests the coupon detail only while couponResult is null, and bindCouponInfo fills
 * the views on the main thread when the detail arrives. The charge button does nothing until a
 * detail with a nonzero price is loaded; after that it starts SecondActivity with the coupon id
 * and price, and a later success broadcast finishes the host activity.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CouponBuyAnxinResult;
import com.dorsalio.ddb.service.CardDetailApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WebViewUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponBuyFragment extends CommonFragment {


    View contentView;
    private ImageView coverImage;
    private TextView nameView;
    private TextView priceView;
    private TextView timeView;
    private WebView descView;
    CardDetailApi couponService;
    private TextView chargeButton;
    /**
     * 0 means no id was supplied; onCreateView reads the argument into this field and treats 0 as
     * invalid.
     */
    private int couponId = 0;
    /**
     * Stays null until the detail request yields data. onResume checks this null to decide whether
     * to fetch, and the charge button checks it to decide whether to act.
     */
    private CouponBuyAnxinResult couponResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built only on the first call and later calls return the same cached
        // tree, so the listener and the receiver are attached once.
        if (contentView == null) {
            if (getArguments() != null) {
                couponId = getArguments().getInt(
                        "coupon_buy_class_id");
            }
            // A missing argument and an explicit 0 both end up here: a toast is shown and the host
            // activity is asked to finish.
            if (couponId == 0) {
                ToastUtils.showToast(getActivity().getApplicationContext(), "信息异常，无法展示~");
                getActivity().finish();
            }
            contentView = inflater.inflate(R.layout.fra_coupon_buy, null);
            coverImage = (ImageView) contentView.findViewById(R.id.coupon_buy_iv_card);
            nameView = (TextView) contentView.findViewById(R.id.coupon_buy_tv_name);
            priceView = (TextView) contentView.findViewById(R.id.coupon_buy_tv_price);
            timeView = (TextView) contentView.findViewById(R.id.coupon_buy_tv_time);
            descView = (WebView) contentView.findViewById(R.id.coupon_buy_tv_desc);
            chargeButton = (TextView) contentView.findViewById(R.id.coupon_buy_tv_btn_charge);
            chargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until the detail has loaded with a nonzero price, so an
                    // unloaded or zero-price coupon never reaches payment.
                    if (couponResult == null || couponResult.detail == null || couponResult.detail.price == 0)
                        return;

                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    intent.putExtra("whichFra", 49);
                    // These extra keys match the arguments CardOrderPayFragment reads.
                    intent.putExtra("goods_id", couponId);
                    intent.putExtra("pay_price", couponResult.detail.price);
                    startActivity(intent);
                }
            });
            couponService = RetrofitClient.getInstance()
                    .createService(CardDetailApi.class);

            ActivityUtils.initWebView(descView);

            getActivity().registerReceiver(receiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Finishes the host activity only when respCode equals the success constant; a broadcast
     * without the extra reads as -1 and is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && intent.getIntExtra("respCode", -1) == MyConstant.WXPAY_RespCode_success) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The request is skipped once the detail is loaded, so coming back from payment does not
        // fetch the coupon again.
        if (couponResult == null) {
            couponService.getCardDetail(couponId).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber(
                    getActivity()) {

                @Override
                public void onNext(Object o) {
                    handleCouponInfo((BaseMessage<CouponBuyAnxinResult>) o);
                }

                public void handleCouponInfo(BaseMessage<CouponBuyAnxinResult>
                                                     anXinCardResultBaseMessage) {
                    // The last argument labels this request for extractData. A null result, or one
                    // without detail, makes bindCouponInfo return without touching the views.
                    couponResult = RetrofitClient.getInstance().extractData(getActivity()
                    .getApplicationContext(), anXinCardResultBaseMessage, "获取安心打折券信息");
                    bindCouponInfo();
                }
            });
        }
    }

    private void bindCouponInfo() {
        if (couponResult == null || couponResult.detail == null)
            return;

        Glide.with(getActivity().getApplicationContext()).load(couponResult.detail.head_img)
                .apply(GlideUtils.getRequestOptionsForCouponBuyAnXin())
                .into(coverImage);
        // The description HTML is passed through WebViewUtil.getNewContent along with a fixed host
        // string, then loaded as UTF-8 text/html with a null base URL.
        descView.loadDataWithBaseURL(null, WebViewUtil.getNewContent(couponResult.detail.description, "http://mall.shop.example"),
                "text/html", "UTF-8", null);
        nameView.setText(couponResult.detail.name);
        timeView.setText(couponResult.detail.offline_date);
        // price is an int here, and FormatUtil turns it into a two-decimal string for display.
        priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(couponResult.detail.price));
    }
}
