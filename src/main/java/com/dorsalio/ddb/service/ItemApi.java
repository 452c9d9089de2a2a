/*
 * Retrofit declarations for service items: the list, one item's detail, and its prices by car
 * price range. Each call returns an Observable of the response envelope.
 */
package com.dorsalio.ddb.service;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.ServiceDetailResult;
import com.dorsalio.ddb.data.pojo.ServiceListResult;
import com.dorsalio.ddb.data.pojo.ServicePriceListResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface ItemApi {

    /**
     * type "ALL" lists every service.
     */
    @GET("v1/item")
    Observable<BaseMessage<ServiceListResult>> getServiceList(@Query("type") String type);

    /**
     * The id is written into the path as decimal text; for example, 12 requests v1/item/12.
     */
    @GET("v1/item/{item_id}")
    Observable<BaseMessage<ServiceDetailResult>> getServiceDetail(@Path("item_id") int item_id);

    /**
     * The same route as ServicePriceApi.getServicePriceList.
     */
    @GET("v1/item_price_list/{item_id}")
    Observable<BaseMessage<ServicePriceListResult>> getServicePriceList(@Path("item_id") int item_id);
}
