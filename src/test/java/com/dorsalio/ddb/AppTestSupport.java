package com.dorsalio.ddb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.dorsalio.ddb.data.pojo.LoginResult;
import com.dorsalio.ddb.utils.SPUtils;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * What the job tests share: the backend replacement, started once in this JVM on the port of the app's
 * api_base_url setting, and a wait for the answers that Rx hands to the paused main looper.
 */
public final class AppTestSupport {
    public static final int PORT = 8765;
    private static BackendServer backend;

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Logs the phone in as LoginActivity does after a right code: the backend's login result kept by SPUtils. */
    public static void loginAs(String phone) {
        LoginResult result = new Gson().fromJson(backend().login(phone), LoginResult.class);
        SPUtils.getInstance().setLoginInfo(RuntimeEnvironment.getApplication(), result);
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static String screen(Activity activity) {
        return String.join(" | ", visibleTexts(activity));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
