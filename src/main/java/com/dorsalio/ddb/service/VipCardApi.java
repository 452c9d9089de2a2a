/*
 * Membership purchase: getVipCards lists the cards and getVipPrice loads prices for one level.
 * createVipOrder then posts the chosen level, car price id, price and pay type, returning payment
 * details; the order's state is read through PayOrderApi.getVipOrderStatus.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.VipCarPriceListResult;
import com.dorsalio.ddb.data.pojo.VipCardListResult;
import com.dorsalio.ddb.data.pojo.WXPayResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VipCardApi {

    @GET("v1/vip")
    Observable<BaseMessage<VipCardListResult>> getVipCards();

    /**
     * The Java parameter vipLevel is sent under the query name vip_level; only the annotation
     * value reaches the URL.
     */
    @GET("v1/vip_price")
    Observable<BaseMessage<VipCarPriceListResult>> getVipPrice(@Query("vip_level") int vipLevel);

    @FormUrlEncoded
    @POST("v1/vip_order")
    Observable<BaseMessage<WXPayResult>> createVipOrder(@Field("vip_level") int vip_level, @Field("car_price_id") int car_price_id,
                                                 @Field("vip_price") int vip_price, @Field("pay_type") String pay_type);
}
