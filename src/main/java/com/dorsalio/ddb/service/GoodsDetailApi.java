/*
 * Product page calls: fetch one product's detail by id, and add a quantity of it to the cart.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddToCartResult;
import com.dorsalio.ddb.data.pojo.GoodDetailResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GoodsDetailApi {

    @GET("v1/goods/{goods_id}")
    Observable<BaseMessage<GoodDetailResult>> getGoodsDetail(@Path("goods_id") int goods_id);

    /**
     * Posts goods_id and goods_num as a form to v1/goods_cart, the same path that GoodsCartApi
     * reads with GET and changes with PUT and DELETE.
     */
    @FormUrlEncoded
    @POST("v1/goods_cart")
    Observable<BaseMessage<AddToCartResult>> addToCart(@Field("goods_id") int goods_id, @Field("goods_num") int goods_num);
}
