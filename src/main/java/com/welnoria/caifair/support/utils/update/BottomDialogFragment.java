/*
 * Shows a non-cancelable update dialog anchored to the bottom of the screen, built from an
 * UpdateData passed in the arguments. It offers a store download, a browser link and a cancel
 * button, chosen by the resource type and the forced flag. A store download runs through
 * FileDownloader into the external cache directory. Its listener feeds a ViewHolder that moves the
 * progress bar and percentage text, and on completion posts message 0 to the static handler. The
 * handler compares the downloaded archive's version code, package name and signatures with the
 * expected ones, then opens it for install or deletes it. A connectivity receiver, registered in
 * onCreateView and unregistered in onDestroy, restarts an unfinished reusable task when the
 * network returns.
 */
package com.welnoria.caifair.support.utils.update;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appframe.library.component.notify.AFToast;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.utils.update.NetBroadcastReceiver;
import com.renrera.support.utils.update.UpdateData;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welnoria.caifair.support.AutoBaseActivity;
import com.welnoria.caifair.support.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "BottomDialogFragment";
    /**
     * Static so that the static ViewHolder can post to it. Each initData call replaces it with a
     * handler bound to the newest fragment, so a completed download is handled by whichever
     * instance ran initData last.
     */
    private static MyHandler mHandler;
    private UpdateData mUpdateData;
    private TextView tvTitle, tvContent, tvUpdateCancel, tvUpdateNow, tvUpdateByBrowse, tvProgress, tvProgressCancel;
    private View mView;
    private LinearLayout rlUpdateButton, rlUpdateProgress;
    private ProgressBar pbProgress;
    private String mStoreUrl;
    private String mBrowseUrl;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    /**
     * Concatenated straight onto the external cache directory path in initData, which is why it
     * carries both a leading and a trailing slash.
     */
    private String DOWNLOADPATH = "/87/apk/";
    private String mAppName;
    private String mAppPath;
    private List<String> mContent;
    /**
     * Kept so the network listener can restart the download; createDownloadTask replaces it on
     * every store tap.
     */
    private BaseDownloadTask mDownloadTask;//下载的task
    private String mUpdateTitle;//升级弹窗的title
    /**
     * Stays -1 only when there is no arguments bundle, in which case initData sets no fields at
     * all.
     */
    private int mResourceType = -1;
    private boolean mIsForceUpdate;

    /**
     * The data travels in the arguments bundle under the key "update", so UpdateData must be
     * Serializable; initData reads it back under the same key.
     */
    public static BottomDialogFragment getInstance(UpdateData updateData) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update", updateData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Requested here, before the view is returned and attached, because a window feature can
        // only be requested before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.support_fragment_bottom_update, null);
        // Must come before initData, which sets visibility on the views found here.
        findViews();
        initData();
        initBroadcast();
        return mView;
    }

    /**
     * 初始化消息接收，下载更新整个过程受当前网络影响
     * 断网下载异常，连网继续下载
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        mNetBroadcastReceiver.setListener(new NetBroadcastReceiver.NetChangeListener() {
            @Override
            public void onChangeListener(int status) {
                //如果当前连着网（0 为无网络），同时存在下载任务，不是下载中或已下载完成的状态
                if (status != 0 && mDownloadTask != null
                        && mDownloadTask.getStatus() != FileDownloadStatus.completed && mDownloadTask.reuse()) {
                    mDownloadTask.start();
                }
            }
        });
        if (getActivity() != null) {
            getActivity().registerReceiver(mNetBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Assumes the data inside UpdateData is non-null; checkVersion in UpdateUtils checks
            // getData() before it creates this dialog.
            mUpdateData = (UpdateData) arguments.getSerializable("update");
            UpdateData.DataBean data = mUpdateData.getData();
            mResourceType = data.getResourceType();
            // Only the value 1 counts as forced. Hiding both cancel buttons, together with
            // setCancelable(false) in onStart, leaves the user no way to close the dialog.
            if (data.getIsForced() == 1) {
                mIsForceUpdate = true;
                tvUpdateCancel.setVisibility(View.GONE);//强制更新
                tvProgressCancel.setVisibility(View.GONE);
            } else {
                mIsForceUpdate = false;//非强制更新
                tvUpdateCancel.setVisibility(View.VISIBLE);
            }
            //应用商店地址
            mStoreUrl = data.getStoreUrl();
            //浏览器更新地址
            mBrowseUrl = data.getBrowseUrl();
            //更新内容
            mContent = data.getContent();
            mUpdateTitle = data.getUpdateTitle();
            if (!TextUtils.isEmpty(mUpdateTitle)) {
                tvTitle.setText(mUpdateTitle);
            }
            //资源类型：0 全部，1 应用商店，2 浏览器
            if ((mResourceType == 1
                    || mResourceType == 0) && !TextUtils.isEmpty(mStoreUrl)) {
                tvUpdateNow.setVisibility(View.VISIBLE);
            } else {//其他类型
                tvUpdateNow.setVisibility(View.GONE);
            }
            if ((mResourceType == 2
                    || mResourceType == 0) && !TextUtils.isEmpty(mBrowseUrl)) {
                tvUpdateByBrowse.setVisibility(View.VISIBLE);
            } else {
                tvUpdateByBrowse.setVisibility(View.GONE);
            }
            // A newline follows every item, so ["a","b"] becomes "a\nb\n". A null or empty list
            // leaves the layout's own text.
            if (mContent != null && mContent.size() > 0) {
                //拼接更新内容
                StringBuilder buffer = new StringBuilder();
                for (String str : mContent) {
                    buffer.append(str).append("\n");
                }
                tvContent.setText(buffer.toString());
            }

            mAppPath = getActivity().getExternalCacheDir() + DOWNLOADPATH;
            // The version name goes into the file name, so verName 2.1 gives new_app_2.1.apk and
            // each version gets its own file. Without a name, new_app.apk is used every time.
            if (data.getVerName() != null) {
                mAppName = "new_app_" + data.getVerName() + ".apk";
            } else {
                mAppName = "new_app" + ".apk";
            }

            // Creates the whole directory chain so the target path set in createDownloadTask has a
            // parent to write into.
            File dirPath = new File(mAppPath);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            mHandler = new MyHandler(this);
        }
    }

    private void findViews() {
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        rlUpdateButton = (LinearLayout) mView.findViewById(R.id.rl_update_button);
        tvUpdateCancel = (TextView) mView.findViewById(R.id.tv_update_cancel);
        tvUpdateNow = (TextView) mView.findViewById(R.id.tv_update_now);
        tvUpdateByBrowse = (TextView) mView.findViewById(R.id.tv_update_by_browse);
        rlUpdateProgress = (LinearLayout) mView.findViewById(R.id.rl_update_progress);
        tvProgress = (TextView) mView.findViewById(R.id.tv_progress);
        tvProgressCancel = (TextView) mView.findViewById(R.id.tv_progress_cancel);
        pbProgress = (ProgressBar) mView.findViewById(R.id.pb_progress);
        //监听事件
        tvUpdateNow.setOnClickListener(this);
        tvProgressCancel.setOnClickListener(this);
        tvUpdateCancel.setOnClickListener(this);
        tvUpdateByBrowse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast requires the host activity to be an AutoBaseActivity. On a grant, the button
        // row gives way to the progress row and the download starts; on a denial nothing changes
        // and the buttons stay.
        if (view.getId() == R.id.tv_update_now) {
            if (!TextUtils.isEmpty(mStoreUrl)) {
                ((AutoBaseActivity) getActivity()).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new AutoBaseActivity.PermissionHandler() {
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
        } else if (view.getId() == R.id.tv_update_cancel) {
            // checkVersion in UpdateUtils reads this timestamp and skips automatic checks for one
            // day after it.
            SharePreferences.putLong("upgrade_cancel_time", System.currentTimeMillis());
            dismiss();
        } else if (view.getId() == R.id.tv_update_by_browse) {
            if (!TextUtils.isEmpty(mBrowseUrl)) {
                // A forced dialog stays open behind the browser, so it is still there when the
                // user comes back.
                if (!mIsForceUpdate) {//非强制更新的dialog消失
                    dismiss();
                }
                downloadFromBrowser(mBrowseUrl);
            } else {
                Toast.makeText(getActivity(), "暂时不提供浏览器更新", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_progress_cancel) {
            // Closes the dialog without touching mDownloadTask.
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the window layout is reapplied whenever the dialog becomes
        // visible again.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialogFragment);

        //设置dialogFragment布局
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        //高度取屏幕高度的 278/667
        params.height = getResources().getDisplayMetrics().heightPixels * 278 / 667;
        window.setAttributes(params);
        // Back presses and outside touches no longer close the dialog; only the buttons that call
        // dismiss() do.
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //下载完成复用该dialog
        if ("100%".equals(tvProgress.getText().toString())) {
            rlUpdateButton.setVisibility(View.VISIBLE);
            rlUpdateProgress.setVisibility(View.GONE);
        }
    }


    /**
     * NEW_TASK lets the browser open in its own task. With no app able to handle the URL,
     * startActivity throws, and the catch turns that into a toast.
     */
    private void downloadFromBrowser(String strUrl) {
        try {
            Uri uri = Uri.parse(strUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "未找到可用的浏览器", Toast.LENGTH_SHORT).show();
        }
    }


    //设置保存路径和文件名
    private void initFilePathEqualDirAndFileName(String downloadUrl) {
        mDownloadTask = createDownloadTask(downloadUrl);
        mDownloadTask.start();//开始下载
    }

    private BaseDownloadTask createDownloadTask(final String url) {

        // No speed view is passed, so updateSpeed does nothing. The fragment is held weakly so the
        // task's tag and listener do not keep it alive.
        final ViewHolder viewHolder = new ViewHolder(new WeakReference<>(this), pbProgress, null, tvProgress);

        //apk文件的的路径
        return FileDownloader.getImpl().create(url)
                .setPath(new File(mAppPath, mAppName).getAbsolutePath(), false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(viewHolder)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        viewHolder.updatePending(task);
                        Log.e("1soFarBytes+totalBytes", "" + soFarBytes + totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        viewHolder.updateProgress(soFarBytes, totalBytes, task.getSpeed());
                        Log.e("2soFarBytes+totalBytes", "" + soFarBytes + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        viewHolder.updateError(e, task.getSpeed());
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        viewHolder.updateConnected(etag, task.getFilename());
                        Log.e("3soFarBytes+totalBytes", "" + soFarBytes + totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        viewHolder.updatePaused(task.getSpeed());
                        Log.e("4soFarBytes+totalBytes", "" + soFarBytes + totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        viewHolder.updateCompleted(task);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        super.blockComplete(task);
                        Log.e("BottomDialogFragment", "blockComplete: ");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        viewHolder.updateWarn();
                    }
                });
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment only
     * through the weak reference, and only to show a toast.
     */
    private static class ViewHolder {
        private ProgressBar pb;
        private TextView speedTv;
        private float currentPercent;
        private TextView tv_jindu;
        private WeakReference<BottomDialogFragment> weakReferenceContext;

        public ViewHolder(WeakReference<BottomDialogFragment> weakReferenceContext, final ProgressBar pb, final TextView speedTv, TextView tv_jindu) {
            this.weakReferenceContext = weakReferenceContext;
            this.pb = pb;
            this.speedTv = speedTv;
            this.tv_jindu = tv_jindu;
        }

        private void updateSpeed(int speed) {
            if (speedTv != null) {
                speedTv.setText(String.format("%dKB/s", speed));
            }
        }

        /**
         * A total of -1 means the length is unknown, so the bar switches to indeterminate.
         */
        public void updateProgress(int sofar, int total, int speed) {
            if (total == -1) {
                pb.setIndeterminate(true);
            } else {
                pb.setMax(total);
                pb.setProgress(sofar);
            }
            updateSpeed(speed);
            // Equal counts print exactly "100%", the text onResume checks for.
            if (sofar == total) {
                tv_jindu.setText("100%");
            } else {
                if (total != 0) {
                    // The long multiply avoids int overflow for files above about 21 MB. Division
                    // truncates, so 1000 of 3000 bytes gives 100000 / 3000 = 33 and shows "33%".
                    int scale = Math.round(sofar * 100L / total);
                    String str = scale + "%";
                    tv_jindu.setText(str);
                }
            }
        }

        public void updateConnected(String etag, String filename) {
        }

        public void updatePending(BaseDownloadTask task) {
        }

        /**
         * Clearing indeterminate stops the bar animating while the task waits for the network.
         */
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
                // Only errors whose text contains "timeout" raise a toast. The weak reference may
                // already be cleared, and any exception from showing the toast is swallowed.
                if (e.toString().contains("timeout")) {
                    BottomDialogFragment context = weakReferenceContext.get();
                    if (context != null) {
                        Toast.makeText(context.getActivity(), "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e2) {
            }
        }

        public void updateCompleted(BaseDownloadTask task) {
            updateSpeed(task.getSpeed());
            pb.setIndeterminate(false);
            // Uses the int byte counts, so the bar ends full for the finished file.
            pb.setMax(task.getSmallFileTotalBytes());
            pb.setProgress(task.getSmallFileSoFarBytes());
            tv_jindu.setText("100%");
            // The handler was created in initData on the thread that built the view, so the
            // install check runs there.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Ignores messages once the fragment is collected or detached from its activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BottomDialogFragment> weakReference;

        public MyHandler(BottomDialogFragment fragment) {
            super();
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null && weakReference.get().getActivity() != null) {
                switch (msg.what) {
                    case 0:
                        // Rebuilt from the same directory and name that createDownloadTask gave
                        // FileDownloader.
                        File apkFile = new File(weakReference.get().mAppPath, weakReference.get().mAppName);
                        if (apkFile.exists()) {
                            boolean versionLastest = weakReference.get().isVersionLastest(apkFile.getAbsolutePath());
                            if (versionLastest) {
                                OpenApkUtils2.openFile(apkFile, weakReference.get().getActivity());
                            } else {
                                // An archive that fails the check is removed from the cache so it
                                // cannot be opened later.
                                apkFile.delete();
                                AFToast.showShort(weakReference.get().getContext(), "检测到安装包版本号和最新版本不匹配");
                            }
                        } else {
                            Toast.makeText(weakReference.get().getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * An unparseable archive yields null and counts as a mismatch. The version code must equal the
     * server's verCode exactly, not just exceed it, and the package name and signatures must match
     * the running app.
     */
    private boolean isVersionLastest(String apkPathName) {
        PackageInfo packageArchiveInfo = getActivity().getPackageManager().getPackageArchiveInfo(apkPathName,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        //无法解析的安装包按版本不匹配处理
        return packageArchiveInfo != null && packageArchiveInfo.versionCode == mUpdateData.getData().getVerCode()
                && getActivity().getPackageName().equals(packageArchiveInfo.packageName)
                && isSignedAsInstalledApp(packageArchiveInfo);
    }

    //安装包签名需与当前应用签名一致
    private boolean isSignedAsInstalledApp(PackageInfo archiveInfo) {
        // An archive that reports no signatures is always rejected.
        if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            // Compared as sets, so order does not matter but every signature must appear on both
            // sides: installed {A} against archive {A} passes, while archive {A, B} fails.
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, but if it is not, the archive is
            // rejected.
            return false;
        }
    }
}
