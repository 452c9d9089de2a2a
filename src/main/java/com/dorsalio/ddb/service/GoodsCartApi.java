/*
 * Shopping cart calls: list the cart, change one line's quantity, and remove lines.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CartListResult;
import com.dorsalio.ddb.data.pojo.UpdateCartNumResult;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface GoodsCartApi {

    @GET("v1/goods_cart")
    Observable<BaseMessage<CartListResult>> getCartList();

    /**
     * Both id and goods_num travel as query parameters on this PUT, with no request body.
     */
    @PUT("v1/goods_cart")
    Observable<BaseMessage<UpdateCartNumResult>> updateCartNum(@Query("id") int id, @Query("goods_num") int goods_num);

    /**
     * Every cart id to remove goes in the single ids string.
     */
    @DELETE("v1/goods_cart")
    Observable<BaseMessage> deleteCartGoods(@Query("ids") String ids);
}
