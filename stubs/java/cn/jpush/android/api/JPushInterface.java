// Stand-in for JPush for Android (cn.jpush.android.api.JPushInterface), which no registry serves.
// Written from the app's callers: MyApplication (setDebugMode, init, setAlias), LoginActivity
// (setAlias) and TabUserCenterFragment (clearAllNotifications, setAlias). There is no push service
// here: nothing is ever pushed, and the alias is only kept in this process's memory.
// MyJPushReceiver compares the intents' actions and extras with literal strings, not with
// constants of this class, so none are declared.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    /** The alias last set (the empty string unbinds), with the sequence number of that call. */
    private static String alias = "";
    private static int aliasSequence;

    /**
     * true logs each call under the tag "JPushInterface".
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // The real init starts the JPush push service and registers this device with its servers;
        // here it only logs.
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    /**
     * Binds this device to alias (the empty string clears the binding). sequence tags the call.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // The real call sends the alias to the JPush servers and reports the outcome later,
        // asynchronously.
        JPushInterface.alias = alias == null ? "" : alias;
        aliasSequence = sequence;
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + " '" + JPushInterface.alias + "'");
        }
    }

    /**
     * Removes every notification this app shows.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        if (debugMode) {
            Log.d(TAG, "clearAllNotifications");
        }
    }
}
