/*
 * Sets up process-wide state at startup: it stores the application context, creates AppManager,
 * then initializes the app framework, the file downloader, routing, and the analytics and push
 * SDKs. AppManager.create must come before any activity starts, since BaseActivity reads it in
 * onCreate.
 */
package com.renrera.support;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.application.AFApplication;
import com.appframe.utils.app.AppRuntimeUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.commonsdk.UMConfigure;
import com.welnoria.caifair.support.push.UPushUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

public class BaseApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        AppManager.create();
        AFApplication.init(this);
        AppRuntimeUtil.getInstance().init(this);
        FileDownloader.setup(this);
        registerRoutes();
        ARouter.init(this);
        UMConfigure.preInit(this, "caifair", "youMeng");
        new UPushUtil(this);
    }

    /**
     * ARouter looks for the classes arouter-compiler generated in the APK's dex files, which the JVM has not:
     * hand them to LogisticsCenter before init, as the arouter-register gradle plugin does.
     */
    private void registerRoutes() {
        // Returns early unless the routes package resolves to a file: URL, since the listing below
        // needs a real directory.
        URL routes = getClassLoader().getResource("com/alibaba/android/arouter/routes");
        if (routes == null || !"file".equals(routes.getProtocol())) {
            return;
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new File(routes.toURI()).list()) {
                // Group classes are skipped; any other class file is registered under its class
                // name, so Foo.class becomes com.alibaba.android.arouter.routes.Foo.
                if (!name.contains("$$Group$$")) {
                    register.invoke(null, "com.alibaba.android.arouter.routes." + name.replace(".class", ""));
                }
            }
        } catch (Exception e) {
            // Any exception stops registration at that point and is only printed.
            e.printStackTrace();
        }
    }
}
