package com.dorsalio.ddb.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AboutUsResult;
import com.dorsalio.ddb.service.AboutUsApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.BaseActivity;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.StringUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutUsFragment extends CommonFragment {

    @BindView(R.id.about_us_iv_logo)
    ImageView ivLogo;
    @BindView(R.id.about_us_tv_content)
    TextView tvContent;
    @BindView(R.id.about_us_tv_tel)
    TextView tvTel;
    @BindView(R.id.about_us_tv_email)
    TextView tvEmail;
    @BindView(R.id.about_us_tv_copyright)
    TextView tvCopyRight;
    /**
     * Kept across view re-creation so the layout is inflated only once, and its texts stay in
     * place between view lifetimes.
     */
    View rootView;

    Unbinder unbinder;

    /**
     * Holds the latest about-us data, from the server or the SPUtils cache. It is null until one
     * of them succeeds, and while it is null every resume asks the server again.
     */
    AboutUsResult aboutUsResult;

    /**
     * Set by onClickTel when the call permission is not yet held. onResume consumes it once and
     * clears it before checking the permission, so a refused request is not retried on every
     * resume.
     */
    private boolean needCallTel=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the same view, so its texts survive
        // the view being re-created; it is bound again on each call, as onDestroyView unbinds it.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fra_about_us, null);
        }
        unbinder= ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a call is pending, this resume only retries the call and skips loading. If the host
        // is not a BaseActivity, the flag is ignored and loading goes ahead.
        if(getActivity() instanceof BaseActivity&& needCallTel){
            needCallTel=false;
            // Re-checks both the number and the permission, since the user may have refused it in
            // the system dialog.
            if(aboutUsResult!=null&&StringUtils.checkIsNotNullStr(aboutUsResult.service_tel)
                    &&((BaseActivity) getActivity()).isGranted(Manifest.permission.CALL_PHONE)){
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +aboutUsResult.service_tel)));
            }
        }else {
            if (aboutUsResult == null) {
                RetrofitClient.getInstance().createService(AboutUsApi.class)
                        .getAboutUs()
                        .subscribeOn(Schedulers.io())//执行在IO线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber(getActivity()) {
                            @Override
                            public void onNext(Object o) {
                                handleAboutUs(((BaseMessage<AboutUsResult>) o));
                            }

                            public void handleAboutUs(BaseMessage<AboutUsResult> baseResult) {
                                // The response arrives on the main thread and may come after the
                                // fragment has left its activity. Without this return, the
                                // getApplicationContext calls below would fail on a null activity.
                                if (getActivity() == null) return;
                                // If extractData yields null, aboutUsResult stays null, so the
                                // next resume requests the data again.
                                aboutUsResult=RetrofitClient.getInstance().extractData(getActivity().getApplicationContext(),baseResult,"获取关于我们信息");
                                if(aboutUsResult!=null){
                                    // Only a response with data is written to the cache, which
                                    // showCachedInfo reads after a failed request.
                                    SPUtils.getInstance().saveAboutUsInfo(getActivity().getApplicationContext(),aboutUsResult);
                                    showAboutUsInfo();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (getActivity() == null) return;
                                // Falls back to the cache only on error. A response that yields no
                                // data leaves the views as they are.
                                showCachedInfo();
                            }
                        });
            } else {
                showAboutUsInfo();
            }
        }
    }

    private void showCachedInfo(){
        // Does not replace data already shown. With no cache entry, the views keep their layout
        // defaults.
        if(aboutUsResult==null){
            AboutUsResult cachedInfo=SPUtils.getInstance().getAboutUsInfo(getActivity().getApplicationContext());
            if(cachedInfo!=null){
                aboutUsResult=cachedInfo;
                showAboutUsInfo();
            }
        }
    }

    private void showAboutUsInfo(){
        // Needs the views bound and aboutUsResult non-null. All three callers reach this only
        // after aboutUsResult is known to be non-null.
        ivLogo.setImageResource(R.drawable.logo);
        tvContent.setText(aboutUsResult.content);
        tvEmail.setText(aboutUsResult.email);
        tvTel.setText(aboutUsResult.service_tel);
        tvCopyRight.setText(aboutUsResult.copyright);
    }

    @OnClick(R.id.about_us_tv_tel)
    void onClickTel(){
        // Does nothing before data has loaded, when the number is empty, or when the host is not a
        // BaseActivity.
        if(aboutUsResult!=null){
            if(StringUtils.checkIsNotNullStr(aboutUsResult.service_tel)){
                if(getActivity() instanceof BaseActivity) {
                    if(((BaseActivity) getActivity()).checkCallPhonePermission()){
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + aboutUsResult.service_tel)));
                    }else{
                        // The call starts on the resume that follows the permission request, once it is granted.
                        needCallTel=true;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. onCreateView binds again on every call, so each bind is matched
        // by this unbind.
        unbinder.unbind();
    }

}
