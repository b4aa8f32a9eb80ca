/*
 * Exercises MoneyBuyActivity against the stub server that TestServer starts before each test.
 * Every screen is opened through open, which stores the token, passes the from and money extras
 * and waits until the channel list and the balance have arrived. The tests then press the pay
 * button and wait for toasts, dialogs or a new pay URL in the screen's WebView. Checks cover
 * Alipay with unpaid and paid orders, amount and channel validation, the bank-card quick pay flow
 * with an SMS code, and BankCardAdapter's selection mark on its own.
 */
package com.renrera.caifairbrowser.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appframe.framework.webview.AFWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.adapter.BankCardAdapter;
import com.renrera.caifairbrowser.utils.VerifyCodeViewJava;
import com.renrera.caifairbrowser.view.RechargeListView;
import com.renrera.stubserver.StubServer;
import com.renrera.support.api.TestServer;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.config.UserInfoConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyBuyActivityTest {
    /**
     * Kept so tests can mark orders paid and read the SMS codes it issued.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private ActivityController<MoneyBuyActivity> open(String token, int from, String money) throws Exception {
        UserInfoConfig.setToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyBuyActivity.class)
                .putExtra("from", from).putExtra("money", money);
        final ActivityController<MoneyBuyActivity> controller = Robolectric.buildActivity(MoneyBuyActivity.class, intent).setup();
        // Both the channel list and the balance load asynchronously, so setup() alone can leave
        // them empty.
        TestServer.waitFor(() -> list(controller.get()).getChildCount() > 0
                && text(controller.get(), R.id.id_remain).length() > 0);
        return controller;
    }

    private static RechargeListView list(Activity activity) {
        return activity.findViewById(R.id.recharge_list_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pay(Activity activity) {
        activity.findViewById(R.id.btn_topup_sure).performClick();
    }

    /**
     * The toast record is cleared first, so a toast left from an earlier step cannot end the wait.
     */
    private static String toastAfter(Runnable click) throws Exception {
        ShadowToast.reset();
        click.run();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String payAndGetOrder(MoneyBuyActivity activity) throws Exception {
        pay(activity);
        final AFWebView webView = activity.findViewById(R.id.webView);
        final String before = lastUrl(webView);
        // Comparing with the URL from before the click makes a second payment on the same screen
        // return its new order id, not the previous one.
        TestServer.waitFor(() -> lastUrl(webView) != null && !lastUrl(webView).equals(before));
        // The order id is the text after the last slash of the loaded URL.
        return lastUrl(webView).substring(lastUrl(webView).lastIndexOf('/') + 1);
    }

    private static String lastUrl(AFWebView webView) {
        return shadowOf(webView.getWebView()).getLastLoadedUrl();
    }

    /**
     * Waits for a showing dialog that contains the given view and is not the one passed as not.
     * Passing the previous dialog makes sure a newly opened one is returned, since several steps
     * open dialogs with the same views.
     */
    private static Dialog dialogWith(final int id, final Dialog not) throws Exception {
        TestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != not && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rechargeByAlipayIsUnpaidUntilTheServerMarksItPaid() throws Exception {
        ActivityController<MoneyBuyActivity> controller = open("tk-1001", 1, "150");
        MoneyBuyActivity activity = controller.get();
        assertEquals(5, list(activity).getChildCount());
        assertEquals("100", text(activity, R.id.id_remain));
        // With a balance of 100 and money of 150, textView_5 shows the 50 still to pay.
        assertEquals("50", text(activity, R.id.textView_5));

        list(activity).getChildAt(0).performClick();
        assertEquals("alipay", list(activity).getActiveChannel());
        // This first order is left unpaid, so the check on resume reports that nothing was
        // recharged.
        payAndGetOrder(activity);
        ShadowToast.reset();
        // Pausing and resuming the screen is what starts the order check.
        controller.pause().resume();
        TestServer.waitFor(() -> "您未充值哦".equals(ShadowToast.getTextOfLatestToast()));

        // A second payment creates a new order, which is marked paid before the check.
        server.markPaid(payAndGetOrder(activity));
        controller.pause().resume();
        Dialog dialog = dialogWith(R.id.btn_yes, null);
        assertEquals("购买成功", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The shown balance rises from 100 to 150 by the paid amount.
        assertEquals("150", text(activity, R.id.id_remain));
        dialog.findViewById(R.id.btn_yes).performClick();
        // Confirming the dialog returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payChecksAmountAndChannel() throws Exception {
        final MoneyBuyActivity equal = open("tk-1001", 1, "100").get();
        // Money equal to the balance leaves nothing to pay, so the user is asked to enter an
        // amount.
        assertEquals("请输入充值金额", toastAfter(() -> pay(equal)));
        final MoneyBuyActivity less = open("tk-1001", 1, "80").get();
        // For 80 against a balance of 100, the difference 80 - 100 = -20.0 is shown in the error.
        assertEquals("输入的金额无效：-20.0", toastAfter(() -> pay(less)));

        // With from 0 and no money, a package grid is shown instead; with no package chosen, the
        // amount is invalid.
        final MoneyBuyActivity packages = open("tk-1001", 0, null).get();
        assertEquals("输入的金额无效", toastAfter(() -> pay(packages)));
        RecyclerView grid = packages.findViewById(R.id.recycleView);
        assertEquals(6, grid.getChildCount());
        // Picking a package satisfies the amount, leaving the missing channel as the error.
        grid.getChildAt(1).performClick();
        assertEquals("请选择支付方式", toastAfter(() -> pay(packages)));
    }

    @Test
    public void quickPayAddsACardChoosesItAndVerifiesTheSmsCode() throws Exception {
        UserInfoConfig.setUsername("李四");
        final MoneyBuyActivity activity = open("tk-1002", 1, "30").get();
        // Channel 1 leads to the bank-card dialog rather than to a web page.
        list(activity).getChildAt(1).performClick();
        pay(activity);
        final Dialog cards = dialogWith(R.id.lv_bank_card, null);
        cards.findViewById(R.id.rl_add_card).performClick();
        // Adding a card with an empty number is refused.
        assertEquals("请输入卡号", toastAfter(() -> cards.findViewById(R.id.id_button_sure).performClick()));

        pay(activity);
        // Each press of pay opens a new card dialog, so the previous one is passed to dialogWith.
        final Dialog noBank = dialogWith(R.id.lv_bank_card, cards);
        noBank.findViewById(R.id.rl_add_card).performClick();
        ((EditText) noBank.findViewById(R.id.et_card_num)).setText("6225880000003344");
        ((EditText) noBank.findViewById(R.id.et_phone)).setText("13933334444");
        // A number and a phone alone are refused until a bank is picked.
        assertEquals("请选择银行名称", toastAfter(() -> noBank.findViewById(R.id.id_button_sure).performClick()));

        pay(activity);
        final Dialog add = dialogWith(R.id.lv_bank_card, noBank);
        // Neither refused attempt saved a card, so the card list is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.lv_bank_card).getVisibility());
        add.findViewById(R.id.rl_add_card).performClick();
        ((EditText) add.findViewById(R.id.et_card_num)).setText("6225880000004321");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13933334444");
        add.findViewById(R.id.spinner).performClick();
        // Item 5 of the bank spinner gives the bank name expected below; the label ends with the
        // last four digits of the card number, 4321.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(5);
        add.findViewById(R.id.id_button_sure).performClick();
        Dialog pay = dialogWith(R.id.verify_code, null);
        assertEquals("招商银行储蓄卡(4321)", ((TextView) pay.findViewById(R.id.tv_bank_info)).getText().toString());

        pay.findViewById(R.id.rl_bank_info).performClick();
        // Tapping the bank info line reopens the card chooser, which now lists the added card.
        Dialog choose = dialogWith(R.id.lv_bank_card, add);
        ListView lv = choose.findViewById(R.id.lv_bank_card);
        lv.getAdapter().getView(0, null, lv).performClick();
        // Choosing a row closes the chooser and opens a new pay dialog.
        final Dialog chosen = dialogWith(R.id.verify_code, pay);
        assertTrue(!choose.isShowing());

        final TextView sure = chosen.findViewById(R.id.id_button_sure);
        sure.performClick();
        // The first press requests an SMS code; the button label returns to its pay text when the
        // request finishes.
        TestServer.waitFor(() -> "立即支付".equals(sure.getText().toString()));
        final VerifyCodeViewJava code = chosen.findViewById(R.id.verify_code);
        // These pauses use real time; they do not advance Robolectric's clock.
        Thread.sleep(600);
        code.setText("12");
        // Two digits are refused as an incomplete code.
        assertEquals("验证码输入不完整", toastAfter(sure::performClick));
        Thread.sleep(600);
        // The code the stub server issued for this phone completes the payment, which finishes the
        // screen.
        code.setText(server.smsCode("13933334444"));
        sure.performClick();
        TestServer.waitFor(activity::isFinishing);
    }

    @Test
    public void tappingAnotherCardMovesTheMarkToIt() {
        // Two cards that differ only in numberCode, parsed with Gson.
        List<BankCardInfoBody.ListBean> cards = new Gson().fromJson("[{\"numberCode\":\"6789\"},{\"numberCode\":\"4321\"}]",
                new TypeToken<List<BankCardInfoBody.ListBean>>() {}.getType());
        ListView lv = new ListView(RuntimeEnvironment.getApplication());
        BankCardAdapter adapter = new BankCardAdapter(cards, lv.getContext());
        View first = adapter.getView(0, null, lv);
        // Before any tap, the first row carries the selection mark.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_select).getVisibility());
        adapter.getView(1, null, lv).performClick();
        // Rebinding row 0 into its old view shows that its mark is gone, while row 1 now has it.
        assertEquals(View.GONE, adapter.getView(0, first, lv).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, lv).findViewById(R.id.iv_select).getVisibility());
    }
}
