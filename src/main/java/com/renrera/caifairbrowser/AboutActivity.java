/*
 * Shows an about screen with the app's label and its version name, and closes when the back icon
 * is tapped.
 */
package com.renrera.caifairbrowser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrera.support.BaseActivity;
import com.renrera.support.utils.update.AppIdUtil;
import com.welnoria.caifair.support.utils.PackageUtils;

public class AboutActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_name, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        tv_version = findViewById(R.id.tv_version);
        tv_name.setText(PackageUtils.getApplicationLabel(this));
        // The version name is prefixed here, so a version name of 1.2.0 displays as V1.2.0.
        tv_version.setText("V" + AppIdUtil.getPackageVersionName(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing pops this screen off the stack without setting a result here.
                finish();
            }
        });
    }
}
