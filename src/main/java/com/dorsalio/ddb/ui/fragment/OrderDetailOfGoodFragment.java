/*
 * Shows one goods order and lets the user act on it. Status, price, points, goods type, creation
 * date and the goods list JSON come from the fragment arguments and are rendered once with the
 * view. They also decide the bottom buttons: an unpaid "M" order gets cancel and pay, and a paid
 * order or one awaiting confirmation gets confirm receipt. On each resume, loadOrderDetail fetches
 * the server detail and fills in the contact, order number, pay type, price breakdown and
 * logistics log. Cancelling goes through a reason dialog and closes the activity when the reply
 * code is 1001; confirming receipt only shows a toast.
 */
package com.dorsalio.ddb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MyGoodsOrderGoodItemBean;
import com.dorsalio.ddb.data.pojo.OrderDetailOfGoodResult;
import com.dorsalio.ddb.service.OrderActionApi;
import com.dorsalio.ddb.service.OrderDetailApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.adapter.OrderGoodAdapter;
import com.dorsalio.ddb.ui.adapter.OrderLogAdapter;
import com.dorsalio.ddb.ui.views.NoSlideListView;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.AlertCancelOrderDialogUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GsonUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.OrderStatusUtil;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailOfGoodFragment extends CommonFragment {
    Unbinder unbinder;
    @BindView(R.id.order_detail_lv_goodlist)
    NoSlideListView lvGoodList;
    @BindView(R.id.order_detail_rly_goods)
    RelativeLayout rlyGood;// 商品金额布局

    @BindView(R.id.order_detail_rly_good_integral)
    RelativeLayout rlyGoodIntegral;// 商品积分布局

    @BindView(R.id.order_detail_rly_order_log)
    RelativeLayout rlyOrderLog;// 物流状态布局

    @BindView(R.id.order_detail_lv_orderlog)
    NoSlideListView lvOrderLog;
    @BindView(R.id.order_detail_tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.order_detail_tv_btn_copy)
    TextView tvBtnCopy;
    @BindView(R.id.order_detail_tv_createtime)
    TextView tvCreateTime;
    @BindView(R.id.order_detail_tv_paytype)
    TextView tvPayType;
    @BindView(R.id.order_detail_tv_addr_name)
    TextView tvAddrName;
    @BindView(R.id.order_detail_tv_addr_phone)
    TextView tvAddrPhone;
    @BindView(R.id.order_detail_tv_addr_address)
    TextView tvAddrAddress;
    @BindView(R.id.order_detail_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.order_detail_tv_vipdiscount)
    TextView tvVipDiscount;
    @BindView(R.id.order_detail_tv_expressprice)
    TextView tvExpressPrice;
    @BindView(R.id.order_detail_tv_rel_pay_price)
    TextView tvRelPayPrice;
    @BindView(R.id.order_detail_tv_goodpoint)
    TextView tvGoodPoint;
    @BindView(R.id.order_detail_ly_pricepoint)
    LinearLayout lyPriceInfoBottomLine;// 金额信息 底部 线

    @BindView(R.id.order_detail_btn_left)
    TextView tvBtnLeft;
    @BindView(R.id.order_detail_btn_right)
    TextView tvBtnRight;
    @BindView(R.id.order_detail_tv_order_status)
    TextView tvOrderStatus;

    /**
     * Stays null until a detail load succeeds; the copy handler checks it before reading the order
     * number.
     */
    OrderDetailOfGoodResult orderDetail;

    /**
     * These are all read from the arguments and default to 0 when a key is missing; goodsPrice is
     * formatted through FormatUtil.formatPricePointsToTwoDecimal wherever it is shown.
     */
    private int orderId, orderStatus, goodsPrice, goodsPoint;
    private String createDate, goodsType, goodsListJson;

    private OrderDetailApi orderService;
    private OrderActionApi orderActionService;
    View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so arguments are read and the static parts rendered only once.
        // readArguments must run before renderView, which uses the fields it sets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_orderdetail_good, null);
            unbinder = ButterKnife.bind(this, rootView);
            orderService = RetrofitClient.getInstance().createService(OrderDetailApi.class);
            orderActionService = RetrofitClient.getInstance().createService(OrderActionApi.class);
            readArguments();
            renderView();
        }
        return rootView;
    }

    private void readArguments() {
        if (getArguments() != null) {
            orderId = getArguments().getInt("order_id", 0);
            orderStatus = getArguments().getInt("order_status", 0);
            goodsPrice = getArguments().getInt("goods_price", 0);
            goodsPoint = getArguments().getInt("goods_point", 0);

            createDate = getArguments().getString("order_create_date");
            goodsType = getArguments().getString("goods_type");
            // The goods list arrives as a JSON string and is parsed later in renderView.
            goodsListJson = getArguments().getString("order_goods_list_data_json");

        }

        // finish() does not stop this method's caller, so renderView still runs with whatever
        // values were read.
        if (orderId == 0) {
            ToastUtils.showToast(getActivity(), "订单编号为空~");
            getActivity().finish();
        }
    }

    private void renderView() {
// 是否显示 金额 积分布局
        if (OrderStatusUtil.isShowOrderDetailPriceInfo(orderStatus)) {// 显示 价格信息
            if ("M".equals(goodsType)) {
                rlyGood.setVisibility(View.VISIBLE);
                rlyGoodIntegral.setVisibility(View.GONE);
                // The paid amount comes from the goodsPrice argument, not from the server detail
                // loaded later.
                tvRelPayPrice.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(goodsPrice));
                lyPriceInfoBottomLine.setVisibility(View.VISIBLE);
            } else if ("P".equals(goodsType)) {
                rlyGoodIntegral.setVisibility(View.VISIBLE);
                rlyGood.setVisibility(View.GONE);
                tvGoodPoint.setText(goodsPoint + "积分");
                lyPriceInfoBottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            rlyGood.setVisibility(View.GONE);
            rlyGoodIntegral.setVisibility(View.GONE);
            lyPriceInfoBottomLine.setVisibility(View.GONE);
        }

        tvOrderStatus.setText(OrderStatusUtil.getOrderGoodStatusStr(orderStatus));// 状态标签
        tvCreateTime.setText(createDate);
        // The adapter is given goodsType too, so the rows can differ between "M" and "P" orders.
        ArrayList<MyGoodsOrderGoodItemBean> goodsData = GsonUtil.getGoodListFromJsonStr(goodsListJson);

        OrderGoodAdapter gAdapter = new OrderGoodAdapter(goodsData, getActivity().getApplicationContext(), goodsType);

        lvGoodList.setAdapter(gAdapter);

        // Cancel and pay are offered only for unpaid "M" orders; an unpaid "P" order falls through
        // to the last branch and gets no buttons.
        if (OrderStatusUtil.OrderStatus_good_noPay == orderStatus && "M".equals(goodsType)) {
// 待支付 实物订单，支持取消 支付操作
            tvBtnLeft.setVisibility(View.VISIBLE);
            tvBtnLeft.setText("取消订单");
            tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog(orderId);
                }
            });

            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnRight.setText("立即付款");
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 立即付款：与订单列表相同，进入支付页
                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    // The pay screen gets the mall order type, the order id and the goodsPrice
                    // argument as the amount to pay.
                    intent.putExtra("whichFra", 45);
                    intent.putExtra("order_type", MyConstant.OrderType_Mall);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("pay_price", goodsPrice);
                    startActivity(intent);
                }
            });

        } else {
            // Paid orders and orders awaiting the user's confirmation show only confirm receipt;
            // every other status hides both buttons.
            if (OrderStatusUtil.OrderStatus_good_pay_success == orderStatus || OrderStatusUtil.OrderStatus_good_wait_user_confirm_good == orderStatus) {
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.VISIBLE);
                tvBtnRight.setText("确认收货");
                tvBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmReceipt(orderId);
                    }
                });
            } else {
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The tap does nothing until a detail load has produced a non-empty order number.
     */
    @OnClick(R.id.order_detail_good_btn_copy)
    void OnClickCopyOrderNo() {
        if (orderDetail != null && orderDetail.order_detail != null && StringUtils.checkIsNotNullStr(orderDetail.order_detail.order_no)) {
// 订单号
            ActivityUtils.copyToClipboard(getActivity().getApplicationContext(), "DDB_order_no", orderDetail.order_detail.order_no);
            ToastUtils.showToast(getActivity(), "复制成功");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The detail reloads on every resume, so the contact, price breakdown and log stay
        // current. The buttons keep the state set by renderView from the arguments.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        orderService.getGoodsOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleOrderDetail((BaseMessage<OrderDetailOfGoodResult>) o);
                    }

                    public void handleOrderDetail(BaseMessage<OrderDetailOfGoodResult> rsp) {
                        // The reply arrives asynchronously, and the fragment may no longer be
                        // attached by then; the views are filled only when it still is.
                        if (getActivity() == null) return;
                        orderDetail = RetrofitClient.getInstance().extractData(getActivity(), rsp, "获取订单详情");
                        if (orderDetail != null && orderDetail.order_detail != null) {
                            tvAddrName.setText(orderDetail.order_detail.link_name);
                            tvAddrPhone.setText(orderDetail.order_detail.link_phone);
                            tvAddrAddress.setText(orderDetail.order_detail.link_address);

                            tvOrderNo.setText(orderDetail.order_detail.order_no);
                            tvPayType.setText(OrderStatusUtil.getOrderPayTpe(orderDetail.order_detail.pay_type));
                            // The price breakdown uses the server's goods, discount and express
                            // values, but only for "M" orders whose status shows price info.
                            if (OrderStatusUtil.isShowOrderDetailPriceInfo(orderStatus) && "M".equals(goodsType)) {
                                tvTotalPrice.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(orderDetail.order_detail.goods_price));
                                tvVipDiscount.setText("-￥" + FormatUtil.formatPricePointsToTwoDecimal(orderDetail.order_detail.discount_price));
                                tvExpressPrice.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(orderDetail.order_detail.express_price));
                            }

                            // Unpaid orders hide the logistics section. Every other status shows
                            // it with a new adapter over the server's order_log on each load.
                            if (orderStatus == OrderStatusUtil.OrderStatus_good_noPay) {
// 待支付 没有物流
                                rlyOrderLog.setVisibility(View.GONE);
                            } else {
                                rlyOrderLog.setVisibility(View.VISIBLE);
                                OrderLogAdapter adapter = new OrderLogAdapter(getActivity().getApplicationContext(), orderDetail.order_detail.order_log);
                                lvOrderLog.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });

    }


    /**
     * The dialog's OK button carries the chosen reason as its tag, and with no tag set nothing is
     * sent.
     */
    private void showCancelDialog(final int orderId) {
        new AlertCancelOrderDialogUtils(getActivity()).builder()
                .setBtnOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object obj = v.getTag();
                        if (obj != null) {
                            // The tag is an Integer, and the cast unboxes it to the reason code
                            // sent with the cancel status.
                            int reason = (int) obj;
                            orderActionService.updateGoodsOrderStatusWithReason(orderId, OrderStatusUtil.OrderStatus_cancle_success, reason)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleCancelResult((BaseMessage) o);
                                        }

                                        public void handleCancelResult(BaseMessage rsp) {
                                            if (getActivity() == null) return;
                                            RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), rsp, "取消订单");
                                            // 1001 is the reply code this screen treats as
                                            // success, and on it the toast is shown and the
                                            // activity finished.
                                            if (rsp.code == 1001) {
                                                ToastUtils.showToast(getActivity().getApplicationContext(), "订单取消成功");
// 关闭页面
                                                getActivity().finish();
                                            }
                                        }
                                    });
                        }
                    }
                })
                .showDialog();
    }

    /**
     * Sets the order to the end status. On code 1001 only a toast is shown: the screen stays open
     * and the buttons are not re-rendered.
     */
    private void confirmReceipt(final int orderId) {
        orderActionService.updateGoodsOrderStatus(orderId, OrderStatusUtil.OrderStatus_good_end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleReceiptResult((BaseMessage) o);
                    }

                    public void handleReceiptResult(BaseMessage rsp) {
                        if (getActivity() == null) return;
                        RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(), rsp, "更改订单状态为 确认收货");
                        if (rsp.code == 1001) {
                            ToastUtils.showToast(getActivity().getApplicationContext(), "订单状态修改成功");
                        }
                    }
                });
    }


}
