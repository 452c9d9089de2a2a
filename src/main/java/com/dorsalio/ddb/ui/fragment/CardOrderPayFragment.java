/*
 * The first onCreateView reads the arguments, builds the view, creates the API service and
 * registers the pay receiver. Later calls return the same view. The confirm button leads to
 * submitOrder, whose subscriber turns the reply into a WXPayResult and hands it to WXPayUtil. The
 * pay-result broadcast then ends the activity, and onDestroy removes the receiver.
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

/**
 * Pays for a card order. It reads pay_price and goods_id, creates a WeChat order and closes when
 * the pay-result broadcast reports codes 0 or 1.
 */
public class CardOrderPayFragment extends CommonFragment {

    /**
     * Kept across onCreateView calls, so the setup block runs only once per instance.
     */
    View contentView;
    TextView priceView;
    TextView confirmButton;
    PayOrderApi payService;
    /**
     * The amount read from pay_price, sent to the server unchanged and formatted only for display.
     */
    private int price;
    private int goodsId;
    private WXPayResult payResult;
    private boolean paying = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            if (getArguments() != null) {
                price = getArguments().getInt(
                        "pay_price", 0);
                goodsId = getArguments().getInt(
                        "goods_id", 0);
            }
            // Both values must be non-zero, because 0 is what getInt returns for a missing key.
            if (price == 0 || goodsId == 0)
            {
                ToastUtils.showToast(getActivity(), "信息异常~~");
                // finish does not stop this method, so the view is still built and the receiver
                // still registered with the zero values.
                getActivity().finish();
            }
            contentView = inflater.inflate(R.layout.fra_common_pay_view, null);
            priceView = (TextView) contentView.findViewById(R.id.common_pay_tv_price);
            confirmButton = (TextView) contentView.findViewById(R.id.common_pay_tv_btn_ok);

            priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(price));

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder();
                }
            });
            // Created during setup, before any click can reach submitOrder.
            payService = RetrofitClient.getInstance().createService(PayOrderApi.class);

            // Registered on the activity with a literal action string; the matching unregister is
            // in onDestroy.
            getActivity().registerReceiver(receiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Balances the registration made on the first onCreateView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
            {
                int resultCode = intent.getIntExtra("respCode", -1);
                // Unlike CouponBuyFragment, both 0 and 1 close this screen. Any other code,
                // including -1 for a missing extra, leaves it open.
                if (resultCode == MyConstant.WXPAY_RespCode_success || resultCode == MyConstant.WXPAY_RespCode_seemore) {
                    // Finishing the activity ends this screen, and the fragment's onDestroy then
                    // unregisters this receiver.
                    getActivity().finish();
                }
            }
        }
    };

    private void submitOrder() {
        // paying is set before the request and is not cleared in this class. A received payResult
        // also blocks this call, so each instance sends at most one order request.
        if (payResult != null || paying)
            return;
        paying = true;
        // Arguments go in this order: goods id, price, then the pay channel "wechat". Results are
        // delivered on the main thread because the subscriber touches the UI.
        payService.createCardOrder(goodsId, price, "wechat")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                onWXPayReceived((BaseMessage<WXPayResult>)o);
            }

            public void onWXPayReceived(BaseMessage<WXPayResult> wxPayBaseMessage) {
                payResult = RetrofitClient.getInstance()
                        .extractData(getActivity(), wxPayBaseMessage, "提交订单");

                // When extraction fails, payResult stays null and no payment is launched.
                if (payResult != null) {
                    WXPayUtil.goPayCommonOrder(getActivity(), payResult, MyConstant.OrderType_CouponAnXin, 2);
                }
            }
        });
    }
}
