/*
 * Robolectric tests of the VIP tab and the VIP buying screen against the test backend. openVipTab
 * builds MainTabActivity, selects tab 1 and waits until the buy button shows a price, so every
 * test starts after the card list and the first card's prices have loaded. Buying is checked in
 * two halves: the app must create an unpaid order, and the backend's markOrderPaid then stands in
 * for payment. After that, the app's own handling of the WeChat result is driven through
 * WXPayEntryActivity.onResp.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.VipCarPriceBean;
import com.dorsalio.ddb.ui.act.LoginActivity;
import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31 and 32: the VIP tab's cards and prices, and buying a VIP card. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private static MainTabActivity openVipTab() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_tablayout);
        tabs.getTabAt(1).select();
        TextView buy = main.findViewById(R.id.vip_detail_tv_buy);
        // The button text starts with "￥" only once a price has been set, so this waits for the
        // price answer, not just the layout.
        waitUntil("the first card's price", () -> buy.getText().toString().startsWith("￥"));
        return main;
    }

    private static String text(MainTabActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheirBenefitsAndThePriceOfTheChosenCarPrice() {
        backend();
        MainTabActivity main = openVipTab();
        // The first card at the first car price costs ￥299.
        assertEquals("￥299 立即购买", text(main, R.id.vip_detail_tv_buy));
        assertEquals("10万以下", text(main, R.id.vip_detail_tv_car_price));
        assertTrue(text(main, R.id.vip_detail_tv_detail1).startsWith("| 全年免费精致洗车4次"));
        assertEquals("| 专业报价\n| 商业险9.5折", text(main, R.id.vip_detail_tv_detail2));

        click(main.findViewById(R.id.vip_detail_tv_car_price));
        // Tapping the car price opens a popup list; Robolectric's latest popup window gives access
        // to its rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.popwindow_price_list_lv);
        // Choosing row 2, the third range, must update both the range text and the price, here to
        // ￥499.
        rows.performItemClick(null, 2, 2);
        assertEquals("20万以上", text(main, R.id.vip_detail_tv_car_price));
        assertEquals("￥499 立即购买", text(main, R.id.vip_detail_tv_buy));

        click(main.findViewById(R.id.vip_detail_iv_arrow_right));
        // Moving to the next card loads that card's prices, hence the wait.
        waitUntil("the second card's price", () -> text(main, R.id.vip_detail_tv_buy).equals("￥999 立即购买"));
        click(main.findViewById(R.id.vip_detail_tv_car_price));
        ListView secondRows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popwindow_price_list_lv);
        // Prices are held in fen and shown in yuan, so 99900 in row 2 matches the ￥999 on the
        // button.
        assertEquals(99900, ((VipCarPriceBean) secondRows.getAdapter().getItem(2)).vip_price);
        // From the second card, two steps left reach the card the test waits for as the third, so
        // stepping left past the first card wraps round.
        click(main.findViewById(R.id.vip_detail_iv_arrow_left));
        click(main.findViewById(R.id.vip_detail_iv_arrow_left));
        waitUntil("the third card's price", () -> text(main, R.id.vip_detail_tv_buy).equals("￥1599 立即购买"));

        // The tips icon opens a dialog holding the VIP notice text.
        click(main.findViewById(R.id.vip_detail_iv_card_tips));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_tv_content);
        assertEquals("1. 会员有效期一年\n2. 会员权益仅限本人车辆使用", notice.getText().toString());
    }

    @Test
    public void buyingWhileLoggedOutOpensLoginInstead() {
        backend();
        MainTabActivity main = openVipTab();
        // Buying while logged out must start LoginActivity with isWhenCheckLogin set, not the buy
        // screen.
        click(main.findViewById(R.id.vip_detail_tv_buy));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isWhenCheckLogin", false));
    }

    @Test
    public void buyingVipCreatesAnUnpaidOrderThatMakesTheUserVipOncePaid() {
        String phone = "13900000032";
        loginAs(phone);
        // Screen 91 takes the chosen card and car price in its extras. The price is in fen, so
        // 39900 shows as "399".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 91)
                .putExtra("vip_card_name", "黄金会员").putExtra("vip_card_desc", "专享会员价").putExtra("vip_card_level", 1)
                .putExtra("vip_card_small_img", "").putExtra("vip_card_price", 39900).putExtra("car_price_id", 2);
        SecondActivity buy = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        assertEquals("399", ((TextView) buy.findViewById(R.id.vip_buy_tv_price)).getText().toString());

        click(buy.findViewById(R.id.vip_buy_tv_btn_ok));
        // The order must exist unpaid (status 0) at the full price in fen, and the user has no VIP
        // expiry date until it is paid.
        waitUntil("the VIP order", () -> backend().orders(phone).size() == 1);
        JsonObject order = backend().orders(phone).get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(39900, order.get("total_price").getAsInt());
        assertEquals("", backend().user(phone).get("vip_expdate").getAsString());

        // Paying makes the user a level-1 VIP and adds five coupons.
        backend().markOrderPaid(order.get("id").getAsInt());
        assertEquals(1, backend().user(phone).get("vip_level").getAsInt());
        assertEquals(5, backend().user(phone).getAsJsonArray("coupons").size());

        // The WeChat result is delivered only after the app has stored the order it is paying in
        // SPUtils.
        waitUntil("the app's pay call", () -> com.dorsalio.ddb.utils.SPUtils.getInstance().getNowPayOrderInfo(RuntimeEnvironment.getApplication()) != null);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        paid.errCode = 0;
        entry.onResp(paid);
        waitUntil("the success page", () -> shadowOf(entry).peekNextStartedActivity() != null);
        // Success starts result screen 62 and finishes the buy screen.
        assertEquals(62, shadowOf(entry).getNextStartedActivity().getIntExtra("whichFra", 0));
        waitUntil("the buy screen to close", buy::isFinishing);
    }

    @Test
    public void aVipOrderRefusedForAnEndedLoginCanBeSentAgain() {
        String phone = "13900013021";
        // Nothing is logged in, so the first OK is refused with a login toast while the screen
        // stays open for the second try.
        backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 91)
                .putExtra("vip_card_name", "黄金会员").putExtra("vip_card_level", 1).putExtra("vip_card_price", 29900).putExtra("car_price_id", 1);
        SecondActivity buy = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        click(buy.findViewById(R.id.vip_buy_tv_btn_ok));
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先登录"));

        loginAs(phone);
        click(buy.findViewById(R.id.vip_buy_tv_btn_ok));
        waitUntil("the VIP order", () -> backend().orders(phone).size() == 1);
    }

    @Test
    public void aVipMemberSeesTheirLevelAndExpiry() {
        String phone = "13900000131";
        loginAs(phone);
        // After AppTestSupport.payVip(2, 1), the tab must show the level name 铂金会员 with the expiry
        // date the backend holds for the user.
        AppTestSupport.payVip(2, 1);
        MainTabActivity main = openVipTab();
        // The expiry is read from the backend rather than worked out, so the check does not depend
        // on today's date.
        String until = backend().user(phone).get("vip_expdate").getAsString();
        assertEquals("当前是铂金会员，有效期至" + until, text(main, R.id.vip_detail_tv_user_vip_info));
    }
}
