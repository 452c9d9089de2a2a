/*
 * Robolectric tests of the user-centre tab of MainTabActivity and of the about-us screen:
 * login-gated entries, logging out, clearing the cache, and about us with its phone call and
 * fallback text. openUserCentre builds the main activity, turns to the user-centre page and
 * empties the queue of started activities. After that, clickAndGetStarted, which clicks and pops
 * the next started intent, reads only what its own click started. Login state comes from
 * AppTestSupport.loginAs and is read back through the shown phone text, SPUtils and
 * MyApplication.token.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.CartActivity;
import com.dorsalio.ddb.ui.act.LoginActivity;
import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33 (user-centre entries), 8 (log out), 55 (about us) and 56 (clear cache). */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * The application Robolectric made for the current test, used for intents, SPUtils and the
     * permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The entries that need a login, in the same order as the expected screens in
     * entriesOpenTheirScreensWhenLoggedIn; changing one list means changing the other.
     */
    private static final int[] GATED = {R.id.user_center_tv_msg, R.id.user_center_tv_cart, R.id.user_center_tv_card,
            R.id.user_center_tv_integral_log, R.id.user_center_tv_orders, R.id.user_center_tv_address, R.id.user_center_tv_feedback};

    @Test
    public void gatedEntriesAskLoggedOutUsersToLogIn() {
        MainTabActivity main = openUserCentre();
        assertEquals("未登录", text(main, R.id.user_center_tv_phone));
        // Each gated entry, tapped while logged out, must start LoginActivity with
        // isWhenCheckLogin set instead of its own screen.
        for (int id : GATED) {
            Intent next = clickAndGetStarted(main, id);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isWhenCheckLogin", false));
        }
        // Recharge and about us stay open to logged-out users and start SecondActivity directly,
        // with screen numbers 29 and 21.
        assertEquals(29, clickAndGetStarted(main, R.id.user_center_tv_charge).getIntExtra("whichFra", 0));
        assertEquals(21, clickAndGetStarted(main, R.id.user_center_tv_about_us).getIntExtra("whichFra", 0));
    }

    @Test
    public void entriesOpenTheirScreensWhenLoggedIn() {
        AppTestSupport.loginAs("13900003301");
        MainTabActivity main = openUserCentre();
        assertEquals("13900003301", text(main, R.id.user_center_tv_phone));
        // Integers are whichFra values for SecondActivity, and classes are activities started
        // directly. Index i belongs to GATED[i]: for example, the messages entry opens screen 24
        // and the cart entry opens CartActivity.
        Object[] expected = {24, CartActivity.class, 80, 22, MyOrderListActivity.class, 30, 23};
        for (int i = 0; i < GATED.length; i++) {
            Intent next = clickAndGetStarted(main, GATED[i]);
            if (expected[i] instanceof Integer) {
                assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(expected[i], next.getIntExtra("whichFra", 0));
            } else {
                assertEquals(((Class<?>) expected[i]).getName(), next.getComponent().getClassName());
            }
        }
        // The head image starts nothing for a logged-in user.
        click(main.findViewById(R.id.user_center_iv_head_img));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logOutAfterConfirmShowsNotLoggedIn() {
        AppTestSupport.loginAs("13900000801");
        MainTabActivity main = openUserCentre();
        // The dialog is taken from the click before the looper runs; its right-hand button then
        // confirms.
        Dialog confirm = clickForDialog(main.findViewById(R.id.user_center_tv_exit));
        assertEquals("确认退出登录？", ((TextView) confirm.findViewById(R.id.alert_dialog_content)).getText().toString());
        click(confirm.findViewById(R.id.alert_dialog_right));
        // After confirming, the tab returns at once to the logged-out state, and both the stored
        // login flag and the in-memory token are cleared.
        assertEquals("未登录", text(main, R.id.user_center_tv_phone));
        assertEquals(View.GONE, main.findViewById(R.id.user_center_tv_exit).getVisibility());
        assertFalse(SPUtils.getInstance().isLogin(app));
        assertEquals("", MyApplication.token);
    }

    /**
     * About us shows the backend's text and keeps it; when a later request fails, the kept text shows.
     * A tap on the number asks for the call permission, and the call starts on the resume after it is granted.
     */
    @Test
    public void aboutUsShowsBackendTextCallsAfterThePermissionAndFallsBackToItsCopy() {
        // No user is logged in, because about us needs no login.
        AppTestSupport.backend();
        String content = "示例车服提供洗车、保养、会员权益与汽车用品商城服务。";
        ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class,
                new Intent(app, SecondActivity.class).putExtra("whichFra", 21)).setup();
        SecondActivity about = controller.get();
        // The phone number is part of the about-us data, so it is read only after the text has
        // arrived.
        waitUntil("the about-us text", () -> content.equals(text(about, R.id.about_us_tv_content)));
        assertEquals("4000000000", text(about, R.id.about_us_tv_tel));
        // After the view is re-created, the text must show without a new answer, so the screen
        // keeps the first answer.
        AppTestSupport.recreateView(about);
        assertEquals("the re-created view shows the text", content, text(about, R.id.about_us_tv_content));
        click(about.findViewById(R.id.about_us_tv_tel));
        // Robolectric records the permission request and also queues it as a started activity with
        // the REQUEST_PERMISSIONS action. Taking that intent out of the queue leaves only a
        // possible call for the later checks.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        Intent request = shadowOf(about).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Refusing and then going through pause and resume must start no call, because the call
        // follows only a granted permission on resume.
        shadowOf(about).receiveResult(request, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertNull("a refused permission starts no call", shadowOf(about).getNextStartedActivity());
        click(about.findViewById(R.id.about_us_tv_tel));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(about).getNextStartedActivity().getAction());
        // Granting through the application's shadow and then pausing and resuming starts the call,
        // to the number shown on screen.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        controller.pause().resume();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // A token OkHttp refuses to put in a header makes the request fail before it is sent.
        MyApplication.token = "broken\ntoken";
        // A new about-us screen whose request fails must still show the text kept from the earlier
        // answer.
        SecondActivity offline = openAboutUs();
        waitUntil("the kept text", () -> content.equals(text(offline, R.id.about_us_tv_content)));
        // The token is a static field, so it is reset to empty and the broken value does not carry
        // into later tests.
        MyApplication.token = "";
    }

    /** Leaving about us before its answers arrive: no crash, and the token refresh it started is still kept. */
    @Test
    public void aboutUsLeftBeforeItsAnswersKeepsTheRefreshedToken() {
        AppTestSupport.loginAs("13900005501");
        // Token info whose expiry is one hour ahead, stored for the current token. The later check
        // that the token changed relies on opening about us then starting a refresh.
        com.dorsalio.ddb.data.pojo.TokenResult nearDeadline = new com.dorsalio.ddb.data.pojo.TokenResult();
        nearDeadline.token = MyApplication.token;
        // Expiry is in Unix seconds: current milliseconds / 1000, plus 3600.
        nearDeadline.expire = (int) (System.currentTimeMillis() / 1000 + 3600);
        SPUtils.getInstance().setTokenInfo(app, nearDeadline);
        AppTestSupport.beforeAnswers(() -> {
            SecondActivity about = openAboutUs();
            // commitNow removes the about-us fragment synchronously while its requests are still
            // unanswered, so the answers arrive after the fragment is gone.
            about.getSupportFragmentManager().beginTransaction().remove(about.getSupportFragmentManager().getFragments().get(0)).commitNow();
        });
        // The refresh answer must still replace the token even though its screen is gone.
        assertFalse("the refreshed token is kept", nearDeadline.token.equals(MyApplication.token));
        // The test reads a crash as an entry under the CrashHandler log tag; an empty list means
        // the late answers were handled.
        assertTrue("no crash", org.robolectric.shadows.ShadowLog.getLogsForTag("CrashHandler").isEmpty());
    }

    @Test
    public void clearCacheConfirmsWithAToast() {
        MainTabActivity main = openUserCentre();
        Dialog toast = clickForDialog(main.findViewById(R.id.user_center_tv_clear_cache));
        // The confirmation reuses the loading dialog's layout to show its message.
        assertTrue(toast.isShowing());
        assertEquals("缓存清除成功", ((TextView) toast.findViewById(R.id.dialog_loading_tv)).getText().toString());
    }

    private SecondActivity openAboutUs() {
        return Robolectric.buildActivity(SecondActivity.class, new Intent(app, SecondActivity.class).putExtra("whichFra", 21)).setup().get();
    }

    private static MainTabActivity openUserCentre() {
        // The backend is started before the activity is built, so the main tabs load against it.
        AppTestSupport.backend();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_tab_viewpager)).setCurrentItem(3);
        waitUntil("the user centre", () -> main.findViewById(R.id.user_center_tv_phone) != null);
        // getNextStartedActivity removes one intent per call, so this loop drops everything
        // started during setup.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of setupBase
        }
        return main;
    }

    /** The dialog the click shows, taken before the looper runs (the version check may show its own). */
    private static Dialog clickForDialog(View view) {
        // performClick runs the handler at once, so the dialog it shows is the latest one now,
        // before idling the looper lets a later dialog replace it.
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Returns null if the click started nothing; each call removes the intent it returns.
     */
    private static Intent clickAndGetStarted(Activity main, int id) {
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
