/*
 * Shows text passed in through the intent, either by loading it in a WebView when it looks like a
 * web address or by displaying it as plain text, and provides a small browser around that page: a
 * search box with Baidu keyword suggestions, a search history list, bookmarks, a viewing history,
 * file downloads, dark-mode CSS injection and WeChat sharing. The activity keeps its own back
 * stack of page addresses as a JSON array in SharePreferences under "urlList". onPageFinished
 * pushes onto that stack, onBackPressed pops it, and onCreate reads it to restore the top page
 * after recreation. Search history, bookmarks and viewing history are lists stored in ACache. Each
 * is loaded into a field, changed in memory and written back in full after every change. Listeners
 * are wired once in onCreate, through initView and then initListner, and every UI callback runs on
 * the main thread.
 */
package com.renrera.caifairbrowser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.logger.Logger;
import com.github.why168.multifiledownloader.DownLoadBean;
import com.github.why168.multifiledownloader.DownloadManager;
import com.github.why168.multifiledownloader.db.DataBaseUtil;
import com.github.why168.multifiledownloader.utlis.FileUtilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrera.caifairbrowser.bean.BookMarkHistoryBean;
import com.renrera.caifairbrowser.filedownloader.RecViewActivity;
import com.renrera.caifairbrowser.view.MinePopWindow;
import com.renrera.caifairbrowser.view.MyWebView;
import com.renrera.caifairbrowser.view.SharePopWindow;
import com.renrera.caifairbrowser.view.WebSearchHistoryView;
import com.renrera.caifairbrowser.view.WebSearchKeyWordView;
import com.renrera.support.AppManager;
import com.renrera.support.BaseActivity;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.ACache;
import com.renrera.support.utils.ClipboardUtil;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShowResultActivity extends BaseActivity {
    private static final String TAG = "ShowResultActivity";
    private MyWebView webView;
    private TextView tv;
    private ProgressBar pb;
    private LinearLayout ll_showresult, ll_edit, ll_container;
    private ImageView iv_guannbi, iv_sousuo, iv_tomain, iv_collect, iv_share, iv_mine, delete;
    private EditText ed_search;
    private RelativeLayout rl_root, rl_delete;
    private TextView tv_quxiao, tv_sousuo;
    private TextView tv_result;
    /**
     * Search terms in the order they were submitted, oldest first, stored under
     * "web_search_history". Both submit paths cap the list at 10 entries by dropping index 0
     * before appending. Entries are not checked for duplicates.
     */
    private ArrayList<String> historyList;
    /**
     * Bookmarks, newest first, because new entries go in at index 0. Stored under
     * "web_mark_history" and reloaded in onResume so that changes made on the bookmark screen are
     * seen here.
     */
    private ArrayList<BookMarkHistoryBean> bookMarks;
    /**
     * Viewing history, newest first, stored under "web_look_history". onPageFinished adds one
     * entry per finished load unless traceless mode is on.
     */
    private ArrayList<BookMarkHistoryBean> lookHistorys;
    private ACache aCache;
    /**
     * Both popups are created anew on each toolbar tap. The shared onClickListener dismisses
     * minePopWindow only after it has been created once.
     */
    private MinePopWindow minePopWindow;
    private SharePopWindow sharePopWindow;
    private IWXAPI api = null;
    private View viewDialog;
    private Context mContext;

    /**
     * Text taken from the "text_from_pic" extra. After a recreation it is replaced by the top
     * entry of the stored url stack.
     */
    private String resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showresult);
        mContext = this;
        aCache = ACache.get(this);
        historyList = (ArrayList<String>) aCache.getAsObject("web_search_history");
        bookMarks = (ArrayList<BookMarkHistoryBean>) aCache.getAsObject("web_mark_history");
        lookHistorys = (ArrayList<BookMarkHistoryBean>) aCache.getAsObject("web_look_history");
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (bookMarks == null) {
            bookMarks = new ArrayList<>();
        }
        if (lookHistorys == null) {
            lookHistorys = new ArrayList<>();
        }
        // The clear-history header is inflated once and reused as the first row of every history
        // list. It must exist before initListner runs, because that method attaches the clear
        // handler to its delete icon.
        rl_delete = (RelativeLayout) View.inflate(mContext, R.layout.web_delete_histoty, null);
        rl_delete.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        delete = (ImageView) rl_delete.findViewById(com.renrera.support.R.id.iv_delete);
        initView();

        initListner();
        Intent intent = getIntent();
        // Only a fresh launch coming from the scanner clears the stored url stack. A recreation,
        // with savedInstanceState non-null, keeps the stack so the same page can be restored.
        if (savedInstanceState == null && intent.getStringExtra("classname") != null && intent.getStringExtra("classname").equals("com.example.qrcode.ScannerActivity")) {
            SharePreferences.putString("urlList", "");
        }
        if (intent != null) {
            resultText = intent.getStringExtra("text_from_pic");
            // On recreation the page that was on top of the stack reloads instead of the intent's
            // text.
            if (savedInstanceState != null && getUrlList().size() > 0) {
                resultText = getUrlList().get(getUrlList().size() - 1);
            }
            // WEB_URL has to match the whole string. For example "example.com/a" loads as a page,
            // while "hello world" fails because of the space and is shown as text.
            if (resultText != null && Patterns.WEB_URL.matcher(resultText).matches()) {
                webView.setVisibility(View.VISIBLE);
                // With two or more stacked entries the top one is loaded. With one entry or none,
                // resultText itself is loaded.
                if (getUrlList().size() > 1) {
                    webView.loadUrl(getUrlList().get(getUrlList().size() - 1));
                } else {
                    webView.loadUrl(resultText);
                }
                ll_showresult.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
            } else {
                // Non-URL text is shown in tv. Null or empty text opens the search editor instead,
                // and moving focus to ed_search fires the focus listener, which builds the history
                // list.
                if (!TextUtils.isEmpty(resultText)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(resultText);
                } else {
                    ll_showresult.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.VISIBLE);
                    ed_search.requestFocus();
                }
            }
        }
        // Registers with the WeChat SDK, so that the share cases in onClickListener can check
        // whether the app is installed and send the page.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Wires the search box, the history and suggestion list in ll_container, and the toolbar
     * buttons. Three of the handlers build the same history list from the stored search terms.
     */
    private void initListner() {
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each WebSearchHistoryView row holds two consecutive terms, and a row starts
                    // at every even index. Rows and then the delete header are inserted at
                    // position 0, so newer terms end up on top. For example [a,b,c,d,e] produces:
                    // header, (e), (c,d), (a,b). A missing cache entry leaves the list empty and
                    // shows no header.
                    ll_container.removeAllViews();
                    historyList = (ArrayList<String>) aCache.getAsObject("web_search_history");
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    } else {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (i == 0 || i % 2 == 0) {
                                WebSearchHistoryView ll = new WebSearchHistoryView(ShowResultActivity.this, historyItemClick);
                                if (historyList.size() > (i + 1)) {
                                    ll.setData(new String[]{historyList.get(i), historyList.get((i + 1))});
                                } else {
                                    ll.setData(new String[]{historyList.get(i)});
                                }
                                ll_container.addView(ll, 0);
                            }
                        }
                        ll_container.addView(rl_delete, 0);
                    }
                }
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the search and cancel controls along with the history.
                // Non-empty text shows the clear and submit controls instead.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_sousuo.setVisibility(View.VISIBLE);
                    tv_quxiao.setVisibility(View.VISIBLE);
                    iv_guannbi.setVisibility(View.GONE);
                    tv_sousuo.setVisibility(View.GONE);
                    ll_container.removeAllViews();
                    historyList = (ArrayList<String>) aCache.getAsObject("web_search_history");
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    } else {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (i == 0 || i % 2 == 0) {
                                WebSearchHistoryView ll = new WebSearchHistoryView(ShowResultActivity.this, historyItemClick);
                                if (historyList.size() > (i + 1)) {
                                    ll.setData(new String[]{historyList.get(i), historyList.get((i + 1))});
                                } else {
                                    ll.setData(new String[]{historyList.get(i)});
                                }
                                ll_container.addView(ll, 0);
                            }
                        }
                        ll_container.addView(rl_delete, 0);
                    }
                } else {
                    iv_sousuo.setVisibility(View.GONE);
                    tv_quxiao.setVisibility(View.GONE);
                    iv_guannbi.setVisibility(View.VISIBLE);
                    tv_sousuo.setVisibility(View.VISIBLE);
                    // Suggestions are only fetched for text that does not already look like an
                    // address. A request goes out on every keystroke, and stale replies are
                    // dropped in getBaiduKeyword.
                    if (!Patterns.WEB_URL.matcher(s.toString()).matches()) {
                        getBaiduKeyword(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_guannbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which switches the controls back and
                // rebuilds the history list.
                ed_search.setText("");
            }
        });
        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_showresult.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
                String reult = ed_search.getText().toString().trim();
                boolean isAddHTTP = false;
                if (!reult.startsWith("http")) {
                    isAddHTTP = true;
                    reult = "https://" + reult;
                }
                if (Patterns.WEB_URL.matcher(reult).matches()) {
                    webView.loadUrl(reult);
                } else {
                    if (isAddHTTP) {
                        reult = reult.substring(8, reult.length());
                    }
                    webView.loadUrl("https://www.baidu.com/s?wd=" + Uri.encode(reult));
                }
                if (!UserInfoConfig.getTraceless()) {
                    if (historyList.size() == 10) {
                        historyList.remove(0);
                    }
                    historyList.add(reult);
                    aCache.put("web_search_history", historyList);
                }
                // Clearing the box fires onTextChanged, which refills ll_container with history.
                // That is why the container is emptied again on the next line.
                ed_search.setText("");//清空edittext
                ll_container.removeAllViews();
                hideSoftKeyboard();

            }
        });
        // The address bar shows the page url or title. Tapping it goes back to edit mode and shows
        // the history, just as the focus listener does.
        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_showresult.setVisibility(View.GONE);
                ll_edit.setVisibility(View.VISIBLE);
                ed_search.requestFocus();

                ll_container.removeAllViews();
                historyList = (ArrayList<String>) aCache.getAsObject("web_search_history");
                if (historyList == null) {
                    historyList = new ArrayList<>();
                } else {
                    for (int i = 0; i < historyList.size(); i++) {
                        if (i == 0 || i % 2 == 0) {
                            WebSearchHistoryView ll = new WebSearchHistoryView(ShowResultActivity.this, historyItemClick);
                            if (historyList.size() > (i + 1)) {
                                ll.setData(new String[]{historyList.get(i), historyList.get((i + 1))});
                            } else {
                                ll.setData(new String[]{historyList.get(i)});
                            }
                            ll_container.addView(ll, 0);
                        }
                    }
                    ll_container.addView(rl_delete, 0);
                }

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_result stays empty until a page has started loading, so cancelling with no
                // page closes the activity. Otherwise it returns to the page view.
                if (TextUtils.isEmpty(tv_result.getText().toString())) {
                    finish();
                } else {
                    ll_showresult.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                    ll_container.removeAllViews();

                }
                hideSoftKeyboard();
            }
        });
        iv_tomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().toMain();
            }
        });
        iv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The collect star is set if any bookmark's url exactly equals the WebView's current
            // url.
            minePopWindow = new MinePopWindow(ShowResultActivity.this, onClickListener);
                minePopWindow.setCollect(false);
                for (int i = 0; i < bookMarks.size(); i++) {
                    if (bookMarks.get(i).url.equals(webView.getUrl())) {
                        minePopWindow.setCollect(true);
                    }
                }
                minePopWindow.setData();
                minePopWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
            }
        });
        // 清空搜索历史
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty string under the history key, not a list. The focus and text
                // handlers then read that key back through getAsObject.
                aCache.put("web_search_history", "");
                historyList.clear();
                ll_container.removeAllViews();
            }
        });
        // Share actions from this popup are handled by the same onClickListener as the menu popup.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow = new SharePopWindow(ShowResultActivity.this, onClickListener);
                sharePopWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);

            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bookmark and history screen. onResume reloads both lists when the user
                // returns.
                startActivity(new Intent(ShowResultActivity.this, BookMarkHistoRyActivity.class));
            }
        });
    }


    private void initView() {
        // Configures the WebView and its clients, binds the views, and handles downloads the page
        // starts.
        webView = (MyWebView) findViewById(R.id.web_content);
        tv = (TextView) findViewById(R.id.tv);
        pb = (ProgressBar) findViewById(R.id.progress);
        viewDialog = findViewById(R.id.viewDialog);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存大小 8M
        // With MIXED_CONTENT_NEVER_ALLOW, an https page does not load http subresources.
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);//开启H5(Application Cache)功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.requestFocus();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Touching the page removes any history or suggestion list that is covering it.
        webView.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
            @Override
            public void onTouchScreen() {
                ll_container.removeAllViews();
            }

            @Override
            public void onReleaseScreen() {

            }
        });

        ll_showresult = (LinearLayout) findViewById(R.id.ll_showresult);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        iv_sousuo = (ImageView) findViewById(R.id.iv_sousuo);
        iv_guannbi = (ImageView) findViewById(R.id.iv_guannbi);
        iv_tomain = (ImageView) findViewById(R.id.iv_tomain);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        tv_result = (TextView) findViewById(R.id.tv_result);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                //下载链接就是当前页面时返回上一页
                Log.e("====webdownload====", url);
                // Going back only happens when there is history to return to. Otherwise the view
                // stays where it is.
                if (url.equals(webView.getUrl())) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
                // Storage permission is needed before a task is queued. onDenied is empty, so a
                // refused request drops the download without any message.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // If the text after the last dot is not an extension known to MimeTypeMap,
                        // the extension for the mimetype is appended. For example "file.xyz" with
                        // "application/pdf" becomes "file.xyz.pdf".
                        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                        if (!TextUtils.isEmpty(filename)) {
                            String ext = filename.substring(filename.lastIndexOf('.') + 1);//下载文件后缀
                            if (!MimeTypeMap.getSingleton().hasExtension(ext)) {
                                String extFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                                if (!TextUtils.isEmpty(extFromMimeType)) {
                                    filename += "." + extFromMimeType;
                                }
                            }
                            DownLoadBean downLoadBean = new DownLoadBean();
                            // For octet-stream the name is everything after the url's last slash,
                            // including any query. For example ".../b.zip?x=1" gives "b.zip?x=1".
                            if (mimetype.equals("application/octet-stream")) {
                                int lastSlash = url.lastIndexOf("/");
                                filename = url.substring(lastSlash + 1, url.length());
                            }
                            downLoadBean.appName = filename;
                            downLoadBean.appIcon = "";
                            downLoadBean.url = url;
                            // The task id is an MD5-based name of the url, so the same url maps to
                            // the same database row. When that row already exists, no task or
                            // toast is added, but the download list still opens.
                            downLoadBean.id = FileUtilities.INSTANCE.getMd5FileName(downLoadBean.url);
                            if (DataBaseUtil.getDownLoadById(ShowResultActivity.this, downLoadBean.id) == null) {
                                DownloadManager.Companion.getInstance(ShowResultActivity.this).addTask(downLoadBean);
                                Toast.makeText(ShowResultActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                            }
                            startActivity(new Intent(ShowResultActivity.this, RecViewActivity.class));
                        }
                    }

                    @Override
                    public void onDenied(ArrayList<String> deniedPermission) {

                    }
                });
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Http and https links load in this same view. Returning true for every url means
            // links with any other scheme are neither loaded nor passed on.
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
            }
            if (url.endsWith(".apk") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.getLogger().e("onPageStarted加载页面：" + url);

            // The overlay is shown on every page start and hidden 300 ms after the page finishes.
            viewDialog.setVisibility(View.VISIBLE);
            // Dark-mode CSS is injected at page start, on each progress change and at finish. Each
            // call appends another style element to whatever document is current.
            if (UserInfoConfig.getDarkly())
                injectCSS();
            super.onPageStarted(view, url, favicon);
            // The address bar shows the url until onReceivedTitle replaces it with the page title.
            tv_result.setText(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.getLogger().e("onPageFinished加载页面：" + url);

            // Every finished load adds a dated entry in yyyy-MM-dd form, reloads included, with no
            // duplicate check.
            BookMarkHistoryBean bookMarkHistoryBean = new BookMarkHistoryBean();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String dateDescribe = dateFormat.format(date);
            bookMarkHistoryBean.date = dateDescribe;
            bookMarkHistoryBean.title = webView.getTitle();
            bookMarkHistoryBean.url = url;
            if (!UserInfoConfig.getTraceless()) {
                lookHistorys.add(0, bookMarkHistoryBean);
                aCache.put("web_look_history", lookHistorys);
            }
            tv.setVisibility(View.GONE);//隐藏文本控件
            // 去掉该地址及其之后的记录，再把它追加到末尾
            ArrayList<String> urlList = getUrlList();
            Iterator<String> iterator = urlList.iterator();
            boolean isFirst = true;
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (!isFirst) {
                    iterator.remove();
                    continue;
                }
                if (next.equals(url)) {
                    iterator.remove();
                    isFirst = false;
                }
            }
            // Besides onBackPressed and the reset paths, this is the only place where the stack is
            // written back.
            if (urlList.size() <= 0 || !url.equals(urlList.get(urlList.size() - 1))) {
                urlList.add(url);
                saveUrlList(urlList);
            }
            if (UserInfoConfig.getDarkly())
                injectCSS();
            super.onPageFinished(view, url);
            // Only onFinish matters here: it runs once after 300 ms. The 100 ms ticks do nothing.
            new CountDownTimer(300, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    viewDialog.setVisibility(View.GONE);
                }
            }.start();

        }
    };
    /**
     * Drives the progress bar, keeps the dark CSS applied during loading, and puts the page title
     * into the address bar.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (UserInfoConfig.getDarkly()) {
                injectCSS();
            }
            // The bar is hidden at 100 and otherwise shown with the current percentage.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.e(TAG, "onReceivedTitle: " + title);
            tv_result.setText(title);
        }
    };

    /**
     * Reads the whole asset style.css and Base64-encodes it, so that it fits inside a
     * single-quoted JavaScript string. The page decodes it with atob and appends it to the head as
     * a style element. Any failure, such as a missing asset, is logged and swallowed, so the page
     * stays unstyled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void injectCSS() {
        try {
            Logger.getLogger().e("注入css");
            InputStream is = getAssets().open("style.css");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            Logger.getLogger().e("注入css" + encoded);
            String js = "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()";
            webView.loadUrl(js);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of WebView contents is turned on only when the app is built
                // debuggable.
                WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger().e("加载css错误："+e.toString());
        }
    }


    /**
     * Fetches search suggestions for key. The thread only enqueues an asynchronous OkHttp call, so
     * the reply arrives on OkHttp's callback thread and is parsed and shown on the UI thread.
     * Network failures and body read errors are ignored, and no suggestions appear.
     */
    private void getBaiduKeyword(final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "  http://suggestion.baidu.com/su?wd=" + Uri.encode(key) + "&cb=window.baidu.sug";
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            final String result = response.body().string();
                            //回到主线程显示联想词
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!key.equals(ed_search.getText().toString())) {
                                            return;//已提交或清空输入，丢弃过时的联想词
                                        }
                                        String regex;
                                        // The reply is a JSONP-style text that has a "p:" flag
                                        // followed by an "s:[...]" list. The regex captures
                                        // everything from that bracket up to the last "]" in the
                                        // reply.
                                        if (result.contains("p:false")) {
                                            regex = "p:false,s:\\[(.*)\\]";
                                        } else {
                                            regex = "p:true,s:\\[(.*)\\]";
                                        }
                                        Pattern pattern = Pattern.compile(regex);
                                        Matcher matcher = pattern.matcher(result);
                                        while (matcher.find()) {
                                            String group = matcher.group(1);
                                            // The first and last characters, which are quotes, are
                                            // stripped, the remaining quotes are removed, and the
                                            // text is split on commas. For example "ab","abc"
                                            // becomes ab","abc, then ab,abc, then [ab, abc].
                                            if (group.length() > 1) {
                                                group = group.substring(1, group.length() - 1);
                                                Log.e("result===========", group);
                                                String[] strings = group.replace("\"", "").split(",");
                                                if (strings.length > 2) {
                                                    Log.e("strings===========", strings[2] + "");
                                                }
                                                // Suggestions replace whatever list, such as the
                                                // history, was showing.
                                                ll_container.removeAllViews();
                                                for (int i = 0; i < strings.length; i++) {
                                                    // At most 8 suggestions are shown. The return ends
                                                    // the whole UI runnable, not just the loop.
                                                    if (i == 8) {
                                                        return;
                                                    }
                                                    WebSearchKeyWordView webSearchKeyWordView = new WebSearchKeyWordView(ShowResultActivity.this, tipItemClick);
                                                    webSearchKeyWordView.setData(key, strings[i]);
                                                    ll_container.addView(webSearchKeyWordView);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                });

            }
        }).start();
    }

    /**
     * The tag holds the history term. An address loads directly and anything else is searched. A
     * term picked from history is not added to the history again.
     */
    private View.OnClickListener historyItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ll_container.removeAllViews();
            ll_showresult.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);
            if (Patterns.WEB_URL.matcher(v.getTag().toString()).matches()) {
                webView.loadUrl(v.getTag().toString());
            } else {
                webView.loadUrl("https://www.baidu.com/s?wd=" + Uri.encode(v.getTag().toString()));//不是网址时用百度搜索
            }

            ll_container.removeAllViews();
            hideSoftKeyboard();
        }
    };
    /**
     * A suggestion is always sent to search, even if it looks like an address. It enters the
     * history under the same 10-entry cap as typed searches.
     */
    private View.OnClickListener tipItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ll_container.removeAllViews();
            ll_showresult.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);
            webView.loadUrl("https://www.baidu.com/s?wd=" + Uri.encode(v.getTag().toString()));
            if (!UserInfoConfig.getTraceless()) {
                if (historyList.size() == 10) {
                    historyList.remove(0);
                }
                historyList.add(v.getTag().toString());
                aCache.put("web_search_history", historyList);
            }
            ed_search.setText("");//清空edittext
            ll_container.removeAllViews();
            hideSoftKeyboard();

        }
    };

    /**
     * Shared by the menu popup and the share popup, switching on the id of the tapped item. After
     * any case that does not return early, the menu popup is dismissed if it exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_login://登录
                    if(!UserInfoConfig.isLogin()){
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                case R.id.ll_logout://退出
                    if(UserInfoConfig.isLogin()) {
                        UserInfoConfig.removeToken();
                        UserInfoConfig.setIsLogin(false);
                        UserInfoConfig.setQqAccesstoen("");
                        UserInfoConfig.setQqOpenid("");
                        AFToast.showShort(mContext, "退出成功");
                    }
                    break;
                case R.id.ll_download: //下载
                    mContext.startActivity(new Intent(mContext, RecViewActivity.class));
                    break;
                case R.id.ll_collect://收藏
                    boolean isCollect = false;
                    // Every bookmark whose url equals the current page is removed and toggles the
                    // state to uncollected. If none matched, a new bookmark is added at the front.
                    // The list is saved in both cases.
                    for (int i = 0; i < bookMarks.size(); i++) {
                        if (bookMarks.get(i).url.equals(webView.getUrl())) {
                            bookMarks.remove(i);
                            isCollect = true;
                        }
                    }
                    if (isCollect) {
                        minePopWindow.setCollect(false);
                        myToast("取消收藏");
                    } else {
                        BookMarkHistoryBean bookMarkHistoryBean = new BookMarkHistoryBean();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date(System.currentTimeMillis());
                        String dateDescribe = dateFormat.format(date);
                        bookMarkHistoryBean.date = dateDescribe;
                        bookMarkHistoryBean.title = webView.getTitle();
                        bookMarkHistoryBean.url = webView.getUrl();
                        bookMarks.add(0, bookMarkHistoryBean);
                        minePopWindow.setCollect(true);
                        myToast("收藏成功");
                    }
                    aCache.put("web_mark_history", bookMarks);
                    break;
                case R.id.ll_scan: //扫一扫
                    ((BaseActivity)mContext).Scanner();
                    break;
                case R.id.ll_setting: //设置
                    mContext.startActivity(new Intent(mContext, SettingActivity.class));
                    break;
                case R.id.ll_traceless: //改变无痕状态
                    minePopWindow.setTraceless();
                    break;
                case R.id.ll_darkly: // 日夜间切换
                    minePopWindow.setDarkly();
                    AppManager.getAppManager().setThemeValue();
                    AppManager.getAppManager().changeTheme();
                    break;
                case R.id.ll_clearcache:
                    // Only the search history key is cleared. Bookmarks, viewing history and the
                    // url stack stay.
                    aCache.put("web_search_history", "");
                    AFToast.showShort(mContext, "清除成功");
                    break;
                case R.id.ll_wechat:
                    // The early return also skips the menu dismissal at the end of onClick.
                    if (!api.isWXAppInstalled()) {
                        AFToast.showShort(mContext, "未安装微信客户端");
                        return;
                    }
                    // WXSceneSession sends the page to a chat. The timeline case below uses
                    // WXSceneTimeline with the same url, icon and title.
                    ShareUtil.shareWXWebpage(ShowResultActivity.this, api, SendMessageToWX.Req.WXSceneSession, webView.getUrl(),
                            R.drawable.icon_browser, webView.getTitle());
                    sharePopWindow.dismiss();
                    break;
                case R.id.ll_pengyouquan://分享到朋友圈
                    if (!api.isWXAppInstalled()) {
                        AFToast.showShort(mContext, "未安装微信客户端");
                        return;
                    }
                    ShareUtil.shareWXWebpage(ShowResultActivity.this, api, SendMessageToWX.Req.WXSceneTimeline, webView.getUrl(),
                            R.drawable.icon_browser, webView.getTitle());
                    sharePopWindow.dismiss();
                    break;
                case R.id.ll_copy://复制链接
                    ClipboardUtil.copyToClipBoard(ShowResultActivity.this, webView.getUrl());
                    AFToast.showShort(ShowResultActivity.this, "复制成功");
                    sharePopWindow.dismiss();
                    break;
                case R.id.tv_cancel://分享取消
                    sharePopWindow.dismiss();
                    break;
                default:
                    break;
            }
            if (minePopWindow != null) {
                minePopWindow.dismiss();
            }
        }
    };

    /**
     * Hides the keyboard of whichever view has focus, and does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> urlList = getUrlList();
        if (urlList.size() > 1 && webView.canGoBack()) {
            webView.goBack();
            if (urlList.size() > 0) {
                urlList.remove(urlList.size() - 1);
                saveUrlList(urlList);
            }
        } else if (urlList.size() > 1) {
            webView.loadUrl(urlList.get(urlList.size() - 2));
            urlList.remove(urlList.size() - 1);
            urlList.remove(urlList.size() - 1);
            saveUrlList(urlList);
        } else {
            // With one entry or none, the activity closes and the stack is stored empty.
            finish();
            saveUrlList(new ArrayList<String>());
        }
    }

    /**
     * Each call parses the stored JSON into a new list, so a change made to it is lost unless it
     * is passed to saveUrlList. A missing or empty value gives an empty list.
     */
    private ArrayList<String> getUrlList() {
        String urlList = SharePreferences.getString("urlList");
        if (TextUtils.isEmpty(urlList)) {
            return new ArrayList();
        }
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(urlList, type);
    }

    private void saveUrlList(ArrayList<String> urlList) {
        // Overwrites the whole stored stack with the given list serialized as JSON.
        SharePreferences.putString("urlList", new Gson().toJson(urlList));
    }

    @Override
    protected void onResume() {
        // Bookmarks and viewing history are reloaded because other screens can change them. Search
        // history is not reloaded here, since it is re-read each time the history list is built.
        super.onResume();
        bookMarks = (ArrayList<BookMarkHistoryBean>) aCache.getAsObject("web_mark_history");
        lookHistorys = (ArrayList<BookMarkHistoryBean>) aCache.getAsObject("web_look_history");
        if (bookMarks == null) {
            bookMarks = new ArrayList<>();
        }
        if (lookHistorys == null) {
            lookHistorys = new ArrayList<>();
        }
    }
}
