/*
 * Launches the system package installer for a downloaded APK. Both methods build an ACTION_VIEW
 * intent with the APK MIME type. On Android 7.0 and later the intent carries a FileProvider
 * content URI whose authority is the app id plus ".fileprovider"; below that it carries a plain
 * file URI. openFile starts the intent from any Context and shows a toast on failure. openAPKFile,
 * on 8.0 and later, first sends the user to the unknown-sources settings page if install
 * permission is missing, and starts the installer with request code 2 only when some activity
 * resolves it.
 */
package com.renrera.support.utils.update;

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

import java.io.File;
import java.util.List;

public class OpenApkUtils2 {
    private static final String TAG="OpenApkUtils2";

    /*
     * 打开apk文件进行安装，7.0及以上通过FileProvider获取Uri
     * */
    public static void openFile(File file, Context context) {
        // The authority must match a FileProvider declared for this app; if none matches,
        // getUriForFile throws, and the catch below shows "cannot open package".
        String AUTHOR = AppIdUtil.getId(context)+".fileprovider";
        Log.d("OpenApkUtils","OpenApkUtils："+file.getName());
        Log.d("OpenApkUtils","OpenApkUtils："+file.getAbsolutePath());

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d("OpenApkUtils","OpenApkUtils 1111：");
                Uri contentUri = FileProvider.getUriForFile(context, AUTHOR, file);
                // Grants the installer temporary read access to the content URI; without it the
                // installer cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                Log.d("OpenApkUtils","OpenApkUtils 222：");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        } catch (Exception e) {
            Log.d("OpenApkUtils","OpenApkUtils 333：");
            Toast.makeText(context, "无法打开安装包", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // If no activity handles the APK type, the failure is caught and reported with a
            // toast.
            context.startActivity(intent);

            Log.d("OpenApkUtils","OpenApkUtils 444：");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OpenApkUtils","OpenApkUtils 5555：");
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }


    public static void openAPKFile(Activity activity, File file) {
        String AUTHOR = AppIdUtil.getId(activity)+".fileprovider";
        try {
            Intent installAppIntent = new Intent(Intent.ACTION_VIEW);
            installAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.d("OpenApkUtils","OpenApkUtils 1111：");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installAppIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("OpenApkUtils","OpenApkUtils 2222：");
                Uri uriForFile = FileProvider.getUriForFile(activity, AUTHOR, file);
                installAppIntent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                // 在Android 8.0上，如果用户还未给予安装权限，则跳设置页面授予权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26
                    Log.d("OpenApkUtils","OpenApkUtils 333：");
                    // Checks whether the user allows this app to install packages. If not, it
                    // opens settings and returns without installing, so the caller must invoke
                    // this method again after the user grants access.
                    boolean hasInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        Log.d("OpenApkUtils","OpenApkUtils 44444：");
                        startInstallPermissionSettingActivity(activity);
                        return;
                    }else {
                        Log.d("OpenApkUtils","OpenApkUtils 5555：");
                    }
                }
            }else {
                Log.d("OpenApkUtils","OpenApkUtils 6666：");
                installAppIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            // Starts the installer only when at least one activity can handle the intent; with
            // none, the method returns silently.
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(installAppIntent, 0);

            if(resolveInfos.size()>0){
                Log.d("OpenApkUtils","OpenApkUtils 7777：");
                // The result arrives in the activity's onActivityResult with request code 2.
                activity.startActivityForResult(installAppIntent, 2);
            }


        } catch (Throwable e) {
            Log.d("OpenApkUtils","OpenApkUtils 888："+e.toString());
            e.printStackTrace();
            Toast.makeText(activity, "无法打开安装包", Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Activity activity) {

        Log.d("OpenApkUtils","OpenApkUtils 999：");

        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The "package:" URI points the settings screen at this app's own entry.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(packageUri);
        // The result arrives with request code 1, which tells it apart from the installer's code
        // 2.
        activity.startActivityForResult(intent, 1);
    }

}
