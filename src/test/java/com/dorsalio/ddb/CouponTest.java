/*
 * Checks the coupon screens hosted by SecondActivity, which picks its screen from the whichFra
 * extra: 80 lists my coupons, 81 opens the same list as a picker, and 82 opens a discount coupon's
 * holder form. Each test logs in a fresh phone and pays for VIP through payVip, after which the
 * backend holds five coupons for that user. Rows are built straight from the list's adapter with
 * getView, so the checks do not depend on which rows are laid out. The form test fills in the
 * fields and uploads three photos through a gallery and crop flow that the test plays itself. It
 * then saves, and reopens the form to find the saved values prefilled.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.click;
import static com.dorsalio.ddb.AppTestSupport.loginAs;
import static com.dorsalio.ddb.AppTestSupport.payVip;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.ui.views.upload.ImageUploadView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38 and 39: my coupons (use one, open a discount coupon), and completing a discount coupon's holder info. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static SecondActivity open(Intent intent) {
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static Intent second(int whichFra) {
        return new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("whichFra", whichFra);
    }

    /**
     * Returns the user's first coupon of type "Z" as the backend holds it, and fails when there is
     * none.
     */
    private static JsonObject discountCoupon(String phone) {
        for (JsonElement c : backend().user(phone).getAsJsonArray("coupons")) {
            if (c.getAsJsonObject().get("type").getAsString().equals("Z")) return c.getAsJsonObject();
        }
        throw new AssertionError("no discount coupon");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myCouponsOpenTheServiceToUseOneAndTheDiscountCouponsInfo() {
        String phone = "13900000038";
        loginAs(phone);
        payVip(1, 2);
        // A first instance is opened and fully destroyed before the one under test, so the screen
        // being checked is a second opening and must not trip over whatever the first left behind.
        Robolectric.buildActivity(SecondActivity.class, second(80)).setup().pause().stop().destroy();
        SecondActivity screen = open(second(80));
        ListView list = screen.findViewById(R.id.my_coupon_lv);
        // Waits on the adapter count rather than on laid-out children, because all five rows need
        // not be on screen.
        waitUntil("the coupons", () -> list.getAdapter().getCount() == 5);
        // The app's network-failure toast must not have appeared during the load.
        assertFalse(ShadowToast.showedToast("网络请求失败，请检查网络后重试"));

        // A null convertView makes the adapter build a fresh row for position 0.
        View wash = list.getAdapter().getView(0, null, list);
        assertEquals("精致洗车", text(wash, R.id.item_coupon_tv_name));
        assertEquals("仅限手机号" + phone + "使用", text(wash, R.id.item_coupon_tv_limit_phone));
        // Use on the wash coupon opens screen 71 for service 1, in coupon mode and limited to this
        // phone.
        click(wash.findViewById(R.id.item_coupon_tv_use));
        Intent use = shadowOf(screen).getNextStartedActivity();
        assertEquals(71, use.getIntExtra("whichFra", 0));
        assertEquals(1, use.getIntExtra("service_id", 0));
        assertTrue(use.getBooleanExtra("is_use_coupon", false));
        assertEquals(phone, use.getStringExtra("use_coupon_limit_phone"));

        View discount = list.getAdapter().getView(4, null, list);
        // Position 4 is the discount coupon: its amount shows as 9.5, with 折 as its type text.
        assertEquals("9.5", text(discount, R.id.item_coupon_tv_num));
        assertEquals("折", text(discount, R.id.item_coupon_tv_num_type));
        // Uses position 4 and id 4. The item click itself, not a button, opens form 82 with that
        // coupon's id and remark.
        list.performItemClick(discount, 4, 4);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(82, info.getIntExtra("whichFra", 0));
        assertEquals(discountCoupon(phone).get("coupon_id").getAsInt(), info.getIntExtra("coupon_id", 0));
        assertEquals("车险折扣券", info.getStringExtra("coupon_remark"));
    }

    @Test
    public void aReusedPickerRowTicksOnlyTheChosenCoupon() {
        String phone = "13900000138";
        loginAs(phone);
        payVip(1, 2);
        // The backend's first coupon is passed in as the one already chosen, so row 0 must show
        // the tick.
        int chosen = backend().user(phone).getAsJsonArray("coupons").get(0).getAsJsonObject().get("coupon_id").getAsInt();
        SecondActivity picker = open(second(81).putExtra("oldChoosedCouponId", chosen));
        ListView list = picker.findViewById(R.id.my_coupon_lv);
        waitUntil("the coupons", () -> list.getAdapter().getCount() == 5);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_coupon_iv_selected).getVisibility());
        // Rebinding the same view to position 1 must clear the tick it had for row 0.
        list.getAdapter().getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.item_coupon_iv_selected).getVisibility());
        // A fresh, ticked row reused for position 4 must switch to the discount type text and also
        // lose its tick.
        row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(4, row, list);
        assertEquals("折扣券", text(row, R.id.item_coupon_tv_type));
        assertEquals(View.GONE, row.findViewById(R.id.item_coupon_iv_selected).getVisibility());
    }

    @Test
    public void holderInfoWithThreeUploadedPhotosIsSavedAndPrefilledNextTime() throws Exception {
        String phone = "13900000039";
        loginAs(phone);
        payVip(1, 1);
        JsonObject coupon = discountCoupon(phone);
        int couponId = coupon.get("coupon_id").getAsInt();
        Intent intent = second(82).putExtra("coupon_id", couponId)
                .putExtra("coupon_expdate", coupon.get("expire_date").getAsString()).putExtra("coupon_remark", "车险折扣券");
        // As in the first test, one full open and destroy happens before the instance under test.
        Robolectric.buildActivity(SecondActivity.class, intent).setup().pause().stop().destroy();
        SecondActivity screen = open(intent);
        // The view is recreated twice before any field is filled in, so the form must still work
        // on a view that was built again.
        AppTestSupport.recreateView(screen);
        ((EditText) screen.findViewById(R.id.edit_user_info_et_name)).setText("张三");
        screen.findViewById(R.id.edit_user_info_rb_sex_man).performClick();
        ((EditText) screen.findViewById(R.id.edit_user_info_et_idcard_num)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.edit_user_info_et_email)).setText("zs@example.com");
        ((EditText) screen.findViewById(R.id.edit_user_info_et_car_model_type)).setText("大众 朗逸");

        // The host's part: storage mounted, the permissions granted, a picture in the gallery and the cropper's output.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One small image serves both as the file picked from the gallery and as the cropper's
        // output.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        int[] slots = {R.id.edit_user_car_info_iv_front, R.id.edit_user_car_info_iv_back, R.id.edit_user_car_info_iv_vehicle_license};
        for (int slot : slots) {
            ImageUploadView view = screen.findViewById(slot);
            click(view);
            // The negative button of the source dialog is the one that leads to the gallery, as
            // the PICK check below confirms.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("android.intent.action.PICK", pick.getAction());
            // The picked file comes back as the gallery's result, which makes the screen start a
            // crop.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
            // No cropper runs here, so the test writes the image to the path the crop intent named
            // as EXTRA_OUTPUT before reporting success.
            Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png);
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
            // netUrl starts with upload/ once the backend has stored the file, and the tip text
            // must then read 上传成功.
            waitUntil("the upload", () -> view.netUrl.startsWith("upload/"));
            assertEquals("上传成功", text(view, R.id.image_load_tips));
        }
        click(screen.findViewById(R.id.edit_user_car_info_tv_btn_ok));
        // The screen finishing is taken as the sign that the save has completed.
        waitUntil("the screen to close", screen::isFinishing);
        assertFalse(ShadowToast.showedToast("网络请求失败，请检查网络后重试"));

        // The backend keys holder info by the coupon id written as a string.
        JsonObject held = backend().user(phone).getAsJsonObject("coupon_info").getAsJsonObject(String.valueOf(couponId));
        assertEquals("张三", held.get("name").getAsString());
        assertEquals("110101199001011234", held.get("id_no").getAsString());
        assertEquals("zs@example.com", held.get("email").getAsString());
        assertEquals("大众 朗逸", held.get("car_model").getAsString());
        // The driver image must hold one of the uploaded paths.
        assertTrue(held.get("driver_img").getAsString().startsWith("upload/"));

        // Opening the same intent again must load the saved info: the name fills in once the load
        // answers, and the back slot holds the stored id_img_back path.
        SecondActivity again = open(intent);
        EditText name = again.findViewById(R.id.edit_user_info_et_name);
        waitUntil("the prefilled form", () -> name.getText().toString().equals("张三"));
        ImageUploadView back = again.findViewById(R.id.edit_user_car_info_iv_back);
        assertEquals(held.get("id_img_back").getAsString(), back.netUrl);
    }
}
