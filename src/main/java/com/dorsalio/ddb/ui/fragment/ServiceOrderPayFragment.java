/*
 * Takes a prepared service order from the fragment arguments, shows its total price and, on the
 * confirm tap, submits the order and hands the returned payment data to WeChat payment.
 * onCreateView builds everything once: it reads the shop name, address and serialized
 * RequestParams, rejects a zero price, wires the button, creates the PayOrderApi service and
 * registers the pay-success receiver. submitOrder posts the order on an IO thread and handles the
 * answer on the main thread. The submitting and payResult fields together keep one order from
 * being sent twice. The receiver closes the activity once payment reports success, and onDestroy
 * unregisters it.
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
import com.dorsalio.ddb.service.api.RequestParams;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WXPayUtil;

import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务订单支付页面：提交服务订单并发起微信支付
 */

public class ServiceOrderPayFragment extends CommonFragment {
    /**
     * Cached across onCreateView calls. The whole setup runs only while it is null, so a returning
     * fragment reuses the same view and does not register the receiver a second time.
     */
    View rootView;
    TextView priceView, confirmButton;

    PayOrderApi payService;

    private String shopName;
    private String shopAddr;
    private int price;
    /**
     * Filled only by a successful order response. Once it is non-null, submitOrder sends nothing
     * more for the life of this fragment.
     */
    private WXPayResult payResult;

    private boolean submitting = false;

    /**
     * The order body as passed in the arguments. submitOrder reads its params again at tap time
     * instead of using postDataMap.
     */
    RequestParams postData;
    /**
     * Used here only to read total_price for the price check and display.
     */
    Map<String, String> postDataMap;

    /**
     * Closes the hosting activity only when the pay-success broadcast carries respCode 0. A
     * missing extra reads as -1 and is ignored.
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null ) {
                int code = intent.getIntExtra("respCode", -1);
                if(code == MyConstant.WXPAY_RespCode_success) {
                    getActivity().finish();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(rootView == null) {
            // The postDataMap argument must be a RequestParams with non-null params; otherwise a
            // toast is shown, the activity finished and no view made.
            if(getArguments() != null) {
                shopName = getArguments().getString("currOrderShopName");
                shopAddr = getArguments().getString("currOrderShopAddr");
                postData = (RequestParams) getArguments().getSerializable("postDataMap");
            }

            if(postData == null ||
                    postData.getParams() == null) {
                ToastUtils.showToast(getActivity(), "信息异常~");
                getActivity().finish();
                return null;
            }

            postDataMap = postData.getParams();
            // total_price is parsed with 0 as the fallback, so a missing or unparsable price
            // counts as 0 and is rejected below.
            price = FormatUtil.fomatStrToInt(postDataMap.get("total_price"), 0);

            if(price == 0) {
                ToastUtils.showToast(getActivity(), "信息异常~~");
                getActivity().finish();
            }

            rootView = inflater.inflate(R.layout.fra_common_pay_view, null);
            priceView = (TextView) rootView.findViewById(R.id.common_pay_tv_price);
            confirmButton = (TextView) rootView.findViewById(R.id.common_pay_tv_btn_ok);

            priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(price));

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder();
                }
            });
            // Created only after the button is wired. A tap can only come from a built view, so
            // submitOrder always finds this set.
            payService = RetrofitClient.getInstance().createService(PayOrderApi.class);

            // Registered once, together with the view. onDestroy unregisters it.
            getActivity().registerReceiver(payReceiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only in the branch that builds rootView. When onCreateView
        // returned early, rootView is still null and nothing is unregistered.
        if (rootView != null) getActivity().unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    private void submitOrder() {

        // Prevents duplicate orders: while submitting is set or an order result exists, further
        // taps send nothing. A failed request clears submitting, so the order can be sent again.
        if(payResult == null && !submitting) {
            submitting = true;
            Map<String, String> map = postData.getParams();

            if(map != null) {
                // The request runs on the IO scheduler and results arrive on the main thread.
                // handleResult can therefore touch views and the guard fields without locking.
                payService.createItemOrder(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber() {
                            @Override
                            public void onNext(Object resObj) {
                                handleResult((BaseMessage<WXPayResult>)resObj);
                            }

                            public void handleResult(BaseMessage<WXPayResult> message) {
                                // If the fragment is detached when the answer arrives, nothing is
                                // touched, and submitting stays set.
                                if (getActivity() == null) return;
                                hideLoading();
                                // extractData turns the server message into the payment data, with
                                // "提交订单" as the action name it is given. A null result leaves
                                // payResult null, so the guard in submitOrder lets the user try
                                // again.
                                payResult = RetrofitClient.getInstance().extractData(getActivity(), message, "提交订单");
                                // WeChat payment is started only when extractData yields a result.
                                // The shop name and address are passed along for display.
                                if(payResult != null) {
                                    WXPayUtil.goPayServiceOrder(getActivity(), payResult, shopName, shopAddr);
                                } else {
                                    submitting = false;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // ResultSubscriber's own error handling runs first. Clearing the
                                // flag afterwards means the next tap resends the same order body.
                                super.onError(e);
                                submitting = false;
                            }
                        });
            }



        }
    }
}
