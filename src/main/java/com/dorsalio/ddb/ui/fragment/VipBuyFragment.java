/*
 * Confirms a VIP membership purchase and starts a WeChat payment for it. onCreateView reads the
 * level, price and ids from the arguments, fills the text views and registers payReceiver for the
 * pay broadcast; onDestroy unregisters it. The confirm button calls submitOrder. That creates an
 * order for the level, car price id and price with "wechat" and hands the returned pay info to
 * WXPayUtil. When the broadcast carries one of the two accepted response codes, the activity
 * closes.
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
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.WXPayResult;
import com.dorsalio.ddb.service.VipCardApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WXPayUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * VIP会员购买
 */

public class VipBuyFragment extends CommonFragment {
    View rootView;
    TextView levelNameView, levelDescView, priceView, confirmButton;


    private String levelName, levelDesc, imageUrl;
    /**
     * Each defaults to 0 when its argument is missing. vipPrice is displayed through
     * FormatUtil.formatPricePointsToTwoDecimal and sent unchanged with the order.
     */
    private int level, carPriceId, vipPrice;
    /**
     * Set once an order is created; while non-null it blocks any further submission.
     */
    private WXPayResult payResult;

    private boolean submitting = false;

    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // respCode defaults to -1 when absent; only the success or seemore code closes the
            // activity, and any other code leaves the screen open.
            int code = -1;
            if(intent != null) {
                code = intent.getIntExtra("respCode", -1);
                if(code == MyConstant.WXPAY_RespCode_success || code == MyConstant.WXPAY_RespCode_seemore) {
                    getActivity().finish();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            if(getArguments() != null) {
                levelName = getArguments().getString("vip_card_name");
                levelDesc = getArguments().getString("vip_card_desc");
                level = getArguments().getInt("vip_card_level", 0);
                vipPrice = getArguments().getInt("vip_card_price", 0);
                carPriceId = getArguments().getInt("car_price_id", 0);
                imageUrl = getArguments().getString("vip_card_small_img");
            }

            // A missing name, or a zero level, car price id or price, leaves nothing valid to
            // order, so a toast is shown and the activity is finished.
            if(StringUtils.checkIsNullStr(levelName) ||
                    level == 0 ||
                    carPriceId == 0 ||
                    vipPrice == 0
                    ) {
                ToastUtils.showToast(getActivity(), "信息补全或有误，无法进行会员购买支付！");
                getActivity().finish();
            }

            rootView = inflater.inflate(R.layout.fra_pay_buy_vip, null);

            levelNameView = (TextView) rootView.findViewById(R.id.vip_buy_tv_level_name);
            levelDescView = (TextView) rootView.findViewById(R.id.vip_buy_tv_level_desc);
            priceView = (TextView) rootView.findViewById(R.id.vip_buy_tv_price);
            confirmButton = (TextView) rootView.findViewById(R.id.vip_buy_tv_btn_ok);

            levelNameView.setText(levelName);
            levelDescView.setText(levelDesc);
            priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(vipPrice));

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder();
                }
            });

            // Registered only on the first view creation, matching the single unregister in
            // onDestroy.
            getActivity().registerReceiver(payReceiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(payReceiver);
    }

    private void submitOrder() {
        // Prevents duplicate orders: while submitting is set or an order result exists, further
        // taps send nothing. A failed request clears submitting, so the order can be sent again.
        if(payResult == null && !submitting) {
            submitting = true;
            VipCardApi service = RetrofitClient.getInstance().createService(VipCardApi.class);
            service.createVipOrder(level, carPriceId, vipPrice, "wechat")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber() {
                        @Override
                        public void onNext(Object resObj) {
                            handleResult((BaseMessage<WXPayResult>)resObj);
                        }

                        public void handleResult(BaseMessage<WXPayResult> message) {
                            // A null result clears submitting so the user can tap again. A
                            // non-null result stays and blocks later submits.
                            payResult = RetrofitClient.getInstance().extractData(getContext(), message, "会员购买订单生成");
                            if(payResult == null) {
                                submitting = false;
                            }
                            // Payment starts only when the order carries pay_info; a non-null
                            // result without it still keeps submitOrder from sending again.
                            if(payResult != null && payResult.pay_info != null) {
                                WXPayUtil.goPayVipOrder(getActivity(), payResult, levelName, imageUrl);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            submitting = false;
                        }
                    });
        }
    }

}
