/*
 * Builds MainActivity, checks that it starts MainTabActivity and finishes itself, then builds the
 * tab screen from that very intent. It waits until the home weather text is filled, prints the
 * screen's text, and checks the four tab titles in order. Each tab title is read from its custom
 * view, so a tab without one would fail with a NullPointerException.
 */
package com.dorsalio.ddb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host creates MyApplication, launches MainActivity, which opens MainTabActivity. Prints what the
 * screen shows (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensTheFourTabs() {
        AppTestSupport.backend();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        TextView weather = main.findViewById(R.id.main_home_tv_weather_info);
        AppTestSupport.waitUntil("the home page", () -> weather.getText().length() > 0);
        // Prints the screen's text so a run shows what the user would see.
        System.out.println("== screen: " + AppTestSupport.screen(main));

        TabLayout tabs = main.findViewById(R.id.main_tab_tablayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"主页", "会员", "商城", "我的"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item_main_tab);
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
