/*
 * A home-screen banner that, during construction, reads a cached ad list as JSON from H5Config and
 * shows the first entry's image, hiding the banner area when nothing is cached. setData stores the
 * first ad's title and target url in fields, loads its image with Glide and installs a click
 * handler. That handler logs analytics events, then routes by ad type and title to a game screen,
 * an H5 page, a web view or a generic ad handler. Calling setData again with new data replaces the
 * stored fields and the handler.
 */
package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.utils.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.output.AdResult;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.config.H5Config;
import com.welnoria.caifair.support.config.H5Constants;
import com.welnoria.caifair.support.config.OthersConfig;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.renrera.support.utils.GsonSingleton;
import com.welnoria.caifair.support.utils.ToAppInnerClass;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainFragmentNewUserView extends LinearLayout {

    private ImageView iv_image;
    private View view_newUser;
    private LinearLayout ll_bg;
    private Context context;
    private String mGoUrl;
    private String mTitleStr;

    private static final String TAG = "MainFragmentNewUserView ";
    
    public MainFragmentNewUserView(Context context) {
        this(context, null);
    }

    public MainFragmentNewUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        //布局文件
        View view = LayoutInflater.from(getContext()).inflate(R.layout.support_fragment_main_new_user_view, this, true);
        iv_image = view.findViewById(R.id.iv_image);
        view_newUser = view.findViewById(R.id.view_newUser);
        ll_bg = view.findViewById(R.id.ll_bg);
//显示图片
        String adS = H5Config.getAd(getContext());
        // An empty cache hides ll_bg; a parse failure is only logged, leaving ll_bg as the layout
        // declares it.
        if (!TextUtils.isEmpty(adS)) {
            ArrayList<AdResult.AdvertInfoList> data = null;
            try {
                data = GsonSingleton.getInstance().fromJson(adS, new TypeToken<ArrayList<AdResult.AdvertInfoList>>() {}.getType());
                // Runs only when parsing succeeds; JSON null parses to a null list, which setData
                // hides.
                setData(data, "wn_activity_homePage");
            } catch (Exception e) {
                Logger.getLogger().e("解析失败：" + e.toString());
            }
        } else {
            ll_bg.setVisibility(GONE);
        }
    }


    //隐藏广告位
    public void hideView() {
        view_newUser.setVisibility(GONE);
    }

    public void setImageMargin() {
        LayoutParams layoutParams = (LayoutParams) iv_image.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        iv_image.setLayoutParams(layoutParams);
    }

    private void loadDefaultBg() {
        iv_image.setImageResource(R.drawable.main_fragment_new_user);
    }

    /**
     * 设置首页活动空间
     *
     * @param list : 图片集合
     */
    public void setData(final ArrayList<AdResult.AdvertInfoList> list, final String point) {
        if (list == null) {
            ll_bg.setVisibility(GONE);
            return;
        }
        if (list !=null &&  list.size()>0) {
            ll_bg.setVisibility(VISIBLE);
            // The cast requires an Activity context. A destroyed activity returns here before the
            // click handler is set, so the banner stays visible with no new click action.
            Activity activity = (Activity) context;
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Only the first ad is used, and its urlInfoDO must be non-null or the next line
            // throws.
            AdResult.AdvertInfoList advertInfoList = list.get(0);
            String url = advertInfoList.imgUrl;
            mGoUrl = advertInfoList.urlInfoDO.url;
            mTitleStr = advertInfoList.title;
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is requested at its source
            // size rather than the view's measured size.
            RequestOptions matchParent = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            Glide.with(context).load(url).apply(matchParent).into(iv_image);
        } else {
            // Reached only for an empty list, since null returned above; the default image shows
            // and the click handler returns early.
            loadDefaultBg();
        }
        /**
         * 点击事件
         */
        ll_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //首页活动
                MobclickAgent.onEvent(getContext(), "wn_home_activity");
                // Both events are sent even when the list is empty.
                MobclickAgent.onEvent(getContext(), point);

                // 默认图没有对应的广告数据
                if (list.isEmpty()) {
                    return;
                }

                // Type 1 opens in-app pages only when JudgeLogin passes for the ad's token state;
                // any other type hands the whole ad to AdToClass.
                if (list.get(0).type == 1) {
                    if (ToAppInnerClass.JudgeLogin(list.get(0).urlInfoDO.tokenState)) {
                        // Routing compares mTitleStr, captured from the ad when setData ran,
                        // against fixed titles.
                        if (mTitleStr != null && mTitleStr.equals("游戏大厅")) {
                            ARouter.getInstance().build("/game/entry")
                                    .withString("key_url", H5Constants.getGameLobbyUrl(context,mGoUrl))
                                    .navigation();
                        } else if (mTitleStr != null && mTitleStr.equals("大数据")) {
                            Intent intent = new Intent(context, H5SdkActivity.class);
                            // The token and user id are appended directly to mGoUrl; no ? or &
                            // separator is inserted here.
                            intent.putExtra("key_url", mGoUrl + "t=" + UserInfoConfig.getToken() + "&uId=" + UserInfoConfig.getUserID());
                            context.startActivity(intent);
                        } else {
                            OthersConfig.setShareType("2");
                            // Passes the ad's url directly after setting the share type to "2".
                            MyWebView.action_actIndexPageDG(getContext(), "3", list.get(0).urlInfoDO.url, mTitleStr);
                        }

                    }

                } else {
                    ToAppInnerClass.AdToClass(context, list.get(0));
                }
            }
        });
    }


}
