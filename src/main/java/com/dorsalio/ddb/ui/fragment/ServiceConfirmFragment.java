/*
 * Collects a service booking and turns it into an order form. Each choice (shop, time, car model
 * or car price, coupon, quantity) is stored in a field. A choice that affects the price triggers
 * loadPrice, which resets totalPrice to -1 and asks the server again. onBtnOkClick refuses to go
 * on until every needed field is set and a price has arrived. The form then goes to the pay page
 * as a RequestParams extra or, when a coupon brings the total to zero, straight to
 * createItemOrder.
 */
package com.dorsalio.ddb.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CarItemBean;
import com.dorsalio.ddb.data.pojo.CarModelResult;
import com.dorsalio.ddb.data.pojo.PriceResult;
import com.dorsalio.ddb.data.pojo.ServicePriceItemBean;
import com.dorsalio.ddb.data.pojo.ServicePriceListResult;
import com.dorsalio.ddb.data.pojo.ServiceShopBean;
import com.dorsalio.ddb.data.pojo.VipCouponBean;
import com.dorsalio.ddb.data.pojo.WXPayResult;
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.ServicePriceApi;
import com.dorsalio.ddb.service.api.RequestParams;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.adapter.ServicePriceAdapter;
import com.dorsalio.ddb.ui.views.OptionsPickerView;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.ListDialogUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务预约：选门店、时间、车型（5S）或车辆价格（会员服务）、优惠券和数量，按服务端报价提交到支付页
 */
public class ServiceConfirmFragment extends CommonFragment {
    /**
     * Request codes for the two pickers started for a result; onActivityResult tells their results
     * apart by these codes.
     */
    private static final int REQ_CHOOSE_SHOP = 6001;
    private static final int REQ_CHOOSE_COUPON = 6002;
    /**
     * Hour slots for the picker's second wheel; the picked slot index is used directly as an index
     * into this array.
     */
    private static final String[] TIME_SLOTS = {"09:00", "10:00", "11:00", "13:00", "14:00", "15:00", "16:00", "17:00"};

    TextView tvServiceTotalPrice;
    TextView tvServiceTotalPriceDesc;
    TextView tvNoneAddr;
    RelativeLayout rlyAddrInfos;
    TextView tvShopName;
    TextView tvShopAddr;
    TextView tvServiceTime;
    EditText etServiceLinkPhone;
    EditText etCarNum;
    RelativeLayout rlyType5sInfos;
    RelativeLayout rlyTypeVipInfos;
    RelativeLayout rlyTypeVip_BuyNums;
    TextView tvCarTypeInfo;
    TextView tvCarPrice;
    TextView tvCoupons;
    TextView tvBuyNum;
    TextView tvBuyNumSub;
    TextView tvBuyNumAdd;

    View rootView;
    Unbinder unbinder;
    private ServicePriceApi priceApi;

    /**
     * 0 means no id was passed, in which case onCreateView shows a toast and finishes the
     * activity.
     */
    private int serviceId;
    /** "S" 为5S服务（按品牌车型计价），其余按车辆价格区间计价 */
    private String serviceType;
    private boolean buyMore;
    private String couponPhone;
    private VipCouponBean coupon;

