/*
 * Runs dealInBackground on a new thread, then posts updateUI to the main looper.
 */
package com.welnoria.caifair.support.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台处理，完成后在UI线程更新
 */
public class AsyncDealTask {
    private IDealData mDealData;

    public interface IDealData {
        void dealInBackground();

        void updateUI();
    }

    public AsyncDealTask(IDealData dealData) {
        mDealData = dealData;
    }

    public void execute() {
        // The handler binds to the main looper, so execute may be called from any thread; each
        // call starts a fresh thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If this throws, the thread ends and updateUI is never posted.
                mDealData.dealInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDealData.updateUI();
                    }
                });
            }
        }).start();
    }
}
