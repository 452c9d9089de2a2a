/*
 * Retrofit endpoint declarations. One fetches version info by version code and app type as an
 * RxJava Observable. The other downloads a file from an absolute URL as a raw body.
 */
package com.dorsalio.ddb.service.downloadfile;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VersionApi {

    /*
     * 获取版本信息
     */
    @GET("v1/version")
    Observable<BaseMessage<VersionResponse>> getVersion(@Query("version_id") int versionCode,
                                                        @Query("app_type") String appType);

    // 文件下载请求
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
