/*
 * Checks what the app does at start and when a push notification is tapped. The first test builds
 * the main screen, waits for the update dialog the backend's newer version causes, and follows the
 * download through to the installer intent. The push tests hand MyJPushReceiver a
 * notification-opened broadcast built by opened and read what it starts from the application's
 * started-activity queue. A push whose target is message opens My Messages, a home target opens
 * the main screen, and an extra that is not JSON starts nothing.
 */
package com.dorsalio.ddb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 and 3: the version check of the main screen, and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class StartAndPushTest {
    /**
     * Both the receiver and the started-activity checks use this one application, so the queue
     * read is the one the receiver wrote to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app sends its manifest versionCode; the backend's newer version is offered, downloaded and handed to the installer. */
    @Test
    public void mainScreenOffersAndDownloadsTheNewerVersion() throws Exception {
        // Called for its effect before the screen is built, which starts the version check at
        // once.
        AppTestSupport.backend();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppTestSupport.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());

        // getNextStartedActivity consumes each intent, so this drains what setupBase started and
        // the later wait can only see the installer.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of setupBase
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String apk = new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8);
        assertEquals("placeholder apk 1.1.0\n", apk);
    }

    @Test
    public void messagePushOpensMyMessages() {
        AppTestSupport.loginAs("13900000301");
        // A message target starts SecondActivity 24, which is then built to check that the
        // messages load.
        new MyJPushReceiver().onReceive(app, opened("{\"target\":\"message\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(24, next.getIntExtra("whichFra", 0));
        SecondActivity messages = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        AppTestSupport.waitUntil("the messages", () -> AppTestSupport.screen(messages).contains("示例车服商城全新上线，会员专享价格已开放。"));
        assertTrue(AppTestSupport.visibleTexts(messages).contains("我的消息"));
    }

    /** Home from a push: back closes the main screen without the exit dialog. */
    @Test
    public void homePushOpensMainScreenThatBackClosesAtOnce() {
        new MyJPushReceiver().onReceive(app, opened("{\"target\":\"home\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // Back on a main screen opened from a push must finish at once, where otherwise an exit
        // dialog comes first.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void malformedPushOpensNothing() {
        // The extra is not JSON, so no target can be read and nothing is started.
        new MyJPushReceiver().onReceive(app, opened("message"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds the JPush notification-opened broadcast with extra as its EXTRA string, the only
     * field the receiver is given here.
     */
    private static Intent opened(String extra) {
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
    }
}
