/*
 * Runs PayActivity against the stub server for an order price of 120 and a balance of 100. Paying
 * by Alipay loads a page in the screen's WebView whose URL ends in the order id. Pausing and
 * resuming then opens a RechargeCheckDialog countdown that ends either in the success toast or in
 * a retry dialog. The shared setup stores the token and waits for the pay button before any test
 * touches the screen.
 */
package com.renrera.caifairbrowser.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebView;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.view.RechargeListView;
import com.renrera.stubserver.StubServer;
import com.renrera.support.api.TestServer;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.view.RechargeCheckDialog;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// the checking countdown is a java.util.Timer (real seconds); the unpaid test runs first so the pay button's
// debounce (ClickTimeUtlis) has long passed when the paid test clicks
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private StubServer server;
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderPrice", "120").putExtra("shopkeeperName", "幸运彩店");
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        activity = controller.get();
        // Tests wait for the pay button to be enabled before using the screen.
        TestServer.waitFor(() -> activity.findViewById(R.id.btn_topup_sure).isEnabled());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pays by Alipay; returns the order id of the pay page loaded. */
    private String pay() throws Exception {
        ((RechargeListView) activity.findViewById(R.id.recharge_list_view)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_topup_sure).performClick();
        final AFWebView webView = activity.findViewById(R.id.webView);
        TestServer.waitFor(() -> shadowOf(webView.getWebView()).getLastLoadedUrl() != null);
        String url = shadowOf(webView.getWebView()).getLastLoadedUrl();
        // The order id follows the last slash of the pay URL.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static Dialog await(Callable<Boolean> condition) throws Exception {
        // Allows 15 seconds, because the check countdown runs in real time.
        TestServer.waitFor(condition, 15000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for a showing dialog whose tv_message holds exactly this text, then returns that
     * dialog.
     */
    private static Dialog myDialog(final String message) throws Exception {
        return await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString()));
    }

    @Test
    public void checkingTimesOutTwiceWhenUnpaid() throws Exception {
        assertEquals("向幸运彩店转账", text(R.id.tv_toDz));
        assertEquals("120", text(R.id.id_order_money));
        assertEquals("100", text(R.id.id_remain));
        // The amount still needed is 120 - 100, shown as a double: 20.0.
        assertEquals("20.0", text(R.id.id_need_pay));
        pay();
        // Resuming after leaving for the pay page starts the check.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeCheckDialog);

        Dialog first = myDialog("抱歉，暂未获取到转账结果，您可以稍候再查询或者再查一次");
        assertEquals("再查一次", ((TextView) first.findViewById(R.id.btn_yes)).getText().toString());
        assertEquals("取消", ((TextView) first.findViewById(R.id.btn_no)).getText().toString());
        // Checking again restarts the countdown in a new RechargeCheckDialog.
        first.findViewById(R.id.btn_yes).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeCheckDialog);

        Dialog second = myDialog("抱歉，暂未获取到转账结果，请稍候再查询");
        // After the second failure only the confirm button is left, and confirming closes the
        // screen.
        assertEquals(View.GONE, second.findViewById(R.id.btn_no).getVisibility());
        second.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidOrderIsFoundByTheCheck() throws Exception {
        // The order is paid before the check starts, so the first check finds it.
        server.markPaid(pay());
        ShadowToast.reset();
        controller.pause().resume();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking instanceof RechargeCheckDialog && checking.isShowing());
        // On a paid answer the screen finishes, shows the success toast and dismisses the check
        // dialog.
        await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!checking.isShowing());
    }
}
