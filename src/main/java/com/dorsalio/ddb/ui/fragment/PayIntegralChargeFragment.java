/*
 * Confirms a point recharge and starts a WeChat payment for it. onCreateView reads the point
 * count, price and package id from the arguments, each defaulting to 0. It shows the first two and
 * registers a pay-result receiver, which onDestroy unregisters. The confirm button calls
 * createOrder, which asks the server for a charge order for pointId with the "wechat" method and
 * passes the returned pay info to WXPayUtil. The receiver finishes the host activity when respCode
 * is the success code or WXPAY_RespCode_seemore.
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
import com.dorsalio.ddb.service.IntegralChargeApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.WXPayUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayIntegralChargeFragment extends CommonFragment {

    View contentView;
    TextView pointNumView;
    TextView priceView;
    TextView confirmButton;
    /**
     * These three values come from the arguments and do not change for the fragment's lifetime.
     */
    private int pointNum;
    private int price;
    private int pointId;
    /**
     * Set from the order response; once it is non-null, createOrder returns immediately.
     */
    private WXPayResult payResult;
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
            {
                int resultCode = intent.getIntExtra("respCode", -1);
                // Any other code, including -1 for a missing extra, leaves the screen open.
                if (resultCode == MyConstant.WXPAY_RespCode_success || resultCode == MyConstant.WXPAY_RespCode_seemore) {
                    getActivity().finish();
                }
            }
        }
    };
    private boolean paying = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            if (getArguments() != null) {
                pointNum = getArguments().getInt(
                        "point_charge_num", 0);
                price = getArguments().getInt(
                        "pay_price", 0);
                pointId = getArguments().getInt(
                        "point_id", 0);
            }
            contentView = inflater.inflate(R.layout.fra_pay_integral_charge, null);
            pointNumView = (TextView) contentView.findViewById(R.id.pay_integral_charge_tv_point_num);
            priceView = (TextView) contentView.findViewById(R.id.pay_integral_charge_tv_price);
            confirmButton = (TextView) contentView.findViewById(R.id.pay_integral_charge_tv_btn_ok);

            pointNumView.setText(pointNum + "积分");
            priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(price));

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder();
                }
            });

            getActivity().registerReceiver(receiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void createOrder() {
        // paying and payResult together allow at most one order request per instance. paying is
        // reset only when the request fails, so the order can be sent again.
        if (payResult != null || paying)
            return;
        paying = true;
        RetrofitClient.getInstance()
                .createService(IntegralChargeApi.class)
        .createPointCharge(pointId, "wechat")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber() {
            @Override
            public void onNext(Object o) {
                onPayOrderReceived((BaseMessage<WXPayResult>)o);
            }


            public void onPayOrderReceived(BaseMessage<WXPayResult> orderBaseMessage) {
                payResult = RetrofitClient.getInstance()
                        .extractData(getContext(), orderBaseMessage, "积分充值订单生成");
                // A response that yields no data clears paying, so the user can tap again.
                if (payResult == null)
                    paying = false;
                // Payment starts only when pay_info is present. The point count is passed as a
                // string built from pointNum.
                if (payResult != null && payResult.pay_info != null)
                    WXPayUtil.goPayIntegralChargeOrder(getActivity(), payResult, pointNum + "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error also clears paying, and payResult stays null, so the next tap sends a
                // new request.
                paying = false;
            }
        });
    }
}
