/*
 * Runs the order-confirmation screen for three kinds of order, chosen by buyType from the fragment
 * arguments: buy-now (1), cart checkout (2) and points exchange (3). onCreateView parses the
 * arguments and shows either the payment section or the points section. onResume then asks
 * ConfirmOrderApi for a summary whenever the cached confirmOrderInfo or integralOrderInfo is still
 * null, and the bind methods fill the goods list, totals and default address from it. The address
 * picker's result is written into the same address text views, and both submit handlers read name,
 * phone and address back from those views. Payment goes through PayOrderApi and WXPayUtil; a
 * success broadcast finishes the host activity, while a points exchange opens the success view
 * directly.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressDefaultBean;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.data.pojo.ConfirmIntegralOrderInfoResult;
import com.dorsalio.ddb.data.pojo.ConfirmOrderInfoResult;
import com.dorsalio.ddb.data.pojo.ConfirmOrderResult;
import com.dorsalio.ddb.data.pojo.WXPayResult;
import com.dorsalio.ddb.service.ConfirmOrderApi;
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.ui.adapter.GoodsConfirmAdapter;
import com.dorsalio.ddb.ui.adapter.GoodsIntegralAdapter;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.views.NoSlideListView;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.ToastUtils;
import com.dorsalio.ddb.utils.WXPayUtil;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is inflated once and cached in rootView, so the loaded summaries and the chosen address
 * live as long as the fragment instance, not just as long as its view.
 */
public class GoodOrderConfirmFragment extends CommonFragment {
    /**
     * 下单操作类型 1立即购买 2购物车结算 3积分兑换
     */
    int buyType = 0;
    /**
     * Used for buy types 1 and 3; a value of 0 is treated as missing and makes parseArguments
     * finish the activity.
     */
    private int goodsId = 0;
    private int goodsNum = 0;
    /**
     * Used only for buy type 2; its toString form, e.g. "[3, 7]", is the cart parameter sent to
     * both the summary and the order request.
     */
    private ArrayList<Integer> cartIds = null;
    private ConfirmOrderApi orderApi;
    private PayOrderApi payApi;
    /**
     * Comes from whichever summary was bound last; checkAddressSelected accepts it when no address
     * has been picked.
     */
    private AddressDefaultBean defaultAddress;
    /**
     * Set only from the address picker's result; its id is passed back to the picker on the next
     * visit.
     */
    private AddressInfoBean selectedAddress = null;
    /**
     * Prepended to the shown address for display and removed with replace before any request, e.g.
     * prefix + "X" is sent as "X"; every occurrence of the prefix in the text is removed.
     */
    private final String addrPrefix = "收货地址：";
    @BindView(R.id.order_confirm_wx)
    CheckBox cbPayWX;
    @BindView(R.id.order_confirm_tv_none_addr)
    TextView tvNoneAddr;
    @BindView(R.id.order_confirm_rly_addr_info)
    RelativeLayout rlyAddrInfo;
    @BindView(R.id.order_confirm_tv_addr_name)
    TextView tvAddrName;
    @BindView(R.id.order_confirm_tv_addr_phone)
    TextView tvAddrPhone;
    @BindView(R.id.order_confirm_tv_addr_addr)
    TextView tvAddrShow;
    @BindView(R.id.order_confirm_lv_goods)
    NoSlideListView lvGoodList;
    @BindView(R.id.order_confirm_rly_integral_points)
    RelativeLayout rlyIntegralPoints;
    @BindView(R.id.order_confirm_tv_vip_discount)
    TextView tvVipDiscount;
    @BindView(R.id.order_confirm_tv_courier_fees)
    TextView tvCourierFees;
    @BindView(R.id.order_confirm_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.order_confirm_tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.order_confirm_ly_pay_infos)
    LinearLayout lyPayInfos;
    @BindView(R.id.order_confirm_ly_bottom_goods)
    LinearLayout lyBottomGoods;
    @BindView(R.id.order_confirm_ly_bottom_integral)
    LinearLayout lyBottomIntegral;
    @BindView(R.id.order_confirm_tv_integral_tips)
    TextView tvIntegralTips;
    @BindView(R.id.order_confirm_tv_my_integral)
    TextView tvIntegralMyPoints;
    @BindView(R.id.order_confirm_tv_confirm_exchange)
    TextView tvConfirmExchange;
    @BindView(R.id.order_confirm_tv_total_points)
    TextView tvTotalPoint;

