/*
 * Robolectric tests for the address screens of SecondActivity, chosen by the whichFra extra: 30
 * opens the address list, 35 the add screen, and 36 the edit screen with an addr_data bean. Each
 * test logs in as its own phone number and seeds addresses through AppTestSupport. It drives the
 * screens with click, then checks both the views and the backend's stored addresses. Because
 * answers arrive asynchronously, every check of a result waits with waitUntil before asserting.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.addAddress;
import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.rowText;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.AddressInfoBean;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 53 and 54: manage addresses (default, delete), add and edit one with the area pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private static SecondActivity open(Intent intent) {
        // setup runs create, start and resume, so the screen has started its loads when this
        // returns.
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static Intent second(int whichFra) {
        return new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", whichFra);
    }

    private static JsonArray addresses(String phone) {
        return backend().user(phone).getAsJsonArray("addresses");
    }

    private static Intent editOf(JsonObject address) {
        // The stored JSON is turned into the same AddressInfoBean the app passes, so the edit
        // screen opens as it would from the list.
        return second(36).putExtra("addr_data", new Gson().fromJson(address, AddressInfoBean.class));
    }

    /** Taps the area field and, in the list dialog that loads, the row with that name. */
    private static void pick(SecondActivity screen, int field, String name) {
        // Remembering the current dialog lets the wait below notice the new list dialog, even when
        // an earlier picker dialog is still the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen.findViewById(field));
        waitUntil("the area list", () -> ShadowDialog.getLatestDialog() != before);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_lv);
        for (int k = 0; k < rows.getAdapter().getCount(); k++) {
            // Each row is built through the adapter, so rows not laid out on screen are found too.
            TextView row = rows.getAdapter().getView(k, null, rows).findViewById(R.id.item_list_dialog_tv);
            if (row.getText().toString().equals(name)) {
                click(row);
                return;
            }
        }
        // A name missing from the loaded list fails the test here instead of leaving a field
        // unset.
        throw new AssertionError("no area " + name);
    }

    @Test
    public void manageSetsTheDefaultAndDeletesAnAddress() {
        // A distinct phone per test keeps the seeded users and addresses from mixing in the shared
        // backend.
        String phone = "13900000053";
        loginAs(phone);
        addAddress("李四", "13800000001", "建国路1号");
        addAddress("王五", "13800000002", "建国路2号");
        SecondActivity screen = open(second(30));
        ListView list = screen.findViewById(R.id.manage_address_lv);
        waitUntil("the addresses", () -> list.getChildCount() == 2);

        // Row order on screen matches the backend array, so tapping row 1 must change element 1.
        click(list.getChildAt(1).findViewById(R.id.item_manage_addr_default));
        // After the tap, the test expects the tapped address to read 2 and the other one 1.
        waitUntil("the new default", () -> addresses(phone).get(1).getAsJsonObject().get("is_default").getAsInt() == 2);
        assertEquals(1, addresses(phone).get(0).getAsJsonObject().get("is_default").getAsInt());

        click(list.getChildAt(0).findViewById(R.id.item_manage_addr_del));
        // Delete asks first. The right button of the alert confirms it, and the first address, 李四,
        // is removed, leaving 王五.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_right));
        waitUntil("the list after the delete", () -> list.getChildCount() == 1);
        assertEquals("王五", addresses(phone).get(0).getAsJsonObject().get("link_name").getAsString());
    }

    @Test
    public void addingWithTheAreaPickersThenEditingSavesTheAddress() {
        String phone = "13900000054";
        loginAs(phone);
        SecondActivity add = open(second(35));
        ((EditText) add.findViewById(R.id.add_addr_et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.add_addr_et_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.add_addr_et_address)).setText("中关村大街1号");
        // Province, city and district are picked in that order, each through its own list dialog.
        pick(add, R.id.add_addr_tv_province, "北京市");
        pick(add, R.id.add_addr_tv_city, "北京市");
        pick(add, R.id.add_addr_tv_area, "海淀区");
        click(add.findViewById(R.id.second_btn_right_text));
        waitUntil("the add screen to close", add::isFinishing);
        JsonObject saved = addresses(phone).get(0).getAsJsonObject();
        // The saved address joins the three area names and the street with single spaces.
        assertEquals("北京市 北京市 海淀区 中关村大街1号", saved.get("show_address").getAsString());

        SecondActivity edit = open(editOf(saved));
        EditText street = edit.findViewById(R.id.add_addr_et_address);
        assertEquals("中关村大街1号", street.getText().toString());
        street.setText("中关村大街2号");
        click(edit.findViewById(R.id.second_btn_right_text));
        waitUntil("the edit screen to close", edit::isFinishing);
        // A single stored address shows the edit replaced the entry instead of adding one.
        assertEquals(1, addresses(phone).size());
        assertEquals("北京市 北京市 海淀区 中关村大街2号", addresses(phone).get(0).getAsJsonObject().get("show_address").getAsString());
    }

    @Test
    public void backFromAnUneditedAddressClosesWithoutAsking() {
        String phone = "13900000154";
        loginAs(phone);
        addAddress("钱七", "13800000004", "建国路4号");
        SecondActivity edit = open(editOf(addresses(phone).get(0).getAsJsonObject()));
        // The view is rebuilt before leaving, so the test checks that the rebuilt, unchanged form
        // still closes at once.
        AppTestSupport.recreateView(edit);
        click(edit.findViewById(R.id.second_btn_top_left));
        // No confirm dialog is clicked, so the screen must already be finishing after the one back
        // tap.
        assertTrue(edit.isFinishing());
    }

    /** Answers that come after the user left the screen: a save, the address list, the chooser's list. */
    @Test
    public void leavingBeforeTheAnswersComeShowsNoFailure() {
        String phone = "13900000254";
        loginAs(phone);
        addAddress("孙八", "13800000005", "建国路5号");
        ActivityController<SecondActivity> edit = Robolectric.buildActivity(SecondActivity.class,
                editOf(addresses(phone).get(0).getAsJsonObject())).setup();
        ((EditText) edit.get().findViewById(R.id.add_addr_et_address)).setText("建国路6号");
        click(edit.get().findViewById(R.id.second_btn_right_text));
        // The edit screen is destroyed while the save is still pending, and the two screens opened
        // next are left at once, so all three answers arrive with no screen to take them.
        edit.pause().stop().destroy();
        AppTestSupport.leaveOnResume(open(second(30)));
        AppTestSupport.leaveOnResume(open(second(31)));

        // The save must still reach the backend even though its screen has gone.
        waitUntil("the save", () -> addresses(phone).get(0).getAsJsonObject().get("address").getAsString().equals("建国路6号"));
        ListView list = open(second(30)).findViewById(R.id.manage_address_lv);
        waitUntil("the addresses", () -> rowText(list, 0, R.id.item_manage_addr_address).endsWith("建国路6号"));
        // Late answers must not show the network failure toast.
        assertFalse(ShadowToast.showedToast("网络请求失败，请检查网络后重试"));
    }
}
