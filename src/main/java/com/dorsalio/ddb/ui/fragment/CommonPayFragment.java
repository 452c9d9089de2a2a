/*
 * Shows the price of one order, and on confirm requests payment data for it, then hands that data
 * to WXPayUtil to start a WeChat payment. onCreateView reads the order id, price and type from the
 * arguments, builds the view once and registers payReceiver for the pay broadcast. A tap on the
 * button runs submitOrder, which picks the API call by order type. The fields payResult and
 * isPaying are shared by submitOrder, its subscribers and payReceiver. Together they block a
 * second submission until a request fails or the broadcast reports a code other than success or
 * see-more.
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
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WXPayUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPayFragment extends CommonFragment {
    View rootView;
    TextView priceView;
    TextView confirmButton;

    /**
     * Non-null once a request has returned pay data and WeChat has been launched; it is cleared
     * only by payReceiver on a non-success code.
     */
    private WXPayResult payResult;//支付信息
    /**
     * Set before each request is sent. It is cleared when the request errors, when extractData
     * returns null, or when the broadcast reports failure.
     */
    private boolean isPaying = false;
    PayOrderApi payService;
    private int orderId;
    private int orderType;
    private int price;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once per fragment instance, so the arguments are read and the
        // receiver is registered once; later calls return the cached rootView.
        if (rootView == null) {

            if (getArguments() != null) {
                orderId = getArguments().getInt("order_id", 0);
                price = getArguments().getInt("pay_price", 0);
                orderType = getArguments().getInt("order_type", 0);
            }
            // A value of 0 means the argument is missing, since 0 is the default used above.
            // finish() does not stop this method: the layout below is still inflated and returned.
            if (orderType == 0 || price == 0 || orderId == 0) {
                ToastUtils.showToast(getActivity(), "信息异常~~");
                getActivity().finish();
            }

            rootView = inflater.inflate(R.layout.fra_common_pay_view, null);
            priceView = (TextView) rootView.findViewById(R.id.common_pay_tv_price);
            confirmButton = (TextView) rootView.findViewById(R.id.common_pay_tv_btn_ok);

            // The int price is passed to FormatUtil for display with two decimals.
            priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(price));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder();
                }
            });
            payService = RetrofitClient.getInstance().createService(PayOrderApi.class);
            // The receiver is registered on the host activity, not the fragment, and is
            // unregistered in onDestroy.
            getActivity().registerReceiver(payReceiver,new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // This pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * Finishes the activity on a success or see-more code. Any other code resets the submit guard,
     * so the button can submit again.
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing respCode reads as -1. Only codes 0 and 1 finish the activity; any
                // other code (-2: cancelled or failed) leaves the page open and the order payable again.
                int respCode = intent.getIntExtra("respCode", -1);
                if (respCode == MyConstant.WXPAY_RespCode_success || respCode == MyConstant.WXPAY_RespCode_seemore) {
                    getActivity().finish();
                } else {
                    payResult = null;
                    isPaying = false;
                }
            }
        }
    };

    /**
     * 按订单类型提交订单并调起微信支付
     */
    private void submitOrder() {
        // Blocks repeat taps: once a request has started or a pay result exists, further taps do
        // nothing. A failed request, or a payment WeChat reports cancelled or failed, clears both.
        if(payResult!=null || isPaying) return;
        isPaying = true;
        // Mall and CouponAnXin orders share the goods-order endpoint, and service orders use the
        // item-order endpoint. Any other non-zero type sends no request but leaves isPaying true,
        // so later taps do nothing.
        if (orderType == MyConstant.OrderType_Mall || orderType == MyConstant.OrderType_CouponAnXin) {
            payService.payGoodsOrder(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(getActivity()) {

                        @Override
                        public void onNext(Object result) {
                            handleResult((BaseMessage<WXPayResult>) result);
                        }

                        public void handleResult(BaseMessage<WXPayResult> message) {
                            // The response can arrive after the fragment has been detached; in
                            // that case the result is dropped and isPaying stays set.
                            if (getActivity() == null) return;
                            // extractData yields the pay data, or null. A null resets isPaying so
                            // the user can retry.
                            payResult = RetrofitClient.getInstance().extractData(getActivity(), message, "提交订单");
                            if (payResult != null) {
                                WXPayUtil.goPayCommonOrder(getActivity(), payResult, orderType, 1);
                            } else {
                                isPaying = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base subscriber handles the error first; the guard is then reset
                            // so the order can be resubmitted.
                            super.onError(e);
                            isPaying = false;
                        }
                    });

        } else if (orderType == MyConstant.OrderType_Service) {
            // Unlike the goods branch, this subscriber is built without the activity and calls
            // dismissLoading before it extracts the result.
            payService.payItemOrder(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber() {

                        @Override
                        public void onNext(Object result) {
                            handleResult((BaseMessage<WXPayResult>) result);
                        }

                        public void handleResult(BaseMessage<WXPayResult> message) {
                            if (getActivity() == null) return;
                            dismissLoading();
                            payResult = RetrofitClient.getInstance().extractData(getActivity(), message, "提交订单");
                            if (payResult != null) {
                                WXPayUtil.goPayCommonOrder(getActivity(), payResult, orderType, 1);
                            } else {
                                isPaying = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isPaying = false;
                        }
                    });
        }
    }

}
