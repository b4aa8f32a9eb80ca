/*
 * Builds a bottom bar of four tappable frames and gives each one an action. Home returns to the
 * main screen through AppManager, collect opens the bookmark and history screen, and mine and
 * share each open a new popup. Both popups get the same onClickListener, which switches on the
 * clicked view's id to share the app download URL, open other screens, log out, clear search
 * history, scan, or toggle the traceless and dark modes. The WeChat API object is created and
 * registered at the end of the constructor, before any popup can be opened.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appframe.library.component.notify.AFToast;
import com.example.qrcode.utils.CommonConstants;
import com.renrera.caifairbrowser.BookMarkHistoRyActivity;
import com.renrera.caifairbrowser.LoginActivity;
import com.renrera.caifairbrowser.MainActivity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.SettingActivity;
import com.renrera.caifairbrowser.filedownloader.RecViewActivity;
import com.renrera.support.AppManager;
import com.renrera.support.BaseActivity;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.ACache;
import com.renrera.support.utils.ClipboardUtil;
import com.renrera.support.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseCommonTabLyout extends LinearLayout{
    private FrameLayout fl_mine,fl_share,fl_collect,fl_main;
    private ImageView iv_shouye,iv_collect,iv_share,iv_mine;

    private Context mContext;
    /**
     * Stays null until the constructor finishes; the share cases call isWXAppInstalled on it
     * without a null check, relying on that order.
     */
    private IWXAPI api = null;
    /**
     * Both popup fields are replaced by a new instance on every tab click, so the shared listener
     * always acts on the most recently opened one.
     */
    private MinePopWindow minePopWindow;
    private SharePopWindow sharePopWindow;
    private View mRootView;
    private ACache aCache;
    public BaseCommonTabLyout(Context context) {
        this(context, null);
    }

    public BaseCommonTabLyout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonTabLyout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to this bar, and the returned view
        // is then used as the anchor for both popups.
        mRootView = View.inflate(context , R.layout.activity_base_common_tablayout, this);
        mContext = context;
        // Only the clear cache case uses this, to overwrite the "web_search_history" entry.
        aCache = ACache.get(mContext);
        fl_mine = mRootView.findViewById(R.id.fl_mine);
        fl_share = mRootView.findViewById(R.id.fl_share);
        fl_collect = mRootView.findViewById(R.id.fl_collect);
        fl_main = mRootView.findViewById(R.id.fl_main);

        iv_shouye = mRootView.findViewById(R.id.iv_shouye);
        iv_collect = mRootView.findViewById(R.id.iv_collect);
        iv_share = mRootView.findViewById(R.id.iv_share);
        iv_mine = mRootView.findViewById(R.id.iv_mine);

        // All four icons are put in the selected state here, and nothing in this class changes
        // that afterwards.
        iv_shouye.setSelected(true);
        iv_collect.setSelected(true);
        iv_share.setSelected(true);
        iv_mine.setSelected(true);

        fl_mine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup is built on each tap and given the shared listener, so its item
                // ids are routed to onClickListener below; setData runs before it is shown.
                minePopWindow = new MinePopWindow(mContext, onClickListener);
                minePopWindow.setData();
                minePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }
        });
        fl_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().toMain();
            }
        });
        fl_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, BookMarkHistoRyActivity.class));
            }
        });
        fl_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow = new SharePopWindow(mContext, onClickListener);
                sharePopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }
        });
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Switches on the clicked id. The share cases close sharePopWindow themselves, and every case
     * except the early returns then falls through to the mine popup dismissal at the end.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_wechat:
                    // Returning here skips both dismissals, so the share popup stays open behind
                    // the toast.
                    if (!api.isWXAppInstalled()) {
                        AFToast.showShort(mContext , "未安装微信客户端");
                        return;
                    }
                    // WXSceneSession sends the page to a single chat, while the timeline case
                    // below posts it to the friends feed; both share the download URL with the app
                    // icon and title.
                    ShareUtil.shareWXWebpage(getContext(), api ,SendMessageToWX.Req.WXSceneSession,CommonConstants.getDownload_APP_Url(), R.drawable.icon_browser , "YC浏览器");
                    sharePopWindow.dismiss();
                    break;
                case R.id.ll_pengyouquan:
                    if (!api.isWXAppInstalled()) {
                        AFToast.showShort(mContext , "未安装微信客户端");
                        return;
                    }
                    ShareUtil.shareWXWebpage(getContext(), api ,SendMessageToWX.Req.WXSceneTimeline,CommonConstants.getDownload_APP_Url(), R.drawable.icon_browser , "YC浏览器");
                    sharePopWindow.dismiss();
                    break;
                case R.id.ll_copy:
                    ClipboardUtil.copyToClipBoard(getContext(), CommonConstants.getDownload_APP_Url());
                    AFToast.showShort(getContext(),"复制成功");
                    sharePopWindow.dismiss();
                    break;
                case R.id.tv_cancel:
                    sharePopWindow.dismiss();
                    break;
                case R.id.ll_setting:
                    mContext.startActivity(new Intent(mContext , SettingActivity.class));
                    break;
                case R.id.ll_logout:
                    // Logout only acts while logged in: it clears the token, the login flag and
                    // both QQ values, then calls hideYuncai if the host is MainActivity. When
                    // logged out, the tap only closes the popup.
                    if (UserInfoConfig.isLogin()){
                        UserInfoConfig.removeToken();
                        UserInfoConfig.setIsLogin(false);
                        UserInfoConfig.setQqAccesstoen("");
                        UserInfoConfig.setQqOpenid("");
                        if (mContext instanceof MainActivity){
                            ((MainActivity)mContext).hideYuncai();
                        }
                        AFToast.showShort(mContext,"退出成功");
                    }
                    break;
                case R.id.ll_download:
                    mContext.startActivity(new Intent(mContext, RecViewActivity.class));
                    break;
                case R.id.ll_clearcache:
                    // Writes an empty string over the history entry instead of removing the key.
                    aCache.put("web_search_history","");
                    AFToast.showShort(mContext,"清除成功");
                    break;
                case R.id.ll_login:
                    // The login screen opens only when no user is logged in; otherwise the tap
                    // just dismisses the popup.
                    if(!UserInfoConfig.isLogin()){
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                // The hosting context must be a BaseActivity, or the cast throws
                // ClassCastException.
                case R.id.ll_scan:
                    ((BaseActivity)mContext).Scanner();
                    break;
                case R.id.ll_traceless:
                    minePopWindow.setTraceless();
                    break;
                // The popup's state is toggled first, then the stored theme value is flipped, and
                // only then is the theme applied.
                case R.id.ll_darkly:
                    minePopWindow.setDarkly();
                    AppManager.getAppManager().setThemeValue();
                    AppManager.getAppManager().changeTheme();
                    break;
                default:
                    break;
            }
            if (minePopWindow != null) {
                minePopWindow.dismiss();
            }

        }
    };

}
