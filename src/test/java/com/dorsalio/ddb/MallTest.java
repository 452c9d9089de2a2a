/*
 * Covers the mall tab and its points zone, the points goods screen, and the gas-card and
 * discount-card screens. openMall selects tab 2 and waits until the mall views exist and are
 * filled. The other tests build SecondActivity directly through second(whichFra) plus extras: 20
 * for the gas card, 51 for points goods, 99 for the discount card. Money and points are checked on
 * the backend's user and order records, which are read again after each action.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12, 12b, 21, 29 and 30: the mall tab, its points zone, points goods, gas card, discount card. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Every mall sub-screen is a SecondActivity; whichFra chooses which one it shows.
     */
    private static Intent second(int whichFra) {
        return new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", whichFra);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainTabActivity openMall() {
        backend();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_tablayout)).getTabAt(2).select();
        // The null check comes first because the mall views do not exist until the tab's content
        // is created. Reading their text earlier would throw a NullPointerException.
        waitUntil("the mall home and points zone", () -> main.findViewById(R.id.mall_tv_search) != null
                && "机油".equals(text(main, R.id.mall_tv_search)) && text(main, R.id.mall_tv_integral1_point).length() > 0);
        return main;
    }

    /** Leaving the app before the mall's answers arrive crashes nothing. */
    @Test
    public void mallLeftBeforeItsAnswersCrashesNothing() {
        backend();
        AppTestSupport.beforeAnswers(() -> {
            org.robolectric.android.controller.ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
            ((TabLayout) main.get().findViewById(R.id.main_tab_tablayout)).getTabAt(2).select();
            // Tears the activity down right after choosing the mall tab, inside beforeAnswers,
            // while its requests are still unanswered.
            main.pause().stop().destroy();
        });
        assertTrue("no crash", org.robolectric.shadows.ShadowLog.getLogsForTag("CrashHandler").isEmpty());
    }

    @Test
    public void mallShowsHomeAndPointsZoneAndOpensTheGasCard() {
        MainTabActivity main = openMall();
        assertEquals("安心打折券", text(main, R.id.mall_activies_left_title));
        assertEquals("中石化100元加油卡", text(main, R.id.mall_activies_rt_title));
        assertEquals("定制钥匙扣", text(main, R.id.mall_tv_integral1_name));
        assertEquals("300积分", text(main, R.id.mall_tv_integral1_point));
        assertTrue(AppTestSupport.screen(main).contains("精致洗车"));

        click(main.findViewById(R.id.mall_activies_rly_rt_oil_card));
        // The gas-card tile opens whichFra 20 for card class 1, the card named in the right-hand
        // tile.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(20, next.getIntExtra("whichFra", 0));
        assertEquals(1, next.getIntExtra("oil_card_class_id", 0));
    }

    @Test
    public void changeBatchCyclesThroughEveryPointsPage() {
        MainTabActivity main = openMall();
        // The points zone holds three pages. Each click moves to the next one, and the third click
        // wraps back to the first.
        click(main.findViewById(R.id.mall_tv_integral_change));
        waitUntil("the second points page", () -> "车载充电器".equals(text(main, R.id.mall_tv_integral1_name)));
        click(main.findViewById(R.id.mall_tv_integral_change));
        waitUntil("the last points page", () -> "遮阳挡".equals(text(main, R.id.mall_tv_integral1_name)));
        click(main.findViewById(R.id.mall_tv_integral_change));
        waitUntil("the first points page again", () -> "定制钥匙扣".equals(text(main, R.id.mall_tv_integral1_name)));
    }

    private static String firstPointsGoods(SecondActivity act) {
        return AppTestSupport.rowText(act.findViewById(R.id.integral_goods_gv_list), 0, R.id.item_integral_good_tv_name);
    }

    @Test
    public void pointsGoodsTabsSortByPointsAndBySales() {
        backend();
        SecondActivity act = Robolectric.buildActivity(SecondActivity.class, second(51)).setup().get();
        waitUntil("the cheapest points goods first", () -> "定制钥匙扣".equals(firstPointsGoods(act)));

        ((TabLayout) act.findViewById(R.id.integral_goods_tbly_tablayout)).getTabAt(1).select();
        waitUntil("the best seller first", () -> "超细纤维洗车毛巾".equals(firstPointsGoods(act)));
    }

    @Test
    public void gasCardExchangeTakesThePoints() {
        String phone = "13900000029";
        loginAs(phone);
        SecondActivity act = Robolectric.buildActivity(SecondActivity.class, second(20).putExtra("oil_card_class_id", 1)).setup().get();
        waitUntil("the gas card", () -> "中石化100元加油卡".equals(text(act, R.id.oil_card_tv_name)));
        assertEquals("800积分", text(act, R.id.oil_card_tv_point_price));
        assertEquals("￥100", text(act, R.id.oil_card_tv_point_faceprice));

        click(act.findViewById(R.id.oil_card_tv_btn_charge));
        waitUntil("the screen to close", act::isFinishing);
        // The card costs 800 points, so 200 remain after the exchange and the screen closes.
        assertEquals(200, backend().user(phone).get("points").getAsInt());
    }

    @Test
    public void gasCardWithTooFewPointsKeepsThePoints() {
        String phone = "13900000129";
        loginAs(phone);
        // Card class 2 costs more than this user's points. The exchange is refused, the balance
        // stays at 1000 and the screen stays open.
        SecondActivity act = Robolectric.buildActivity(SecondActivity.class, second(20).putExtra("oil_card_class_id", 2)).setup().get();
        waitUntil("the gas card", () -> text(act, R.id.oil_card_tv_name).length() > 0);
        click(act.findViewById(R.id.oil_card_tv_btn_charge));
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("积分不足"));
        assertEquals(1000, backend().user(phone).get("points").getAsInt());
        assertFalse(act.isFinishing());
    }

    @Test
    public void discountCardPayScreenCreatesACardOrder() {
        String phone = "13900000030";
        loginAs(phone);
        SecondActivity card = Robolectric.buildActivity(SecondActivity.class, second(99).putExtra("coupon_buy_class_id", 101)).setup().get();
        waitUntil("the discount card", () -> "安心打折券".equals(text(card, R.id.coupon_buy_tv_name)));
        assertEquals("99", text(card, R.id.coupon_buy_tv_price));
        assertTrue(shadowOf((android.webkit.WebView) card.findViewById(R.id.coupon_buy_tv_desc))
                .getLastLoadDataWithBaseURL().data.contains("购买后可享车险85折，一年有效。"));

        click(card.findViewById(R.id.coupon_buy_tv_btn_charge));
        // Paying goes through a second SecondActivity, built from the intent the card screen
        // started.
        Intent next = shadowOf(card).getNextStartedActivity();
        SecondActivity pay = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        assertEquals("99", text(pay, R.id.common_pay_tv_price));
        click(pay.findViewById(R.id.common_pay_tv_btn_ok));
        waitUntil("the card order", () -> backend().orders(phone).size() == 1);
        JsonObject order = backend().orders(phone).get(0).getAsJsonObject();
        assertEquals("C", order.get("type").getAsString());
        // The card is priced 99 on screen and stored as 9900, a hundredth-unit amount. It is
        // stored as type C with status 0.
        assertEquals(9900, order.get("total_price").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
    }
}
