/*
 * Fetches card details for a goods id written into the path, parsed into CouponBuyAnxinResult.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CouponBuyAnxinResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CardDetailApi {

    @GET("v1/card_detail/{goods_id}")
    Observable<BaseMessage<CouponBuyAnxinResult>> getCardDetail(@Path("goods_id") int goods_id);
}
