/*
 * Covers SMS-code login and token renewal. Each login test reaches LoginActivity the way a
 * logged-out user does, through ActivityUtils.checkIsLoginAndGoLogin. It asks for a code, reads
 * that code back from backend().lastCode, then checks what SPUtils and MyApplication.token hold
 * afterwards. Every test uses its own phone number, so codes and users never mix between tests.
 * The renewal test writes a near-expiry TokenResult through SPUtils and opens a SecondActivity
 * screen to trigger the refresh.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorsalio.ddb.data.pojo.TokenResult;
import com.dorsalio.ddb.ui.act.LoginActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;
import com.dorsalio.ddb.utils.SPUtils;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4/7 (SMS-code login through the login gate, push alias) and 5 (token refresh). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application and the SPUtils instance that every assertion reads login state from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SPUtils sp = SPUtils.getInstance();

    @Test
    public void smsCodeLogsInThroughTheGate() throws Exception {
        String phone = "13900000401";
        LoginActivity login = openGate();
        requestCode(login, phone);
        type(login, R.id.login_et_pwd, backend().lastCode(phone));
        click(login.findViewById(R.id.login_btn));
        waitUntil("the login", login::isFinishing);
        assertEquals(phone, sp.getUserPhone(app));
        String userId = backend().user(phone).get("user_id").getAsString();
        assertEquals(userId, sp.getUserId(app));
        assertFalse(sp.getToken(app).isEmpty());
        assertEquals(sp.getToken(app), MyApplication.token);
        // alias is a static field of JPushInterface, so it is read by reflection with a null
        // target. The push alias must equal the user id.
        java.lang.reflect.Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(userId, alias.get(null));
    }

    /** A second tap while the countdown runs is refused; when it ends a new code can be had. */
    @Test
    public void codeCountdownRefusesRapidTaps() {
        String phone = "13900000402";
        LoginActivity login = openGate();
        requestCode(login, phone);
        String first = backend().lastCode(phone);
        click(login.findViewById(R.id.login_iv_code_clickable));
        assertEquals("验证码获取操作频繁~", ShadowToast.getTextOfLatestToast());
        // The stored code is unchanged, which shows the refused tap never reached the backend.
        assertEquals(first, backend().lastCode(phone));
        // Moves the main looper's clock ahead by 121 seconds, so the countdown's pending callbacks
        // run and the code button works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        click(login.findViewById(R.id.login_iv_code_clickable));
        waitUntil("a second code", () -> ShadowToast.getTextOfLatestToast().startsWith("验证码获取成功"));
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = "13900000403";
        LoginActivity login = openGate();
        requestCode(login, phone);
        // Types a code that surely differs from the real one: 111111 if the real code happens to
        // be 000000.
        type(login, R.id.login_et_pwd, backend().lastCode(phone).equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.login_btn));
        waitUntil("the refusal", () -> "登录失败：验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(sp.isLogin(app));
    }

    @Test
    public void loginWithoutRequestingACodeIsRefused() {
        LoginActivity login = openGate();
        type(login, R.id.login_et_phone, "13900000404");
        type(login, R.id.login_et_pwd, "123456");
        click(login.findViewById(R.id.login_btn));
        assertEquals("请先点击按钮获取短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** Job 5: a screen opened with a token three days or less from its deadline gets a new one. */
    @Test
    public void tokenNearItsDeadlineIsRenewed() {
        AppTestSupport.loginAs("13900000405");
        String old = sp.getToken(app);
        // A token just issued by login is not yet due for renewal.
        assertFalse(sp.isNeedGetTokenByDeadline(app));
        TokenResult near = new TokenResult();
        near.token = old;
        // The deadline is in seconds since the epoch: now plus 2 × 86400 = 172800 seconds, which
        // is inside the three-day window.
        near.expire = (int) (System.currentTimeMillis() / 1000 + 2 * 86400);
        sp.setTokenInfo(app, near);
        assertTrue(sp.isNeedGetTokenByDeadline(app));
        // Opening a screen is what triggers the renewal; whichFra 21 is just one such screen.
        Robolectric.buildActivity(SecondActivity.class, new Intent(app, SecondActivity.class).putExtra("whichFra", 21)).setup();
        waitUntil("a new token", () -> !old.equals(sp.getToken(app)));
        assertEquals(sp.getToken(app), MyApplication.token);
        assertNotEquals(old, MyApplication.token);
        assertFalse(sp.isNeedGetTokenByDeadline(app));
    }

    /** LoginActivity as the login gate opens it for a logged-out user. */
    private LoginActivity openGate() {
        backend();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // false means the caller is not logged in; the call also starts LoginActivity, which
        // openNext builds.
        assertFalse(ActivityUtils.checkIsLoginAndGoLogin(caller));
        return AppTestSupport.openNext(caller);
    }

    private void requestCode(LoginActivity login, String phone) {
        type(login, R.id.login_et_phone, phone);
        click(login.findViewById(R.id.login_iv_code_clickable));
        // String.valueOf turns a missing toast into "null", so the check fails instead of throwing
        // until the success toast appears.
        waitUntil("the code", () -> backend().lastCode(phone) != null
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码获取成功"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
