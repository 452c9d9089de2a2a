/*
 * Helpers for Robolectric screen tests that run against a local backend replacement. backend()
 * starts that server lazily and keeps it in a static field, so every test in the JVM shares one
 * server and the users it stores; tests keep their data apart by using different phone numbers.
 * The helpers that drive the app (click, pull, waitUntil, beforeAnswers) all idle the paused main
 * looper, because Rx results and posted clicks only run when that looper is idled. Setup helpers
 * such as loginAs, addAddress and payVip block on the test thread until the backend has answered.
 */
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
    /**
     * The server binds to this fixed port, so it has to equal the port in the app's api_base_url
     * or the app's requests never reach it.
     */
    public static final int PORT = 8765;
    /**
     * Null until the first backend() call, then the one server for the rest of the JVM.
     */
    private static BackendServer backend;

    private AppTestSupport() {
    }

    /**
     * Synchronized so that two callers cannot both see null and start two servers on one port. If
     * start throws, the field stays null and the failure is rethrown wrapped in
     * IllegalStateException, so the next call tries to start again.
     */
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
        // No HTTP request is made here: the backend object builds the login answer directly, and
        // Gson parses it into the app's own LoginResult type.
        LoginResult result = new Gson().fromJson(backend().login(phone), LoginResult.class);
        SPUtils.getInstance().setLoginInfo(RuntimeEnvironment.getApplication(), result);
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is fixed on entry, so the whole wait lasts about ten seconds however long
        // each idle takes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling comes before the check, so answers already queued are delivered first. A
            // condition that is already true still costs one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is only checked after a failed check, so a condition that becomes true
            // during the last idle still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads (HTTP, Rx IO) time to post their
                // answers before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Destroys and re-creates the view of the screen's fragment on the same instance, twice, as the back stack does. */
    public static void recreateView(android.support.v4.app.FragmentActivity act) {
        // Takes the first fragment the manager lists, which is assumed to be the screen's own
        // fragment.
        android.support.v4.app.Fragment f = act.getSupportFragmentManager().getFragments().get(0);
        // Setup already created the view once, so two rounds make three view creations on one
        // fragment instance.
        for (int i = 0; i < 2; i++) {
            // commitNow runs each transaction synchronously, so the view is gone before the attach
            // that follows.
            act.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            act.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
    }

    /** The screen's fragment resumes once more (its loads start) and is closed before any answer comes. */
    public static void leaveOnResume(android.support.v4.app.FragmentActivity act) {
        android.support.v4.app.Fragment f = act.getSupportFragmentManager().getFragments().get(0);
        act.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // Re-attaching recreates the view and resumes the fragment, which starts its loads.
        act.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // The fragment is removed at once, before the main looper idles, so any answers to those
        // loads can only arrive after it is gone.
        act.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
    }

    /** Runs the steps with the requests they start held back, then sends those: their answers arrive after the steps. */
    public static void beforeAnswers(Runnable steps) {
        List<Runnable> held = new ArrayList<>();
        // Every IO-scheduled task is only recorded in held instead of being run, so requests
        // started inside steps do not go out yet.
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> rx.schedulers.Schedulers.from(held::add));
        try {
            steps.run();
        } finally {
            // The hook is dropped in finally, so a step that fails cannot leave later code with
            // the holding scheduler.
            rx.plugins.RxJavaHooks.setOnIOScheduler(null);
        }
        // The held tasks run here on the test thread, in the order they were scheduled. Idling
        // afterwards delivers their answers on the main looper.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Clicks the view and lets the main looper run what the click posted (ButterKnife's debounce too). */
    public static void click(View view) {
        // performClick returns false when no click listener ran. That case becomes a failure
        // instead of a silent no-op.
        if (!view.performClick()) {
            throw new AssertionError("view does not take clicks: " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that the given one started last, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openNext(Activity from) {
        // Robolectric consumes the recorded start, so repeated calls do not open the same intent
        // twice.
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from);
        }
        try {
            Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
            // The intent itself is passed on, so its extras reach the new activity. setup takes
            // the activity through create, start and resume.
            return org.robolectric.Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves an address for the logged-in user (Beijing, Chaoyang) through the app's own RegionApi. */
    public static void addAddress(String name, String phone, String street) {
        com.dorsalio.ddb.data.pojo.AddressPostBean bean = new com.dorsalio.ddb.data.pojo.AddressPostBean();
        bean.link_name = name;
        bean.link_phone = phone;
        bean.province = "110000";
        bean.city = "110100";
        bean.area = "110105";
        bean.address = street;
        // Blocks until the first answer arrives; an error answer is thrown here instead of being
        // lost.
        com.dorsalio.ddb.service.api.RetrofitClient.getInstance()
                .createService(com.dorsalio.ddb.service.RegionApi.class).addRegion(bean).toBlocking().first();
    }

    /** A finger drag over the pull-to-refresh frame: down pulls the header (refresh), up the footer (load more). */
    public static void pull(View frame, boolean up) {
        long t = android.os.SystemClock.uptimeMillis();
        // For example, with a height of 1000 and a pull up, the finger goes from y=900 to y=100; a
        // pull down swaps the two ends.
        float x = frame.getWidth() / 2f, from = frame.getHeight() * (up ? 0.9f : 0.1f), to = frame.getHeight() * (up ? 0.1f : 0.9f);
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves, 10 ms apart, each one tenth of the way; in the example above, move 5 sits at
        // y=500.
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The finger lifts at 120 ms, after the last move at 100 ms, at the end point.
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of view id in the list's shown row, or "" while that row is not laid out. */
    public static String rowText(android.widget.AdapterView<?> list, int row, int id) {
        // getChildAt counts laid-out children, so row is a position among the shown rows, not an
        // adapter position once the list has scrolled.
        View item = list.getChildAt(row);
        return item == null ? "" : ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Makes the logged-in user a VIP of that level: a v1/vip_order through the app's own VipCardApi, then paid. */
    public static void payVip(int level, int carPriceId) {
        // The order is created through the app's own Retrofit service and then marked paid
        // straight on the backend, so no payment screen is involved.
        com.dorsalio.ddb.data.pojo.WXPayResult pay = com.dorsalio.ddb.service.api.RetrofitClient.getInstance()
                .createService(com.dorsalio.ddb.service.VipCardApi.class).createVipOrder(level, carPriceId, 0, "wechat")
                .toBlocking().first().data;
        backend().markOrderPaid(pay.order_id);
    }

    /** Scrolls a pull-to-refresh frame's content to its end and drags a finger up across it: a load more. */
    public static void pullUp(ViewGroup frame) {
        View content = frame.getChildAt(0);
        // A list reaches its end by selecting its last item; any other content is scrolled far
        // down with scrollTo.
        if (content instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) content).setSelection(((android.widget.AbsListView) content).getCount() - 1);
        } else {
            content.scrollTo(0, 100000);
        }
        // Idling applies the scroll before the drag begins; the drag then runs from bottom to top.
        shadowOf(Looper.getMainLooper()).idle();
        pull(frame, true);
    }

    /**
     * What WeChat does after the app's pay call for the user's newest order: the backend marks it paid, then the SDK
     * opens WXPayEntryActivity and hands it a successful PayResp. Returns the entry activity.
     */
    public static com.dorsalio.ddb.wxapi.WXPayEntryActivity wechatPaid(String phone) {
        // The app writes its now-pay order info when it makes its pay call, so waiting for that
        // info ties this step to that call.
        waitUntil("the app's pay call", () -> SPUtils.getInstance().getNowPayOrderInfo(RuntimeEnvironment.getApplication()) != null);
        com.google.gson.JsonArray orders = backend().orders(phone);
        // The newest order is taken to be the last entry in the backend's list for this phone.
        backend().markOrderPaid(orders.get(orders.size() - 1).getAsJsonObject().get("id").getAsInt());
        com.dorsalio.ddb.wxapi.WXPayEntryActivity entry = org.robolectric.Robolectric
                .buildActivity(com.dorsalio.ddb.wxapi.WXPayEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        // An errCode of 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        // The order is marked paid before onResp, so whatever the entry activity does in answer to
        // the response finds it already paid.
        entry.onResp(resp);
        return entry;
    }

    /**
     * Joins the visible texts into one line; for example ["Cart", "Total"] becomes "Cart | Total".
     */
    public static String screen(Activity activity) {
        return String.join(" | ", visibleTexts(activity));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE ends the walk for its whole subtree, even for children that
        // are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their texts count as well. Texts are
        // trimmed, and blank ones are dropped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // A parent's text is added before its children's, depth first, which yields the layout
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
