/*
 * Loads the page given by the web_url argument in a WebView and reports each finished page's title
 * to a TitleCallback. onPageFinished calls the callback directly, so setCallback has to run before
 * the first page finishes loading. The cache is cleared before the first load.
 */
package com.dorsalio.ddb.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;

/**
 * 加载 web_url 指定的网页，并回传页面标题
 */

public class WebViewFragment extends CommonFragment {
    View rootView;
    WebView webView;
    TitleCallback callback;

    String url;

    public void setCallback(TitleCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            if(getArguments() != null) {
                url = getArguments().getString("web_url");
            }

            // A null or empty url shows a toast and finishes the activity.
            if(StringUtils.checkIsNullStr(url)) {
                ToastUtils.showToast(getActivity(), "链接数据异常，无法加载~");
                getActivity().finish();
            }

            rootView = inflater.inflate(R.layout.fra_webview, null);
            webView = (WebView) rootView.findViewById(R.id.webview);
            ActivityUtils.initWebView(webView);
            webView.setWebViewClient(new PageWebViewClient());
            // Clearing with true also removes cached disk files, so the page is fetched fresh.
            webView.clearCache(true);
            webView.loadUrl(url);
        }
        return rootView;
    }


    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default, which keeps link navigation inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including links followed inside the view, so the
            // reported title follows the current page.
            callback.onTitleReceived(view.getTitle());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不处理：既不继续也不取消
        }
    }

    public interface TitleCallback {
        public void onTitleReceived(String title);
    }

}
