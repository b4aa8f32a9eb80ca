// Stands in for why168 MultiFileDownloader's DownloadManager: hands each transfer to liulishuo FileDownloader, keeps its record.
package com.github.why168.multifiledownloader;

import android.content.Context;
import android.os.Environment;

import com.github.why168.multifiledownloader.db.DataBaseUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {
    public static final Companion Companion = new Companion();
    private static DownloadManager instance;
    private Context context;
    private final ArrayList<Runnable> observers = new ArrayList<>();

    public static final class Companion {
        public synchronized DownloadManager getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadManager();
            }
            instance.context = context.getApplicationContext();
            return instance;
        }
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void addTask(final DownLoadBean bean) {
        bean.path = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), bean.appName).getPath();
        update(bean, DownLoadBean.STATE_DOWNLOADING);
        FileDownloader.getImpl().create(bean.url).setPath(bean.path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                bean.currentSize = soFarBytes;
                bean.totalSize = totalBytes;
                update(bean, DownLoadBean.STATE_DOWNLOADING);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                bean.currentSize = bean.totalSize = task.getLargeFileSoFarBytes();
                update(bean, DownLoadBean.STATE_DOWNLOADED);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                update(bean, DownLoadBean.STATE_PAUSED);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                update(bean, DownLoadBean.STATE_ERROR);
            }
        }).start();
    }

    private void update(DownLoadBean bean, int state) {
        bean.downloadState = state;
        DataBaseUtil.insertDownLoad(context, bean);
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public void onDestroyStop() {
        FileDownloader.getImpl().pauseAll();
    }
}
