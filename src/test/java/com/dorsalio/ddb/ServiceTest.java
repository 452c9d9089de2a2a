/*
 * Checks the car-service screens, all of them SecondActivity: the service list (70), the
 * nearby-shop list (74) and the service detail (71). open calls backend() for its effect and then
 * builds the screen; second makes the intent that picks the screen by whichFra. The shop tests
 * supply a location through the amap.lat and amap.lng system properties and location permissions,
 * and clearFix removes the properties after every test. The detail tests cover a logged-in
 * booking, a logged-out one and a screen left before its data arrives.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.rowText;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.LoginActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23-25: the car-service list, nearby shops, the service detail. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private static SecondActivity open(Intent intent) {
        // backend() is called only for its effect, before any screen is built.
        backend();
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static Intent second(int whichFra) {
        return new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", whichFra);
    }

    /**
     * System properties outlive a test, so without this a fix set in one test would reach the
     * next, such as the one that expects no distance.
     */
    @After
    public void clearFix() {
        System.clearProperty("amap.lat");
        System.clearProperty("amap.lng");
    }

    @Test
    public void serviceListOpensTheTappedService() {
        SecondActivity act = open(second(70));
        ListView list = act.findViewById(R.id.service_list_lv_content);
        // The list is filled asynchronously, so its rows are read only once all four services are
        // there.
        waitUntil("the services", () -> list.getCount() == 4);
        assertEquals("精致洗车", rowText(list, 0, R.id.item_mall_service_tv_name));
        assertEquals("机油机滤更换", rowText(list, 2, R.id.item_mall_service_tv_desc));

        // Tapping row 2 must open the detail (71) of that service, id 3 and type S.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(71, next.getIntExtra("whichFra", 0));
        assertEquals(3, next.getIntExtra("service_id", 0));
        assertEquals("S", next.getStringExtra("service_type"));
    }

    @Test
    public void nearbyShopsAreSortedFromTheFix() {
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        // Without both grants the screen does not locate and shows no distances, as the next test
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SecondActivity act = open(second(74));
        ListView list = act.findViewById(R.id.choose_service_addr_lv);
        // getChildCount waits for the rows to be laid out as well as loaded, since rowText and
        // getChildAt read views.
        waitUntil("the shops", () -> list.getCount() == 4 && list.getChildCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位成功：（31.2304,121.4737）"));
        assertEquals("示例车服 浦东店", rowText(list, 0, R.id.item_service_addr_tv_addr_name));
        // With a fix the list is sorted by distance, so the nearest shop comes first, 3.1km from
        // the fix set above.
        assertEquals("3.1km", rowText(list, 0, R.id.item_service_addr_tv_distance));

        // Resumed once more and closed before that resume's fix comes: no fix reaches the closed screen.
        AppTestSupport.leaveOnResume(act);
        // Running the looper now delivers anything still pending; the test passes only if nothing
        // reaches the closed screen and throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopsWithoutLocationPermissionShowNoDistance() {
        SecondActivity act = open(second(74));
        ListView list = act.findViewById(R.id.choose_service_addr_lv);
        waitUntil("the shops", () -> list.getCount() == 4 && list.getChildCount() > 0);
        // Without a fix the first row is a different shop, because the list is not sorted by
        // distance.
        assertEquals("示例车服 朝阳店", rowText(list, 0, R.id.item_service_addr_tv_addr_name));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_service_addr_tv_distance).getVisibility());
    }

    @Test
    public void serviceDetailShowsThePriceTableAndBooks() {
        loginAs("13900000025");
        SecondActivity act = open(second(71).putExtra("service_id", 1).putExtra("service_type", "V"));
        TextView name = act.findViewById(R.id.service_detail_tv_name);
        ListView prices = act.findViewById(R.id.service_detail_lv_price_list);
        // The name and the three price rows come from separate answers, so both are awaited
        // together.
        waitUntil("the detail and prices", () -> "会员精致洗车".equals(name.getText().toString()) && prices.getChildCount() == 3);
        assertEquals("10万以下", rowText(prices, 0, R.id.item_service_detail_price_tv_range));
        // The first range, 10万以下, costs 39, the same one-wash price the booking tests use for row
        // 0.
        assertEquals("￥39", rowText(prices, 0, R.id.item_service_detail_price_tv_price));
        assertTrue(shadowOf((android.webkit.WebView) act.findViewById(R.id.service_detail_web_service_desc))
                .getLastLoadDataWithBaseURL().data.contains("内外精洗，轮毂清洁。"));

        click(act.findViewById(R.id.service_detail_tv_btn_ok));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(72, next.getIntExtra("whichFra", 0));
        assertEquals(1, next.getIntExtra("service_id", 0));
        // Service type V allows buying more than one, so the booking form opens with is_buy_more
        // set.
        assertTrue(next.getBooleanExtra("is_buy_more", false));
    }

    /** Leaving the detail page before its answers arrive crashes nothing. */
    @Test
    public void detailLeftBeforeItsAnswersCrashesNothing() {
        AppTestSupport.beforeAnswers(() -> {
            SecondActivity act = open(second(71).putExtra("service_id", 1).putExtra("service_type", "V"));
            // commitNow removes the detail fragment at once, while its answers are still on the
            // way.
            act.getSupportFragmentManager().beginTransaction().remove(act.getSupportFragmentManager().getFragments().get(0)).commitNow();
        });
        // An empty log for the CrashHandler tag is how the test shows nothing failed once the
        // answers came in.
        assertTrue("no crash", org.robolectric.shadows.ShadowLog.getLogsForTag("CrashHandler").isEmpty());
    }

    @Test
    public void bookingWhenLoggedOutOpensLogin() {
        SecondActivity act = open(second(71).putExtra("service_id", 3).putExtra("service_type", "S"));
        TextView name = act.findViewById(R.id.service_detail_tv_name);
        waitUntil("the detail", () -> "机油机滤更换".equals(name.getText().toString()));
        // Service 3 (type S) shows no price table; its price depends on the car model.
        assertEquals(View.GONE, act.findViewById(R.id.service_detail_ly_price_list).getVisibility());

        click(act.findViewById(R.id.service_detail_tv_btn_ok));
        Intent next = shadowOf(act).getNextStartedActivity();
        // Logged out, the book button opens login instead of the booking form.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
