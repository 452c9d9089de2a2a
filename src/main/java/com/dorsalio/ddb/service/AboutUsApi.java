/*
 * Retrofit service with one parameterless GET that returns the about-us data as an RxJava
 * Observable of BaseMessage.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AboutUsResult;

import retrofit2.http.GET;

// 关于我们
public interface AboutUsApi {

    @GET("v1/about_us")
    Observable<BaseMessage<AboutUsResult>> getAboutUs();
}
