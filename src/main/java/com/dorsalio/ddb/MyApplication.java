/*
 * Runs once at process start. It records the application context, installs the crash handler,
 * copies the saved token and its deadline into static fields, and starts the push service. For a
 * logged-in user it also sets the push alias to the user id.
 */
package com.dorsalio.ddb;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dorsalio.ddb.utils.CrashHandler;
import com.dorsalio.ddb.utils.SPUtils;

/** 我的应用程序类 */
public class MyApplication extends Application {

    /** token,启动时从SharePreference中读取 */
    public static String token = "";
    /** token截止时间，启动时从SharePreference中读取 */
    public static long tokenDeadline = 0;
    /** 应用的Context，onCreate时设置，供读取资源（如接口地址） */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        /**
         * 设置crashHandler
         */
        CrashHandler.getInstance().init(getApplicationContext());

        token = SPUtils.getInstance().getToken(getApplicationContext());
        tokenDeadline = SPUtils.getInstance().getTokenDeadline(getApplicationContext());

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if(SPUtils.getInstance().isLogin(getApplicationContext())){
            // 100 is the sequence number passed with the alias call; appending an empty string
            // turns the user id into the alias string.
            JPushInterface.setAlias(getApplicationContext(), 100, SPUtils.getInstance().getUserId(getApplicationContext())+"");
        }
    }


}
