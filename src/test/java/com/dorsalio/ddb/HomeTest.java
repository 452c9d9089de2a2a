/*
 * Opens MainTabActivity and checks its home tab, which loads from the backend. It then drives
 * pull-to-refresh with synthetic touch events and a location fix given through the amap.* system
 * properties. It also checks banner routing through ActivityUtils.initBannerRemarkInfo and the
 * SecondActivity web page opened with whichFra 100. openHome waits for the weather text and then
 * drains the started-intent queue, so route's getNextStartedActivity returns only the intent the
 * banner remark started. forgetFix clears the location properties after every test.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.ServiceShopBean;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.ActivityUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 (home dashboard and pull-to-refresh), 10 (banner routing) and 11 (in-app web page). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * System properties are JVM-wide and outlive the test. Clearing them keeps one test's Shanghai
     * fix out of the next test.
     */
    @After
    public void forgetFix() {
        System.clearProperty("amap.lat");
        System.clearProperty("amap.lng");
        System.clearProperty("amap.city");
    }

    @Test
    public void homeShowsBackendDataAndRefreshesWithTheLocation() {
        MainTabActivity main = openHome();
        assertEquals("北京市", text(main, R.id.main_home_tv_weather_loca));
        assertEquals("开通会员，洗车保养全年省", text(main, R.id.main_home_tv_vip_desc));
        assertEquals(2, ((BGABanner) main.findViewById(R.id.main_home_bga_viewpager)).getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.main_home_recycler_view_good)).getAdapter().getItemCount());
        assertEquals(4, shops(main).getCount());

        // Location permissions are granted and the fix is set before the pull, so the refresh uses
        // Shanghai instead of the first load's 北京市.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        System.setProperty("amap.city", "上海市");
        pullDown(main.findViewById(R.id.main_home_ptr_framelayout));
        waitUntil("the Shanghai home page", () -> "上海市".equals(text(main, R.id.main_home_tv_weather_loca)));
        assertEquals("上海市", text(main, R.id.main_home_tv_loca_posi));
        // After the refresh, the first service shop in the list is the one for the new city.
        assertEquals("示例车服 浦东店", ((ServiceShopBean) shops(main).getItemAtPosition(0)).name);
    }

    /** Leaving home before its data or its location fix arrives crashes nothing. */
    @Test
    public void homeLeftBeforeItsDataOrFixCrashesNothing() {
        AppTestSupport.backend();
        // Builds home and removes its fragment inside beforeAnswers, so the removal happens while
        // the backend's replies are still pending, as the test's comment describes.
        AppTestSupport.beforeAnswers(() -> {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.getSupportFragmentManager().beginTransaction().remove(homeFragment(main)).commitNow();
        });
        // Passes only if nothing was logged under the CrashHandler tag.
        assertTrue("no crash", org.robolectric.shadows.ShadowLog.getLogsForTag("CrashHandler").isEmpty());

        MainTabActivity main = openHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The second half leaves during a location refresh. It pulls, removes the home fragment,
        // then idles the main looper so pending callbacks run against the removed fragment.
        pullDown(main.findViewById(R.id.main_home_ptr_framelayout));
        main.getSupportFragmentManager().beginTransaction().remove(homeFragment(main)).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static android.support.v4.app.Fragment homeFragment(MainTabActivity main) {
        // Returns the first TabHomeFragment attached to the activity and throws AssertionError if
        // there is none.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dorsalio.ddb.ui.fragment.TabHomeFragment) {
                return f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The home banners route by their remark; the other targets go through the same method. */
    @Test
    public void bannersOpenTheirTargets() {
        MainTabActivity main = openHome();
        BGABanner banner = main.findViewById(R.id.main_home_bga_viewpager);
        assertEquals(0, banner.getCurrentItem());
        // Clicking the first banner page child does not start an activity; it switches the main
        // tab ViewPager to index 1.
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_tab_viewpager)).getCurrentItem());

        Intent goods = route(main, "{\"target\":\"GOODS_DETAIL\",\"type\":\"M\",\"id\":1}");
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("good_id", 0));
        // The default here is true, so the assertion passes only if the extra was set, and set to
        // false.
        assertFalse(goods.getBooleanExtra("is_integral", true));
        assertTrue(route(main, "{\"target\":\"GOODS_DETAIL\",\"type\":\"P\",\"id\":51}").getBooleanExtra("is_integral", false));
        Intent list = route(main, "{\"target\":\"GOODS_LIST\",\"keyword\":\"机油\"}");
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("机油", list.getStringExtra("keywords"));
        // Type C routes to the discount-card screen through coupon_buy_class_id, here 101.
        assertEquals(101, route(main, "{\"target\":\"GOODS_DETAIL\",\"type\":\"C\",\"id\":101}").getIntExtra("coupon_buy_class_id", 0));
        Intent item = route(main, "{\"target\":\"ITEM_DETAIL\",\"type\":\"V\",\"id\":2}");
        // ITEM_DETAIL opens SecondActivity with whichFra 71 and passes both the service id and its
        // type letter.
        assertEquals(71, item.getIntExtra("whichFra", 0));
        assertEquals(2, item.getIntExtra("service_id", 0));
        assertEquals("V", item.getStringExtra("service_type"));
        // A remark that is a plain address is routed to the web page, whichFra 100, with the
        // address in web_url.
        Intent web = route(main, "http://127.0.0.1/notice.html");
        assertEquals(100, web.getIntExtra("whichFra", 0));
        assertEquals("http://127.0.0.1/notice.html", web.getStringExtra("web_url"));
    }

    @Test
    public void webPageLoadsItsAddress() {
        String url = "http://127.0.0.1/notice.html";
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 100).putExtra("web_url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webPageWithoutAddressCloses() {
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", 100)).setup().get();
        // Without web_url the page shows this toast and finishes itself.
        assertEquals("链接数据异常，无法加载~", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    private static MainTabActivity openHome() {
        AppTestSupport.backend();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil("the home page", () -> "晴 18~26℃ 东南风2级".equals(text(main, R.id.main_home_tv_weather_info)));
        // Pops every intent already started, including the permission request, so later reads of
        // the queue see only new intents.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of setupBase
        }
        return main;
    }

    private static Intent route(Activity from, String remark) {
        // Relies on openHome having emptied the queue; otherwise this would return an older
        // intent.
        ActivityUtils.initBannerRemarkInfo(from, remark);
        return shadowOf(from).getNextStartedActivity();
    }

    private static ListView shops(Activity main) {
        return main.findViewById(R.id.main_home_lv_service_shop_list);
    }

    /** A finger drawn down the pull-to-refresh frame and let go. */
    private static void pullDown(View frame) {
        // All events share one timestamp. The finger goes down at y 10, moves from 60 to 1000 in
        // steps of 50 (19 moves) and lifts at 1000, a drag of 990 pixels down.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
