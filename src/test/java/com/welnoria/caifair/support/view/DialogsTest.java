/*
 * Shows each dialog from the support view packages on a Robolectric Activity, checks the text it
 * binds into its views, then clicks a button or row and checks both the listener call and whether
 * the dialog closed. Listener calls are recorded in the calls list, so a test can assert the value
 * passed as well as that nothing fired on cancel. Dialogs opened through builder chains are
 * fetched back with ShadowDialog.getLatestDialog to reach their views.
 */
package com.welnoria.caifair.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrera.support.view.PopupDialog;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.component.CustomDialog;
import com.welnoria.caifair.support.view.dialog.PopupListDialog;
import com.welnoria.caifair.support.view.dialog.PopupTopMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void customDialogConfirmsOrCancels() {
        // Cancel must dismiss without calling the listener; confirm must dismiss and call it once.
        // The same instance is shown again between the two clicks.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("提示");
        dialog.setContent("确认转出？");
        dialog.setBtnText("再想想", "转出");
        dialog.setOnClickListener(() -> calls.add("confirm"));
        dialog.show();
        assertEquals("确认转出？", text(dialog, R.id.tvContent));
        assertEquals("再想想", text(dialog, R.id.tvTransferredCancel));

        dialog.findViewById(R.id.tvTransferredCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        dialog.show();
        dialog.findViewById(R.id.tvTransferredConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm"), calls);
    }

    @Test
    public void popupListDialogPicksARow() {
        new PopupListDialog(activity).setTitle("选择")
                .setData(Arrays.asList("拍照", "从相册选择"))
                .setActionListener((source, position) -> calls.add(position))
                .show();
        // The builder chain does not hand the Dialog back here, so the most recently shown one is
        // taken from Robolectric.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.id_list);
        // Robolectric does not lay out list rows by itself; populateItems builds the row views so
        // getChildAt can reach them.
        shadowOf(list).populateItems();
        assertEquals("选择", text(dialog, R.id.id_dialog_title));
        assertEquals("从相册选择", ((TextView) list.getChildAt(1).findViewById(R.id.id_text)).getText().toString());

        // Clicking row 1 must pass position 1 to the listener and close the dialog.
        shadowOf(list).performItemClick(1);

        assertEquals(Arrays.asList(1), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupTopMenuListsItemsWithIcons() {
        new PopupTopMenu(activity, 1)
                .setData(Arrays.asList("刷新", R.drawable.icon_refresh + "_分享"))
                .setActionListener((source, position) -> calls.add(position))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.id_container);
        assertEquals(2, container.getChildCount());
        assertEquals("刷新", ((TextView) container.getChildAt(0).findViewById(R.id.id_text)).getText().toString());
        View second = container.getChildAt(1);
        ImageView icon = (ImageView) second.findViewById(R.id.id_image);
        assertEquals(R.drawable.icon_refresh, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("分享", ((TextView) second.findViewById(R.id.id_text)).getText().toString());
        assertTrue(icon.isSelected());

        // Clicking the first row reports position 0 and dismisses the menu.
        container.getChildAt(0).performClick();

        assertEquals(Arrays.asList(0), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupDialogShowsTitleMessageAndButtons() {
        PopupDialog popup = new PopupDialog(activity).setTitle("提示").setMessage("确定退出登录？")
                .setButtonText("取消", "退出")
                .setOnClickListener(v -> calls.add("sure"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, R.id.id_dialog_title));
        assertEquals("确定退出登录？", popup.getMessage());
        assertEquals("退出", text(dialog, R.id.id_button_sure));
        // With both button texts set, the cancel button stays visible next to the sure button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_button_cancel).getVisibility());

        dialog.findViewById(R.id.id_button_sure).performClick();

        assertEquals(Arrays.asList("sure"), calls);
        // isShow is false after the sure click, so that button also dismisses the popup.
        assertFalse(popup.isShow());
    }

    @Test
    public void popupDialogVariantsOnAShownDialog() {
        // Every setter here changes an already shown dialog: the checkbox reports its initial
        // checked state, the edit field starts empty, and after the full chain the chase number is
        // bound to intelligent_number and the sure button is GONE.
        PopupDialog popup = new PopupDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(popup.setCheckBox("不再提示", true).getCheckStatus());
        assertEquals("", popup.setEdit("请输入姓名").setEditMaxLength(4).getEdit());
        popup.setBillXuanyan().setZhuihaodatals().setReviceName().setChoiceShop(new ArrayList<>())
                .setChaseNumber("01 02 03", "直选", "1注").setCancelOrder();
        assertEquals("01 02 03", text(dialog, R.id.intelligent_number));
        assertEquals(View.GONE, dialog.findViewById(R.id.id_button_sure).getVisibility());
    }

    @Test
    public void rechargeCheckDialogShowsAndDismisses() {
        RechargeCheckDialog dialog = new RechargeCheckDialog(activity);
        dialog.setMessage("正在查询充值结果");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("正在查询充值结果", text(dialog, R.id.id_message));

        // After dismiss the id_animate view must be INVISIBLE as well as the dialog closed.
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.id_animate).getVisibility());
    }
}
