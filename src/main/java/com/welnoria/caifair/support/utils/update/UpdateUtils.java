/*
 * Asks the server whether a newer build exists and, if so, shows BottomDialogFragment. Automatic
 * checks are skipped for one day after the user cancels the dialog, using the time stored under
 * upgrade_cancel_time. Checks from the settings screen always run, and toast when the app is
 * already current. The request runs on the io scheduler and its result is handled on the main
 * thread, where the response becomes UpdateData through a JSON round trip.
 */
package com.welnoria.caifair.support.utils.update;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renrera.support.utils.SharePreferences;
import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.renrera.support.api.CustomObserver;
import com.welnoria.caifair.support.api.input.VersionUpdateBody;
import com.welnoria.caifair.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.utils.DeviceInfo;
import com.renrera.support.utils.GsonSingleton;
import com.welnoria.caifair.support.utils.PackageUtils;
import com.renrera.support.utils.update.UpdateData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateUtils {

    public static void checkVersion(final FragmentActivity activity, final boolean isSetting) {
        //上一次手动更新取消弹框时间
        long lastTime = SharePreferences.getLong("upgrade_cancel_time", 0L);
        //非设置页进入时，取消后一天内不再请求
        if (isSetting || (System.currentTimeMillis() - lastTime > 86400000L)) {
            // The same value is read again when the reply arrives and compared with the server's
            // verCode.
            int cVersionCode = Utility.getAppVersion(activity);
            VersionUpdateBody versionUpdateBody = new VersionUpdateBody();
            versionUpdateBody.verCode = cVersionCode;
            String cVersionName = DeviceInfo.getPackageVersionName(activity.getApplicationContext());
            versionUpdateBody.verName = cVersionName;
            versionUpdateBody.platForm = 2;
            versionUpdateBody.appTypeChannel = PackageUtils.isYunCai(activity) ? 3 : 5;
            new UserDataManager(true)
                    .update(versionUpdateBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (baseResult != null) {
                                Gson gson = new Gson();
                                // Serialising the generic result and parsing it back turns it into
                                // UpdateData, so the two classes must share JSON field names.
                                String json = GsonSingleton.getInstance().toJson(baseResult);
                                UpdateData updateData = gson.fromJson(json, UpdateData.class);
                                // The dialog appears only when the server's code is strictly
                                // greater; an equal or lower code shows nothing unless isSetting
                                // is set.
                                if (updateData != null && updateData.getData() != null
                                        && updateData.getData().getVerCode() > Utility.getAppVersion(activity)
                                ) {
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    // Committing a fragment after the state is saved throws
                                    // IllegalStateException, so in that case the update is simply
                                    // not shown this time.
                                    if (!fragmentManager.isStateSaved()) {
                                        BottomDialogFragment bottomDialogFragment = BottomDialogFragment
                                                .getInstance(updateData);
                                        bottomDialogFragment.show(
                                                fragmentManager, "update_dialog"
                                        );
                                    }

                                } else {
                                    if (isSetting) {
                                        Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            // Reached when the last cancel was less than 86400000 ms, one day, ago and the call is
            // not from settings.
            Logger.getLogger().d("手动取消，不足一天，请求");
        }
    }
}
