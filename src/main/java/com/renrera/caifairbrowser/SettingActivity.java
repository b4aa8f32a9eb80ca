/*
 * Settings screen whose rows open the about page and the feedback page, start a manual update
 * check, or close the screen. On creation it also sends the installed version to the server. The
 * reply decides whether the version label reads as a plain version name or as a new-version
 * notice.
 */
package com.renrera.caifairbrowser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrera.support.BaseActivity;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.VersionUpdateBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.GsonSingleton;
import com.renrera.support.utils.update.AppIdUtil;
import com.renrera.support.utils.update.UpdateData;
import com.renrera.support.utils.update.UpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity  extends BaseActivity {
    /**
     * Clickable rows, each wired to its action in onCreate.
     */
    private RelativeLayout rl_checkVersion, rl_about, rl_feedback;
    private ImageView iv_back;
    private TextView tv_version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tv_version = findViewById(R.id.tv_version);
        rl_checkVersion = findViewById(R.id.rl_checkVersion);
        rl_about = findViewById(R.id.rl_about);
        rl_feedback = findViewById(R.id.rl_feedback);
        iv_back = findViewById(R.id.iv_back);
        rl_checkVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual check triggered by the user, handled entirely by UpdateUtils.
                UpdateUtils.checkVersion(SettingActivity.this,true);
            }
        });
        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs the label check once each time the screen is created.
        checkVersion();
    }

    /**
     * Builds the request from the installed version code and version name, platForm 2 and a
     * channel number. Integer.parseInt throws NumberFormatException if
     * UserInfoConfig.getAppPlatform is not a whole number.
     */
    private void checkVersion() {
        int appVersion = AppIdUtil.getAppVersion(this);
        VersionUpdateBody body = new VersionUpdateBody();
        body.verCode = appVersion;
        body.verName = AppIdUtil.getPackageVersionName(this.getApplicationContext());
        body.platForm = 2;
        body.appTypeChannel = Integer.parseInt(UserInfoConfig.getAppPlatform());
        // The request runs on an io thread, and the callbacks run on the main thread so they can
        // update tv_version.
        new UserDataManager(true).update(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseResult>() {
            @Override
            public void onError() {
                // When the request fails, the label shows the installed version, e.g. "V" followed
                // by the version name.
                tv_version.setText("V" + AppIdUtil.getPackageVersionName(SettingActivity.this));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult != null) {
                    // Turns the generic result into UpdateData by writing it to JSON and parsing
                    // it back. A null result leaves the label untouched.
                    UpdateData updateData = new Gson().fromJson(GsonSingleton.getInstance().toJson(baseResult), UpdateData.class);
                    // A newer server code wins: server 12 against installed 11 shows "有新版本" in
                    // blue, while an equal or lower code shows the installed version name.
                    if (null != updateData && null != updateData.getData() && (updateData.getData().getVerCode() > AppIdUtil.getAppVersion(SettingActivity.this))) {
                        tv_version.setText("有新版本");
                        tv_version.setTextColor(Color.parseColor("#FF4FA9FF"));
                    } else {
                        tv_version.setText("V" + AppIdUtil.getPackageVersionName(SettingActivity.this));
                        // The text colour comes from the theme attribute black_text_color; with
                        // references resolved, t.data holds the colour value.
                        TypedValue t = new TypedValue();
                        getTheme().resolveAttribute(R.attr.black_text_color, t, true);
                        int color = t.data;
                        tv_version.setTextColor(color);
                    }
                }
            }
        });
    }
}
