/*
 * Shows the feedback web page in a WebView with JavaScript enabled, and closes when the back icon
 * is tapped.
 */
package com.renrera.caifairbrowser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.renrera.support.BaseActivity;
import com.welnoria.caifair.support.config.H5Constants;

public class FeedBackActivity extends BaseActivity {
    private ImageView iv_back;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        iv_back = findViewById(R.id.iv_back);
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing the address to another app.
        web_view.setWebViewClient(new WebViewClient());
        // The page address comes from H5Constants and is built with this activity as context.
        web_view.loadUrl(H5Constants.getFeedbackUrl(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
