/*
 * Shows the "body" extra of a push message delivered to this Umeng click activity: onCreate
 * inflates the layout and caches the text view, and onMessage logs the body and writes it into
 * that view.
 */
package com.welnoria.caifair.support.push;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.appframe.utils.logger.Logger;
import com.welnoria.caifair.support.R;
import com.umeng.message.UmengNotifyClickActivity;

public class HWpushTestActivity extends UmengNotifyClickActivity{

    private static String TAG = HWpushTestActivity.class.getName();
    private TextView tvBody;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_push_hw);
        tvBody = (TextView) findViewById(R.id.tvBody);
    }

    @Override
    public void onMessage(Intent intent) {
        // tvBody is only assigned in onCreate, so this relies on onCreate having run before a
        // message arrives.
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        Logger.getLogger().d("离线消息：" + body);
        // The text is set through runOnUiThread so the TextView is only touched on the UI thread,
        // whichever thread delivers onMessage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvBody.setText(body);
            }
        });
    }
}