    /**
     * Kept after onDestroyView so a new onCreateView returns the same view tree with its loaded
     * state.
     */
    View rootView;
    Unbinder unbinder;
    /**
     * Null means the buy-now or cart summary has not loaded yet; onResume fetches it again while
     * it stays null.
     */
    ConfirmOrderInfoResult confirmOrderInfo;
    /**
     * Null means the points summary has not loaded yet; like confirmOrderInfo, it is fetched again
     * on each resume until a load succeeds.
     */
    ConfirmIntegralOrderInfoResult integralOrderInfo;
    boolean payFailed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Setup runs only while rootView is null. The services, arguments, visibility and pay
        // receiver are set up once per fragment instance, and any later call returns the same
        // cached view, bound again since onDestroyView unbound it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_order_confirm, null);
            unbinder = ButterKnife.bind(this, rootView);
            orderApi = RetrofitClient.getInstance().createService(ConfirmOrderApi.class);
            payApi = RetrofitClient.getInstance().createService(PayOrderApi.class);
            // parseArguments must run before applyBuyTypeVisibility, which branches on buyType,
            // and both must run after binding, since they touch bound views.
            parseArguments();
            applyBuyTypeVisibility();
            // Registered once per fragment instance, so it is unregistered in onDestroy rather
            // than onDestroyView.
            getActivity().registerReceiver(payReceiver, new IntentFilter("com.dorsalio.ddb.bc_pay_success"));
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    /**
     * With no arguments bundle, buyType stays 0: no toast is shown, onResume loads nothing, and
     * the payment section stays visible.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            buyType = arguments.getInt("buyType", 0);

            // A null or empty cart list toasts and finishes the host activity.
            if (2 == buyType) {
                cartIds = arguments.getIntegerArrayList("cart_ids");
                if (null == cartIds || cartIds.size() == 0) {
                    ToastUtils.showToast(getActivity(), "获取您的购物车结算物品异常，无法进行确认订单,请重试！");
                    getActivity().finish();
                }

            } else if (1 == buyType || 3 == buyType) {
                // Default 0 doubles as the "missing" marker for both values.
                goodsId = arguments.getInt("goods_id", 0);
                goodsNum = arguments.getInt("goods_num", 0);
                if (0 == goodsId || 0 == goodsNum) {
                    ToastUtils.showToast(getActivity(), "获取要" + ((3 == buyType) ? "兑换" : "购买") + "的商品编号或数量异常，无法进行确认订单,请重试！");
                    getActivity().finish();

                }
            } else {
                ToastUtils.showToast(getActivity(), "获取购买类型异常，无法进行确认订单,请重试！");
                getActivity().finish();

            }
        }
    }

    /**
     * Only type 3 shows the points widgets; every other value, including the unset 0, shows the
     * payment widgets.
     */
    private void applyBuyTypeVisibility() {
        if (3 == buyType) {
            lyPayInfos.setVisibility(View.GONE);
            lyBottomGoods.setVisibility(View.GONE);

            lyBottomIntegral.setVisibility(View.VISIBLE);
            tvIntegralTips.setVisibility(View.VISIBLE);
            rlyIntegralPoints.setVisibility(View.VISIBLE);
        } else {
            lyPayInfos.setVisibility(View.VISIBLE);
            lyBottomGoods.setVisibility(View.VISIBLE);

            lyBottomIntegral.setVisibility(View.GONE);
            tvIntegralTips.setVisibility(View.GONE);
            rlyIntegralPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume, including the return from the address picker and from WeChat. The null
     * checks stop a loaded summary from being fetched again, and a failed load is retried on the
     * next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (payFailed) {
            ToastUtils.showToast(getActivity(), "支付失败？");
        } else {
            // For type 3 confirmOrderInfo stays null, but neither branch below matches, so only
            // the points summary is requested.
            if (null == integralOrderInfo && 3 == buyType) {
                loadIntegralOrder();
            }
            if (null == confirmOrderInfo) {
                /**
                 * 下单操作类型 1立即购买 2购物车结算 3积分兑换
                 */
                if (2 == buyType) {
                    loadCartOrder();
                } else if (1 == buyType) {
                    loadBuyNowOrder();
                }
            }
        }
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, so the bind methods touch views
     * on the UI thread.
     */
    private void loadIntegralOrder() {
        orderApi.getPointOrderInfo(goodsId, goodsNum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseMessage<ConfirmIntegralOrderInfoResult>) o);
                    }

                    public void onResult(BaseMessage<ConfirmIntegralOrderInfoResult> result) {
                        // The response can arrive after the fragment is detached; with no
                        // activity, the result is dropped.
                        if (getActivity() == null) return;
                        // When extractData yields null, bindIntegralOrder does nothing and the
                        // screen keeps its previous contents.
                        integralOrderInfo = RetrofitClient.getInstance().extractData(getActivity(), result, "获取立即购买结算信息");
                        bindIntegralOrder();
                    }

                });
    }

    /**
     * Requires cartIds to be set, which parseArguments ensures for type 2 unless it already
     * finished the activity.
     */
    void loadCartOrder() {
        orderApi.getMallOrderInfo(cartIds.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        onResult((BaseMessage<ConfirmOrderInfoResult>) o);
                    }

                    public void onResult(BaseMessage<ConfirmOrderInfoResult> result) {
                        if (getActivity() == null) return;
                        confirmOrderInfo = RetrofitClient.getInstance().extractData(getActivity(), result, "获取购物车结算信息");
                        bindOrderInfo();
                    }
                });

    }

    /**
     * Same flow as loadCartOrder, but it sends the single goods id and quantity instead of the
     * cart list.
     */
    void loadBuyNowOrder() {
        orderApi.getBuyOrderInfo(goodsId, goodsNum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(getActivity()) {

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseMessage<ConfirmOrderInfoResult>) o);

                    }

                    public void onResult(BaseMessage<ConfirmOrderInfoResult> result) {
                        if (getActivity() == null) return;
                        confirmOrderInfo = RetrofitClient.getInstance().extractData(getActivity(), result, "获取立即购买结算信息");
                        bindOrderInfo();
                    }
                });
    }


    /**
     * Fills the list and address and gates the exchange button. Does nothing when the summary is
     * null.
     */
    void bindIntegralOrder() {
        if (integralOrderInfo != null) {
            GoodsIntegralAdapter goodsIntegralAdapter = new GoodsIntegralAdapter(integralOrderInfo.goods_info, getActivity().getApplicationContext());
            lvGoodList.setAdapter(goodsIntegralAdapter);
            defaultAddress = integralOrderInfo.default_address;
            bindAddress();
            // Enabled only when the cost fits the balance, e.g. total 500 and user 300 gives a
            // disabled button; onClickConfirmExchange checks this again.
            tvConfirmExchange.setEnabled(integralOrderInfo.total_point <= integralOrderInfo.user_point);
            tvIntegralMyPoints.setText("当前拥有积分：" + integralOrderInfo.user_point + "积分");
            // Appending "" makes a String, so setText(CharSequence) is called rather than the
            // setText(int) overload that takes a resource id.
            tvTotalPoint.setText(integralOrderInfo.total_point + "");
        }
    }

    /**
     * All three amounts are formatted by FormatUtil; the courier fee gets a "+" sign and the
     * discount a "-" sign.
     */
    void bindOrderInfo() {
        if (confirmOrderInfo != null) {
            GoodsConfirmAdapter goodsConfirmAdapter = new GoodsConfirmAdapter(confirmOrderInfo.goods_list, getActivity().getApplicationContext());
            lvGoodList.setAdapter(goodsConfirmAdapter);
            defaultAddress = confirmOrderInfo.default_address;
            bindAddress();
            tvTotalPrice.setText(FormatUtil.formatPricePointsToTwoDecimal(confirmOrderInfo.total_price));
            tvCourierFees.setText("+￥" + FormatUtil.formatPricePointsToTwoDecimal(confirmOrderInfo.express_price));
            tvVipDiscount.setText("-￥" + FormatUtil.formatPricePointsToTwoDecimal(confirmOrderInfo.discount_price));
        }
    }

    /**
     * Writes the same text views that onActivityResult fills, so whichever ran last decides the
     * address that a submit sends.
     */
    private void bindAddress() {
        if (defaultAddress != null) {
            rlyAddrInfo.setVisibility(View.VISIBLE);
            tvNoneAddr.setVisibility(View.GONE);
            tvAddrName.setText(defaultAddress.link_name);
            tvAddrPhone.setText(defaultAddress.link_phone);
            tvAddrShow.setText(addrPrefix + defaultAddress.show_address);
        } else {
            rlyAddrInfo.setVisibility(View.GONE);
            tvNoneAddr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the address picker's reply.
     */
    private static final int REQ_CHANGE_ADDR = 5001;

    @OnClick(R.id.order_confirm_rly_addr_info)
    public void onClickChooseAddrInfo() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 31);
        // Passes the current pick so the picker can start from it; with only the default address,
        // no id is sent.
        if (selectedAddress != null) {
            intent.putExtra("currSelectedAddrId", selectedAddress.id);
        }
        startActivityForResult(intent, REQ_CHANGE_ADDR);
    }

    @OnClick(R.id.order_confirm_tv_none_addr)
    public void onClickNoneAddr() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 31);
        startActivityForResult(intent, REQ_CHANGE_ADDR);
    }


    /**
     * Checks in order: summary loaded, enough points, address present. Only then does it create
     * the points order, using the address as currently shown.
     */
    @OnClick(R.id.order_confirm_tv_confirm_exchange)
    void onClickConfirmExchange() {
        if (null == integralOrderInfo) {
            ToastUtils.showToast(getActivity(), "兑换信息获取失败，无法兑换");
            return;
        }
        // Rechecked here even though the button is disabled in this case, because the handler can
        // still be reached with an outdated summary.
        if (integralOrderInfo.total_point > integralOrderInfo.user_point) {
            ToastUtils.showToast(getActivity(), "积分不足，无法兑换！");
        } else {
            if (checkAddressSelected()) {
                orderApi.createPointOrder(goodsId, goodsNum, integralOrderInfo.total_point,
                        tvAddrName.getText().toString(), tvAddrPhone.getText().toString(),
                        tvAddrShow.getText().toString().replace(addrPrefix, ""))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber(getActivity()) {

                    public void onResult(BaseMessage<ConfirmOrderResult> result) {
                        if (getActivity() == null) return;
                        ConfirmOrderResult confirmOrderResult = RetrofitClient.getInstance().extractData(getActivity(), result, "积分兑换");
                        if (confirmOrderResult != null) {
                            finishRequest();
                            ActivityUtils.goPayGoodOrderSuccessView(getActivity(),
                                    "9001",
                                    confirmOrderResult.order_no + "",
                                    tvAddrName.getText().toString(),
                                    tvAddrPhone.getText().toString(),
                                    tvAddrShow.getText().toString().replace(addrPrefix, ""));
                            // Closes the host activity after opening the success view, so going
                            // back does not return to an order already placed.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseMessage<ConfirmOrderResult>) o

                        );
                    }
                });
            }
        }
    }

    /**
     * Builds the order request for the current buy type, then hands the server's payment data to
     * WXPayUtil.
     */
    @OnClick(R.id.order_confirm_tv_confirm_pay)
    void onClickConfirmPay() {
        Observable<BaseMessage<WXPayResult>> createOrder = null;
        if (null == confirmOrderInfo) {
            ToastUtils.showToast(getActivity(), "结算信息获取失败，无法支付");
            return;
        }
        if (checkAddressSelected()) {
            // Read into final locals before the request so the anonymous subscriber can capture
            // them, and later edits to the views cannot change what is passed on to WXPayUtil.
            final String addrName = tvAddrName.getText().toString();
            final String addrPhone = tvAddrPhone.getText().toString();
            final String addrShow = tvAddrShow.getText().toString().replace(addrPrefix, "");

            if (buyType == 1) {// 立即购买
                // Buy-now sends "[]" as the cart list, along with the single goods id and
                // quantity.
                createOrder = payApi.createMallOrder("wechat", "[]", goodsId, goodsNum,
                        confirmOrderInfo.total_price, confirmOrderInfo.express_price, confirmOrderInfo.discount_price,
                        addrName, addrPhone, addrShow
                );
            } else if (buyType == 2) {// 购物车结算
                if (null == cartIds) {
                    ToastUtils.showToast(getActivity(), "购物车信息获取失败，无法支付");
                    return;
                }
                createOrder = payApi.createCartMallOrder("wechat", cartIds.toString(),
                        confirmOrderInfo.total_price, confirmOrderInfo.express_price, confirmOrderInfo.discount_price,
                        addrName, addrPhone, addrShow);
            }
            // createOrder stays null for any type other than 1 or 2, so in that case the click
            // sends nothing.
            if (createOrder != null) {
                createOrder.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        onResult((BaseMessage<WXPayResult>) o

                        );
                    }

                    public void onResult(BaseMessage<WXPayResult> result) {
                        if (getActivity() == null) return;
                        WXPayResult payResult = RetrofitClient.getInstance().extractData(getActivity(), result, "提交订单");
                        if (payResult != null) {
                            finishRequest();
                            WXPayUtil.goPayGoodOrder(getActivity(), payResult, addrName, addrPhone, addrShow);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes when either address exists; it does not check which one the text views currently
     * show.
     */
    private boolean checkAddressSelected() {
        if (selectedAddress == null && defaultAddress == null) {
            ToastUtils.showToast(getActivity(), "请先选择收货地址");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code with result code 1000 and non-null data is taken; any
        // other reply leaves the address unchanged.
        if (requestCode == REQ_CHANGE_ADDR && resultCode == 1000 && data != null) {
            tvNoneAddr.setVisibility(View.GONE);
            rlyAddrInfo.setVisibility(View.VISIBLE);
            selectedAddress = (AddressInfoBean) data.getSerializableExtra("selectedAddressInfo");
            tvAddrName.setText(selectedAddress.link_name);
            tvAddrPhone.setText(selectedAddress.link_phone);
            tvAddrShow.setText(addrPrefix + selectedAddress.show_address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信支付返回
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing respCode reads as -1; only the success code finishes the activity, and any
            // other code is ignored here.
            if (intent != null && intent.getIntExtra("respCode", -1) == MyConstant.WXPAY_RespCode_success) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields, but rootView is kept, so onCreateView binds them again
        // on reuse.
        super.onDestroyView();
        unbinder.unbind();
    }
}
