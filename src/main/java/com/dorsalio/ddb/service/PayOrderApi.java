/*
 * Creates payable orders and reads their payment state. Each create call posts a form and returns
 * a WXPayResult holding the order number, order id and pay_info. payGoodsOrder and payItemOrder
 * return a WXPayResult for an order that already exists, identified by its id. After payment, the
 * caller passes order_id from the WXPayResult to the matching status call, which returns a
 * WXPayCheckResult.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.WXPayCheckResult;
import com.dorsalio.ddb.data.pojo.WXPayResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PayOrderApi {

    /**
     * Points orders are created by ConfirmOrderApi.createPointOrder, and their status is read here
     * by order id.
     */
    @GET("v1/point_order_status/{order_id}")
    Observable<BaseMessage<WXPayCheckResult>> getPointOrderStatus(@Path("order_id") int order_id);

    /**
     * goods_price is an int, so any amount with a fractional part must be converted by the caller
     * before this call.
     */
    @FormUrlEncoded
    @POST("v1/card_order")
    Observable<BaseMessage<WXPayResult>> createCardOrder(@Field("goods_id") int goods_id, @Field("goods_price") int goods_price,
                                                  @Field("pay_type") String pay_type);

    @FormUrlEncoded
    @POST("v1/mall_order")
    Observable<BaseMessage<WXPayResult>> createMallOrder(@Field("pay_type") String pay_type,
                                                  @Field("cart_ids") String cart_ids,
                                                  @Field("goods_id") int goods_id,
                                                  @Field("goods_num") int goods_num,
                                                  @Field("total_price") int total_price,
                                                  @Field("express_price") int express_price,
                                                  @Field("discount_price") int discount_price,
                                                  @Field("link_name") String link_name,
                                                  @Field("link_phone") String link_phone,
                                                  @Field("link_address") String link_address);

    /**
     * Posts to the same v1/mall_order path without goods_id and goods_num, so the order is
     * described by cart_ids alone.
     */
    @FormUrlEncoded
    @POST("v1/mall_order")
    Observable<BaseMessage<WXPayResult>> createCartMallOrder(@Field("pay_type") String pay_type,
                                                      @Field("cart_ids") String cart_ids,
                                                      @Field("total_price") int total_price,
                                                      @Field("express_price") int express_price,
                                                      @Field("discount_price") int discount_price,
                                                      @Field("link_name") String link_name,
                                                      @Field("link_phone") String link_phone,
                                                      @Field("link_address") String link_address);

    /**
     * Sends every map entry as a form field, so the caller chooses all keys; a null key or value
     * makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("v1/item_order")
    Observable<BaseMessage<WXPayResult>> createItemOrder(@FieldMap Map<String, String> map);

    /**
     * The vip, item and goods status checks share one pattern: order id in the path, a GET, and a
     * WXPayCheckResult back.
     */
    @GET("v1/vip_order_status/{order_id}")
    Observable<BaseMessage<WXPayCheckResult>> getVipOrderStatus(@Path("order_id") int order_id);

    @GET("v1/item_order_status/{order_id}")
    Observable<BaseMessage<WXPayCheckResult>> getItemOrderStatus(@Path("order_id") int order_id);

    @GET("v1/goods_order_status/{order_id}")
    Observable<BaseMessage<WXPayCheckResult>> getGoodsOrderStatus(@Path("order_id") int order_id);

    /**
     * A PUT with no body that returns payment details for the goods order already identified by
     * order_id.
     */
    @PUT("v1/wechat_pay_goods/{order_id}")
    Observable<BaseMessage<WXPayResult>> payGoodsOrder(@Path("order_id") int order_id);

    /**
     * The item-order counterpart of payGoodsOrder, using the order id from createItemOrder or an
     * order list.
     */
    @PUT("v1/wechat_pay_item/{order_id}")
    Observable<BaseMessage<WXPayResult>> payItemOrder(@Path("order_id") int order_id);
}
