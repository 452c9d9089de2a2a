/*
 * Drives the search, goods list, filter and goods detail screens under Robolectric. Each screen is
 * built from the intent the previous screen started, and the test polls with waitUntil until rows
 * or texts that load later show up. openSearch and openList call backend() before building an
 * activity. search hands off from the search screen to the list. rows, firstName and loadMore read
 * and page the list's ListView. The paging tests rely on the unfiltered list showing 10 rows at
 * first and 12 after one load-more, so any check for 10 rows after a sort means it went back to
 * page one.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.pull;
import static com.dorsalio.ddb.AppTestSupport.rowText;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.ChooseFilterActivity;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.SearchActivity;
import com.dorsalio.ddb.ui.views.FixGridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-16: search, the goods list (sort, page), its filter, the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Reads the view's current text as a String; the cast throws ClassCastException if the id is
     * not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the search screen with "default_keyword" set to 机油, which
     * searchByEnterOpensTheMatchingGoods expects to find in the search box.
     */
    private static SearchActivity openSearch() {
        backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("default_keyword", "机油");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        FixGridLayout hot = search.findViewById(R.id.search_fixlayout);
        // Waits until exactly five hot-search entries are laid out, so the tests start only after
        // that load has finished.
        waitUntil("the hot searches", () -> hot.getChildCount() == 5);
        return search;
    }

    /** Types the keyword and presses Enter; returns the goods list the search opens. */
    private static GoodsListActivity search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.search_top_et_search);
        box.setText(keyword);
        // Only an ACTION_DOWN Enter event is sent; the search must fire on that alone.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search screen finishes itself as it hands off to the list.
        assertTrue(search.isFinishing());
        // getNextStartedActivity removes the intent from the queue, so this reads the list intent
        // exactly once.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(keyword, next.getStringExtra("keywords"));
        // The list is built from the very intent the search started, so it receives the "keywords"
        // extra checked above.
        return Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
    }

    private static GoodsListActivity openList(Intent intent) {
        backend();
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private static ListView rows(GoodsListActivity list) {
        return list.findViewById(R.id.goods_list_lv_content);
    }

    /** The name in the list's top row (scrolled back to the top). */
    private static String firstName(GoodsListActivity list) {
        // If the list is scrolled down, this scrolls back and returns "" so a waitUntil check on
        // the name fails this round. Example: after loadMore the first visible row may be 2; the
        // first poll returns "" and a later poll reads row 0.
        if (rows(list).getFirstVisiblePosition() != 0) {
            rows(list).setSelection(0);
            return "";
        }
        return rowText(rows(list), 0, R.id.item_goods_name);
    }

    @Test
    public void searchByEnterOpensTheMatchingGoods() {
        SearchActivity search = openSearch();
        assertEquals("机油", text(search, R.id.search_top_et_search));
        GoodsListActivity list = search(search, "雨刮器");
        waitUntil("the matching goods", () -> "无骨雨刮器 一对装".equals(firstName(list)));
        assertEquals(1, rows(list).getCount());
    }

    @Test
    public void searchHistoryKeepsKeywordsWithSpaces() {
        search(openSearch(), "全合成机油 5W-30");
        SearchActivity again = openSearch();
        ListView history = again.findViewById(R.id.search_lv_content);
        assertEquals(1, history.getCount());
        assertEquals("全合成机油 5W-30", history.getItemAtPosition(0));
    }

    /** Scrolls to the last row and drags up, as the user loads the next page. */
    private static void loadMore(GoodsListActivity list) {
        // Selects the last index, for example 9 when 10 rows are loaded.
        rows(list).setSelection(rows(list).getCount() - 1);
        // Waits until the list cannot scroll further down, so the pull below starts from the true
        // bottom.
        waitUntil("the last row in view", () -> !rows(list).canScrollVertically(1));
        // Pulls the pull-to-refresh frame, which loads the next page.
        pull(list.findViewById(R.id.goods_list_ptr), true);
    }

    private static GoodsListActivity openAllGoodsAtPageTwo() {
        GoodsListActivity list = openList(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class));
        // Page one of the unfiltered list holds 10 goods, and page two brings the total to 12.
        waitUntil("the first page", () -> rows(list).getCount() == 10);
        loadMore(list);
        waitUntil("the second page", () -> rows(list).getCount() == 12);
        return list;
    }

    @Test
    public void goodsListLoadsMoreUntilTheLastPage() {
        GoodsListActivity list = openAllGoodsAtPageTwo();
        // A second load-more past the last page adds no rows and shows this toast instead.
        loadMore(list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackToAPagedListKeepsItsRows() {
        backend();
        org.robolectric.android.controller.ActivityController<GoodsListActivity> c =
                Robolectric.buildActivity(GoodsListActivity.class).setup();
        GoodsListActivity list = c.get();
        waitUntil("the first page", () -> rows(list).getCount() == 10);
        loadMore(list);
        waitUntil("the second page", () -> rows(list).getCount() == 12);
        // Runs the activity through a full stop and restart on the same instance that already
        // holds 12 rows.
        c.pause().stop().restart().start().resume();
        // The condition is already true, so this only passes once through waitUntil before the
        // count is read. Still having 12 rows means the restart did not reload page one.
        waitUntil("any reload", () -> true);
        assertEquals(12, rows(list).getCount());
    }

    @Test
    public void aNewQueryAfterLoadMoreStartsAtPageOne() {
        GoodsListActivity list = openAllGoodsAtPageTwo();
        EditText box = list.findViewById(R.id.goods_list_top_et_search);
        box.setText("机油");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The new keyword replaces the 12 loaded rows with the three matching oils.
        waitUntil("the three oils", () -> rows(list).getCount() == 3);

        // Clears the keyword so the price sort below runs over all goods; the 10 rows show it
        // restarted from page one.
        box.setText("");
        click(list.findViewById(R.id.goods_list_price));
        waitUntil("the cheapest first", () -> rows(list).getCount() == 10 && "玻璃水 4瓶装".equals(firstName(list)));
        loadMore(list);
        waitUntil("the second page", () -> rows(list).getCount() == 12);
        // A second price click reverses the order. It drops back from 12 rows to page one's 10 and
        // puts the dearest first.
        click(list.findViewById(R.id.goods_list_price));
        waitUntil("the dearest first", () -> rows(list).getCount() == 10 && "静音舒适轮胎 205/55R16".equals(firstName(list)));

        click(list.findViewById(R.id.goods_list_comprehensive));
        waitUntil("the default order", () -> rows(list).getCount() == 10 && "全合成机油 5W-30 4L".equals(firstName(list)));
        loadMore(list);
        waitUntil("the second page", () -> rows(list).getCount() == 12);
        // Clicking the default order again while on page two reloads page one: 12 rows become 10.
        click(list.findViewById(R.id.goods_list_comprehensive));
        waitUntil("the first page again", () -> rows(list).getCount() == 10);
    }

    @Test
    public void priceSortTogglesAscendingAndDescending() {
        // The "SALE" source limits the list to four goods, so no paging is involved.
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("source", "SALE");
        GoodsListActivity list = openList(sale);
        waitUntil("the sale goods", () -> rows(list).getCount() == 4);
        click(list.findViewById(R.id.goods_list_price));
        waitUntil("the cheapest first", () -> "无骨雨刮器 一对装".equals(firstName(list)));
        click(list.findViewById(R.id.goods_list_price));
        waitUntil("the dearest first", () -> "高清行车记录仪".equals(firstName(list)));
        // The sales tab puts the best seller first, with its sales count shown as "540人购买".
        click(list.findViewById(R.id.goods_list_sales_nums));
        waitUntil("the best seller first", () -> "无骨雨刮器 一对装".equals(firstName(list)));
        assertEquals("540人购买", rowText(rows(list), 0, R.id.item_goods_sales_num));
    }

    @Test
    public void filterByClassAndYuanPriceRangeNarrowsTheList() {
        GoodsListActivity list = openAllGoodsAtPageTwo();
        // The filter screen is started for a result; peek leaves the intent queued, and get on the
        // next line takes it.
        click(list.findViewById(R.id.goods_list_filter));
        waitUntil("the filter screen", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        ChooseFilterActivity filter = Robolectric.buildActivity(ChooseFilterActivity.class, open).setup().get();
        GridView classes = filter.findViewById(R.id.choose_filter_gv_class_ids);
        // Waits for the class grid to be filled before picking its first class.
        waitUntil("the classes", () -> "机油".equals(rowText(classes, 0, R.id.item_filter_class_cb)));
        ((EditText) filter.findViewById(R.id.choose_filter_et_min_price)).setText("100");
        ((EditText) filter.findViewById(R.id.choose_filter_et_max_price)).setText("200");
        // Picks the first class, 机油, after both price bounds are typed.
        click(classes.getChildAt(0));
        click(filter.findViewById(R.id.choose_filter_tv_ok));
        assertTrue(filter.isFinishing());

        // Hands the filter's result code and data back to the list, as the system would on return.
        shadowOf(list).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only one oil falls in the 100 to 200 range; it is priced 159.
        waitUntil("the one oil between 100 and 200 yuan", () -> rows(list).getCount() == 1);
        assertEquals("半合成机油 10W-40 4L", firstName(list));
        assertEquals("159", rowText(rows(list), 0, R.id.item_goods_price));
    }

    @Test
    public void goodsDetailShowsNameAndPrices() {
        backend();
        // good_id 1 is an ordinary goods item. The is_integral extra is not set, so the points
        // button must stay hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good_id", 1);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        waitUntil("the goods detail", () -> "全合成机油 5W-30 4L".equals(text(detail, R.id.good_detail_name)));
        // 299 is the normal price, and the members' price shows as ￥269.
        assertEquals("299", text(detail, R.id.good_detail_prive));
        assertEquals("￥269", text(detail, R.id.good_detail_prive_vip));
        assertEquals(View.GONE, detail.findViewById(R.id.good_detail_tv_bottom_integral_ok).getVisibility());
        // The description reaches the WebView through loadDataWithBaseURL, so the test checks the
        // HTML data passed in, not a URL.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.good_detail_web_detail))
                .getLastLoadDataWithBaseURL().data.contains("全合成配方，长效保护发动机。"));
    }

    @Test
    public void pointsGoodsDetailShowsPointsAndTheExchangeButton() {
        backend();
        // With is_integral set, the detail shows the points price of 300 and the exchange button,
        // and hides the normal goods bottom bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("good_id", 51).putExtra("is_integral", true);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        waitUntil("the points goods detail", () -> "300".equals(text(detail, R.id.good_detail_prive_integral)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.good_detail_tv_bottom_integral_ok).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.good_detail_id_ly_bottom_goods).getVisibility());
    }
}
