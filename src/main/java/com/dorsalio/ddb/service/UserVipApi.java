/*
 * Reads VIP information for a coupon id, then submits the user's details for that coupon as a
 * form.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.UseCouponInfoResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserVipApi {

    @GET("v1/user_vip")
    Observable<BaseMessage<UseCouponInfoResult>> getUserVip(@Query("coupon_id") int coupon_id);

    /**
     * A form-encoded PUT in which the image fields are plain strings, not file parts. Null strings
     * are left out of the body, while coupon_id and sex are ints and are always sent.
     */
    @FormUrlEncoded
    @PUT("v1/vip")
    Observable<BaseMessage> updateVip(@Field("coupon_id") int coupon_id, @Field("coupon_expdate") String coupon_expdate,
                               @Field("coupon_remark") String coupon_remark, @Field("name") String name, @Field("sex") int sex,
                               @Field("email") String email, @Field("car_model") String car_model, @Field("id_no") String id_no,
                               @Field("id_img_front") String id_img_front, @Field("id_img_back") String id_img_back,
                               @Field("driver_img") String driver_img);
}
