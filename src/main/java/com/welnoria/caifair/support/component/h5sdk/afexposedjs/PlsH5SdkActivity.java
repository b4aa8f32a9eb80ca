/*
 * Shows a web page in an H5SdkWebView under a HeaderView, using the support_activity_h5_pls_sdk
 * layout and the URL, title and back-refresh flag from its launch intent. Setup in onCreate goes
 * initData, initView, initListener, setDataToView, each step relying on fields the one before
 * filled. onActivityResult reacts only to successful results: it reloads after purchase or
 * back-refresh, notifies the page after recharge, and may open the main screen after login. For a
 * taken or picked photo it compresses the image in the background, uploads it, and passes the
 * server's data string to the page's getUrl. onDestroy dismantles the web view.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.AutoBaseActivity;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.interfaces.BaseViewInterface;
import com.welnoria.caifair.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.component.ProgressDialog;
import com.welnoria.caifair.support.config.RequestCode;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.welnoria.caifair.support.utils.AsyncDealTask;
import com.welnoria.caifair.support.utils.BitmapUtil;
import com.welnoria.caifair.support.utils.GetPhotoFromPhotoAlbum;
import com.welnoria.caifair.support.view.HeaderView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Registered with ARouter, so the screen is started by this path string rather than its class.
 */
@Route(path = "/support/H5SdkActivity")
public class PlsH5SdkActivity extends AutoBaseActivity implements BaseViewInterface {

    /**
     * Extra keys under which callers pass the URL, title and back-refresh flag that initData
     * reads.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    /**
     * Key in the result intent of a BACK_REFRESH request; a true value reloads the page.
     */
    private static final String KEY_BACK_REFRESH_RESULT = "key_back_refresh_result";

    public static final String KEY_BACK_REFRESH = "key_back_refresh";

    protected HeaderView mHeaderView;
    protected H5SdkWebView mWebView;

