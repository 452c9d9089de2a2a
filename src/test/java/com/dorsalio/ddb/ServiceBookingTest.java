/*
 * Fills in the service booking form (SecondActivity 72) the way a user would, then checks the
 * price it shows and the order the backend records once the pay step is tapped. booking opens the
 * form logged in. pickFirst, pickShopAndTime and fillIn drive the shop and coupon pickers, the
 * two-wheel time picker and the car-price list dialog. submit taps OK and pays on the screen that
 * opens. The backend's amounts are a hundred times the shown price: 98 on screen is total_price
 * 9800. The coupon tests first give the user coupons through payVip.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.openNext;
import static com.dorsalio.ddb.AppTestSupport.payVip;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.VipCouponBean;
import com.dorsalio.ddb.service.VipCouponApi;
import com.dorsalio.ddb.service.api.RequestParams;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.views.OptionsPickerView;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26-28 and the pay step (SecondActivity 42): booking a service with shop, time, car, coupon and count. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingTest {

    /** SecondActivity 72 with the extras ServiceDetailFragment puts. */
    private static SecondActivity booking(String phone, int serviceId, String type, boolean buyMore) {
        // Login precedes the build so the form finds a session and can fill in the user's phone.
        loginAs(phone);
        // is_use_coupon is false here, so coupons can only come from the picker; the last test
        // sets it to pass a coupon in directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 72)
                .putExtra("service_id", serviceId).putExtra("service_type", type).putExtra("is_buy_more", buyMore)
                .putExtra("is_use_coupon", false);
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    /**
     * Works for EditText rows too, since they are TextViews; the form's phone and plate are read
     * this way.
     */
    private static String text(SecondActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Opens a picker (75 or 81) from the booking screen, taps its first row and hands the result back. */
    private static void pickFirst(SecondActivity booking, int rowId, int listId) {
        // The row tap starts the picker for a result, so the booking screen later expects that
        // result back.
        click(booking.findViewById(rowId));
        // The request intent is read with peek before openNext consumes it; receiveResult needs
        // that same intent to match the request.
        Intent request = shadowOf(booking).peekNextStartedActivityForResult().intent;
        SecondActivity picker = openNext(booking);
        ListView list = picker.findViewById(listId);
        // Rows arrive from the backend asynchronously, so the first row is tapped only once the
        // list has children.
        waitUntil("the picker's rows", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Hands the picker's result code and data to the booking screen as if the picker had
        // closed, which is how the chosen shop or coupon reaches the form.
        shadowOf(booking).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void chooseInLatestList(int position) {
        waitUntil("a list dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem picks the row at position in the list dialog; the looper is then idled so
        // the choice's handlers run before the caller reads the form.
        shadowOf(dialog).clickOnItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Turns a wheel of the time picker by rows, as a finger drag does; the wheel shows five rows. */
    private static void turn(View wheel, int rows) {
        // The drag starts at mid-height and moves up by rows fifths of the wheel's height: for a
        // 500-pixel wheel and 1 row, y is 250 and to is 150.
        float y = wheel.getHeight() / 2f, to = y - rows * wheel.getHeight() / 5f;
        // Down, move and up at times 0, 10 and 20 form one drag at x 10; the wheel reads the move
        // to scroll and settles on the row under the lift.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** The first shop, then the second day at 10:00 on the time picker's two wheels. */
    private static void pickShopAndTime(SecondActivity booking) {
        // The shop row starts the address picker; its first row is the shop the later asserts
        // name.
        pickFirst(booking, R.id.service_confirm_tv_none_addr, R.id.choose_service_addr_lv);
        // Tapping the time row shows the options picker inside the booking screen, which is why
        // its wheels and buttons are found from booking.
        click(booking.findViewById(R.id.service_confirm_tv_time));
        ViewGroup wheels = booking.findViewById(R.id.optionspicker);
        turn(wheels.getChildAt(0), 1);
        turn(wheels.getChildAt(1), 1);
        click(booking.findViewById(R.id.btnSubmit));
        // LocalDate prints as yyyy-MM-dd, so the expected text is the date two days on followed by
        // 10:00; one row on each wheel must give exactly that.
        assertEquals(LocalDate.now().plusDays(2) + " 10:00", text(booking, R.id.service_confirm_tv_time));
    }

    /** Shop and time, a phone and plate, the car price range of the given row. */
    private static void fillIn(SecondActivity booking, String phone, int carPriceRow) {
        pickShopAndTime(booking);
        ((EditText) booking.findViewById(R.id.service_confirm_tv_link_phone)).setText(phone);
        ((EditText) booking.findViewById(R.id.service_confirm_tv_car_num)).setText("京A12345");
        // Clears earlier dialogs so the wait in chooseInLatestList can only match the car-price
        // list opened next.
        ShadowAlertDialog.reset();
        click(booking.findViewById(R.id.service_confirm_tv_car_price));
        // carPriceRow picks the price range: row 1 is the 10-20万 range priced 49, row 0 the range
        // priced 39.
        chooseInLatestList(carPriceRow);
    }

    /** Taps OK, then pays on SecondActivity 42, and returns the order the backend now holds. */
    private static JsonObject submit(SecondActivity booking, String phone, String price) {
        click(booking.findViewById(R.id.service_confirm_tv_btn_ok));
        // OK opens the pay step (SecondActivity 42) with the form, and its shown price must equal
        // the form's total.
        SecondActivity pay = openNext(booking);
        assertEquals(price, text(pay, R.id.common_pay_tv_price));
        // The order count is taken before paying so the wait sees a new order even when the user
        // already has some.
        int before = backend().orders(phone).size();
        click(pay.findViewById(R.id.common_pay_tv_btn_ok));
        waitUntil("the service order", () -> backend().orders(phone).size() > before);
        // The newest order is the last one in the backend's list for that phone.
        return backend().orders(phone).get(backend().orders(phone).size() - 1).getAsJsonObject();
    }

    @Test
    public void bookingTwoWashesCreatesAnUnpaidServiceOrder() {
        String phone = "13900000026";
        SecondActivity booking = booking(phone, 1, "V", true);
        // Until a car price range is chosen the total shows a prompt instead of a number.
        assertEquals("请选择车辆价格", text(booking, R.id.service_confirm_tv_total_price));
        fillIn(booking, phone, 1);
        assertEquals("示例车服 朝阳店", text(booking, R.id.service_confirm_tv_shop_name));
        // Row 1 prices one wash at 49.
        waitUntil("the price", () -> "49".equals(text(booking, R.id.service_confirm_tv_total_price)));
        click(booking.findViewById(R.id.service_confirm_tv_buy_num_add));
        // The add button makes it two washes: 2 × 49 = 98.
        waitUntil("the price of two", () -> "98".equals(text(booking, R.id.service_confirm_tv_total_price)));

        JsonObject order = submit(booking, phone, "98");
        // Status 0 is an unpaid order: submit taps pay but no WeChat success is reported.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("item", order.get("kind").getAsString());
        // 9800 is the 98 on screen at the backend's scale.
        assertEquals(9800, order.get("total_price").getAsInt());
        assertEquals(2, order.get("buy_num").getAsInt());
        assertEquals("10-20万", order.get("car_price").getAsString());
        assertEquals("示例车服 朝阳店", order.get("shop_name").getAsString());
        assertEquals(text(booking, R.id.service_confirm_tv_time), order.get("service_time").getAsString());
        assertEquals("京A12345", order.get("plate_number").getAsString());
    }

    @Test
    public void aPickedCouponTakesOneWashOff() {
        String phone = "13900000028";
        loginAs(phone);
        // The user gets coupons here, before the form is opened, so the coupon picker has a row to
        // take.
        payVip(1, 1);
        SecondActivity booking = booking(phone, 1, "V", true);
        // The coupon is picked before the rest of the form, and picking it also fills the phone
        // field checked below.
        pickFirst(booking, R.id.service_confirm_tv_coupons, R.id.my_coupon_lv);
        assertEquals("免费精致洗车", text(booking, R.id.service_confirm_tv_coupons));
        assertEquals(phone, text(booking, R.id.service_confirm_tv_link_phone));
        fillIn(booking, phone, 0);
        // Row 0 costs 39 a wash and the coupon takes one wash off: 39 - 39 = 0.
        waitUntil("the price of one less one", () -> "0".equals(text(booking, R.id.service_confirm_tv_total_price)));
        click(booking.findViewById(R.id.service_confirm_tv_buy_num_add));
        // Two washes less one: 2 × 39 - 39 = 39.
        waitUntil("the price of two less one", () -> "39".equals(text(booking, R.id.service_confirm_tv_total_price)));

        JsonObject order = submit(booking, phone, "39");
        // 3900 is the one 39 wash the coupon took off, at the backend's scale.
        assertEquals(3900, order.get("discount").getAsInt());
        assertEquals(order.get("coupon_id").getAsInt(), backend().user(phone).getAsJsonArray("coupons").get(0)
                .getAsJsonObject().get("coupon_id").getAsInt());
        // The coupon used by this order is now status 1, while its id is the one the order
        // carries.
        assertEquals(1, backend().user(phone).getAsJsonArray("coupons").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aFiveSServiceIsPricedByTheChosenModel() {
        String phone = "13900000126";
        // A type S service with no buy-more is priced by car model rather than by price range.
        SecondActivity booking = booking(phone, 3, "S", false);
        assertEquals("请选择车型", text(booking, R.id.service_confirm_tv_total_price));
        click(booking.findViewById(R.id.service_confirm_tv_car_type_info));
        // Two dialogs open in turn, brand then model, and the first row of each is tapped.
        for (int step = 0; step < 2; step++) {
            // The lambda cannot capture step, which the loop changes, so its value is copied into
            // a final local; each pass waits for one more shown dialog than the last.
            int before = step;
            waitUntil("the brand or model list", () -> ShadowDialog.getShownDialogs().size() > before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog.findViewById(R.id.dialog_list_lv);
            waitUntil("its rows", () -> list.getChildCount() > 0);
            list.performItemClick(list.getChildAt(0), 0, 0);
        }
        // Picking brand and model sets the price to 199 and writes the chosen pair into the model
        // row.
        waitUntil("the price", () -> "199".equals(text(booking, R.id.service_confirm_tv_total_price)));
        assertEquals("大众 朗逸", text(booking, R.id.service_confirm_tv_car_type_info));
    }

    @Test
    public void okWithoutAShopAsksForOne() {
        SecondActivity booking = booking("13900000226", 1, "V", false);
        // The form's view made again on the same fragment still takes the tap.
        AppTestSupport.recreateView(booking);
        // With no shop picked, OK must stop at a toast and start nothing.
        click(booking.findViewById(R.id.service_confirm_tv_btn_ok));
        assertEquals("请选择服务门店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void thePickersButtonsTakeTheColorsTheBuilderGives() {
        SecondActivity booking = booking("13900000326", 1, "V", false);
        // A picker built directly with a null listener and custom colors, shown over the booking
        // screen so its buttons can be found there.
        new OptionsPickerView.OptionsPickerBuilder(booking, null).setCancelColor(Color.RED).setSubmitColor(Color.GREEN)
                .build().show(booking.findViewById(R.id.service_confirm_tv_time));
        assertEquals(Color.RED, ((TextView) booking.findViewById(R.id.btnCancel)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) booking.findViewById(R.id.btnSubmit)).getCurrentTextColor());
    }

    /** The pay step opened without a form closes with a toast; a submit refused while logged out can be sent again. */
    @Test
    public void thePayStepClosesWithoutAFormAndSendsAgainAfterARefusal() {
        String phone = "13900000327";
        loginAs(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 42);
        // The pay step opened with no postDataMap shows a toast and finishes during setup.
        ActivityController<SecondActivity> empty = Robolectric.buildActivity(SecondActivity.class, intent).setup();
        assertEquals("信息异常~", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.get().isFinishing());
        // Takes the finished activity through the rest of its lifecycle before the same intent,
        // now carrying the form, is used again.
        empty.pause().stop().destroy();

        RequestParams form = new RequestParams().put("item_id", 1).put("shop_id", 1).put("service_time", "2030-01-02 10:00")
                .put("buy_num", 1).put("link_phone", phone).put("plate_number", "京A12345").put("coupon_id", 0)
                .put("total_price", 3900).put("pay_type", "wechat").put("car_price_id", 1);
        // putExtra changes intent itself, so the second pay screen gets the first one's whichFra
        // plus the form.
        SecondActivity pay = Robolectric.buildActivity(SecondActivity.class, intent.putExtra("postDataMap", form)).setup().get();
        // An empty token makes the submit count as logged out, so the backend refuses it.
        MyApplication.token = "";
        click(pay.findViewById(R.id.common_pay_tv_btn_ok));
        waitUntil("the refusal", () -> "提交订单失败：请先登录".equals(ShadowToast.getTextOfLatestToast()));
        loginAs(phone);
        // The same pay screen, tapped again after login, must send the form and create the order.
        click(pay.findViewById(R.id.common_pay_tv_btn_ok));
        waitUntil("the service order", () -> backend().orders(phone).size() == 1);
    }

    /**
     * "使用" in My Coupons hands its coupon on through 71 to 72: its car price and phone come filled in,
     * and the coupon pays the one wash in full, with no pay page.
     */
    @Test
    public void aCouponFromMyCouponsPaysAOneWashBookingInFull() {
        String phone = "13900000128";
        loginAs(phone);
        payVip(1, 2);
        // The coupon is fetched straight from the API with a blocking call, so the test holds the
        // exact bean the coupon list hands to the booking screen.
        VipCouponBean coupon = RetrofitClient.getInstance().createService(VipCouponApi.class).getVipCoupons(1)
                .toBlocking().first().data.coupon_list.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 72)
                .putExtra("service_id", 1).putExtra("service_type", "V").putExtra("is_buy_more", true)
                .putExtra("is_use_coupon", true).putExtra("use_coupon_limit_phone", phone).putExtra("use_coupon_data", coupon);
        SecondActivity booking = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();

        // The passed coupon fixes the car price range and phone on the form before any picker is
        // used.
        assertEquals("10-20万", text(booking, R.id.service_confirm_tv_car_price));
        assertEquals(phone, text(booking, R.id.service_confirm_tv_link_phone));
        // With one wash and the coupon covering it, the total is already 0 before a shop is
        // chosen.
        waitUntil("one wash less one", () -> "0".equals(text(booking, R.id.service_confirm_tv_total_price)));
        pickShopAndTime(booking);
        // getNextStartedActivity consumes each started intent, so the loop drains them and the
        // later wait can only see what OK starts.
        while (shadowOf(booking).getNextStartedActivity() != null) {
            // the shop picker's location permission request
        }
        click(booking.findViewById(R.id.service_confirm_tv_btn_ok));
        // The next screen is the success page itself: a fully covered order opens no pay step.
        waitUntil("the success page", () -> shadowOf(booking).peekNextStartedActivity() != null);
        SecondActivity success = openNext(booking);
        assertEquals("示例车服 朝阳店", text(success, R.id.order_success_service_tv_name));

        JsonObject order = backend().orders(phone).get(backend().orders(phone).size() - 1).getAsJsonObject();
        // Status 1 means the order is already paid although no WeChat payment was reported.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(coupon.coupon_id, order.get("coupon_id").getAsInt());
        // Order detail is SecondActivity 68 opened with the order's id, and its pay-type row must
        // name the full coupon deduction.
        SecondActivity detail = Robolectric.buildActivity(SecondActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SecondActivity.class).putExtra("whichFra", 68).putExtra("order_id", order.get("id").getAsInt())).setup().get();
        waitUntil("the pay type", () -> "优惠券全额抵扣".equals(text(detail, R.id.order_detail_service_tv_pay_type)));

        // The used coupon is gone from the next booking's picker: its first row still pays the wash.
        SecondActivity next = booking(phone, 1, "V", true);
        pickFirst(next, R.id.service_confirm_tv_coupons, R.id.my_coupon_lv);
        fillIn(next, phone, 1);
        // Row 1 costs 49, and the next coupon still takes one wash off: 49 - 49 = 0.
        waitUntil("one wash less an unused coupon", () -> "0".equals(text(next, R.id.service_confirm_tv_total_price)));
    }
}
