/*
 * Hosts web pages in an H5SdkActivity screen and turns URLs emitted by the page into native
 * actions. Static launchers pack the URL, title and header flags into intent extras, and onCreate
 * reads them, sets up the header and loads the URL by POST or GET. act sends each URL down one
 * path: reload the current page, run a localhost command through parserActUrl, hand an app scheme
 * to another app through parseSchemeUrl, load the URL, or, in charge mode, set a result code and
 * finish. Commands that open native screens set mNeedRefresh, and onResume reloads the page once
 * and clears it.
 */
package com.welnoria.caifair.support.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.config.H5Config;
import com.welnoria.caifair.support.config.H5Constants;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.welnoria.caifair.support.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/support/myMyWebView")
public class MyWebView extends H5SdkActivity {
    /**
     * Replaced on every onResume, so share requests and forwarded activity results use the current
     * instance; it is null until the first resume.
     */
    private ShareUtil mShareUtil;
    /**
     * Cached share dialog, paired with mShareType, the command type it was built for; a new dialog
     * and listener are built only when the requested type differs.
     */
    private ShareView mShareView;
    private String mShareType;
    private boolean mShowHeader = false;
    private boolean mTitleFix = false;
    private boolean mIsCharge = false;
    /**
     * Set by commands that open native screens that may change page state; onResume consumes it.
     */
    private boolean mNeedRefresh = false;
    /**
     * Intent extras saved in onCreate; null when the activity starts without extras, and then
     * every flag keeps its false default and no URL is loaded.
     */
    private Bundle bundle;
    private boolean showReturn;
    private String mTitle;