    private String mUrl;
    private String title;
    /**
     * Handed to the web view in setDataToView; false when the launching intent has no such extra.
     */
    private boolean mIsBackRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to precede initView so findViewById can find header_view and
        // web_view.
        setContentView(R.layout.support_activity_h5_pls_sdk);
        initData();
        initView(this);
        initListener();
        setDataToView();
    }

    @Override
    public void initData() {
        mUrl = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        mIsBackRefresh = getIntent().getBooleanExtra(KEY_BACK_REFRESH, false);
    }

    @Override
    public void initView(Context context) {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mWebView = (H5SdkWebView) findViewById(R.id.web_view);
        mWebView.addJavascriptInterface(this);
        mWebView.setHeaderView(mHeaderView);
    }

    @Override
    public void initListener() {
        mHeaderView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void setDataToView() {
        // The header title and the web view's hasTitle flag are set only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            mHeaderView.setTitle(title);
            mWebView.hasTitle(true);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        // The flag is passed on whether or not a URL was loaded.
        mWebView.setIsBackRefresh(mIsBackRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every branch below.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.MONEY_BUY) {
                // 充值成功
                mWebView.rechargeSuccess();
            } else if (requestCode == RequestCode.BUY_SUCCESS) {
                // 支付成功
                buySuccess();
            } else if (requestCode == RequestCode.BACK_REFRESH) {
                boolean backRefresh = data.getBooleanExtra(KEY_BACK_REFRESH_RESULT, false);
                if (backRefresh) {
                    // 返回刷新
                    mWebView.reload();
                }
            } else if (requestCode == RequestCode.LOGIN) {
                // The test is on the runtime class name, so a subclass named with
                // GameCenterEntryActivity stays open after login instead of routing to the main
                // activity.
                if (!this.getClass().getName().contains("GameCenterEntryActivity")) {
                    ARouter.getInstance().build("/appmain/mainActivity").navigation();
                }
            } else if (requestCode == RequestCode.TAKE_PIC) {
                // Camera results are read from feedback.png in the external cache dir; if that
                // file is absent, no dialog or upload starts.
                final File file = new File(getExternalCacheDir(), "feedback.png");
                if (file.exists()) {
                    final File fileCompress = new File(getExternalCacheDir(), "feedback_compress.png");

                    ProgressDialog progressDialog = getDialog();
                    if (progressDialog != null) {
                        progressDialog.showBG(false);
                    }
                    // The dialog stays up until uploadImage finishes or compression yields no
                    // file.
                    showProgressDialog();
                    new AsyncDealTask(new AsyncDealTask.IDealData() {
                        @Override
                        public void dealInBackground() {
                            // Compression happens in the background step of AsyncDealTask;
                            // updateUI then checks whether the output exists.
                            BitmapUtil.compressImage(file.getAbsolutePath(), fileCompress.getAbsolutePath(), 500);
                        }

                        @Override
                        public void updateUI() {
                            if (fileCompress.exists()) {
                                uploadImage(fileCompress);
                            } else {
                                hideProgressDialog();
                            }

                            // The camera original is removed once the upload has been started or
                            // skipped; the compressed copy is removed later by
                            // deleteFeedbackCompressFile.
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }).execute();

                }

            } else if (requestCode == RequestCode.PICK_PIC) {
                // Without a Uri in the result, no dialog is shown and a toast suggests using the
                // camera instead.
                if (data != null && data.getData() != null) {
                    ProgressDialog progressDialog = getDialog();
                    if (progressDialog != null) {
                        progressDialog.showBG(false);
                    }
                    showProgressDialog();
                    // Path resolution happens before the task starts, and the final string is
                    // captured for the background step.
                    final String realPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    final File fileCompress = new File(getExternalCacheDir(), "feedback_compress.png");
                    AsyncDealTask asyncDealTask = new AsyncDealTask(new AsyncDealTask.IDealData() {
                        @Override
                        public void dealInBackground() {
                            BitmapUtil.compressImage(realPath, fileCompress.getAbsolutePath(), 500);
                        }

                        @Override
                        public void updateUI() {
                            // Unlike the camera branch, the picked source is not deleted
                            // afterwards.
                            if (fileCompress.exists()) {
                                uploadImage(fileCompress);
                            } else {
                                hideProgressDialog();
                            }
                        }
                    });
                    asyncDealTask.execute();
                } else {
                    Toast.makeText(this, "无法从相册获取图片，请使用照相功能", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // The activity never calls super.onBackPressed, so leaving the screen depends on
        // H5SdkWebView.goBack.
        mWebView.goBack();
    }

    private void buySuccess() {
        // After a BUY_SUCCESS result the page currently shown is reloaded rather than the launch
        // URL, and mUrl is updated to it.
        mUrl = mWebView.getUrl();
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((ViewGroup) mWebView.getParent()).removeAllViews();
        mWebView.loadUrl("about:blank");
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.destroy();
        mWebView = null;
    }

    private void uploadImage(final File file) {
        String token = UserInfoConfig.getToken();
        // The file is wrapped as a multipart/form-data body and sent under the field name file
        // along with the token from UserInfoConfig.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
        Observable<ResponseBody> observable = new UserDataManager(true).upload(token, photo);
        // Network work runs on the IO scheduler; onNext and onError run on the main thread, which
        // lets them touch the web view and show toasts.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // Missing status or data keys make getString throw; the catch routes
                            // that to onError.
                            String status = jsonObject.getString("status");
                            // Example: status "0" with data "abc" runs getUrl with abc in the
                            // page; status "0" with empty data, or any other status, shows the
                            // failure toast.
                            if ("0".equals(status)) {
                                String data = jsonObject.getString("data");
                                if (data != null && data.length() > 0) {
                                    mWebView.loadJavaScriptFunction("getUrl", data);
                                } else {
                                    AFToast.showShort(PlsH5SdkActivity.this,"图片选择失败，请重新操作");
                                }
                            } else {
                                AFToast.showShort(PlsH5SdkActivity.this,"图片选择失败，请重新操作");
                            }
                            // Cleanup runs after every outcome that doesn't throw, success or
                            // toast.
                            deleteFeedbackCompressFile();
                            hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network, parsing and status failures all end here: the dialog is closed,
                        // the compressed file removed and the failure toast shown.
                        hideProgressDialog();
                        deleteFeedbackCompressFile();
                        AFToast.showShort(PlsH5SdkActivity.this,"图片选择失败，请重新操作");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void deleteFeedbackCompressFile() {
        try {
            // This is the same path the compression step writes, so it removes the last upload's
            // copy; errors are only printed.
            final File fileCompress = new File(getExternalCacheDir(), "feedback_compress.png");
            if (fileCompress.exists()) {
                fileCompress.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
