/*
 * Receives WeChat Pay results: the SDK's handleIntent routes each launching or new intent to
 * onResp. A cancel or any other failure clears the order saved in SPUtils, broadcasts a cancel
 * code and closes the screen. On success the saved order is read back, and its order_type picks a
 * PayOrderApi status query that runs on an IO thread and reports on the main thread. Each query
 * then either opens a type-specific success screen filled from the saved order's fields, or, for
 * orders started from the order list, shows a dialog and broadcasts.
 */
package com.dorsalio.ddb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.PayAllOrderForSaveToLocaBean;
import com.dorsalio.ddb.data.pojo.WXPayCheckResult;
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.MyConstant;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.ToastDialog;
import com.dorsalio.ddb.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	/**
	 * Set in onResp and read later by the asynchronous query callbacks for the order number and
	 * display fields.
	 */
	PayAllOrderForSaveToLocaBean orderInfo;
	boolean fromOrderList=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest result when this activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Three outcomes: a pay response with user cancel, a pay response with ERR_OK, and everything
	 * else, including non-pay response types, which falls to the failure branch.
	 */
	@Override
	public void onResp(BaseResp resp) {
		//类型 5 为支付结果
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
			//用户点了取消
			ToastUtils.showToast(getApplicationContext(),"取消支付");
			// Cancel clears the saved order, broadcasts the cancel code and closes this screen;
			// the failure branch below repeats the same three steps.
			SPUtils.getInstance().clearNowPayOrderInfo(getApplicationContext());
			ActivityUtils.sendAfterWxPayBC(WXPayEntryActivity.this, MyConstant.WXPAY_RespCode_cancel);
			finish();
		}else if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK){
			orderInfo = SPUtils.getInstance().getNowPayOrderInfo(getApplicationContext());
			if(orderInfo != null){
				// 0 is passed as the default, and an id of 0 is rejected with a toast; this return
				// leaves the activity open and the saved order in place.
				int orderId = FormatUtil.fomatStrToInt(orderInfo.order_id,0);
				if(orderId ==0) {
					ToastUtils.showToast(getApplicationContext(), "订单号异常，无法查询订单支付信息");
					return;
				}
				// Copied into a field so the query callbacks can choose between the dialog and the
				// success page.
				fromOrderList = orderInfo.isFromOrderList();
				// order_type must be non-null, since equals is called on it; a type other than the
				// five listed does nothing. Types 9000 and 9012 share the goods query, with
				// isCharge true only for 9012.
				if(orderInfo.order_type.equals("9000")){//商品
					queryGoodOrder(orderId,false);
				}else if(orderInfo.order_type.equals("9002")){//服务
					queryServiceOrder(orderId);
				}else if(orderInfo.order_type.equals("9010")){//vip
					queryVipOrder(orderId);
				}else if(orderInfo.order_type.equals("9011")){//积分充值
					queryPointChargeOrder(orderId);
				}else if(orderInfo.order_type.equals("9012")){//优惠券充值
					queryGoodOrder(orderId,true);
				}
			}else {
				ToastUtils.showToast(getApplicationContext(),"异常，无订单信息！");
			}
		}else {
			// The raw errCode is appended, so a code of -1 shows as 支付异常-1.
			ToastUtils.showToast(getApplicationContext(),"支付异常"+resp.errCode);
			SPUtils.getInstance().clearNowPayOrderInfo(getApplicationContext());
			ActivityUtils.sendAfterWxPayBC(WXPayEntryActivity.this, MyConstant.WXPAY_RespCode_cancel);
			finish();
		}
	}

	/**
	 * Points recharge: status 1 opens the points success page with the saved order number and
	 * point amount; any other status only shows a toast.
	 */
	private void queryPointChargeOrder(int orderId) {
		RetrofitClient.getInstance()
				.createService(PayOrderApi.class)
				.getPointOrderStatus(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubscriber() {
					@Override
					public void onNext(Object o) {
						// The unchecked cast assumes the observable emits
						// BaseMessage<WXPayCheckResult>; any other type throws ClassCastException
						// here.
						handleResult((BaseMessage<WXPayCheckResult>) o);
					}

					public void handleResult(BaseMessage<WXPayCheckResult> result){
						// A null result ends the callback with no further action in this class.
						WXPayCheckResult bean = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "查询支付订单状态");
						if (bean == null){
							return;
						}
						if(1 == bean.status){
							ActivityUtils.goPayIntegralChargeOrderSuccessView(WXPayEntryActivity.this, orderInfo.order_no, orderInfo.point_charge_num);
						}else{
							ToastUtils.showToast(getApplicationContext(),"订单状态异常：status = " + bean.status);
						}


					}
				});
	}


	/**
	 * VIP purchase: status 1 opens the VIP success page with the saved level name and card image;
	 * this path ignores fromOrderList.
	 */
	private void queryVipOrder(int orderId) {
		RetrofitClient.getInstance()
				.createService(PayOrderApi.class)
				.getVipOrderStatus(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((BaseMessage<WXPayCheckResult>) o);
					}

					public void handleResult(BaseMessage<WXPayCheckResult> result){
						WXPayCheckResult bean = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "查询支付订单状态");
						if (bean == null){
							return;
						}
						if(1 == bean.status){
							ActivityUtils.goPayVipOrderSuccessView(WXPayEntryActivity.this, orderInfo.order_no
									,orderInfo.vip_level_name
									,orderInfo.vip_card_small_img);
						}else{
							ToastUtils.showToast(getApplicationContext(),"订单状态异常：status = " + bean.status);
						}


					}
				});
	}

    //支付状态 1-pyed
	private void queryServiceOrder(int orderId) {
		// Service order: status 1 is paid, and here fromOrderList decides between a dialog and the
		// service success page.
		RetrofitClient.getInstance()
				.createService(PayOrderApi.class)
				.getItemOrderStatus(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((BaseMessage<WXPayCheckResult>) o);
					}

					public void handleResult(BaseMessage<WXPayCheckResult> result){
						WXPayCheckResult bean = RetrofitClient.getInstance().extractData(getApplicationContext(), result, "查询支付订单状态");
						if (bean == null){
							return;
						}
						if(1 == bean.status){
							// A payment started from the order list shows a dialog in place
							// instead of opening the success page, then closes the pay screens.
							if(fromOrderList){
								new ToastDialog(WXPayEntryActivity.this, "支付成功", R.drawable.icon_dialog_assure, true).showAndDissLatter();
								ActivityUtils.sendAfterWxPayBC(WXPayEntryActivity.this);
							}else{
								ActivityUtils.goPayServiceOrderSuccessView(WXPayEntryActivity.this
										, orderInfo.order_type
										, orderInfo.order_no
										, orderInfo.shop_name
										, orderInfo.shop_address);
							}


						}else{
							ToastUtils.showToast(getApplicationContext(),"订单状态异常：status = " + bean.status);
						}


					}
				});

	}

    //查询支付状态 1-pyed,3-charge
	private void queryGoodOrder(int orderId,final boolean isCharge) {
		// Goods (9000) and coupon recharge (9012) both use getGoodsOrderStatus; isCharge sets the
		// expected status to 3 for coupons and 1 for goods.
		RetrofitClient.getInstance()
				.createService(PayOrderApi.class)
				.getGoodsOrderStatus(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubscriber() {
					@Override
					public void onNext(Object o) {
						handleResult((BaseMessage<WXPayCheckResult>) o);
					}

					public void handleResult(BaseMessage<WXPayCheckResult> data){
						WXPayCheckResult result = RetrofitClient.getInstance().extractData(getApplicationContext(), data, "查询支付订单状态");
						if (result == null){
							return;
						}
						// complete starts true and is cleared only when the status does not match,
						// so one toast at the end covers both branches.
						boolean complete = true;
						if(isCharge){
							if(3 == result.status){
								if(fromOrderList){
									new ToastDialog(WXPayEntryActivity.this, "支付成功", R.drawable.icon_dialog_assure, true).showAndDissLatter();
									ActivityUtils.sendAfterWxPayBC(WXPayEntryActivity.this);
								}else{
									ActivityUtils.goPayCouponBuyOrderSuccessView(WXPayEntryActivity.this, orderInfo.order_no);
								}
							}else{
								complete = false;
							}
						}else{
							if(1 == result.status){
								if(fromOrderList){
									new ToastDialog(WXPayEntryActivity.this, "支付成功", R.drawable.icon_dialog_assure, true).showAndDissLatter();
									ActivityUtils.sendAfterWxPayBC(WXPayEntryActivity.this);
								}else{
									ActivityUtils.goPayGoodOrderSuccessView(WXPayEntryActivity.this
											, orderInfo.order_type
											, orderInfo.order_no
											, orderInfo.link_name
											, orderInfo.link_phone
											, orderInfo.link_address);
								}
							}else{
								complete = false;
							}
						}
						// For example, a coupon order that returns status 1 fails the isCharge
						// check and shows 订单状态异常：status = 1.
						if(!complete)
							ToastUtils.showToast(getApplicationContext(),"订单状态异常：status = " + result.status);
					}
				});
	}
}
