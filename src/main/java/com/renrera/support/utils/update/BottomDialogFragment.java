/*
 * Shows a bottom-anchored, non-cancelable update dialog built from an UpdateData argument.
 * Depending on resourceType, isForced and which URLs are present, it offers an in-app store
 * download, a browser download or cancel. getInstance packs the data into arguments, and
 * onCreateView binds the views, fills them in initData and registers a connectivity receiver that
 * restarts a paused download when the network returns. The in-app path downloads the APK with
 * FileDownloader into the external cache directory and drives the progress row through ViewHolder.
 * On completion it posts message 0 to the static MyHandler, which checks the archive's package
 * name and version code before handing it to OpenApkUtils2.
 */
package com.renrera.support.utils.update;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.appframe.library.component.notify.AFToast;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.BaseActivity;
import com.renrera.support.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部升级弹出框
 */

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "BottomDialogFragment";
    /**
     * Static so the static ViewHolder can post to it; initData replaces it each time it runs, so
     * the most recently created dialog receives completion messages.
     */
    private static MyHandler mHandler;
    private View mView;
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private LinearLayout rlUpdateButton;//更新的按钮
    private TextView tvUpdateCancel;//取消按钮
    private TextView tvUpdateNow;//立即更新按钮
    private TextView tvUpdateByBrowse;//浏览器下载按钮
    private LinearLayout rlUpdateProgress;//下载的进度条部分
    private TextView tvProgress;//下载出正在进度
    private TextView tvProgressCancel;//下载取消的按钮
    private ProgressBar pbProgress;
    private UpdateData mUpdateData;
    private String mStoreUrl;
    private String mBrowseUrl;
    private List<String> mContent;
    /**
     * True when the server sends isForced == 1; it hides the cancel buttons and keeps the dialog
     * open after a browser download is started.
     */
    private boolean mIsForceUpdate;//是否强制更新
    /**
     * Appended to the external cache directory's path, so the leading and trailing slashes are
     * needed to form a directory path.
     */
    private String DOWNLOADPATH = "/87_Browser/apk/";

    /**
     * Built in initData as "new_app_<verName>.apk", or "new_app.apk" when no version name is
     * given.
     */
    private String mAppName;//app的名字
    private NetBroadcastReceiver mNetBroadcastReceiver;//网络广播
    private String mAppPath;
    private int mResourceType = -1;     //下载方式
    private String mUpdateTitle;        //弹出框的title
    /**
     * Null until the user taps the store button and the permission is granted; the network
     * listener and the progress cancel button both act on it.
     */
    private BaseDownloadTask mDownloadTask;

    public BottomDialogFragment() {
    }

    /**
     * Passes the data as a Serializable argument under "update", which initData reads back;
     * arguments are kept when the system recreates the fragment.
     */
    public static BottomDialogFragment getInstance(UpdateData update) {
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update", update);
        bottomDialogFragment.setArguments(bundle);
        return bottomDialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title area; a window feature must be requested before the content
        // view is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The null root means the layout's root size attributes are not applied; onStart sizes the
        // window explicitly instead.
        mView = inflater.inflate(R.layout.support_fragment_bottom_update, null);
        // findViews must run before initData, because initData sets text and visibility on the
        // views it looks up.
        findViews();
        initData();

        /** 监听网络变化 */
        initBroadcast();
        return mView;
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // The connectivity change broadcast; NetBroadcastReceiver turns it into the status passed
        // to the listener below.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");// 网络状态已经改变
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        mNetBroadcastReceiver.setListener(new NetBroadcastReceiver.NetChangeListener() {
            @Override
            public void onChangeListener(int status) {
                // Status 0 is treated as no network. On any other status, only a task that is
                // paused and for which reuse() succeeds is started again, so running or finished
                // tasks are left alone.
                if (status != 0) { //有网情况下
                    // 是否是暂停
                    if (mDownloadTask != null && mDownloadTask.getStatus() == FileDownloadStatus.paused && mDownloadTask.reuse()) {
                        mDownloadTask.start();
                    }
                }
            }
        });
        // When the fragment is detached, getActivity() is null and no receiver is registered.
        if (getActivity() != null) {
            getActivity().registerReceiver(mNetBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initBroadcast registered on the same activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    /**
     * 初始化加载数据
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Assumes the argument and its getData() are non-null; a null here throws before any
            // view is filled.
            mUpdateData = (UpdateData) arguments.getSerializable("update");
            UpdateData.DataBean data = mUpdateData.getData();
            int resourceType = data.getResourceType();  //升级提示框显示方式

            // A forced update hides both cancel buttons. Otherwise only the pre-download cancel is
            // shown explicitly, and the progress cancel keeps its layout visibility.
            if (data.getIsForced() == 1) {
                mIsForceUpdate = true;
                tvUpdateCancel.setVisibility(View.GONE);
                tvProgressCancel.setVisibility(View.GONE);
            } else {
                mIsForceUpdate = false;
                tvUpdateCancel.setVisibility(View.VISIBLE);
            }
            mStoreUrl = data.getStoreUrl();
            mBrowseUrl = data.getBrowseUrl();
            mContent = data.getContent();
            mUpdateTitle = data.getUpdateTitle();// 升级提示框标题
            //设置内容
            if (!TextUtils.isEmpty(mUpdateTitle)) {
                tvTitle.setText(mUpdateTitle);
            }
            // 应用市场
            if (resourceType == 0 || resourceType == 1) {
                if (TextUtils.isEmpty(mStoreUrl)) {
                    tvUpdateNow.setVisibility(View.GONE);
                } else {
                    tvUpdateNow.setVisibility(View.VISIBLE);
                }
            } else { // 无应用市场，不显示应用市场设置按钮
                tvUpdateNow.setVisibility(View.GONE);
            }

            // 浏览器
            if (resourceType == 0 || resourceType == 2) {
                if (TextUtils.isEmpty(mBrowseUrl)) {
                    tvUpdateByBrowse.setVisibility(View.GONE);
                } else {
                    tvUpdateByBrowse.setVisibility(View.VISIBLE);
                }
            } else { // 无浏览器更新
                tvUpdateByBrowse.setVisibility(View.GONE);
            }
            // Each line is followed by a newline, so ["A", "B"] becomes "A\nB\n"; a null or empty
            // list leaves the layout's text in place.
            if (mContent != null && mContent.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String str : mContent) {
                    sb.append(str);
                    sb.append("\n");
                }
                tvContent.setText(sb.toString());
            }
            // This directory is also used by createDownloadTask and MyHandler, so all three refer
            // to the same file.
            mAppPath = getActivity().getExternalCacheDir() + DOWNLOADPATH;

            if (data.getVerName() != null) {
                // For example, verName "2.1.0" gives "new_app_2.1.0.apk".
                mAppName = "new_app_" + data.getVerName() + ".apk";//下载保存的名字
            } else {
                mAppName = "new_app" + ".apk";
            }
            // Creates the download directory in advance so the downloader can write the file into
            // it.
            File dir = new File(mAppPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            mHandler = new MyHandler(this);
        }
    }

    /**
     * Runs on the main thread and handles only message 0, which ViewHolder.updateCompleted sends
     * once the download finishes.
     */
    private class MyHandler extends Handler {
        private WeakReference<BottomDialogFragment> weakReference;

        public MyHandler(BottomDialogFragment bottomDialogFragment) {
            weakReference = new WeakReference<BottomDialogFragment>(bottomDialogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing if the fragment has been collected or is no longer attached to an
            // activity.
            if (weakReference.get() == null || weakReference.get().getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0://下载成功打开
                    // Rebuilds the same path that createDownloadTask passed to setPath.
                    File file = new File(mAppPath, mAppName);
                    if (file.exists()) {
                        // Installs only when the package name and version code match. Otherwise
                        // the file is deleted, so the next tap downloads it again instead of
                        // reusing a mismatched archive.
                        if (isVersionLastest(file.getAbsolutePath())) {
                            OpenApkUtils2.openFile(file, weakReference.get().getActivity());
                        } else {
                            file.delete();
                            AFToast.showShort(getContext(), "检测到安装包版本号和最新版本不匹配");
                        }

                    } else {
                        Toast.makeText(weakReference.get().getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 判断apk包的包名是否为本应用、版本号是否与最新版本一致
     * （包名一致时，系统安装器会校验签名与已安装应用相同）
     * @param apkPath
     * @return
     */
    private boolean isVersionLastest(String apkPath) {
        // Reads the APK's manifest without installing it; the result is null when the file cannot
        // be parsed as a package.
        PackageInfo info = getActivity().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return false;
        }
        if (!getActivity().getPackageName().equals(info.packageName)) {
            return false;
        }
        // The version is compared for equality with the server's verCode. For example, server 12
        // with an APK of 11 returns false, and the handler deletes the file.
        if (info.versionCode == mUpdateData.getData().getVerCode()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化试图
     */
    private void findViews() {
        tvTitle = ((TextView) mView.findViewById(R.id.tv_title));
        tvContent = ((TextView) mView.findViewById(R.id.tv_content));
        rlUpdateButton = ((LinearLayout) mView.findViewById(R.id.rl_update_button));
        tvUpdateCancel = ((TextView) mView.findViewById(R.id.tv_update_cancel));
        tvUpdateNow = ((TextView) mView.findViewById(R.id.tv_update_now));
        tvUpdateByBrowse = ((TextView) mView.findViewById(R.id.tv_update_by_browse));

        rlUpdateProgress = ((LinearLayout) mView.findViewById(R.id.rl_update_progress));
        tvProgress = ((TextView) mView.findViewById(R.id.tv_progress));
        tvProgressCancel = ((TextView) mView.findViewById(R.id.tv_progress_cancel));
        pbProgress = ((ProgressBar) mView.findViewById(R.id.pb_progress));

        // All four buttons share the onClick dispatcher below, which switches on the view id.
        tvUpdateNow.setOnClickListener(this);
        tvProgressCancel.setOnClickListener(this);
        tvUpdateCancel.setOnClickListener(this);
        tvUpdateByBrowse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The store path casts the host to BaseActivity and asks for write storage access. On
        // grant it swaps the button row for the progress row and starts the download; on denial
        // nothing changes and the dialog stays.
        if (view.getId() == R.id.tv_update_now) {
            if (!TextUtils.isEmpty(mStoreUrl)) {
                ((BaseActivity) getActivity()).requestPermission(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new BaseActivity.PermissionHandler() {
                            @Override
                            public void onGranted() {

                                rlUpdateButton.setVisibility(View.GONE);
                                rlUpdateProgress.setVisibility(View.VISIBLE);
                                initFilePathEqualDirAndFileName(mStoreUrl);
                            }

                            @Override
                            public void onDenied(ArrayList<String> deniedPermissions) {
                            }
                        });
            } else {
                Toast.makeText(getActivity(), "暂时不提供本地更新", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_update_cancel) { // 弹出框点击“取消”按钮
            // Records when the user declined under the "upgrade_cancel_time" preference key before
            // closing.
            SharePreferences.putLong("upgrade_cancel_time", System.currentTimeMillis()); //记录取消升级的时间
            dismiss();
        } else if (view.getId() == R.id.tv_update_by_browse) { //浏览器下载
            if (!TextUtils.isEmpty(mBrowseUrl)) {
                // A non-forced update closes the dialog before the browser opens; a forced one
                // leaves it shown.
                if (!mIsForceUpdate) {
                    dismiss();
                }
                downloadFromBrowser(mBrowseUrl);
            } else {
                Toast.makeText(getActivity(), "暂时不提供浏览器更新", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_progress_cancel) { //取消下载
            // Pauses the task rather than removing it, then closes the dialog.
            mDownloadTask.pause();
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window styling is done in onStart because the dialog's window exists by then.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialogFragment);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        //设置窗口的宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //设置窗口的高度
        layoutParams.height = 248 * getResources().getDisplayMetrics().heightPixels / 667;
        window.setAttributes(layoutParams);
        // Back presses and outside touches do not dismiss the dialog, so only the buttons close
        // it.
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a finished download left the text at "100%", for example after the user returns
        // from the installer, the buttons are shown again so the user can retry.
        if ("100%".equals(tvProgress.getText().toString())) {
            rlUpdateButton.setVisibility(View.VISIBLE);
            rlUpdateProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 通过浏览器下载
     *
     * @param path
     */
    private void downloadFromBrowser(String path) {
        try {
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Any failure, such as no activity able to open the URL, is only printed and the user
            // sees nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 创建下载任务并开始下载
     * */
    private void initFilePathEqualDirAndFileName(String url) {
        // The task is kept in a field so the network listener and the cancel button can reach it.
        mDownloadTask = createDownloadTask(url);
        mDownloadTask.start();
    }

    private BaseDownloadTask createDownloadTask(String url) {
        // speedTv is null, so updateSpeed never writes anything; only the progress bar and the
        // percentage text are updated.
        ViewHolder holder = new ViewHolder(new WeakReference<BottomDialogFragment>(this), pbProgress, null, tvProgress);
        return FileDownloader.getImpl().create(url)
                .setPath(new File(mAppPath, mAppName).getAbsolutePath(), false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(holder)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updatePending(task);
                        Log.e("1soFarBytes+totalBytes", "" + soFarBytes + "" + totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateProgress(soFarBytes, totalBytes, task.getSpeed());
                        Log.e("2soFarBytes+totalBytes", "" + soFarBytes + "" + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateError(e, task.getSpeed());
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateConnected(etag, task.getFilename());
                        Log.e("3soFarBytes+totalBytes", "" + soFarBytes + "" + totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updatePaused(task.getSpeed());
                        Log.e("4soFarBytes+totalBytes", "" + soFarBytes + "" + totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateCompleted(task);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        super.blockComplete(task);
                        Log.e(TAG, "blockComplete: ");
                    }

                    /**
                     * 已存在相同下载
                     * 已经下载完成
                     * 正在下载，不能重复下载`
                     */
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateWarn();
                    }
                });
    }


    /**
     * 持有控件view使用弱引用，因为BottomDialogFragment控件可能被销毁，避免发生内存泄漏
     */
    private static class ViewHolder {

        private float currentPercent;
        private WeakReference<BottomDialogFragment> weakReferenceContext;
        private ProgressBar pb;
        private TextView speedTv;
        /**
         * Shows the percentage text, which onResume reads to detect a finished download.
         */
        private TextView tv_jindu;

        public ViewHolder(WeakReference<BottomDialogFragment> bottomDialogWeakContext,
                          ProgressBar pb, TextView speedTv, TextView tv_jindu) {
            this.weakReferenceContext = bottomDialogWeakContext;
            this.pb = pb;
            this.speedTv = speedTv;
            this.tv_jindu = tv_jindu;
        }

        // 更新速度
        private void updateSpeed(int speed) {
            if (speedTv != null) {
                speedTv.setText(String.format("%dKB/s", speed));
            }
        }

        public void updateProgress(int soFarBytes, int totalBytes, int speed) {

            // A total of -1 means the length is unknown, so the bar switches to indeterminate
            // mode.
            if (totalBytes == -1) {
                pb.setIndeterminate(true);
            } else {
                pb.setMax(totalBytes);
                pb.setProgress(soFarBytes);
            }

            updateSpeed(speed);
            // Equal counts show "100%". Otherwise the percentage is computed in long arithmetic;
            // for example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25,
            // shown as "25%". The zero check avoids division by zero.
            if (soFarBytes == totalBytes) {
                tv_jindu.setText("100%");
            } else if (totalBytes != 0) {
                tv_jindu.setText(Math.round(soFarBytes * 100L / totalBytes) + "%");
            }
        }

        public void updateConnected(String etag, String fileName) {
        }

        public void updatePending(BaseDownloadTask task) {
        }

        public void updatePaused(int speed) {

            updateSpeed(speed);
            pb.setIndeterminate(false);
        }


        public void updateWarn() {
            pb.setIndeterminate(false);
        }


        public void updateError(Throwable e, int speed) {

            updateSpeed(speed);
            pb.setIndeterminate(false);
            e.printStackTrace();
            try {
                // Only errors whose text contains "timeout" produce a toast; any exception while
                // showing it is swallowed.
                if (e.toString().contains("timeout")) {
                    BottomDialogFragment bottomDialogFragment = weakReferenceContext.get();
                    if (bottomDialogFragment != null) {
                        Toast.makeText(bottomDialogFragment.getActivity(), "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e1) {
            }
        }

        public void updateCompleted(BaseDownloadTask task) {
            updateSpeed(task.getSpeed());
            pb.setIndeterminate(false);
            // Sets the bar to the task's final byte counts so it ends full.
            pb.setMax(task.getSmallFileTotalBytes());
            pb.setProgress(task.getSmallFileSoFarBytes());
            tv_jindu.setText("100%");
            // Hands off to MyHandler case 0, which verifies the package and starts installation.
            mHandler.sendEmptyMessage(0);
        }
    }


}
