/*
 * An OkHttp interceptor that rewrites each outgoing request so its URL also carries the ShowAPI
 * app id, sign and a timestamp taken fresh from MyShowAPIUtil, then passes the rebuilt request
 * down the chain.
 */
package com.dorsalio.ddb.utils.showapi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ShowApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // addQueryParameter appends rather than replaces, so a URL that already has one of these
        // keys ends up carrying it twice.
        Request original = chain.request();

        // Append the ShowAPI auth parameters to the query
        HttpUrl.Builder  builder = original.url()
                .newBuilder()
                //url
                .scheme(original.url().scheme())
                .host(original.url().host())
                //query param
                .addQueryParameter("showapi_appid", MyShowAPIUtil.getParamId())
                .addQueryParameter("showapi_sign", MyShowAPIUtil.getParamSign())
                .addQueryParameter("showapi_timestamp", MyShowAPIUtil.getParamTimestamp());

        // Building from the original request keeps its headers, method and body, so only the URL
        // changes.
        Request.Builder requestBuilder = original.newBuilder()
                .method(original.method(), original.body())
                .url(builder.build());

        return chain.proceed(requestBuilder.build());
    }
}