    /**
     * Opens the page with header, close and return shown, using config slot 0 for URL, share and
     * type flags; TYPE "2" makes onCreate load by GET.
     */
    public static void action_actIndexPage(Context context, String url) {
        Intent intent = new Intent(context, MyWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", H5Config.getActUrl(context, url, 0));
        bundle.putBoolean("SHOW_HEADER", true);
        bundle.putBoolean("SHOW_CLOSE", true);
        bundle.putBoolean("SHOW_RETURN", true);
        bundle.putBoolean("SHOW_SHARE", (H5Config.getActShare(context, 0) == 1));
        bundle.putBoolean("SHOW_TYPE", (H5Config.getActType(context, 0) == 1));
        bundle.putString("TYPE", "2");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Titles containing the given substring get their query parameters from addActParameters,
     * others from addActParameter; either result is appended to the raw url.
     */
    public static void action_main_banner(Context context, String url, boolean showHeader, String title, boolean showReturn) {
        Intent intent = new Intent(context, MyWebView.class);
        Bundle bundle = new Bundle();
        if (title != null && title.contains("大数据")) {
            bundle.putString("URL", url + H5Config.addActParameters(context, url));
        } else {
            bundle.putString("URL", url + H5Config.addActParameter(context, url));
        }
        bundle.putString("TITLE", title);
        bundle.putBoolean("SHOW_HEADER", showHeader);
        // True only for a non-empty title, so onCreate writes the header title only when there is
        // one to show.
        bundle.putBoolean("TITLE_FIX", ((title == null) || (title.length() <= 0)) ? false : true);
        bundle.putBoolean("SHOW_CLOSE", true);
        bundle.putBoolean("SHOW_RETURN", showReturn);
        bundle.putBoolean("SHOW_SHARE", false);
        bundle.putString("TYPE", "2");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Same GET launch as action_actIndexPage, but reads config slot 1, and SHOW_TYPE is true when
     * that slot's type equals 2 rather than 1.
     */
    public static void action_actIndexPageDG(Context context, String key, String url, String title) {
        Intent intent = new Intent(context, MyWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url + H5Config.addActParameter(context, url));
        bundle.putBoolean("SHOW_HEADER", true);
        bundle.putBoolean("SHOW_CLOSE", true);
        bundle.putBoolean("SHOW_RETURN", true);
        bundle.putBoolean("SHOW_SHARE", (H5Config.getActShare(context, 1) == 1));
        bundle.putBoolean("SHOW_TYPE", (H5Config.getActType(context, 1) == 2));
        bundle.putString("TYPE", "2");
        bundle.putBoolean("TITLE_FIX", ((title == null) || (title.length() <= 0)) ? false : true);
        bundle.putString("TITLE", title);
        bundle.putString("COUPON", "1");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("TITLE", "");
            mShowHeader = bundle.getBoolean("SHOW_HEADER", false);
            mTitleFix = bundle.getBoolean("TITLE_FIX", false);
            mIsCharge = bundle.getBoolean("CHARGE", false);
            showReturn = bundle.getBoolean("SHOW_RETURN", false);
        }
        // The return-close button simply finishes the activity.
        if (showReturn) {
            mHeaderView.showReturnClose(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (mShowHeader) {
            //手动控制是否显示
            mHeaderView.setVisibility(View.VISIBLE);
            if (mTitleFix) {
                mHeaderView.setTitle(mTitle);
            }
        }
        // The close button is shown independently of SHOW_HEADER.
        if (bundle != null && bundle.getBoolean("SHOW_CLOSE", false)) {
            mHeaderView.showClose();
        }
        // File downloads are not handled in-app; MyDownloadListener passes them to an external
        // viewer.
        mWebView.setDownloadListener(new MyDownloadListener());

        if (bundle != null) {
            // TYPE "1" posts BODY's bytes, encoded with the platform default charset, to URL; any
            // other TYPE loads URL by GET.
            if (bundle.getString("TYPE").equals("1")) {
                String url = bundle.getString("URL");
                String body = bundle.getString("BODY");
                mWebView.postUrl(url, body.getBytes());
            } else {
                String url = bundle.getString("URL");
                mWebView.loadUrl(url);
            }
        }
        // An analytics event is logged each time the activity is created.
        MobclickAgent.onEvent(this, "wn_match_page_display");
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.mShareUtil = null;
        this.mShareUtil = ShareUtil.newInstance(this);
        // The reload needs a loaded page and a pending request; clearing the flag limits it to one
        // reload per return from a native screen.
        if (this.mWebView != null && this.mWebView.getUrl() != null && this.mNeedRefresh) {
            this.mWebView.reload();
            this.mNeedRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to ShareUtil so share callbacks can complete; super.onActivityResult is not
        // called.
        if (this.mShareUtil != null) {
            this.mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fires ACTION_VIEW for the download URL; if no app can handle it, a toast is shown instead of
     * letting the exception escape.
     */
    class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AFToast.showShort(MyWebView.this, "无法打开下载链接");
            }
        }
    }

    /**
     * Does nothing when url is null or the page has no URL yet.
     */
    public void act(String url) {
        if (url != null && this.mWebView.getUrl() != null) {
            // A URL equal to the current page is loaded again, which refreshes the page.
            if (url.equals(this.mWebView.getUrl())) {
                this.mWebView.loadUrl(url);
            } else if (!parserActUrl(url)) {
                if (parseSchemeUrl(url)) {
                    return;
                }
                // In charge mode a payment-callback path finishes with result 3, and a URL
                // starting with the mobile-site prefix finishes with RESULT_OK.
                if (mIsCharge && (url.contains("/yeepay/yeepay_callback") || url.startsWith(H5Config.getUrlMZhan()) || url.startsWith(H5Config.getUrlMZhan()))) {
                    if (url.contains("/yeepay/yeepay_callback")) {
                        setResult(3);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (!mIsCharge || (!url.contains("jd/orderCallback") && !url.startsWith(H5Config.getUrlMZhan()) && !url.startsWith(H5Constants.getServerHost()))) {
                    this.mWebView.loadUrl(url);
                } else {
                    // Reached only in charge mode for the order-callback path (result 5) or the
                    // server host (RESULT_OK), since the site prefix was handled above.
                    if (url.contains("jd/orderCallback")) {
                        setResult(5);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }
        }
    }

    private boolean parserActUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.contains("localhost")) {
            return false;
        }
        if (host != null) {
            String type = uri.getQueryParameter("type");
            if (type == null)
                return false;
            // Type 2 shows the share dialog; on a share action, slot 0 with type 1 requests with
            // channel "3" and slot 1 with type 2 requests with channel "5", both can fire, and
            // each response reloads the page.
            if ("2".equals(type)) {
                if (this.mShareView == null || !type.equals(this.mShareType)) {
                    this.mShareView = new ShareView(this);
                    this.mShareType = type;
                    this.mShareView.setActionListener(new ActionListener() {
                        // The int parameter type hides the outer String type, so request receives
                        // the listener's int value.
                        public void onAction(Object params, int type) {
                            //联赛预测分享
                            if (H5Config.getActType(MyWebView.this, 0) == 1) {
                                mShareUtil.setResponse(H5Config.getActId(MyWebView.this, 0), new ShareUtil.OnResponseListener() {
                                    @Override
                                    public void onResponse() {
                                        mWebView.reload();
                                    }
                                }).request(UserInfoConfig.getUserID() + "", "3", type);
                            }
                            //今日赛事分享
                            if (H5Config.getActType(MyWebView.this, 1) == 2) {
                                mShareUtil.setResponse(H5Config.getActId(MyWebView.this, 1), new ShareUtil.OnResponseListener() {
                                    @Override
                                    public void onResponse() {
                                        mWebView.reload();
                                    }
                                }).request(UserInfoConfig.getUserID() + "", "5", type);
                            }
                        }
                    });
                }
                this.mShareView.show();
                return true;
            } else if ("1".equals(type)) {
                // Type 1 closes the web page.
                this.finish();
                return true;
            } else if ("6".equals(type)) {
                ARouter.getInstance().build("/lotto/footballActivity").withInt("mode", 6).navigation();
                return true;
            } else if ("3".equals(type)) {
                ARouter.getInstance().build("/mine/login").navigation();
                return true;
            } else if ("4".equals(type)) {
                // Opening top-up, the purchase screen or the coupon list marks the page for reload
                // on return.
                ARouter.getInstance().build("/mine/topUp").navigation();
                this.mNeedRefresh = true;
                return true;
            } else if ("8".equals(type)) {
                ARouter.getInstance().build("/mine/setting/registernew").navigation();
                return true;
            } else if ("7".equals(type)) {
                ARouter.getInstance().build("/mine/myservice/moneybuy").navigation();
                this.mNeedRefresh = true;
                return true;
            } else if ("9".equals(type)) {
                ARouter.getInstance().build("/lotto/youHuiJuan").withString("type", "11").withString("money", "").navigation();
                this.mNeedRefresh = true;
                return true;
            } else if ("10".equals(type)) {
                // Types 10 and 11 build the dialog the same way, with a fixed share id equal to
                // the type string, and also set mNeedRefresh.
                if (this.mShareView == null || !type.equals(this.mShareType)) {
                    this.mShareView = new ShareView(this);
                    this.mShareType = type;

                    this.mShareView.setActionListener(new ActionListener() {
                        public void onAction(Object params, int type) {
                            mShareUtil.setResponse("10", new ShareUtil.OnResponseListener() {
                                @Override
                                public void onResponse() {
                                    mWebView.reload();
                                }
                            }).request(UserInfoConfig.getUserID() + "", "10", type);
                        }
                    });
                }
                this.mShareView.show();
                this.mNeedRefresh = true;
                return true;
            } else if ("11".equals(type)) {
                if (this.mShareView == null || !type.equals(this.mShareType)) {
                    this.mShareView = new ShareView(this);
                    this.mShareType = type;

                    this.mShareView.setActionListener(new ActionListener() {
                        public void onAction(Object params, int type) {
                            mShareUtil.setResponse("11", new ShareUtil.OnResponseListener() {
                                @Override
                                public void onResponse() {
                                    mWebView.reload();
                                }
                            }).request(UserInfoConfig.getUserID() + "", "11", type);
                        }
                    });
                }
                this.mShareView.show();
                this.mNeedRefresh = true;
                return true;
            } else if ("12".equals(type)) {
                final String specialMode = uri.getQueryParameter("types");
                final String gameid = uri.getQueryParameter("otherPlatformId");
                String jinBi = uri.getQueryParameter("jinBi");
                final String score_id = uri.getQueryParameter("id");
                final String matchTime = uri.getQueryParameter("matchTime");

                // The detail page opens only when all five parameters are present, though only
                // otherPlatformId builds its URL; the command returns true either way.
                if (specialMode != null && gameid != null && jinBi != null && score_id != null && matchTime != null) {
                    //跳转专家分析
                    Intent intent = new Intent(this, H5SdkActivity.class);
                    String url1 = H5Constants.getProgramDetailUrl(this, gameid);
                    intent.putExtra("key_url", url1);
                    startActivity(intent);
                }
                return true;
            } else if ("5".equals(type)) {
                // Missing mid or orderType, or an unknown orderType, does nothing but still counts
                // as handled.
                String orderid = uri.getQueryParameter("mid");   //有可能是竞彩订单的id
                String otype = uri.getQueryParameter("orderType");
                if (otype == null || orderid == null) {
                    return true;
                }
                // orderType 0 and 1 pass orderId and index 0 in a bundle, 2 passes the value as
                // "id", 3 as "orderId", and 4 opens the same route as 1.
                if (otype.equals("0")) {
                    //竞彩详情
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderid);
                    bundle.putInt("index", 0);
                    ARouter.getInstance().build("/mine/order/detail/jingcai").with(bundle).navigation();
                } else if (otype.equals("1")) {
                    //数字彩详情
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderid);
                    bundle.putInt("index", 0);
                    ARouter.getInstance().build("/mine/order/detail/shuzicai").with(bundle).navigation();
                } else if (otype.equals("2")) {
                    //合买详情
                    ARouter.getInstance().build("/mine/order/detail/hemai").withString("id", orderid).navigation();
                } else if (otype.equals("3")) {
                    //跟单中
                    ARouter.getInstance().build("/mine/order/detail/gendan").withString("orderId", orderid).navigation();
                } else if (otype.equals("4")) {
                    //数字彩的详情
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderid);
                    bundle.putInt("index", 0);
                    ARouter.getInstance().build("/mine/order/detail/shuzicai").with(bundle).navigation();
                }
            }
        }
        return true;
    }

    /**
     * Returns false for URLs without one of the listed prefixes; otherwise it tries an ACTION_VIEW
     * launch and returns true whether or not the launch works.
     */
    public boolean parseSchemeUrl(String url) {
        if (url.startsWith("weixin://")
                || url.startsWith("intent://")
                || url.startsWith("alipayqr://")
                || url.startsWith("alipays://")
                || url.startsWith("alipay://")
                || url.startsWith("alipayshare://")) {
            try {
                boolean isAlipay = false;
                boolean isWeiXin = false;
                // The "alipay" prefix covers all four alipay-style schemes listed above.
                if (url.startsWith("alipay")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    isAlipay = true;
                }
                if (url.startsWith("weixin")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    isWeiXin = true;
                }
                if (url.startsWith("intent")) {
                    String pack = url.substring(6, url.indexOf("#"));
                    String scheme = "weixin" + pack;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
                    isWeiXin = true;
                }
                // In charge mode a started alipay launch sets result 4, but the activity stays
                // open.
                if (isAlipay && mIsCharge) {
                    setResult(4);
                }
                return true;
            } catch (Exception e) {
                if (url.startsWith("alipay")) {
                    setResult(RESULT_CANCELED);
                    AFToast.showShort(MyWebView.this, "无法启动支付宝");
                } else if (url.startsWith("weixin") || url.startsWith("intent")) {
                    AFToast.showShort(MyWebView.this, "未法启动微信");
                } else {
                    AFToast.showShort(MyWebView.this, "未法启动应用");
                }
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Lets other code ask for a single reload on the next onResume.
     */
    public void setNeedRefreshTrue() {
        this.mNeedRefresh = true;
    }
}
