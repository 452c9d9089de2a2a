/*
 * Builds one shared Retrofit on first use and turns API interfaces into clients whose calls return
 * RxJava Observables. Every request passes an OkHttp interceptor that adds the current login
 * token. Callers get the instance, call createService for an interface, subscribe to the returned
 * Observable, and pass each envelope to extractData. extractData returns the payload or shows a
 * toast.
 */
package com.dorsalio.ddb.service.api;

import android.content.Context;

import com.dorsalio.ddb.MyApplication;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端（单例）：接口地址取自字符串资源 api_base_url，已登录时每个请求带上 token 头
 */
public class RetrofitClient {
    /** 接口返回成功 */
    private static final int CODE_SUCCESS = 1001;

    /**
     * Created lazily inside the synchronized getInstance. MyApplication.appContext must already be
     * set at that point, because the constructor reads the base URL from it.
     */
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read for each request, so a login or refresh applies to
                        // the next call at once.
                        Request request = chain.request();
                        // When this check fails, the request goes out unchanged with no token
                        // header. When it passes, header() replaces any token header the request
                        // already had.
                        if (StringUtils.checkIsNotNullStr(MyApplication.token)) {
                            request = request.newBuilder().header("token", MyApplication.token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.appContext.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Each call asks Retrofit for a new implementation of the interface, so callers keep the
     * result in a field.
     */
    public <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * Returns the payload when code is 1001. Otherwise, and for a null message, it shows a toast
     * "label失败：reason" and returns null.
     */
    public <T> T extractData(Context ctx, BaseMessage<T> message, String label) {
        if (message == null) {
            ToastUtils.showToast(ctx, label + "失败：未获取到数据");
            return null;
        }
        // A success code returns data as it is, even when data is null, so callers still check the
        // result.
        if (message.code == CODE_SUCCESS) {
            return message.data;
        }
        // When msg is not used, the reason is built from the code; for example, code 2003 gives
        // "错误码2003".
        ToastUtils.showToast(ctx, label + "失败：" + StringUtils.checkString(message.msg, "错误码" + message.code));
        return null;
    }
}
