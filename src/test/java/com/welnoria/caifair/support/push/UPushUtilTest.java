/*
 * Drives the Umeng push wiring under Robolectric: a successful registration must store the device
 * token in shared preferences, and simulated notification clicks must start the activity that the
 * message's extra JSON selects. Each click builds a message from the MESSAGE template with a
 * custom extra, hands it to the click handler that PushAgent holds, drains the main looper and
 * reads the activity the app started. A last test feeds a raw message body to the vendor test
 * activity and expects it shown unchanged.
 */
package com.welnoria.caifair.support.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.renrera.support.utils.SharePreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UPushUtilTest {
    /**
     * Umeng message JSON with a fixed notification body; the %s slot takes the extra object, whose
     * type field (and for type 23 its url) picks where the click leads.
     */
    private static final String MESSAGE = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"开奖啦\",\"text\":\"双色球开奖\",\"after_open\":\"go_custom\"},\"extra\":%s}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // ARouter keeps the first Application it was given; Robolectric makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * Parses the filled template into a UMessage, passes it to the registered click handler, idles
     * the main looper so posted work runs, then returns the next started activity, which
     * Robolectric gives as null if nothing was started.
     */
    private Intent click(String extra) throws Exception {
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) PushAgent.getInstance(app).getNotificationClickHandler();
        UMessage message = new UMessage(new JSONObject(String.format(MESSAGE, extra)));
        message.clickOrDismiss = true; // a click, as Umeng's notification receiver marks it
        handler.handleMessage(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registeredTokenGoesToH5Config() {
        // Calls the register callback directly with a sample token; the stored device_token
        // preference must match it exactly, and the empty default shows when nothing was saved.
        PushAgent.getInstance(app).getRegisterCallback().onSuccess("Ag_device_token_1");
        assertEquals("Ag_device_token_1", SharePreferences.getStringWithDefault("device_token", ""));
    }

    @Test
    public void h5TypeOpensH5SdkActivityWithItsUrl() throws Exception {
        // Type 23 carries its own url, and the handler must pass that url through unchanged as the
        // key_url extra of H5SdkActivity.
        Intent intent = click("{\"type\":\"23\",\"withVersion\":\"1\",\"url\":\"https://h5.example/notice?id=7\"}");
        assertEquals(H5SdkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/notice?id=7", intent.getStringExtra("key_url"));
    }

    @Test
    public void closedLotteryFallsBackToMainScreen() throws Exception {
        // A bare type 19 must fall back to the main tab activity on tab 0; the -1 default tells a
        // missing index extra apart from a real 0.
        Intent intent = click("{\"type\":\"19\"}");
        assertEquals("com.renrera.caifairbrowser.New_Tabar_Activity", intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("index", -1));
    }

    @Test
    public void vendorClickShowsMessageBody() {
        HWpushTestActivity activity = Robolectric.buildActivity(HWpushTestActivity.class).setup().get();
        String body = String.format(MESSAGE, "{\"type\":\"19\"}");
        // The raw JSON goes in as the body extra, and after the looper runs the tvBody view must
        // show the same string unchanged.
        activity.onMessage(new Intent().putExtra("body", body));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(body, ((TextView) activity.findViewById(R.id.tvBody)).getText().toString());
    }
}
