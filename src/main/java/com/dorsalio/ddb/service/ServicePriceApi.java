/*
 * Pricing lookups for a service item. getServicePriceList lists an item's prices and getCarModels
 * loads models under a parent id. getServicePrice quotes a quantity by car price id and coupon,
 * while getItemPrice quotes it by brand and model.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.CarModelResult;
import com.dorsalio.ddb.data.pojo.PriceResult;
import com.dorsalio.ddb.data.pojo.ServicePriceListResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServicePriceApi {

    /**
     * All three query values are ints, so Retrofit always sends them and a 0 goes out as "0"
     * instead of being omitted.
     */
    @GET("v1/service_price/{item_id}")
    Observable<BaseMessage<PriceResult>> getServicePrice(@Path("item_id") int item_id,
                                                  @Query("buy_num") int buy_num,
                                                  @Query("car_price_id") int car_price_id,
                                                  @Query("coupon_id") int coupon_id);

    /**
     * Uses the v1/item_price path with brand_id and model_id in place of car_price_id and
     * coupon_id.
     */
    @GET("v1/item_price/{item_id}")
    Observable<BaseMessage<PriceResult>> getItemPrice(@Path("item_id") int item_id,
                                               @Query("buy_num") int buy_num,
                                               @Query("brand_id") int brand_id,
                                               @Query("model_id") int model_id);

    @GET("v1/item_price_list/{item_id}")
    Observable<BaseMessage<ServicePriceListResult>> getServicePriceList(@Path("item_id") int item_id);

    @GET("v1/car_model/{pid}")
    Observable<BaseMessage<CarModelResult>> getCarModels(@Path("pid") int pid);
}
