/*
 * Receives broadcasts from the push service. When a notification is opened, it reads a target
 * field from the JSON extra and starts the matching screen in a new task.
 */
package com.dorsalio.ddb;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;

import org.json.JSONObject;

/**
 * 极光推送自定义广播接收者
 */
public class MyJPushReceiver extends BroadcastReceiver {
    /**
     * Fetched on the first broadcast and reused for as long as this receiver instance lives.
     */
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //处理通知接收
            handleNotificationReceived(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //处理通知打开
            handleNotificationOpened(context, bundle);

        }
    }

    //收到通知，要点击才进入到消息页
    private void handleNotificationReceived(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String text = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
    }


    //点击了通知
    private void handleNotificationOpened(Context context, Bundle bundle) {
        //跳到一级目的页
        String target = "";
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        Intent intent;
        // If the extra is missing or is not valid JSON, the exception is caught and the method
        // returns without starting anything. A target that is absent or unrecognised matches
        // neither branch below, so nothing starts either.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            target = jsonObject.optString("target");
        } catch (Exception e) {
            return;
        }

        //根据不同目的页，传递参数
        if ("message".equals(target)) {
            intent = new Intent(context, SecondActivity.class);
            intent.putExtra("whichFra",24);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity task
            // to start into. The whole push bundle is forwarded as extras alongside whichFra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("home".equals(target)) {
            intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            // This is put after putExtras, so it overwrites any isFromPush key that came in the
            // push bundle.
            intent.putExtra("isFromPush",true);
            context.startActivity(intent);
        }
    }
}
