/*
 * Robolectric tests that log a phone in, build up account history through the backend's API and
 * its markOrderPaid call, then open SecondActivity on a chosen screen and read its lists, balance
 * and toasts. Each test sets up its state first, such as recharges or a gas-card use, because the
 * screens load once when opened and again on a pull-up. waitUntil then polls until the
 * asynchronous answers have reached the views. Rows are read straight from the list adapters, so
 * rows that are off screen can be checked too.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.openNext;
import static com.dorsalio.ddb.AppTestSupport.pullUp;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.service.IntegralChargeApi;
import com.dorsalio.ddb.service.OilCardApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 37, 40, 41 and 49: my messages, the points log, recharging points, feedback. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreListsTest {

    /**
     * SecondActivity picks the screen to show from the "whichFra" extra. setup() takes the
     * activity through create, start and resume, so the screen's first request has already gone
     * out when this returns.
     */
    private static SecondActivity open(int whichFra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", whichFra);
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    /** n paid recharges of 1000 points: each leaves a points record and a message. */
    private static void recharged(int n) {
        // Each pass creates a point order for charge option 1 by the WeChat route and marks it
        // paid at once, since payment never arrives otherwise; toBlocking().first() waits for the
        // order id. For n = 11 the account gains 11 records of +1000 and 11 messages.
        IntegralChargeApi api = RetrofitClient.getInstance().createService(IntegralChargeApi.class);
        for (int k = 0; k < n; k++) {
            backend().markOrderPaid(api.createPointCharge(1, "wechat").toBlocking().first().data.order_id);
        }
    }

    /**
     * Asking the adapter for a view with nothing to reuse builds a fresh row, so this works for
     * any row the adapter holds, whether on screen or not.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowNewestFirstAndLoadTheNextPage() {
        loginAs("13900000037");
        // Eleven paid recharges give eleven messages of the user's own. With a page of 10, the
        // first load shows exactly 10, which is what the wait checks, and the pull-up fetches the
        // rest.
        recharged(11);
        SecondActivity screen = open(24);
        ListView list = screen.findViewById(R.id.msg_lv);
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Row 0 is the newest message, one of the recharge notices.
        assertEquals("通知", rowText(list, 0, R.id.msg_tv_type));

        pullUp(screen.findViewById(R.id.msg_ptr));
        // 13 rows after the second page means 11 recharge messages plus 2 that are not the user's
        // own; being the oldest, those 2 sort to the end.
        waitUntil("the second page", () -> list.getAdapter().getCount() == 13);
        // Runs main-looper tasks due within the next 100 ms, so any scroll that the adapter update
        // posts has happened before the position is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue("the list stays at its end", list.getFirstVisiblePosition() > 0);
        // Row 12 is the last of the 13, the oldest entry, and it is an announcement rather than a
        // notice.
        assertEquals("公告", rowText(list, 12, R.id.msg_tv_type));
        assertEquals("示例车服商城全新上线，会员专享价格已开放。", rowText(list, 12, R.id.msg_tv_content));
    }

    @Test
    public void pointsLogShowsTheBalanceSignedRecordsAndTheNextPage() {
        loginAs("13900000040");
        recharged(11);
        // Using gas card 1 takes points and writes a minus record after the 11 recharges, so this
        // record is the newest.
        RetrofitClient.getInstance().createService(OilCardApi.class).useGasCard(1).toBlocking().first();
        SecondActivity screen = open(22);
        TextView balance = screen.findViewById(R.id.point_log_list_tv_user_point);
        // 11200 = 11 × 1000 recharged − 800 for the card + 1000, which leaves 1000 as the
        // account's starting balance. Waiting on this exact text also shows that the log request
        // has been answered.
        waitUntil("the balance", () -> balance.getText().toString().equals("11200积分"));
        ListView list = screen.findViewById(R.id.point_log_list_lv_content);
        // The log is listed newest first: the 800-point card use on row 0 and the last recharge on
        // row 1. There are 12 records in all, so the pull-up adds the remaining 2.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("-800", rowText(list, 0, R.id.item_point_log_tv_point_num));
        assertEquals("+1000", rowText(list, 1, R.id.item_point_log_tv_point_num));

        pullUp(screen.findViewById(R.id.point_log_list_ptr));
        waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void rechargeCreatesAPointOrderThatAddsThePointsOncePaid() {
        String phone = "13900000041";
        loginAs(phone);
        SecondActivity charge = open(29);
        TextView second = charge.findViewById(R.id.charge_integral_tv_integral2);
        // Waiting for tile 2's text makes sure the recharge options have arrived before tile 2 is
        // chosen and the charge button is pressed.
        waitUntil("the recharge tiles", () -> second.getText().toString().equals("3000积分"));
        click(charge.findViewById(R.id.charge_integral_rly2));
        click(charge.findViewById(R.id.charge_integral_tv_btn_charge));

        // The charge button starts a second SecondActivity, the pay screen; openNext gives that
        // started screen.
        SecondActivity pay = openNext(charge);
        assertEquals("3000积分", ((TextView) pay.findViewById(R.id.pay_integral_charge_tv_point_num)).getText().toString());
        // The pay screen shows the price in yuan while the order stores it in fen: "29" on screen
        // against 2900 in the order.
        assertEquals("29", ((TextView) pay.findViewById(R.id.pay_integral_charge_tv_price)).getText().toString());
        click(pay.findViewById(R.id.pay_integral_charge_tv_btn_ok));
        waitUntil("the point order", () -> backend().orders(phone).size() == 1);
        JsonObject order = backend().orders(phone).get(0).getAsJsonObject();
        // Status 0 is unpaid. The points arrive only after markOrderPaid, so the balance is
        // checked after it: 1000 held + 3000 bought = 4000.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(2900, order.get("total_price").getAsInt());

        backend().markOrderPaid(order.get("id").getAsInt());
        assertEquals(4000, backend().user(phone).get("points").getAsInt());
    }

    @Test
    public void aPointOrderRefusedForAnEndedLoginCanBeSentAgain() {
        // The backend is running, but no phone is logged in, so the pay screen's first request
        // goes out without a login.
        String phone = "13900013042";
        backend();
        // The pay screen is opened directly with the extras the charge screen would pass: 3000
        // points for option 2 at 2900.
        SecondActivity pay = Robolectric.buildActivity(SecondActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("whichFra", 43).putExtra("point_charge_num", 3000).putExtra("point_id", 2).putExtra("pay_price", 2900)).setup().get();
        click(pay.findViewById(R.id.pay_integral_charge_tv_btn_ok));
        // The refusal must come back as a toast and leave the screen open, because the same button
        // is pressed again after loginAs and must then create the order.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先登录"));

        loginAs(phone);
        click(pay.findViewById(R.id.pay_integral_charge_tv_btn_ok));
        waitUntil("the point order", () -> backend().orders(phone).size() == 1);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        String phone = "13900000049";
        loginAs(phone);
        SecondActivity screen = open(23);
        // The text is typed after the view is re-created, so sending is checked against the fields
        // of the current view.
        AppTestSupport.recreateView(screen);
        ((EditText) screen.findViewById(R.id.feedback_et)).setText("希望增加夜间洗车服务");
        click(screen.findViewById(R.id.feedback_tv_btn_ok));
        // Sending must finish the screen; the toast and the stored feedback are checked only once
        // it has.
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("您的反馈已提交~", ShadowToast.getTextOfLatestToast());
        // The backend keeps feedback on the user; this reads the first entry, which is the one
        // just sent.
        JsonObject sent = backend().user(phone).getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间洗车服务", sent.get("content").getAsString());
    }
}
