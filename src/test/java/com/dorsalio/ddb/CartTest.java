/*
 * Runs the cart flows through real screens: GoodDetailActivity adds goods, and CartActivity ticks,
 * changes and deletes rows. Each test then checks both what the screen shows and the cart the
 * shared backend holds. Every test logs in with its own phone number, because the backend lives
 * for the whole JVM and carts would otherwise mix. openCart fills the cart through the app's
 * Retrofit service before the activity is built, so the first load already returns those rows.
 * offline swaps the backend's request handler for one that drops connections, to test requests
 * that fail.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.payVip;
import static com.dorsalio.ddb.AppTestSupport.pull;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.service.GoodsDetailApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.CartActivity;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.utils.SPUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.BackendServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Jobs 17 and 34-36: add to cart, select rows, change the quantity, delete rows. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Reads the cart the backend has stored for this phone, bypassing the app, so assertions see
     * what was actually saved.
     */
    private static JsonArray cart(String phone) {
        return backend().user(phone).getAsJsonArray("cart");
    }

    /** A cart holding the given goods (cart row id = goods id here), opened as the user centre opens it. */
    private static CartActivity openCart(String phone, int... goodsIds) {
        loginAs(phone);
        for (int id : goodsIds) {
            // Adds one unit per id as a blocking call, so every add has finished before the screen
            // is built.
            RetrofitClient.getInstance().createService(GoodsDetailApi.class).addToCart(id, 1).toBlocking().first();
        }
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.cart_lv);
        // This counts laid-out children, so all rows must fit on the screen. With no ids the wait
        // passes at once, before the load answers.
        waitUntil("the cart rows", () -> list.getChildCount() == goodsIds.length);
        return cart;
    }

    private static TextView total(CartActivity cart) {
        return cart.findViewById(R.id.cart_total_price);
    }

    private static void tickRow(CartActivity cart, int row) {
        ListView list = cart.findViewById(R.id.cart_lv);
        // row is an index among the laid-out children, which equals the cart position while the
        // list is not scrolled.
        click(list.getChildAt(row).findViewById(R.id.item_cart_check));
    }

    /** Runs the step while the backend drops every connection, as a lost network does. */
    private static void offline(Runnable step) throws ReflectiveOperationException {
        // BackendServer keeps its MockWebServer in a private field named http, which is read here
        // through reflection.
        Field field = BackendServer.class.getDeclaredField("http");
        field.setAccessible(true);
        MockWebServer http = (MockWebServer) field.get(backend());
        Dispatcher online = http.getDispatcher();
        // The replacement handler drops every connection after reading the request, so each app
        // call fails with an I/O error instead of getting an answer.
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });
        try {
            step.run();
        } finally {
            // The handler is restored in finally, so a failing step does not leave the following
            // tests offline.
            http.setDispatcher(online);
        }
    }

    private static void waitForTheLoadingToClose() {
        // Looks only at the most recently shown dialog, which is taken to be the loading dialog.
        waitUntil("the loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addToCartShowsTheBadgeAndFillsTheCart() {
        String phone = "13900000017";
        loginAs(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good_id", 2);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.good_detail_name);
        waitUntil("the goods detail", () -> name.getText().length() > 0);

        // One tap on plus sets the quantity to 2 before the add, so both the badge and the
        // backend's row must read 2.
        click(detail.findViewById(R.id.good_detail_nums_add));
        click(detail.findViewById(R.id.good_detail_addto_cart));
        TextView badge = detail.findViewById(R.id.good_detail_tv_cart_nums);
        waitUntil("the cart badge", () -> "2".equals(badge.getText().toString()));

        assertEquals(2, cart(phone).get(0).getAsJsonObject().get("goods_num").getAsInt());
    }

    /** Tapping add before the detail has loaded (its request failed) still adds the goods and selects it. */
    @Test
    public void addToCartBeforeTheDetailLoadsSelectsTheGoods() throws Exception {
        loginAs("13900000117");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good_id", 2);
        // A one-element array lets the lambda hand the activity back out.
        GoodDetailActivity[] detail = new GoodDetailActivity[1];
        offline(() -> {
            // The detail request fails while offline; the connection is back again for the add
            // click below.
            detail[0] = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
            waitForTheLoadingToClose();
        });
        click(detail[0].findViewById(R.id.good_detail_addto_cart));
        TextView badge = detail[0].findViewById(R.id.good_detail_tv_cart_nums);
        waitUntil("the cart badge", () -> "1".equals(badge.getText().toString()));
        // Besides the badge, goods 2 must be marked as selected in SPUtils, even though the detail
        // never loaded.
        assertTrue(SPUtils.getInstance().isCartSelected(RuntimeEnvironment.getApplication(), 2));
    }

    @Test
    public void tickingRowsSumsTheirPrices() {
        CartActivity cart = openCart("13900000034", 2, 5);
        tickRow(cart, 0);
        // The prices follow from the totals: goods 2 costs 159, goods 5 adds 69 to make 228, and
        // unticking goods 2 leaves 69.
        assertEquals("159", total(cart).getText().toString());
        tickRow(cart, 1);
        assertEquals("228", total(cart).getText().toString());
        tickRow(cart, 0);
        assertEquals("69", total(cart).getText().toString());
    }

    /** Cart ids 12 and 2: one is the tail of the other, and each must still be ticked and unticked on its own. */
    @Test
    public void anIdThatEndsAnotherIdIsSelectedOnItsOwn() {
        CartActivity cart = openCart("13900000134", 12, 2);
        tickRow(cart, 0);
        tickRow(cart, 1);
        // 29.9 for goods 12 plus 159 for goods 2 makes 188.9. Unticking row 1 leaves 29.9, which
        // shows that row 1 is goods 2 and that goods 12 stayed ticked.
        assertEquals("188.9", total(cart).getText().toString());
        tickRow(cart, 1);
        assertEquals("29.9", total(cart).getText().toString());
    }

    @Test
    public void plusRaisesTheQuantityAndSelectsTheRow() {
        String phone = "13900000035";
        CartActivity cart = openCart(phone, 5);
        ListView list = cart.findViewById(R.id.cart_lv);
        click(list.getChildAt(0).findViewById(R.id.item_cart_nums_add));
        waitUntil("quantity 2", () -> "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_cart_nums)).getText().toString()));

        assertEquals(2, cart(phone).get(0).getAsJsonObject().get("goods_num").getAsInt());
        // 2 × 69 = 138 with no tick made, so the plus has also selected the row.
        assertEquals("138", total(cart).getText().toString());
    }

    /** Plus, minus and delete that fail on the network close their loading. */
    @Test
    public void failedChangesCloseTheLoading() throws Exception {
        CartActivity cart = openCart("13900000235", 5);
        ListView list = cart.findViewById(R.id.cart_lv);
        // The quantity is first raised to 2 while online, so the offline minus below does not
        // reach 1 and bring up the delete prompt that minusAtOneOffersToDeleteTheRow covers.
        click(list.getChildAt(0).findViewById(R.id.item_cart_nums_add));
        waitUntil("quantity 2", () -> "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_cart_nums)).getText().toString()));
        offline(() -> {
            // Each failing change must close its loading dialog, and waitForTheLoadingToClose
            // fails after ten seconds if the dialog stays open.
            click(list.getChildAt(0).findViewById(R.id.item_cart_nums_add));
            waitForTheLoadingToClose();
            click(list.getChildAt(0).findViewById(R.id.item_cart_nums_sub));
            waitForTheLoadingToClose();
            // Switches to edit mode, ticks the row and presses delete; the delete request fails as
            // well.
            click(cart.findViewById(R.id.cart_btn_right_text));
            tickRow(cart, 0);
            click(cart.findViewById(R.id.cart_tv_ok));
            waitForTheLoadingToClose();
        });
    }

    /** A reload redraws the rows: after paying VIP the struck-through price shows; after a refused reload no row is left. */
    @Test
    public void reloadsRedrawTheRows() {
        CartActivity cart = openCart("13900000335", 5);
        ListView list = cart.findViewById(R.id.cart_lv);
        // The user becomes a VIP on the backend only; the pull-down refresh makes the cart reload
        // and show it.
        payVip(1, 1);
        pull(cart.findViewById(R.id.cart_list_ptr), false);
        // 59 is the VIP price for goods 5, whose list price is 69; the original-price view must
        // now be visible beside it.
        waitUntil("the VIP price", () -> "59".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_cart_tv_good_price)).getText().toString()));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_cart_tv_good_original_price).getVisibility());

        // Logging out only in local storage makes the reload below get refused. After that the
        // list must be empty and the VIP bar hidden.
        SPUtils.getInstance().logout(RuntimeEnvironment.getApplication());
        pull(cart.findViewById(R.id.cart_list_ptr), false);
        waitUntil("no row left", () -> list.getChildCount() == 0);
        assertEquals(View.GONE, cart.findViewById(R.id.cart_ly_isvip).getVisibility());
    }

    @Test
    public void minusAtOneOffersToDeleteTheRow() {
        String phone = "13900000036";
        CartActivity cart = openCart(phone, 5, 6);
        ListView list = cart.findViewById(R.id.cart_lv);
        // Row 0 (goods 5) is at quantity 1, so the minus asks through a dialog, and that dialog's
        // right button confirms the delete.
        click(list.getChildAt(0).findViewById(R.id.item_cart_nums_sub));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_right));
        waitUntil("one row left", () -> list.getChildCount() == 1);

        assertEquals(1, cart(phone).size());
        // Only the row for goods 6 may be left on the backend.
        assertEquals(6, cart(phone).get(0).getAsJsonObject().get("goods_id").getAsInt());
    }

    @Test
    public void editModeDeletesTheTickedRows() {
        String phone = "13900000136";
        CartActivity cart = openCart(phone, 5, 6, 8);
        // The right title text switches the cart into edit mode, where cart_tv_ok deletes the
        // ticked rows.
        click(cart.findViewById(R.id.cart_btn_right_text));
        tickRow(cart, 0);
        // Ticks goods 5 and goods 8, so goods 6 must be the only row the backend still holds.
        tickRow(cart, 2);
        click(cart.findViewById(R.id.cart_tv_ok));
        ListView list = cart.findViewById(R.id.cart_lv);
        waitUntil("one row left", () -> list.getChildCount() == 1);

        assertEquals(1, cart(phone).size());
        assertEquals(6, cart(phone).get(0).getAsJsonObject().get("goods_id").getAsInt());
    }
}