    private ServiceShopBean shop;
    private String serviceTime;
    /**
     * Quantity, never below 1: the minus button stops at 1, and the quantity row is shown only
     * when buyMore is set.
     */
    private int buyNum = 1;
    /**
     * 0 means no car price range has been picked; a coupon that carries a range fills it in during
     * setup.
     */
    private int carPriceId = 0;
    /**
     * carBrand and carModel are set together when a model is picked, so a non-null carModel means
     * carBrand is set too.
     */
    private CarItemBean carBrand;
    private CarItemBean carModel;
    /** 服务端报价（分），-1 表示尚未报价 */
    private int totalPrice = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The full setup runs only for the first view. A recreated view reuses rootView and keeps
        // the choices made so far.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_service_confirm, null);
            unbinder = ButterKnife.bind(this, rootView);
            priceApi = RetrofitClient.getInstance().createService(ServicePriceApi.class);
            Bundle args = getArguments();
            if (args != null) {
                serviceId = args.getInt("service_id", 0);
                serviceType = args.getString("service_type");
                buyMore = args.getBoolean("is_buy_more", false);
                // A coupon picked in "我的卡券" comes with its car price range and limit phone.
                if (args.getBoolean("is_use_coupon", false)) {
                    coupon = (VipCouponBean) args.getSerializable("use_coupon_data");
                    couponPhone = args.getString("use_coupon_limit_phone");
                }
            }
            if (serviceId == 0) {
                ToastUtils.showToast(getActivity(), "无服务编号，无法预约~");
                // finish does not end this method, so the rest of the setup still runs with id 0.
                getActivity().finish();
            }
            boolean is5s = MyConstant.ServiceType_5s.equals(serviceType);
            rlyType5sInfos.setVisibility(is5s ? View.VISIBLE : View.GONE);
            rlyTypeVipInfos.setVisibility(is5s ? View.GONE : View.VISIBLE);
            rlyTypeVip_BuyNums.setVisibility(buyMore ? View.VISIBLE : View.GONE);
            // Only a coupon with a nonzero car_price_id preselects the price range; otherwise the
            // user picks one.
            if (coupon != null && coupon.car_price_id != 0) {
                carPriceId = coupon.car_price_id;
                tvCarPrice.setText(coupon.car_price_range);
            }
            bindShop();
            bindCoupon();
            tvBuyNum.setText(String.valueOf(buyNum));
            loadPrice();
            // Registered only in this branch, so once per instance; onDestroy unregisters it when
            // rootView exists.
            getActivity().registerReceiver(payReceiver, new IntentFilter(MyConstant.BC_Aftre_WXPAY));
        } else {
            // A reused view is bound again, as onDestroyView unbinds the fields and clicks.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void bindShop() {
        // Exactly one of the two is shown: either the shop block or the no-shop hint.
        rlyAddrInfos.setVisibility(shop != null ? View.VISIBLE : View.GONE);
        tvNoneAddr.setVisibility(shop != null ? View.GONE : View.VISIBLE);
        if (shop != null) {
            tvShopName.setText(shop.name);
            tvShopAddr.setText(shop.show_address);
        }
    }

    /**
     * A coupon limited to a phone fills in that phone as the link phone.
     */
    private void bindCoupon() {
        tvCoupons.setText(coupon != null ? StringUtils.checkString(coupon.remark, "已选择优惠券") : "不使用优惠券");
        if (coupon != null && StringUtils.checkIsNotNullStr(couponPhone)) {
            etServiceLinkPhone.setText(couponPhone);
        }
    }

    /**
     * Asks the server for the total once the car price (member services) or the car model (5S)
     * is known; until then the total shows a hint.
     */
    private void loadPrice() {
        // Resetting first makes submission wait for the new reply. For example, after buyNum goes
        // from 1 to 2, onBtnOkClick refuses until a price has arrived again.
        totalPrice = -1;
        tvServiceTotalPriceDesc.setText(coupon != null ? "（已使用优惠券）" : "");
        rx.Observable<BaseMessage<PriceResult>> request;
        if (MyConstant.ServiceType_5s.equals(serviceType)) {
            if (carModel == null) {
                tvServiceTotalPrice.setText("请选择车型");
                return;
            }
            // carBrand is always set whenever carModel is, so carBrand.id is read safely here.
            request = priceApi.getItemPrice(serviceId, buyNum, carBrand.id, carModel.id);
        } else {
            if (carPriceId == 0) {
                tvServiceTotalPrice.setText("请选择车辆价格");
                return;
            }
            // Without a coupon, 0 is sent as the coupon id.
            request = priceApi.getServicePrice(serviceId, buyNum, carPriceId, coupon != null ? coupon.coupon_id : 0);
        }
        tvServiceTotalPrice.setText("获取中...");
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<PriceResult>>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage<PriceResult> message) {
                        PriceResult price = RetrofitClient.getInstance().extractData(getActivity(), message, "获取服务价格");
                        // The view field is checked because the reply can arrive after
                        // onDestroyView has unbound it and set it to null.
                        if (price != null && tvServiceTotalPrice != null) {
                            totalPrice = price.price;
                            tvServiceTotalPrice.setText(FormatUtil.formatPricePointsToTwoDecimal(totalPrice));
                        }
                    }
                });
    }

    void onAddShopClick() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 75);
        intent.putExtra("service_item_id", serviceId);
        // The picked shop comes back to onActivityResult under REQ_CHOOSE_SHOP.
        startActivityForResult(intent, REQ_CHOOSE_SHOP);
    }

    void onChangeShopClick() {
        onAddShopClick();
    }

    /**
     * Two wheels: a day among the next seven (from tomorrow), and an hour of that day.
     */
    void onClickServiceTime() {
        final ArrayList<String> days = new ArrayList<>();
        // day starts at today and moves forward one day before each label, so the first entry is
        // tomorrow. Adding to DAY_OF_MONTH carries into the next month and year, so the labels
        // stay valid across a month end.
        final Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(format.format(day.getTime()));
        }
        OptionsPickerView<String> picker = new OptionsPickerView.OptionsPickerBuilder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int dayIndex, int slot, int unused, View v) {
                // The two wheel indexes pick the day label and the hour. For example, slot 1 gives
                // the picked day followed by " 10:00".
                serviceTime = days.get(dayIndex) + " " + TIME_SLOTS[slot];
                tvServiceTime.setText(serviceTime);
            }
        }).build();
        // No third list is given, and the listener ignores the third index.
        picker.setPicker(days, Arrays.asList(TIME_SLOTS), null);
        picker.show(tvServiceTime);
    }

    /**
     * Brand list first (pid 0), then the models of the picked brand.
     */
    void onClickChangeCarModel() {
        loadCarItems(null);
    }

    private void loadCarItems(final CarItemBean brand) {
        // The same call serves both levels; only the id passed differs, 0 for brands or the
        // brand's id for its models.
        priceApi.getCarModels(brand == null ? 0 : brand.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<CarModelResult>>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage<CarModelResult> message) {
                        CarModelResult result = RetrofitClient.getInstance().extractData(getActivity(), message, "获取车型");
                        if (result != null && result.list != null) {
                            showCarItems(brand, result.list);
                        }
                    }
                });
    }

    private void showCarItems(final CarItemBean brand, final ArrayList<CarItemBean> items) {
        new ListDialogUtils(getActivity()).builder()
                .setTitle(brand == null ? "选择品牌" : "选择车型")
                .setCarInfoListData(items, new ListDialogUtils.IItemClickCallBack() {
                    @Override
                    public void onItemClick(int index) {
                        // A tap in the brand list loads that brand's models and opens a second
                        // dialog. Only a tap in the model list stores the choice and reprices.
                        if (brand == null) {
                            loadCarItems(items.get(index));
                        } else {
                            carBrand = brand;
                            carModel = items.get(index);
                            tvCarTypeInfo.setText(carModel.name);
                            loadPrice();
                        }
                    }
                }, brand == null ? null : brand.name)
                .showDialog();
    }

    void onClickChangeCarPrice() {
        priceApi.getServicePriceList(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<ServicePriceListResult>>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage<ServicePriceListResult> message) {
                        ServicePriceListResult result = RetrofitClient.getInstance().extractData(getActivity(), message, "获取车辆价格列表");
                        if (result != null && result.price_list != null) {
                            showCarPrices(result.price_list);
                        }
                    }
                });
    }

    private void showCarPrices(final ArrayList<ServicePriceItemBean> prices) {
        ServicePriceAdapter adapter = new ServicePriceAdapter(getActivity(), prices);
        // The current range is marked so the dialog opens on it. While carPriceId is 0, a row is
        // marked only if its range id is also 0.
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).car_range_id == carPriceId) {
                adapter.setSelectedPosition(i);
            }
        }
        new AlertDialog.Builder(getActivity()).setTitle("选择车辆价格")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into prices, the same list the adapter
                        // shows.
                        carPriceId = prices.get(which).car_range_id;
                        tvCarPrice.setText(prices.get(which).car_price_range);
                        loadPrice();
                    }
                }).show();
    }

    void onChooseCouponsClick() {
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 81);
        intent.putExtra("service_item_id", serviceId);
        // 0 is sent when no coupon is chosen.
        intent.putExtra("oldChoosedCouponId", coupon != null ? coupon.coupon_id : 0);
        startActivityForResult(intent, REQ_CHOOSE_COUPON);
    }

    void onClickBuyNumSub() {
        // Stops at 1, so the quantity never drops below one; each change fetches a new price.
        if (buyNum > 1) {
            buyNum--;
            tvBuyNum.setText(String.valueOf(buyNum));
            loadPrice();
        }
    }

    void onClickBuyNumAdd() {
        // There is no upper bound here; each tap asks the server for the price of the new
        // quantity.
        buyNum++;
        tvBuyNum.setText(String.valueOf(buyNum));
        loadPrice();
    }

    /**
     * Checks the inputs, then opens the pay page (SecondActivity 42) with the order form; an
     * order that the coupon pays in full is submitted here.
     */
    void onBtnOkClick() {
        String phone = etServiceLinkPhone.getText().toString().trim();
        String plateNumber = etCarNum.getText().toString().trim();
        boolean is5s = MyConstant.ServiceType_5s.equals(serviceType);
        if (shop == null) {
            ToastUtils.showToast(getActivity(), "请选择服务门店");
            return;
        }
        if (serviceTime == null) {
            ToastUtils.showToast(getActivity(), "请选择服务时间");
            return;
        }
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtils.showToast(getActivity(), "请输入11位联系电话");
            return;
        }
        if (is5s && carModel == null) {
            ToastUtils.showToast(getActivity(), "请选择车型");
            return;
        }
        if (!is5s && carPriceId == 0) {
            ToastUtils.showToast(getActivity(), "请选择车辆价格");
            return;
        }
        // -1 means no price has arrived for the current choices, so the form is never sent without
        // a server total.
        if (totalPrice < 0) {
            ToastUtils.showToast(getActivity(), "未获取到服务价格");
            return;
        }
        // put replaces by key, so the later pay_type put on the coupon path overrides the WeChat
        // value set here.
        RequestParams params = new RequestParams()
                .put("item_id", serviceId)
                .put("shop_id", shop.shop_id)
                .put("service_time", serviceTime)
                .put("buy_num", buyNum)
                .put("link_phone", phone)
                .put("plate_number", plateNumber)
                .put("coupon_id", coupon != null ? coupon.coupon_id : 0)
                .put("total_price", totalPrice)
                .put("pay_type", MyConstant.PayType_wechat);
        if (is5s) {
            params.put("brand_id", carBrand.id).put("model_id", carModel.id);
        } else {
            params.put("car_price_id", carPriceId);
        }
        // A coupon that brings the server total to 0 skips the pay page; any positive total goes
        // on to it.
        if (coupon != null && totalPrice == 0) {
            submitCouponOrder(params.put("pay_type", MyConstant.PayType_ServiceOrder_coupon));
            return;
        }
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        intent.putExtra("whichFra", 42);
        // Since RequestParams is Serializable, the whole form travels as one extra.
        intent.putExtra("postDataMap", params);
        intent.putExtra("currOrderShopName", shop.name);
        intent.putExtra("currOrderShopAddr", shop.show_address);
        startActivity(intent);
    }

    /**
     * 优惠券全额抵扣：不经微信支付，提交订单后直接进入服务预约成功页
     */
    private void submitCouponOrder(RequestParams params) {
        // The loading dialog is hidden in both onNext and onError, so it does not stay up after a
        // failure.
        showLoading();
        RetrofitClient.getInstance().createService(PayOrderApi.class).createItemOrder(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseMessage<WXPayResult>>(getActivity()) {
                    @Override
                    public void onNext(BaseMessage<WXPayResult> message) {
                        hideLoading();
                        WXPayResult result = RetrofitClient.getInstance().extractData(getActivity(), message, "提交订单");
                        if (result != null) {
                            // shop was checked non-null in onBtnOkClick before this request was
                            // made.
                            ActivityUtils.goPayServiceOrderSuccessView(getActivity(), String.valueOf(MyConstant.OrderType_Service),
                                    result.order_no, shop.name, shop.show_address);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * 1001 carries the picked shop or coupon; 1002 from the coupon list means no coupon.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A shop result with another code or without data leaves the current shop unchanged.
        if (requestCode == REQ_CHOOSE_SHOP && resultCode == 1001 && data != null) {
            shop = (ServiceShopBean) data.getSerializableExtra("selectedServiceShopInfo");
            bindShop();
        } else if (requestCode == REQ_CHOOSE_COUPON && (resultCode == 1001 || resultCode == 1002)) {
            // 1002, or 1001 without data, clears both the coupon and its phone. In every case the
            // coupon text and the price are then refreshed.
            coupon = resultCode == 1001 && data != null ? (VipCouponBean) data.getSerializableExtra("selectedCouponInfo") : null;
            couponPhone = resultCode == 1001 && data != null ? data.getStringExtra("couponPhone") : null;
            bindCoupon();
            loadPrice();
        }
        // Passed on to the parent for every code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付成功后关闭预约页
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the success code closes the page; a missing extra reads as -1 and is ignored.
            if (intent != null && intent.getIntExtra(MyConstant.WXPAY_RespCode_key, -1) == MyConstant.WXPAY_RespCode_success) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        // rootView is non-null exactly when the receiver was registered in onCreateView, so
        // unregister is only called after a register.
        if (rootView != null) {
            getActivity().unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. That is why async replies check
        // tvServiceTotalPrice first and why a reused rootView is bound again.
        unbinder.unbind();
    }
}
