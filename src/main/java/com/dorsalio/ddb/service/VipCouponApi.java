/*
 * Loads the VIP coupons for one item, with the item id in the path and the result parsed into
 * VipCouponResult.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.VipCouponResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VipCouponApi {

    @GET("v1/vip_coupon/{item_id}")
    Observable<BaseMessage<VipCouponResult>> getVipCoupons(@Path("item_id") int item_id);
}
