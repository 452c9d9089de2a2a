/*
 * Retrofit declarations that look up shops by position, either all shops or only those of one
 * service item. Both return the envelope around ServiceShopResult.
 */
package com.dorsalio.ddb.service;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ServiceShopResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * lat and lng are sent as float query values, so any precision beyond a float's is lost before the
 * request is made.
 */
public interface ShopApi {

    /**
     * Shops nearest to the position first.
     */
    @GET("v1/shop")
    Observable<BaseMessage<ServiceShopResult>> getNearbyShops(@Query("lat") float lat, @Query("lng") float lng);

    /**
     * Only the shops that offer the service item, nearest first.
     */
    @GET("v1/item_shop/{item_id}")
    Observable<BaseMessage<ServiceShopResult>> getNearbyShopsByItem(@Path("item_id") int item_id,
                                                                    @Query("lat") float lat,
                                                                    @Query("lng") float lng);
}
