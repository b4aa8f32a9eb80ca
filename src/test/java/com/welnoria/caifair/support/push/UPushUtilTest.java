package com.welnoria.caifair.support.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welnoria.caifair.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UPushUtilTest {
    private static final String MESSAGE = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"开奖啦\",\"text\":\"双色球开奖\",\"after_open\":\"go_custom\"},\"extra\":{\"type\":\"%s\"}}";

    @Test
    public void vendorClickShowsMessageBody() {
        HWpushTestActivity activity = Robolectric.buildActivity(HWpushTestActivity.class).setup().get();
        String body = String.format(MESSAGE, "19");
        activity.onMessage(new Intent().putExtra("body", body));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(body, ((TextView) activity.findViewById(R.id.tvBody)).getText().toString());
    }
}
