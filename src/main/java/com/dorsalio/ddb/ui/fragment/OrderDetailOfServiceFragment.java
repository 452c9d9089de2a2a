/*
 * Shows one service order. Values passed as fragment arguments fill the status, shop, time and
 * service rows right away, and a request on each resume fills the address, car, quantity, order
 * number, payment and price rows from the server. The status from the arguments decides whether
 * the price rows appear and whether the unpaid-order buttons for cancelling and paying are wired.
 * Cancelling opens a dialog and posts the chosen reason id, and paying opens SecondActivity with
 * the order id and price. The last server result is kept so the copy button can put the order
 * number on the clipboard.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.OrderDetailOfServiceResult;
import com.dorsalio.ddb.service.OrderActionApi;
import com.dorsalio.ddb.service.OrderDetailApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.AlertCancelOrderDialogUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.OrderStatusUtil;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailOfServiceFragment extends CommonFragment {

    /**
     * The inflated layout is kept across onCreateView calls, so inflation, binding and the first
     * fill happen once per fragment instance.
     */
    View rootView;
    Unbinder unbinder;
    /**
     * This holds the last detail from the server. It stays null until the first usable response,
     * and OnClickCopyOrderNo relies on that.
     */
    OrderDetailOfServiceResult orderDetail;

    /**
     * These values are read from the arguments in initData. Ints default to 0 and strings to null
     * when a key is absent. orderStatus is never updated from the server response, so the argument
     * value controls the display throughout.
     */
    private int orderId;
    private int orderStatus;
    private int orderPrice;
    private String shopName;
    private String serviceName;
    private String serviceImgUrl;
    private String serviceDesc;
    private String orderServiceDate;

    /**
     * Both services are created once in onCreateView, and loadOrderDetail and cancelOrder assume
     * they are set.
     */
    private OrderDetailApi orderDetailApi;
    private OrderActionApi orderActionApi;

    @BindView(R.id.order_detail_service_tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.order_detail_service_tv_shop)
    TextView tvServiceShop;
    @BindView(R.id.order_detail_service_tv_shop_addr)
    TextView tvServiceShopAddr;
    @BindView(R.id.order_detail_service_tv_user_car_num)
    TextView tvServiceCarNum;
    @BindView(R.id.order_detail_service_tv_user_link_phone)
    TextView tvServiceLinkPhone;
    @BindView(R.id.order_detail_service_rly_car_model)
    RelativeLayout rlyCarModelInfo;
    @BindView(R.id.order_detail_service_rly_car_price)
    RelativeLayout rlyCarPriceInfo;
    @BindView(R.id.order_detail_service_tv_user_car_model)
    TextView tvCarModel;
    @BindView(R.id.order_detail_service_tv_user_car_price)
    TextView tvCarPrice;
    @BindView(R.id.order_detail_service_tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.order_detail_service_tv_service_desc)
    TextView tvServiceDesc;
    @BindView(R.id.order_detail_service_tv_service_buy_num)
    TextView tvServiceBuyNum;
    @BindView(R.id.order_detail_service_tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.order_detail_service_tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.order_detail_service_tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.order_detail_service_tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.order_detail_service_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.order_detail_service_tv_rel_pay)
    TextView tvRelPayPrice;
    @BindView(R.id.order_detail_service_ly_price_infos)
    LinearLayout lyPriceInfos;
    @BindView(R.id.order_detail_service_ly_price_info_bottom_lines)
    LinearLayout lyPriceInfoBottomLine;
    @BindView(R.id.order_detail_service_tv_vip_voupon)
    TextView tvServiceUseCoupon;
    @BindView(R.id.orderdetail_service_tv_status)
    TextView tvOrderStatus;
    @BindView(R.id.order_detail_service_iv_service)
    ImageView ivServiceImg;
    @BindView(R.id.order_detail_service_rly_price_vip_voupon)
    RelativeLayout rlyServiceUseCoupon;
    @BindView(R.id.order_detail_service_btn_left)
    TextView tvBtnLeft;
    @BindView(R.id.order_detail_service_btn_right)
    TextView tvBtnRight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and fills the view; later calls return the same
        // view. initData has to run before showOrderInfo because showOrderInfo reads the fields
        // initData sets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_orderdetail_service, null);
            unbinder = ButterKnife.bind(this, rootView);

            //请求服务器参数
            orderDetailApi = RetrofitClient.getInstance().createService(OrderDetailApi.class);
            orderActionApi = RetrofitClient.getInstance().createService(OrderActionApi.class);

            //初始化数据
            initData();

            //判断是否展示价格信息
            showOrderInfo();
        }

        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without arguments every field keeps its default. orderId then stays 0 and the check
        // below closes the screen.
        if (getArguments() != null) {
            orderId = getArguments().getInt("order_id", 0);
            orderStatus = getArguments().getInt("order_status", 0);
            orderPrice = getArguments().getInt("order_price", 0);
            shopName = getArguments().getString("shop_name");
            serviceName = getArguments().getString("service_name");
            serviceImgUrl = getArguments().getString("service_img_url");
            serviceDesc = getArguments().getString("service_desc");
            orderServiceDate = getArguments().getString("order_service_date");
        }
        // An orderId of 0 counts as no order. A toast is shown, the host activity is asked to
        // finish, and the rest of the method still runs.
        if (orderId == 0) {
            ToastUtils.showToast(getActivity(), "订单编号为空~");
            getActivity().finish();
        }

        //服务图片
        Glide.with(getActivity().getApplicationContext())
                .load(serviceImgUrl)
                .apply(GlideUtils.getRequestOptionsForListItem(2))
                .into(ivServiceImg);
    }

    /**
     * 初始化页面
     */
    private void showOrderInfo() {
        // The price block and its divider are shown or hidden from the argument status alone. The
        // paid amount comes from the order_price argument, while handleOrderDetail fills the
        // coupon and total rows later under the same check.
        if (OrderStatusUtil.isShowOrderDetailPriceInfo(orderStatus)) {
            lyPriceInfos.setVisibility(View.VISIBLE);
            lyPriceInfoBottomLine.setVisibility(View.VISIBLE);
            tvRelPayPrice.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(orderPrice));
        } else {
            lyPriceInfos.setVisibility(View.GONE);
            lyPriceInfoBottomLine.setVisibility(View.GONE);
        }
        tvOrderStatus.setText(OrderStatusUtil.getOrderServiceStatusStr(orderStatus));
        tvServiceShop.setText(shopName);
        tvServiceTime.setText(orderServiceDate);
        tvServiceName.setText(serviceName);
        tvServiceDesc.setText(serviceDesc);

        // Only the unpaid status wires the two buttons. For any other status they keep the
        // visibility and text the layout gives them.
        if (orderStatus == OrderStatusUtil.OrderStatus_service_noPay) {
            tvBtnLeft.setVisibility(View.VISIBLE);
            tvBtnLeft.setText("取消订单");
            tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(orderId);
                }
            });
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnRight.setText("立即付款");
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 立即付款：与订单列表相同，进入支付页
                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    intent.putExtra("whichFra", 45);
                    intent.putExtra("order_type", MyConstant.OrderType_Service);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("pay_price", orderPrice);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The detail reloads on every resume, so returning from the payment screen opened by the
        // right button shows fresh server data.
        super.onResume();

        //加载数据
        loadOrderDetail();
    }

    /**
     * 获取服务订单详情
     */
    private void loadOrderDetail() {
        // The request runs on the io scheduler and delivers on the main thread, so
        // handleOrderDetail can touch views directly. onNext is the only callback overridden here.
        orderDetailApi.getServiceOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is cast to BaseMessage without a check, so a payload of
                        // another class throws ClassCastException.
                        handleOrderDetail((BaseMessage<OrderDetailOfServiceResult>) o);
                    }
                });
    }

    /**
     * This stores the unwrapped result and fills the server-backed rows. If extractData yields
     * null or the result has no detail, no view changes and the copy button stays inert.
     */
    public void handleOrderDetail(BaseMessage<OrderDetailOfServiceResult> message) {
        orderDetail = RetrofitClient.getInstance().extractData(getActivity(), message, "获取服务订单详情");
        if (orderDetail == null || orderDetail.detail == null) {
            return;
        }
        tvServiceShopAddr.setText(orderDetail.detail.show_address);
        tvServiceCarNum.setText(orderDetail.detail.plate_number);
        tvServiceLinkPhone.setText(orderDetail.detail.link_phone);

        // item_type picks which car row appears. "S" shows the model row and hides the price row,
        // and "V" does the reverse. Any other value, including null (the literal is the receiver
        // of equals), hides both rows.
        if ("S".equals(orderDetail.detail.item_type)) {
            rlyCarModelInfo.setVisibility(View.VISIBLE);
            rlyCarPriceInfo.setVisibility(View.GONE);
            tvCarModel.setText(orderDetail.detail.car_model);
        } else if ("V".equals(orderDetail.detail.item_type)) {
            rlyCarModelInfo.setVisibility(View.GONE);
            rlyCarPriceInfo.setVisibility(View.VISIBLE);
            tvCarPrice.setText(orderDetail.detail.car_price);
        } else {
            rlyCarModelInfo.setVisibility(View.GONE);
            rlyCarPriceInfo.setVisibility(View.GONE);
        }
        // Appending "" makes the argument a String, so setText never receives an int that it would
        // treat as a resource id.
        tvServiceBuyNum.setText(orderDetail.detail.buy_num + "");
        tvServicePrice.setText(FormatUtil.formatPricePointsToTwoDecimal(orderDetail.detail.item_price));

        tvOrderNo.setText(orderDetail.detail.order_no);
        tvCreateTime.setText(orderDetail.detail.create_date);
        tvPayType.setText(OrderStatusUtil.getOrderPayTpe(orderDetail.detail.pay_type));

        //显示价格详情
        if (OrderStatusUtil.isShowOrderDetailPriceInfo(orderStatus)) {
            // This reuses the argument status, so the price rows stay untouched for statuses whose
            // block showOrderInfo hid. A discount of 0 hides the coupon row; any other value is
            // shown after "-￥" in its formatted form.
            if (orderDetail.detail.discount != 0) {
                rlyServiceUseCoupon.setVisibility(View.VISIBLE);
                tvServiceUseCoupon.setText("-￥" + FormatUtil.formatPricePointsToTwoDecimal(orderDetail.detail.discount));
            } else {
                rlyServiceUseCoupon.setVisibility(View.GONE);
            }
            tvTotalPrice.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(orderDetail.detail.count_price));
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final int orderId) {
        // The orderId parameter shadows the field and is captured by the listener. The OK button's
        // tag is read as the chosen reason id, and if the tag is null no request is sent.
        new AlertCancelOrderDialogUtils(getActivity()).builder()
                .setBtnOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            // This is an unboxing cast, so a tag that is not an Integer throws
                            // ClassCastException.
                            int cancelId = (int) tag;
                            orderActionApi.deleteItemOrder(orderId, cancelId).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleCancelResult((BaseMessage) o);
                                        }

                                        public void handleCancelResult(BaseMessage message) {
                                            // The response can arrive after the fragment is
                                            // detached, when getActivity returns null, so the
                                            // result is dropped in that case.
                                            if (getActivity() == null) return;
                                            // extractData is called for its handling of the
                                            // message, and its return value is unused. The success
                                            // toast depends only on the message code equalling
                                            // 1001, and the detail is not reloaded here.
                                            RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), message, "取消订单");
                                            if (message.code == 1001) {
                                                ToastUtils.showToast(getActivity().getApplicationContext(), "订单取消成功");
                                            }
                                        }
                                    });
                        }
                    }
                }).showDialog();
    }

    /**
     * 复制订单编号
     */
    @OnClick(R.id.order_detail_service_btn_copy)
    void OnClickCopyOrderNo() {
        // The copy only happens once a detail has arrived whose order number passes
        // StringUtils.checkIsNotNullStr. Taps before the first response do nothing.
        if (orderDetail == null
                || orderDetail.detail == null
                || !StringUtils.checkIsNotNullStr(orderDetail.detail.order_no)) {
            return;
        }
        ActivityUtils.copyToClipboard(getActivity().getApplicationContext(), "DDB_order_no", orderDetail.detail.order_no);
        ToastUtils.showToast(getActivity(), "复制成功");
    }
}
