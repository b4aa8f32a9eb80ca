/*
 * Asks the server whether a newer app version exists and, if so, shows the bottom update dialog.
 * checkVersion sends the installed versionCode, versionName, platform 2 and the app channel on an
 * IO thread and observes the result on the main thread. The response is converted into UpdateData,
 * and the dialog is shown only when the server's verCode is higher than the installed one.
 * Otherwise a "latest version" toast appears only for calls from settings, and request errors are
 * ignored.
 */
package com.renrera.support.utils.update;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.VersionUpdateBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.GsonSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 升級管理類
 */
public class UpdateUtils {
    public static void checkVersion(final FragmentActivity activity, final boolean isSetting) {
        int currentVersionCode = AppIdUtil.getAppVersion(activity);
        VersionUpdateBody body = new VersionUpdateBody();
        body.verCode = currentVersionCode;
        body.verName = AppIdUtil.getPackageVersionName(activity.getApplicationContext());
        body.platForm = 2;
        // getAppPlatform must return a decimal integer string; otherwise parseInt throws before
        // any request is sent.
        body.appTypeChannel = Integer.parseInt(UserInfoConfig.getAppPlatform());
        new UserDataManager(true).update(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult != null) {
                            // Serializes the generic BaseResult back to JSON and parses that as
                            // UpdateData, so the payload is read with UpdateData's typed fields.
                            UpdateData mUpdateData = new Gson().fromJson(GsonSingleton.getInstance().toJson(baseResult), UpdateData.class);
                            //接口返回的 最新版本号大于 当前安装版本号，弹出升级框
                            if (mUpdateData != null && mUpdateData.getData() != null && mUpdateData.getData().getVerCode()>AppIdUtil.getAppVersion(activity)) {
                                // Showing a fragment after the activity has saved its state throws
                                // IllegalStateException, so in that case the dialog is silently
                                // skipped.
                                if (!activity.getSupportFragmentManager().isStateSaved()) {
                                    BottomDialogFragment
                                            .getInstance(mUpdateData)
                                            .show(activity.getSupportFragmentManager(), "update_dialog");
                                }
                            } else if (isSetting) {
                                Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Failures show nothing to the user, even for a check started from settings.
                    @Override
                    public void onError() {

                    }
                });

    }


}
