/*
 * Checks how WXPayEntryActivity handles WeChat's pay response for a goods order. payGoodsOrder
 * creates the order through PayOrderApi, then passes it to WXPayUtil.goPayGoodOrder, which saves
 * the order the entry activity later reads. Each test then feeds a hand-built PayResp to onResp
 * and checks the toast, finishing, saved info, broadcasts or the started success page.
 */
package com.dorsalio.ddb;

import static com.dorsalio.ddb.AppTestSupport.backend;
import static com.dorsalio.ddb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorsalio.ddb.data.pojo.WXPayResult;
import com.dorsalio.ddb.service.PayOrderApi;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.dorsalio.ddb.utils.SPUtils;
import com.dorsalio.ddb.utils.WXPayUtil;
import com.dorsalio.ddb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: WXPayEntryActivity handling WeChat's answer for the goods order saved before the pay call. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    /**
     * Used to read the saved pay order info and the broadcasts that were sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void paidGoodsOrderOpensTheSuccessPage() {
        WXPayResult order = payGoodsOrder("13900000601");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The backend still holds status 0, so success is refused with a toast naming that status,
        // and the entry stays open.
        entry.onResp(resp(0));
        waitUntil("the unpaid status", () -> "订单状态异常：status = 0".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.isFinishing());

        // Once the order is marked paid, the same response finishes the entry and starts the
        // success page at whichFra 60.
        backend().markOrderPaid(order.order_id);
        entry.onResp(resp(0));
        waitUntil("the success page", entry::isFinishing);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(60, next.getIntExtra("whichFra", 0));
        // The page is built from the started intent, and it shows the contact, address and order
        // number saved with the order.
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        assertEquals("张三", text(page, R.id.order_success_tv_name));
        assertEquals("13812345678", text(page, R.id.order_success_tv_phone));
        assertEquals("收货地址：北京市 北京市 朝阳区 建国路1号", text(page, R.id.order_success_tv_addr));
        assertEquals("订单号：" + order.order_no, text(page, R.id.order_success_tv_orderno));
        assertEquals(1, backend().orders("13900000601").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void cancelledPayShowsToastAndDropsTheOrder() {
        payGoodsOrder("13900000602");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A -2 response shows a toast, finishes at once, clears the saved order info and sends a
        // broadcast whose last intent carries the code.
        entry.onResp(resp(-2));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertNull(SPUtils.getInstance().getNowPayOrderInfo(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(-2, sent.get(sent.size() - 1).getIntExtra("respCode", 0));
    }

    /** A goods order made through the app's PayOrderApi, handed to WeChat as GoodOrderConfirmFragment does. */
    private WXPayResult payGoodsOrder(String phone) {
        AppTestSupport.loginAs(phone);
        String addr = "北京市 北京市 朝阳区 建国路1号";
        // Orders one of goods 1 for 29900 fen with the contact and address that the success page
        // later shows.
        WXPayResult order = RetrofitClient.getInstance().createService(PayOrderApi.class)
                .createMallOrder("wechat", "[]", 1, 1, 29900, 0, 0, "张三", "13812345678", addr).toBlocking().first().data;
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough as the context for saving the order ahead of the response.
        WXPayUtil.goPayGoodOrder(confirm, order, "张三", "13812345678", addr);
        return order;
    }

    private static PayResp resp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
