/*
 * When the fragment is created, refreshes the session token if one is present and SPUtils reports
 * it is due, then saves the returned token info. It also provides a loading dialog that is created
 * on first use and hidden in onDetach.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorsalio.ddb.MyApplication;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.TokenResult;
import com.dorsalio.ddb.service.TokenApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.EnCodeUtils;
import com.dorsalio.ddb.utils.LoadingDialog;
import com.dorsalio.ddb.utils.LogFragment;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.StringUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TokenFragment extends LogFragment {

    /**
     * Returns early when MyApplication.token is empty or SPUtils says no refresh is needed.
     * Otherwise it builds a signature and request data from the current token and sends both to
     * updateToken, handling the reply on the main thread.
     */
    public void requestToken(){
        String curToken= MyApplication.token;
        if (!StringUtils.checkIsNotNullStr(curToken))
            return;
        if (!SPUtils.getInstance().isNeedGetTokenByDeadline(getContext()))
            return;
        String sign = EnCodeUtils.getSign(curToken);
        String data = EnCodeUtils.getRequestData(curToken);
        RetrofitClient.getInstance().createService(TokenApi.class)
                .updateToken(data,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleTokenResult((BaseMessage<TokenResult>) data);
                    }

                    public void handleTokenResult(BaseMessage<TokenResult> result){
                        // Uses the application context rather than the fragment's, so the result
                        // is still stored if the fragment has detached by the time the reply
                        // arrives.
                        TokenResult tokenResult = RetrofitClient.getInstance().
                                extractData(MyApplication.appContext, result, "获取Token");
                        if (tokenResult!=null)
                            SPUtils.getInstance().setTokenInfo(MyApplication.appContext, tokenResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only ResultSubscriber's default handling; the stored token
                        // info is left unchanged, so the next creation of this fragment tries
                        // again.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestToken();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides any dialog that is still showing when the fragment leaves its activity.
        hideLoading();
    }

    private LoadingDialog loadingDialog;
    public void showLoading() {
        // The dialog is built with the activity present on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }
    public void hideLoading() {
        // Calling hideLoading before any showLoading only logs an error under SecondActivity's
        // tag.
        if (loadingDialog == null){
            Log.e(SecondActivity.class.getSimpleName(),"未初始化加载框");
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
