/*
 * Exercises order confirmation (SecondActivity 41) from buying now, from cart checkout and from a
 * points exchange, and then checks what the backend stored. detail() logs a user in with one
 * address and opens a loaded goods detail. confirm() waits until the confirm screen's total or
 * points view is inflated and filled. Each test then pays or exchanges and reads the result back
 * through onlyOrder or backend().user. The refusal tests build the confirm screen straight from
 * the extras that GoodDetailActivity would put, and break MyApplication.token to make its loads
 * fail.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.addAddress;
import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.openNext;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.service.GoodsDetailApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.CartActivity;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-20 and 22: buy now, cart checkout, choosing the address, exchanging points (SecondActivity 41). */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /** The goods detail screen of a logged-in user with one address, loaded. */
    static GoodDetailActivity detail(String phone, int goodsId, boolean integral) {
        // Logging in comes first so that the address added belongs to this user.
        loginAs(phone);
        addAddress("张三", "13800000001", "建国路1号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("good_id", goodsId).putExtra("is_integral", integral);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.good_detail_name);
        // The name stays empty until the detail has loaded, so callers can tap buy as soon as this
        // returns.
        waitUntil("the goods detail", () -> name.getText().length() > 0);
        return detail;
    }

    /** Waits for the confirm screen's totals (or points) to show. */
    static SecondActivity confirm(SecondActivity confirm, int totalViewId) {
        // The view is null until the confirm fragment is inflated and empty until its totals
        // arrive, so both conditions are checked.
        waitUntil("the order totals", () -> confirm.findViewById(totalViewId) != null
                && ((TextView) confirm.findViewById(totalViewId)).getText().length() > 0);
        return confirm;
    }


    static JsonObject onlyOrder(String phone) {
        JsonArray orders = backend().orders(phone);
        // Exactly one order is asserted, so each test has to use a phone number with no earlier
        // orders.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    @Test
    public void buyNowCreatesAnUnpaidOrderWithTheDefaultAddress() {
        String phone = "13900000018";
        GoodDetailActivity detail = detail(phone, 2, false);
        click(detail.findViewById(R.id.good_detail_buy));
        SecondActivity confirm = confirm(openNext(detail), R.id.order_confirm_tv_total_price);
        // The 159 shown here is stored as 15900 fen in the order below.
        assertEquals("159", ((TextView) confirm.findViewById(R.id.order_confirm_tv_total_price)).getText().toString());
        // The view is rebuilt before paying, and the order that follows shows the screen still
        // holds its totals and address.
        AppTestSupport.recreateView(confirm);

        click(confirm.findViewById(R.id.order_confirm_tv_confirm_pay));
        waitUntil("the order", () -> backend().orders(phone).size() == 1);
        JsonObject order = onlyOrder(phone);
        // An order made by confirm-pay starts unpaid at status 0 and takes its link name and phone
        // from the address.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(15900, order.get("total_price").getAsInt());
        assertEquals("张三", order.get("link_name").getAsString());
        assertEquals("13800000001", order.get("link_phone").getAsString());
    }

    @Test
    public void cartCheckoutOrdersTheTickedRows() {
        String phone = "13900000019";
        loginAs(phone);
        addAddress("李四", "13800000002", "中关村1号");
        // Goods 5, 6 and 8 go into the cart through the API, one of each, so the cart opens with
        // three rows.
        for (int id : new int[]{5, 6, 8}) {
            RetrofitClient.getInstance().createService(GoodsDetailApi.class).addToCart(id, 1).toBlocking().first();
        }
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.cart_lv);
        waitUntil("the cart rows", () -> list.getChildCount() == 3);
        // Only the first two rows are ticked, and they total 108.
        click(list.getChildAt(0).findViewById(R.id.item_cart_check));
        click(list.getChildAt(1).findViewById(R.id.item_cart_check));
        click(cart.findViewById(R.id.cart_tv_ok));
        SecondActivity confirm = confirm(openNext(cart), R.id.order_confirm_tv_total_price);
        assertEquals("108", ((TextView) confirm.findViewById(R.id.order_confirm_tv_total_price)).getText().toString());

        click(confirm.findViewById(R.id.order_confirm_tv_confirm_pay));
        waitUntil("the order", () -> backend().orders(phone).size() == 1);
        // The order carries the two ticked goods, and the unticked one stays in the cart.
        assertEquals(2, onlyOrder(phone).getAsJsonArray("goods_list").size());
        assertEquals(1, backend().user(phone).getAsJsonArray("cart").size());
    }

    @Test
    public void aChosenAddressIsTheOneOrdered() {
        String phone = "13900000020";
        GoodDetailActivity detail = detail(phone, 2, false);
        // A second address, added after the first, is the one this test chooses.
        addAddress("王五", "13800000003", "天河路2号");
        click(detail.findViewById(R.id.good_detail_buy));
        SecondActivity confirm = confirm(openNext(detail), R.id.order_confirm_tv_total_price);

        click(confirm.findViewById(R.id.order_confirm_rly_addr_info));
        // The request intent is peeked before openNext so that receiveResult can later match the
        // result to this request.
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        SecondActivity chooser = openNext(confirm);
        ListView rows = chooser.findViewById(R.id.choose_address_lv);
        waitUntil("the addresses", () -> rows.getChildCount() == 2);
        // Row 1 is the second address; picking it sets result code 1000 on the chooser.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(1000, shadowOf(chooser).getResultCode());
        // Robolectric does not carry results between activities by itself, so the chooser's result
        // is handed to the confirm screen here.
        shadowOf(confirm).receiveResult(pick, 1000, shadowOf(chooser).getResultIntent());
        assertEquals("王五", ((TextView) confirm.findViewById(R.id.order_confirm_tv_addr_name)).getText().toString());

        click(confirm.findViewById(R.id.order_confirm_tv_confirm_pay));
        waitUntil("the order", () -> backend().orders(phone).size() == 1);
        assertEquals("王五", onlyOrder(phone).get("link_name").getAsString());
    }

    @Test
    public void exchangingPointsDeductsThemAndOpensTheSuccessPage() {
        String phone = "13900000022";
        GoodDetailActivity detail = detail(phone, 51, true);
        click(detail.findViewById(R.id.good_detail_tv_bottom_integral_ok));
        SecondActivity confirm = confirm(openNext(detail), R.id.order_confirm_tv_total_points);
        // This user starts with 1000 points.
        assertEquals("当前拥有积分：1000积分",
                ((TextView) confirm.findViewById(R.id.order_confirm_tv_my_integral)).getText().toString());

        click(confirm.findViewById(R.id.order_confirm_tv_confirm_exchange));
        waitUntil("the success page", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Going from 1000 to 700 points means goods 51 costs 300; the exchange order is already
        // stored at status 1, with no pay step.
        assertEquals(700, backend().user(phone).get("points").getAsInt());
        assertEquals(1, onlyOrder(phone).get("status").getAsInt());
        SecondActivity success = openNext(confirm);
        assertEquals("张三", ((TextView) success.findViewById(R.id.order_success_tv_name)).getText().toString());
    }

    /** SecondActivity 41 with the extras GoodDetailActivity puts, for a logged-in user without addresses. */
    private static SecondActivity confirmWithoutAddress(String phone, int buyType, int goodsId, int totalViewId) {
        // Unlike detail(), no address is added, and the screen is built straight from the extras,
        // skipping the goods detail screen.
        loginAs(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 41)
                .putExtra("buyType", buyType).putExtra("goods_id", goodsId).putExtra("goods_num", 1);
        return confirm(Robolectric.buildActivity(SecondActivity.class, intent).setup().get(), totalViewId);
    }

    @Test
    public void withoutAnAddressNoOrderIsMade() {
        String phone = "13900000118";
        SecondActivity confirm = confirmWithoutAddress(phone, 1, 2, R.id.order_confirm_tv_total_price);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.order_confirm_tv_none_addr).getVisibility());
        click(confirm.findViewById(R.id.order_confirm_tv_confirm_pay));
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal toast is checked right after the tap, and no order reaches the backend.
        assertEquals(0, backend().orders(phone).size());
    }

    /** Totals (or points) that failed to load refuse pay and exchange with a toast, even once an address is picked. */
    @Test
    public void withoutTheTotalsPayAndExchangeAreRefused() {
        String phone = "13900000218";
        loginAs(phone);
        addAddress("张三", "13800000001", "建国路1号");
        String token = MyApplication.token;
        // The broken token makes the totals request fail; the real token is put back afterwards so
        // the address chooser can load.
        MyApplication.token = "broken\ntoken";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 41)
                .putExtra("buyType", 1).putExtra("goods_id", 2).putExtra("goods_num", 1);
        SecondActivity confirm = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        waitUntil("the failed totals", () -> "网络请求失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.token = token;
        // While no address is set, the no-address view is the one that opens the chooser.
        click(confirm.findViewById(R.id.order_confirm_tv_none_addr));
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        SecondActivity chooser = openNext(confirm);
        ListView rows = chooser.findViewById(R.id.choose_address_lv);
        waitUntil("the addresses", () -> rows.getChildCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(confirm).receiveResult(pick, 1000, shadowOf(chooser).getResultIntent());
        click(confirm.findViewById(R.id.order_confirm_tv_confirm_pay));
        // Even with an address picked, the failed totals still block pay.
        assertEquals("结算信息获取失败，无法支付", ShadowToast.getTextOfLatestToast());

        MyApplication.token = "broken\ntoken";
        // The toast is reset because the wait below looks for the same failure text the first
        // screen already showed.
        ShadowToast.reset();
        // The same intent is changed in place to buyType 3 and goods 51, the points goods, so a
        // points screen now loads under the broken token.
        SecondActivity exchange = Robolectric.buildActivity(SecondActivity.class, intent.putExtra("buyType", 3).putExtra("goods_id", 51)).setup().get();
        waitUntil("the failed points", () -> "网络请求失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.token = token;
        click(exchange.findViewById(R.id.order_confirm_tv_confirm_exchange));
        assertEquals("兑换信息获取失败，无法兑换", ShadowToast.getTextOfLatestToast());
        // Neither refusal made an order.
        assertEquals(0, backend().orders(phone).size());
    }

    @Test
    public void tooFewPointsLeaveTheExchangeDisabled() {
        SecondActivity confirm = confirmWithoutAddress("13900000122", 3, 55, R.id.order_confirm_tv_total_points);
        // Goods 55 needs 5000 points, more than the 1000 the exchange test's user starts with, so
        // the exchange button stays disabled.
        assertEquals("5000", ((TextView) confirm.findViewById(R.id.order_confirm_tv_total_points)).getText().toString());
        assertFalse(confirm.findViewById(R.id.order_confirm_tv_confirm_exchange).isEnabled());
    }
}
