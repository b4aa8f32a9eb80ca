/*
 * Checks ShareDialog and its poster fragments against a local TestServer. Each test shows a dialog
 * for an order id, waits until the dialog has either closed or hidden its ll_bg view, then reads
 * the poster's text fields, decodes the QR bitmap with ZXing and checks which share buttons are
 * visible. setUp starts the server and sets a user token before a fresh FragmentActivity is built
 * for each test.
 */
package com.welnoria.caifair.support.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renrera.support.api.TestServer;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.output.OrderShareAllResult;
import com.welnoria.caifair.support.config.UserInfoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * executePendingTransactions makes the dialog fragment attach at once; the wait ends when the
     * view is gone (dialog dismissed) or ll_bg is GONE, and the looper is idled afterwards so
     * posted UI updates land. The returned view is null when the dialog closed itself.
     */
    private View show(int type, String id) throws Exception {
        final ShareDialog dialog = ShareDialog.getInstance(type, id);
        dialog.show(activity.getSupportFragmentManager(), "share");
        activity.getSupportFragmentManager().executePendingTransactions();
        TestServer.waitFor(() -> dialog.getView() == null
                || dialog.getView().findViewById(R.id.ll_bg).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Copies the drawable's pixels into an ARGB array row by row (stride equals width), wraps them
     * as a luminance source and decodes with ZXing's QR reader, so the test compares the encoded
     * URL rather than image bytes; decode throws if no QR code is found.
     */
    private String qr(View root) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void hemaiPosterFilledAndWeChatOnly() throws Exception {
        View root = show(ShareDialog.SHARE_TYPE_HEMAI, "S1001");
        assertEquals("张三", text(root, R.id.tv_name));
        assertEquals("双色球·合买进行中", text(root, R.id.tv_license_name));
        assertEquals("200元", text(root, R.id.tv_all_money));
        assertEquals("60份", text(root, R.id.tv_left_number));
        assertEquals("https://shop.example/share/S1001", qr(root));
        // For this share type the QQ button is hidden and only WeChat stays visible, unlike the
        // other type tested below.
        assertEquals(View.GONE, root.findViewById(R.id.iv_share_qq).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_share_weixin).getVisibility());

        // With no WeChat client present in the test environment, the click must end in the
        // expected toast instead of a share.
        root.findViewById(R.id.iv_share_weixin).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hemaiPosterWithoutTotalShowsPlaceholder() {
        HemaiShareFragment fragment = new HemaiShareFragment();
        // commitNow attaches the fragment synchronously, so its views exist before setData binds
        // into them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Gson reads the single-quoted JSON leniently; with only restNum set the other fields keep
        // their defaults, and the total line must fall back to the placeholder while the count
        // still shows.
        fragment.setData(new Gson().fromJson("{'restNum':'60'}", OrderShareAllResult.class));
        assertEquals("--元", text(fragment.getShareView(), R.id.tv_all_money));
        assertEquals("60份", text(fragment.getShareView(), R.id.tv_left_number));
    }

    @Test
    public void gendanPosterFilledWithQqAndWeChat() throws Exception {
        View root = show(ShareDialog.SHARE_TYPE_GENDAN, "G2001");
        assertEquals("李四", text(root, R.id.tv_name));
        assertEquals("10中7", text(root, R.id.tv_bonus_type));
        assertEquals("竞彩足球 稳", text(root, R.id.tv_type));
        assertEquals("最高SP3.20", text(root, R.id.tv_sp));
        assertEquals("https://shop.example/share/G2001", qr(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_share_qq).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_share_weixin).getVisibility());
    }

    @Test
    public void unknownOrderToastsAndCloses() throws Exception {
        // For the NONE id the dialog must toast and remove itself, so show() returns once the view
        // is gone and no fragment remains under the share tag.
        show(ShareDialog.SHARE_TYPE_HEMAI, "NONE");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
