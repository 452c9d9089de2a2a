/*
 * Drives each kind of purchase through to the page shown once a WeChat payment succeeds, then
 * checks what that page shows and where its buttons lead. Every paying test goes through paidPage:
 * it taps the screen's pay button, waits for the backend to record the order, has wechatPaid
 * report the payment for that phone, and opens the page the returned WXPayEntryActivity starts.
 * Each test uses its own phone number, because the wait for exactly one order only works if that
 * number has no earlier order. One test builds the success pages straight from intents, with no
 * payment at all.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.openNext;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static com.dorsalio.ddb.AppTestSupport.wechatPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorsalio.ddb.service.api.RequestParams;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 42-46: the pages WXPayEntryActivity opens once the backend holds the order as paid (SecondActivity 60-64). */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessTest {

    /** A pay screen (SecondActivity with the caller's extras) of a logged-in user. */
    private static SecondActivity payScreen(String phone, Intent extras) {
        // Logging in comes first so the screen is created already holding the user's session.
        loginAs(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtras(extras);
        // setup() runs the activity through create, start and resume, so its views exist when the
        // caller taps them.
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    /** Taps the pay button, lets WeChat report success, and opens the page the entry activity starts. */
    private static SecondActivity paidPage(String phone, Activity screen, int payButton) {
        // The tap sends the order to the backend; nothing is paid yet at this point.
        click(screen.findViewById(payButton));
        // Exactly one order is expected, which holds only because each test's phone number is
        // fresh.
        waitUntil("the order", () -> backend().orders(phone).size() == 1);
        WXPayEntryActivity entry = wechatPaid(phone);
        // peek leaves the started intent in place, so openNext below can still take it.
        waitUntil("the success page", () -> shadowOf(entry).peekNextStartedActivity() != null);
        return openNext(entry);
    }

    /**
     * Reads a TextView's current text as a plain String for the equality asserts.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** PayResultTest checks what page 60 shows; here the whole buy-now path ends on it and its order-detail button. */
    @Test
    public void goodsPageClosesTheBuyScreensAndLeadsToThePaidOrder() {
        String phone = "13900000042";
        // Starts from the goods detail of OrderConfirmTest, so the buy-now path here is the same
        // one that test covers.
        GoodDetailActivity detail = OrderConfirmTest.detail(phone, 2, false);
        click(detail.findViewById(R.id.good_detail_buy));
        // The confirm screen opened by the buy button is handed to OrderConfirmTest.confirm, which
        // takes the total-price view id as its second argument.
        SecondActivity confirm = OrderConfirmTest.confirm(openNext(detail), R.id.order_confirm_tv_total_price);
        SecondActivity page = paidPage(phone, confirm, R.id.order_confirm_tv_confirm_pay);
        assertEquals("张三", text(page, R.id.order_success_tv_name));
        // Both buy screens must have finished once payment succeeds, so back cannot return to a
        // paid order's forms.
        assertTrue(detail.isFinishing() && confirm.isFinishing());
        // The order-detail button is tapped only after the view is re-created, so its listener has
        // to survive the re-creation.
        AppTestSupport.recreateView(page);

        click(page.findViewById(R.id.order_success_tv_order_detail));
        MyOrderListActivity orders = openNext(page);
        // The order list must come to show the paid order's status text, not just open.
        waitUntil("the paid order", () -> AppTestSupport.visibleTexts(orders).contains("待收货"));
    }

    @Test
    public void servicePageShowsTheShop() {
        String phone = "13900000043";
        // A form like the one the booking screen posts; total_price 3900 is the backend's scale
        // for 39 shown, one wash at the lowest price range.
        RequestParams form = new RequestParams().put("item_id", 1).put("shop_id", 1).put("service_time", "2030-01-02 10:00")
                .put("buy_num", 1).put("link_phone", phone).put("plate_number", "京A12345").put("coupon_id", 0)
                .put("total_price", 3900).put("pay_type", "wechat").put("car_price_id", 1);
        // whichFra 42 is the pay step; the shop name and address ride along as extras, and the
        // success page must repeat them.
        Intent extras = new Intent().putExtra("whichFra", 42).putExtra("postDataMap", form)
                .putExtra("currOrderShopName", "示例车服 朝阳店").putExtra("currOrderShopAddr", "北京市朝阳区建国路88号");
        SecondActivity page = paidPage(phone, payScreen(phone, extras), R.id.common_pay_tv_btn_ok);

        assertEquals("示例车服 朝阳店", text(page, R.id.order_success_service_tv_name));
        assertEquals("北京市朝阳区建国路88号", text(page, R.id.order_success_service_tv_addr));
        AppTestSupport.recreateView(page);
        click(page.findViewById(R.id.order_success_service_tv_order_detail));
        // getNextStartedActivity consumes the intent the order-detail button started and checks
        // only its target class.
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPageShowsTheLevelBought() {
        String phone = "13900000044";
        // whichFra 91 is the VIP buy screen; the name extra is what the success page is expected
        // to show.
        Intent extras = new Intent().putExtra("whichFra", 91).putExtra("vip_card_level", 1).putExtra("vip_card_price", 29900)
                .putExtra("car_price_id", 1).putExtra("vip_card_name", "黄金会员").putExtra("vip_card_desc", "车险9.5折")
                .putExtra("vip_card_small_img", "http://127.0.0.1/img/vip_1_s.png");
        SecondActivity page = paidPage(phone, payScreen(phone, extras), R.id.vip_buy_tv_btn_ok);

        assertEquals("黄金会员", text(page, R.id.order_success_vip_tv_card_desc));
    }

    @Test
    public void rechargePageShowsThePointsAdded() {
        String phone = "13900000045";
        Intent extras = new Intent().putExtra("whichFra", 43).putExtra("point_charge_num", 3000)
                .putExtra("point_id", 2).putExtra("pay_price", 2900);
        // The recharge screen's own OK button starts the same pay flow as the other screens.
        SecondActivity page = paidPage(phone, payScreen(phone, extras), R.id.pay_integral_charge_tv_btn_ok);

        assertEquals("已成功充值3000积分!", text(page, R.id.order_success_integral_charge_tv_desc));
        // After the 3000-point charge the backend holds 4000 points for this user, so the charge
        // is checked where it is stored and not only on screen.
        assertEquals(4000, backend().user(phone).get("points").getAsInt());
    }

    /** Pages 62-64 with their view re-created twice on the same fragment: no second unbind throws, the button still works. */
    @Test
    public void successPagesStillCloseAfterTheirViewIsRecreated() {
        // Each page is built from a bare intent with its order_type and, where it needs one, a
        // name or count; no order is paid first.
        Intent[] pages = {new Intent().putExtra("whichFra", 62).putExtra("order_type", "9010").putExtra("vip_level_name", "黄金会员"),
                new Intent().putExtra("whichFra", 63).putExtra("order_type", "9011").putExtra("point_charge_num", "3000"),
                new Intent().putExtra("whichFra", 64).putExtra("order_type", "9012")};
        // buttons[k] is the closing button of pages[k]; the two arrays must stay in the same
        // order.
        int[] buttons = {R.id.order_success_vip_tv_user_center, R.id.order_success_integral_charge_tv_right, R.id.coupon_buy_anxin_tv_btn_right};
        for (int k = 0; k < pages.length; k++) {
            SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtras(pages[k])).setup().get();
            AppTestSupport.recreateView(page);
            click(page.findViewById(buttons[k]));
            // Each page's button must finish the activity even after its view was made again.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void couponCardPageOpensAndTheCouponIsHeld() {
        String phone = "13900000046";
        Intent extras = new Intent().putExtra("whichFra", 49).putExtra("goods_id", 101).putExtra("pay_price", 9900);
        SecondActivity page = paidPage(phone, payScreen(phone, extras), R.id.common_pay_tv_btn_ok);

        assertEquals("购买成功", text(page, R.id.second_tv_title));
        // The paid coupon-card purchase must leave a coupon of type Z as the first one the backend
        // holds for this user.
        assertEquals("Z", backend().user(phone).getAsJsonArray("coupons").get(0).getAsJsonObject().get("type").getAsString());
    }
}
