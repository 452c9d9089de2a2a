/*
 * Loads the confirmation data shown before placing an order, and creates points orders. Three GETs
 * cover a direct buy of one product with a quantity, a purchase of cart lines, and a points-goods
 * purchase. createPointOrder then posts the quantity, point total and contact details as a form,
 * and the resulting order's state is read through PayOrderApi.getPointOrderStatus.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ConfirmIntegralOrderInfoResult;
import com.dorsalio.ddb.data.pojo.ConfirmOrderInfoResult;
import com.dorsalio.ddb.data.pojo.ConfirmOrderResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConfirmOrderApi {

    @GET("v1/buy_order/{goods_id}")
    Observable<BaseMessage<ConfirmOrderInfoResult>> getBuyOrderInfo(@Path("goods_id") int goods_id, @Query("goods_num") int goods_num);

    /**
     * cart_ids is a single path segment, so the caller must join every cart id into one string.
     */
    @GET("v1/mall_order/{cart_ids}")
    Observable<BaseMessage<ConfirmOrderInfoResult>> getMallOrderInfo(@Path("cart_ids") String cart_ids);

    @GET("v1/point_order/{goods_id}")
    Observable<BaseMessage<ConfirmIntegralOrderInfoResult>> getPointOrderInfo(@Path("goods_id") int goods_id, @Query("goods_num") int goods_num);

    @FormUrlEncoded
    @POST("v1/point_order")
    Observable<BaseMessage<ConfirmOrderResult>> createPointOrder(@Field("goods_id") int goods_id, @Field("goods_num") int goods_num,
                                             @Field("total_point") int total_point, @Field("link_name") String link_name,
                                             @Field("link_phone") String link_phone, @Field("link_address") String link_address);
}
