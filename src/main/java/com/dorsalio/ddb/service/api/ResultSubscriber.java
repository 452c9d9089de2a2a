/*
 * Gives every network call one shared failure path. The optional Context decides whether the user
 * sees a toast, and finishRequest drops that Context.
 */
package com.dorsalio.ddb.service.api;

import android.content.Context;
import android.util.Log;

import com.dorsalio.ddb.utils.ToastUtils;

import rx.Subscriber;

/**
 * 网络请求的订阅者：子类只需处理 onNext。请求出错时记录日志，并在给了 Context 时提示网络异常
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {
    private static final String TAG = ResultSubscriber.class.getSimpleName();

    private Context context;

    public ResultSubscriber() {
    }

    /**
     * The context is used only for the failure toast.
     */
    public ResultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "请求失败", e);
        if (context != null) {
            // The toast gets the application context rather than the context that was passed in.
            ToastUtils.showToast(context.getApplicationContext(), "网络请求失败，请检查网络后重试");
        }
    }

    /**
     * 本次请求已处理完毕：取消订阅，之后不再收到它的回调
     */
    public void finishRequest() {
        unsubscribe();
        // With context cleared, a later onError only logs and shows no toast.
        context = null;
    }
}
