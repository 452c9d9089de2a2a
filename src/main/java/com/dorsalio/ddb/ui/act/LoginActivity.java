/*
 * Handles login by SMS code. The phone watcher enables the code button once 11 characters are
 * entered and resets everything below that. Tapping the code button requests a code, and a
 * successful reply sets codeSent and starts a countdown that blocks repeat requests. The login
 * button re-checks the phone, codeSent and the code, then sends them; a successful reply stores
 * the login info, sets a push alias, and either opens MainTabActivity or just finishes. The phone
 * watcher clears codeSent and countDownTimer, handleVerCode and startCountDown set them, and
 * onFinish and onDestroy release the timer.
 */
package com.dorsalio.ddb.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.LoginResult;
import com.dorsalio.ddb.data.pojo.VerCodeResult;
import com.dorsalio.ddb.service.LoginApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_et_phone)
    EditText etPhone;

    @BindView(R.id.login_et_pwd)
    EditText etCode;
    @BindView(R.id.login_iv_code_clickable)
    TextView tvCodeClickable;
    @BindView(R.id.login_btn)
    Button btnLogin;
    /**
     * Set only after a code request succeeds, and cleared when the phone number drops below 11
     * characters; onClickLogin refuses to proceed while it is false.
     */
    private boolean codeSent = false;
    /**
     * Non-null while a countdown runs, and onClickVerCode treats that as a request still in
     * progress. Reset to null on finish, on cancel and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read from the launching intent. When true, a successful login only finishes this screen
     * instead of opening MainTabActivity.
     */
    private boolean isWhenCheckLogin=false;//是否是在进行登录检测

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
       if (getIntent() != null) {
            isWhenCheckLogin = getIntent().getBooleanExtra("isWhenCheckLogin", false);
        }
        initViews();
    }

    private void initViews() {
        // Binding must come before the listener setup below, because it fills the view fields
        // those listeners use.
        ButterKnife.bind(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the Editable here fires this watcher again. Trimming 13 characters down
                // to 11, for example, makes the second pass land in this same branch, which leaves
                // the text alone.
                if (s.length() >= 1 && s.length() >= 11) {
                    if (s.length() > 11) {
                        s.delete(11, s.length());
                    }
                    tvCodeClickable.setText("获取验证码");
                    tvCodeClickable.setClickable(true);
                    tvCodeClickable.setBackgroundResource(R.drawable.bg_login_code_clickable);
                    tvCodeClickable.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.colorWhite));
                } else {
                    // Under 11 characters any code already sent is treated as void. Clearing
                    // etCode also runs its own watcher, and dropping the timer lets a new request
                    // through.
                    etCode.setText("");
                    codeSent = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    tvCodeClickable.setText("获取验证码");
                    tvCodeClickable.setClickable(false);
                    tvCodeClickable.setBackgroundResource(R.drawable
                        .bg_login_code_unclickable);
                    tvCodeClickable.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.colorTextLightBlack));
                    btnLogin.setBackgroundResource(R.drawable.bg_login_ok_unclickable);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes here and the button stays clickable, so this is a
                // visual hint; onClickLogin repeats the checks itself.
                if (codeSent && s.length() > 0 && etPhone.getText().length() == 11) {
                    btnLogin.setBackgroundResource(R.drawable.bg_login_ok_clickable);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.bg_login_ok_unclickable);
                }

            }
        });
    }

    //获取验证码
    @OnClick(R.id.login_iv_code_clickable)
    protected void onClickVerCode() {
        // A live timer means a code was sent less than expire seconds ago, so the request is
        // refused.
        if (countDownTimer != null) {
            ToastUtils.showToast(getApplicationContext(), "验证码获取操作频繁~");
            return;
        }
        String phoneNum = etPhone.getText().toString();
        if (StringUtils.checkIsNullStr(phoneNum)) {
            ToastUtils.showToast(getApplicationContext(), "请输入您的手机号再获取验证码");
            return;
        }
        if (phoneNum.length() != 11) {
            ToastUtils.showToast(getApplicationContext(), "手机号格式不正确~");
            return;
        }
        // The request runs on the io scheduler and the result arrives on the main thread, so
        // handleVerCode may touch views.
        RetrofitClient.getInstance()
            .createService(LoginApi.class)
            .getVerCode(phoneNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultSubscriber(this) {
                @Override
                public void onNext(Object response) {
                    handleVerCode((BaseMessage<VerCodeResult>) response);

                }
            });
    }

    protected void handleVerCode(BaseMessage<VerCodeResult> message) {
        // Only a non-null result from extractData marks the code as sent and starts the countdown;
        // a null result leaves all state as it was.
        VerCodeResult result = RetrofitClient.getInstance().extractData(
            getApplicationContext(), message, "验证码获取");
        if (result != null) {
            codeSent = true;
            ToastUtils.showToast(getApplicationContext(), "验证码获取成功，请注意查收\n验证码" +
                "有效期：" + result.expire + "秒");
            startCountDown(result.expire);
        }
    }

    private void startCountDown(int expire) {
        // Any earlier timer is cancelled first, so two timers never write to the button text at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        tvCodeClickable.setClickable(false);
        tvCodeClickable.setBackgroundResource(R.drawable
            .bg_login_code_unclickable);
        // expire is in seconds. With 60 the timer runs 60000 ms and ticks every second, and
        // integer division means 59400 ms left shows as 59.
        countDownTimer = new CountDownTimer(expire * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCodeClickable.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvCodeClickable.setClickable(true);
                tvCodeClickable.setBackgroundResource(R.drawable.bg_login_code_clickable);
                tvCodeClickable.setText("获取验证码");
                // Clearing the field here lets onClickVerCode accept the next request.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.login_btn)
    protected void onClickLogin() {
        String phoneNum = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // Only emptiness is checked here. The 11-character length is held by the phone watcher,
        // which trims longer input and clears codeSent for shorter input.
        if (StringUtils.checkIsNullStr(phoneNum)) {
            ToastUtils.showToast(getApplicationContext(), "请填写11位手机号");
            return;
        }
        if (!codeSent) {
            ToastUtils.showToast(getApplicationContext(), "请先点击按钮获取短信验证码");
            return;
        }
        if (StringUtils.checkIsNullStr(code)) {
            ToastUtils.showToast(getApplicationContext(), "请填写短信验证码");
            return;
        }
        // 4.执行登录操作
        RetrofitClient.getInstance()
            .createService(LoginApi.class)
            .login(phoneNum, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultSubscriber(this) {
                @Override
                public void onNext(Object response) {
                    handleLogin((BaseMessage<LoginResult>) response);
                }

                @Override
                public void onError(Throwable e) {
                    // The base error handling runs first, then the login-specific toast.
                    super.onError(e);
                    ToastUtils.showToast(getApplicationContext(), "登录失败");
                }
            });

    }

    protected void handleLogin(BaseMessage<LoginResult> response) {
        // 登录
        LoginResult result = RetrofitClient.getInstance().extractData(
            getApplicationContext(), response, "登录");
        if (result != null) {
            // 1.缓存用户登录信息
            SPUtils.getInstance().setLoginInfo(getApplicationContext(), result);
            // 2.进入主页
            JPushInterface.setAlias(getApplicationContext(), 101,//推送绑定别名
                SPUtils.getInstance().getUserId(getApplicationContext()) + "");
            // When the screen was launched for a login check, the caller underneath is left to
            // resume; otherwise the main tabs are opened first.
            if (!isWhenCheckLogin) {//如果不是在检测登录
                startActivity(new Intent(LoginActivity.this, MainTabActivity.class));

            }
             // The screen finishes in both cases, so it is not left in the back stack.
             finish();
        }
    }

}
