/*
 * Points top-up: getPointCharges lists the options, then createPointCharge posts the chosen
 * point_id and pay_type as a form and gets the order's payment details back in WXPayResult.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.IntegralChargeListResult;
import com.dorsalio.ddb.data.pojo.WXPayResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IntegralChargeApi {

    @GET("v1/point")
    Observable<BaseMessage<IntegralChargeListResult>> getPointCharges();

    @FormUrlEncoded
    @POST("v1/point")
    Observable<BaseMessage<WXPayResult>> createPointCharge(@Field("point_id") int point_id, @Field("pay_type") String pay_type);
}
