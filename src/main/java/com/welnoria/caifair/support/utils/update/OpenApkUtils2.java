/*
 * Opens the system installer for a downloaded APK. openFile builds an ACTION_VIEW intent that
 * points at the file through a FileProvider content URI with a read grant on Android 7.0 and
 * later, and through a plain file URI below that. openAPKFile does the same from an Activity, but
 * on 8.0 and later it first sends the user to the unknown-sources settings screen when the app may
 * not request installs. Both build the provider authority as AppIdUtil.getId plus ".fileprovider",
 * so a provider must be declared for that authority.
 */
package com.welnoria.caifair.support.utils.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.renrera.support.utils.update.AppIdUtil;

import java.io.File;
import java.util.List;

public class OpenApkUtils2 {
    private static final String TAG = "OpenApkUtils2";

    public static void openFile(File apk, Context context) {
        String authority = new StringBuilder().append(AppIdUtil.getId(context)).append(".fileprovider").toString();
        Log.d("OpenApkUtils", "OpenApkUtils：" + apk.getName());
        Log.d("OpenApkUtils", "OpenApkUtils：" + apk.getAbsolutePath());

        Intent intent = new Intent();
        // NEW_TASK allows starting the installer from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                Log.d("OpenApkUtils", "OpenApkUtils 1111：");
                // From 7.0, a file URI handed to another app throws, so a content URI is used, and
                // the read grant lets the installer open it. If getUriForFile fails, for example
                // when the file lies outside the provider's paths, the catch below shows a toast
                // and returns.
                Uri uri = FileProvider.getUriForFile(context, authority, apk);
                //授予读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                Log.d("OpenApkUtils", "OpenApkUtils 222：");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }

        } catch (Exception e) {
            Log.d("OpenApkUtils", "OpenApkUtils 333：");
            Toast.makeText(context, "安装包无法打开", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Throws when no app handles the package-archive type, which the catch turns into a
            // toast.
            context.startActivity(intent);

            Log.d("OpenApkUtils", "OpenApkUtils 444：");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OpenApkUtils", "OpenApkUtils 5555：");
            //没有找到打开此类文件的程序
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 安装apk，兼容7.0
     *
     * @param apkFile 要安装的apk文件
     */
    public static void openAPKFile(Activity activity, File apkFile) {
        //兼容7.0
        String authority = new StringBuilder().append(AppIdUtil.getId(activity)).append(".fileprovider").toString();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("OpenApkUtils", "OpenApkUtils 1111：");
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("OpenApkUtils", "OpenApkUtils 2222：");
                Uri contentUri = FileProvider.getUriForFile(activity, authority, apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                //8.0判断权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("OpenApkUtils", "OpenApkUtils 333：");
                    //获取是否具备安装权限的方法包含在：android.content.pm.PackageManager
                    boolean b = activity.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        Log.d("OpenApkUtils", "OpenApkUtils 44444：");
                        //没权限就去开权限
                        startInstallPermissionSettingActivity(activity);
                        return;
                    } else {
                        Log.d("OpenApkUtils", "OpenApkUtils 5555：");
                    }
                }
            } else {
                Log.d("OpenApkUtils", "OpenApkUtils 6666：");
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // Starts the installer only when some activity resolves the intent; otherwise nothing
            // happens and no message is shown.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                Log.d("OpenApkUtils", "OpenApkUtils 7777：");
                // The result reaches the activity's onActivityResult with request code 2.
                activity.startActivityForResult(intent, 2);
            }
        } catch (Throwable e) {
            Log.d("OpenApkUtils", "OpenApkUtils 888：" + e.toString());
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Activity activity) {
        Log.d("OpenApkUtils", "OpenApkUtils 999：");
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The package: URI narrows the settings screen to this app's own entry.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 1);
    }
}
