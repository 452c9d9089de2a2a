/*
 * Drives the my-orders list and the goods and service order detail screens against the test
 * backend through the real UI. Helper methods create goods or service orders through PayOrderApi
 * before any screen opens. orders() then opens MyOrderListActivity and waits until the expected
 * number of rows is laid out, and the row readers index those laid-out children. Each test first
 * logs in with its own phone number and later reads that number's orders back from the backend.
 * This keeps tests apart even though the backend and MyApplication.token are shared.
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
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.MyGoodsOrderItemBean;
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.api.RequestParams;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.MyOrderListActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.ToastDialog;
import com.dorsalio.ddb.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 47, 48 and 50-52: my orders by status, goods and service, their actions and details. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Builds the same Retrofit service the app's screens use, so orders are made the way the
     * screens would make them.
     */
    private static PayOrderApi pay() {
        return RetrofitClient.getInstance().createService(PayOrderApi.class);
    }

    /** A buy-now order of one goods 5 (69 yuan), as the confirm screen makes it; paid if asked. */
    private static void goodsOrder(boolean paid) {
        // Blocks on the create call and keeps only the new order's id; the goods list is an empty
        // JSON array, and 6900 is the total in fen, 69 yuan, as the Javadoc says.
        int id = pay().createMallOrder("wechat", "[]", 5, 1, 6900, 0, 0, "张三", "13800000001", "北京市 朝阳区 建国路1号")
                .toBlocking().first().data.order_id;
        // The paid state is written straight into the backend, so a paid order needs no WeChat
        // round trip.
        if (paid) {
            backend().markOrderPaid(id);
        }
    }

    /** Two washes (car price 10-20万) at shop 1, as the booking screen posts them. */
    private static void serviceOrder(String phone) {
        // The total of 9800 fen covers two washes at 4900 each, and the pay screens later show it
        // as 98; the response is awaited but not read.
        pay().createItemOrder(new RequestParams().put("item_id", 1).put("shop_id", 1).put("service_time", "2030-01-02 10:00")
                .put("buy_num", 2).put("link_phone", phone).put("plate_number", "京A12345").put("coupon_id", 0)
                .put("total_price", 9800).put("pay_type", "wechat").put("car_price_id", 2).getParams()).toBlocking().first();
    }

    /**
     * The flag picks the service list when true and the goods list otherwise. The wait requires
     * exactly rows laid-out children, because rowText and the button lookups index those children.
     */
    private static MyOrderListActivity orders(boolean service, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("isServiceType", service);
        MyOrderListActivity act = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
        waitUntil(rows + " order rows", () -> list(act).getChildCount() == rows);
        return act;
    }

    private static ListView list(Activity act) {
        return act.findViewById(R.id.my_order_list_lv_data);
    }

    private static String rowText(Activity act, int row, int id) {
        return ((TextView) list(act).getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Looks the order up in the backend again on every call, so waits that poll it see status
     * changes made by the screens.
     */
    private static JsonObject order(String phone, int index) {
        return backend().orders(phone).get(index).getAsJsonObject();
    }

    /** The pay screens close once the success dialog of a payment made from the list has shown its half second. */
    private static void closedAfterTheSuccessDialog(WXPayEntryActivity entry, Activity payScreen) {
        // The looper is advanced only once the dialog exists, so the half second is counted from
        // its showing; both screens must then be finishing.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(entry.isFinishing() && payScreen.isFinishing());
    }

    /** Picks the second reason in the cancel dialog and confirms. */
    private static void cancelWithSecondReason() {
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.cancel_order_dialog_rb_item2)).setChecked(true);
        // Both lookups take the latest dialog, so this must run right after the tap that opened
        // the cancel dialog; the reason then sent is 2, as the cancel test checks.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_order_dialog_tv_ok));
    }

    @Test
    public void tabsFilterByStatusAndTheTitleSwitchesToServices() {
        // Three orders for one user: an unpaid goods order, a paid goods order and a service
        // order. The goods list shows only the two goods orders, newest first, so the paid one,
        // made second, is row 0.
        String phone = "13900000047";
        loginAs(phone);
        goodsOrder(false);
        goodsOrder(true);
        serviceOrder(phone);
        MyOrderListActivity act = orders(false, 2);
        assertEquals("待收货", rowText(act, 0, R.id.item_myorders_tv_order_status));
        assertEquals("待付款", rowText(act, 1, R.id.item_myorders_tv_order_status));
        // An order that lists no goods gets an empty goods list, not one that fills the row.
        ((MyGoodsOrderItemBean) list(act).getAdapter().getItem(0)).goods_list.clear();
        // A null convert view makes the adapter build a fresh row from the altered item, so the
        // inner goods list's height comes from the now empty list.
        ListView noGoods = list(act).getAdapter().getView(0, null, list(act)).findViewById(R.id.item_myorders_lv_goods);
        assertEquals(0, noGoods.getLayoutParams().height);

        // The unpaid tab reloads the list with only the unpaid order left.
        click(act.findViewById(R.id.my_order_list_tv_tab_no_pay));
        waitUntil("the unpaid order only", () -> list(act).getChildCount() == 1);
        assertEquals("待付款", rowText(act, 0, R.id.item_myorders_tv_order_status));

        // Tapping the title opens a popup whose service entry switches the list to service orders.
        click(act.findViewById(R.id.my_order_list_tv_top_title));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.popwindow_tv_service));
        // The shop-name view exists only in a service row, so finding it shows the list has
        // changed row layouts and not only its count.
        waitUntil("the service order", () -> list(act).getCount() == 1 && list(act).getChildAt(0)
                .findViewById(R.id.item_myorders_service_tv_shop_name) != null);
        assertEquals("服务门店：示例车服 朝阳店", rowText(act, 0, R.id.item_myorders_service_tv_shop_name));
    }

    @Test
    public void cancellingAnUnpaidGoodsOrderSendsTheReason() {
        String phone = "13900000048";
        loginAs(phone);
        goodsOrder(false);
        MyOrderListActivity act = orders(false, 1);
        // On an unpaid goods row the left button opens the cancel dialog.
        click(list(act).getChildAt(0).findViewById(R.id.item_myorders_tv_order_btn_left));
        cancelWithSecondReason();
        waitUntil("the cancelled row", () -> "已取消".equals(rowText(act, 0, R.id.item_myorders_tv_order_status)));
        // The backend records the cancellation as status 104, together with the number of the
        // reason picked.
        assertEquals(104, order(phone, 0).get("status").getAsInt());
        assertEquals(2, order(phone, 0).get("cancel_reason").getAsInt());
    }

    @Test
    public void confirmingReceiptEndsThePaidOrder() {
        String phone = "13900000148";
        loginAs(phone);
        goodsOrder(true);
        MyOrderListActivity act = orders(false, 1);
        // On a paid goods row the right button confirms receipt, and the backend then holds status
        // 3.
        click(list(act).getChildAt(0).findViewById(R.id.item_myorders_tv_order_btn_right));
        waitUntil("the ended row", () -> "已完成".equals(rowText(act, 0, R.id.item_myorders_tv_order_status)));
        assertEquals(3, order(phone, 0).get("status").getAsInt());
    }

    @Test
    public void cancellingAServiceOrderShowsItCancelled() {
        String phone = "13900000248";
        loginAs(phone);
        serviceOrder(phone);
        MyOrderListActivity act = orders(true, 1);
        // Service rows have their own left-button id, which opens the same cancel dialog.
        click(list(act).getChildAt(0).findViewById(R.id.item_myorders_service_tv_order_btn_left));
        cancelWithSecondReason();
        waitUntil("the cancelled order", () -> order(phone, 0).get("status").getAsInt() == 104);
        waitUntil("the cancelled row", () -> "已取消".equals(rowText(act, 0, R.id.item_myorders_service_tv_order_status)));
    }

    @Test
    public void payingAGoodsOrderFromTheListClosesThePayScreen() {
        String phone = "13900000050";
        loginAs(phone);
        goodsOrder(false);
        MyOrderListActivity act = orders(false, 1);
        // On an unpaid goods row the right button opens the pay screen, which shows 79 for this
        // order.
        click(list(act).getChildAt(0).findViewById(R.id.item_myorders_tv_order_btn_right));
        SecondActivity payScreen = openNext(act);
        assertEquals("79", ((TextView) payScreen.findViewById(R.id.common_pay_tv_price)).getText().toString());
        // A pay call that fails, then one that WeChat reports cancelled, each leave the order payable again.
        String token = MyApplication.token;
        // A token with a line break makes the pay request fail. The static token is shared by
        // every request, so it is put back before the next tap.
        MyApplication.token = "broken\ntoken";
        click(payScreen.findViewById(R.id.common_pay_tv_btn_ok));
        waitUntil("the failed pay call", () -> "网络请求失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.token = token;
        click(payScreen.findViewById(R.id.common_pay_tv_btn_ok));
        // Waits for the pay order info that the successful call saves; on a cancel,
        // WXPayEntryActivity clears it again, as PayResultTest checks.
        waitUntil("the pay call", () -> SPUtils.getInstance().getNowPayOrderInfo(RuntimeEnvironment.getApplication()) != null);
        PayResp cancel = new PayResp();
        // PayResultTest treats errCode -2 as a cancelled payment.
        cancel.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancel);
        // Runs the work the cancel posted to the main looper before the pay button is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        click(payScreen.findViewById(R.id.common_pay_tv_btn_ok));
        closedAfterTheSuccessDialog(wechatPaid(phone), payScreen);
        // Status 1 is also the state that markOrderPaid leaves an order in, as PayResultTest
        // shows.
        assertEquals(1, order(phone, 0).get("status").getAsInt());
    }

    @Test
    public void payingAServiceOrderFromTheListAsksTheTotalAndClosesThePayScreen() {
        String phone = "13900000150";
        loginAs(phone);
        serviceOrder(phone);
        MyOrderListActivity act = orders(true, 1);
        click(list(act).getChildAt(0).findViewById(R.id.item_myorders_service_tv_order_btn_right));
        SecondActivity payScreen = openNext(act);
        // The 9800 fen from serviceOrder is asked as 98.
        assertEquals("98", ((TextView) payScreen.findViewById(R.id.common_pay_tv_price)).getText().toString());
        click(payScreen.findViewById(R.id.common_pay_tv_btn_ok));
        closedAfterTheSuccessDialog(wechatPaid(phone), payScreen);
        assertEquals(1, order(phone, 0).get("status").getAsInt());
    }

    @Test
    public void goodsOrderDetailShowsAddressPaysAndCancelClosesIt() {
        String phone = "13900000051";
        loginAs(phone);
        goodsOrder(false);
        MyOrderListActivity act = orders(false, 1);
        ListView goods = list(act).getChildAt(0).findViewById(R.id.item_myorders_lv_goods);
        // Tapping a goods line inside the row, not the row itself, opens the goods order detail.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        SecondActivity detail = openNext(act);
        TextView name = detail.findViewById(R.id.orderdetail_good_tv_addr_name);
        // The detail fills in only after its load, and the address name appearing shows the load
        // has arrived.
        waitUntil("the detail", () -> "张三".equals(name.getText().toString()));
        assertEquals(order(phone, 0).get("order_no").getAsString(),
                ((TextView) detail.findViewById(R.id.order_detail_good_tv_order_no)).getText().toString());
        // The right button opens the pay screen at the same 79 the list shows; the detail stays
        // open for the cancel that follows.
        click(detail.findViewById(R.id.order_detail_good_btn_right));
        assertEquals("79", ((TextView) openNext(detail).findViewById(R.id.common_pay_tv_price)).getText().toString());

        click(detail.findViewById(R.id.order_detail_good_btn_left));
        cancelWithSecondReason();
        // Cancelling from the detail finishes it and leaves the backend at status 104.
        waitUntil("the detail to close", detail::isFinishing);
        assertEquals(104, order(phone, 0).get("status").getAsInt());
    }

    @Test
    public void reusedRowsShowTheirOwnOrdersState() {
        String phone = "13900000053";
        loginAs(phone);
        serviceOrder(phone);
        // The first service order is marked paid before the second is made, so the two rows carry
        // different statuses.
        backend().markOrderPaid(order(phone, 0).get("id").getAsInt());
        serviceOrder(phone);
        MyOrderListActivity services = orders(true, 2);
        // With newest first, row 1 holds the paid first order, which shows a status description.
        assertEquals("等待商家确认", rowText(services, 1, R.id.item_myorders_service_tv_status_desc));
        // Binds item 0, the newer unpaid order, into row 1's view; its description must end up
        // empty rather than left over from the paid order.
        list(services).getAdapter().getView(0, list(services).getChildAt(1), list(services));
        assertEquals("", rowText(services, 1, R.id.item_myorders_service_tv_status_desc));

        goodsOrder(true);
        MyOrderListActivity act = orders(false, 1);
        ListView goods = list(act).getChildAt(0).findViewById(R.id.item_myorders_lv_goods);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        SecondActivity detail = openNext(act);
        // The log view is null until the detail is inflated, so it is checked before its count;
        // this paid order has two log entries.
        waitUntil("the order log", () -> detail.findViewById(R.id.orderdetail_good_lv_order_log) != null
                && ((ListView) detail.findViewById(R.id.orderdetail_good_lv_order_log)).getCount() == 2);
        ListView log = detail.findViewById(R.id.orderdetail_good_lv_order_log);
        // Builds a row for entry 0, then reuses that same view for entry 1, which must hide the
        // current-entry marker again.
        View row = log.getAdapter().getView(0, null, log);
        log.getAdapter().getView(1, row, log);
        assertEquals(View.GONE, row.findViewById(R.id.item_order_detail_log_iv_curr).getVisibility());
    }

    @Test
    public void serviceOrderDetailShowsTheBookingAndPays() {
        String phone = "13900000052";
        loginAs(phone);
        serviceOrder(phone);
        MyOrderListActivity act = orders(true, 1);
        // A service order's detail opens when the row itself is tapped.
        list(act).performItemClick(list(act).getChildAt(0), 0, 0);
        SecondActivity detail = openNext(act);
        TextView plate = detail.findViewById(R.id.order_detail_service_tv_user_car_num);
        waitUntil("the detail", () -> "京A12345".equals(plate.getText().toString()));
        assertEquals("北京市朝阳区建国路88号", ((TextView) detail.findViewById(R.id.order_detail_service_tv_shop_addr)).getText().toString());
        // car_price_id 2 from the booking shows here as the 10-20万 range.
        assertEquals("10-20万", ((TextView) detail.findViewById(R.id.order_detail_service_tv_user_car_price)).getText().toString());
        // buy_num 2 from the booking.
        assertEquals("2", ((TextView) detail.findViewById(R.id.order_detail_service_tv_service_buy_num)).getText().toString());
        assertEquals("示例车服 朝阳店", ((TextView) detail.findViewById(R.id.order_detail_service_tv_shop)).getText().toString());
        // The shared status 5: the system completed the order.
        SecondActivity done = Robolectric.buildActivity(SecondActivity.class, new Intent(detail.getIntent()).putExtra("order_status", 5)).setup().get();
        assertEquals("已完成", ((TextView) done.findViewById(R.id.orderdetail_service_tv_status)).getText().toString());
        // The detail's right button opens the pay screen at 98, the same total the list asks.
        click(detail.findViewById(R.id.order_detail_service_btn_right));
        assertEquals("98", ((TextView) openNext(detail).findViewById(R.id.common_pay_tv_price)).getText().toString());
    }
}
