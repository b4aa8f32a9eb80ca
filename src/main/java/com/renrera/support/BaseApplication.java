package com.renrera.support;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.application.AFApplication;
import com.appframe.utils.app.AppRuntimeUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.commonsdk.UMConfigure;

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
        ARouter.init(this);
        UMConfigure.preInit(this, "caifair", "youMeng");
    }
}
