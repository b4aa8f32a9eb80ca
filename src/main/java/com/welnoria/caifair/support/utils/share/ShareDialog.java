/*
 * A dialog that fetches share data for one order and shows it as an image card, then sends that
 * card to one of two chat apps. getInstance stores the type and order id as arguments;
 * onCreateView reads them, adds the matching card fragment, and starts the request when an id is
 * present. On success the response sets which share buttons are visible and fills the child card,
 * while failures show a toast and close the dialog. A click saves the child card's root view to a
 * file, opens the chosen app if it is installed, and always dismisses the dialog.
 */
package com.welnoria.caifair.support.utils.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.input.OrderShareBody;
import com.welnoria.caifair.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.OrderShareAllResult;
import com.appframe.utils.app.ActivityUtil;
import com.welnoria.caifair.support.utils.CommonUtil;
import com.welnoria.caifair.support.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 分享弹窗
 */

public class ShareDialog extends DialogFragment implements View.OnClickListener{

    public static final String SHARE_TYPE = "TYPE";
    public static final String SHARE_ID = "ID";

    /**
     * These three codes are also sent to the server as the request type; code 9 reuses the
     * follow-order card.
     */
    public static final int SHARE_TYPE_GENDAN = 12;
    public static final int SHARE_TYPE_HEMAI = 2;
    public static final int SHARE_TYPE_FADAN = 9;

    /**
     * Stays -1 until initView reads the arguments; a missing SHARE_TYPE argument reads as 0, which
     * matches no card.
     */
    public int type = -1;
    public String shareId;

    private HemaiShareFragment mHemaiFragment;
    private GendanShareFragment mGendanFragment;
    private ImageView ivShareWeixin;
    private ImageView ivShareQQ;
    private TextView tvqq;
    private TextView tvwx;
    private FrameLayout flContainer;
    private LinearLayout llContent;
    private ImageView ivLoading;
    private LinearLayout llBG;

    /**
     * The values go through the arguments bundle, so they can be read again in initView when the
     * fragment is recreated.
     */
    public static ShareDialog getInstance(int type, String orderNumber) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SHARE_TYPE, type);
        bundle.putString(SHARE_ID, orderNumber);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run first: initData needs shareId and the views that initView fills in.
        View view = inflater.inflate(R.layout.support_share_dialog, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // With no order id the loading overlay stays hidden and no request is made, so the dialog
        // shows no card.
        if (!TextUtils.isEmpty(shareId)) {
            llBG.setVisibility(View.VISIBLE);
            orderShare();
        }
    }

    private void orderShare() {
        OrderShareBody body = new OrderShareBody();
        body.id = shareId;
        // The numeric type is sent as its decimal string, e.g. 12 becomes "12".
        body.type = "" + type;
        // The network call runs on an IO thread, and results come back on the main thread so the
        // views can be changed.
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.orderShareAll(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderShareAllResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderShareAllResult result) {
                        // Results that arrive after the hosting activity is no longer usable are
                        // ignored before any view is touched.
                        if (!ActivityUtil.isAvailable(getActivity())) return;
                        llBG.setVisibility(View.GONE);
                        if (result == null) return;
                        // Status "0" with a data payload is the only success path; the payload
                        // first sets the share buttons, then fills whichever card fragment was
                        // created for this type.
                        if (result.status.equals("0")) {
                            if (result.data != null) {
                                llContent.setVisibility(View.VISIBLE);
                                OrderShareAllResult data = result.data;
                                setData(data);

                                if (type == SHARE_TYPE_HEMAI) {
                                    mHemaiFragment.setData(data);
                                } else if (type == SHARE_TYPE_GENDAN || type == SHARE_TYPE_FADAN) {
                                    mGendanFragment.setData(data);
                                }
                            } else {
                                loadFailed();
                            }
                        } else {
                            // A non-success status shows the server's message and closes the
                            // dialog; with no message it falls back to the generic failure toast.
                            if (result == null || result.message == null) {
                                loadFailed();
                                return;
                            }
                            if (getActivity() != null)
                                Toast.makeText(getActivity(),result.message, Toast.LENGTH_LONG).show();
                            if (getDialog() != null) {
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors hide the loading overlay and use the same
                        // failure path as an empty payload.
                        llBG.setVisibility(View.GONE);
                        loadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView(View view) {
        ivShareWeixin = (ImageView) view.findViewById(R.id.iv_share_weixin);
        ivShareQQ = (ImageView) view.findViewById(R.id.iv_share_qq);
        tvqq = (TextView) view.findViewById(R.id.tv_qq);
        tvwx = (TextView) view.findViewById(R.id.tv_wx);
        flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
        ivShareWeixin.setOnClickListener(this);
        ivShareQQ.setOnClickListener(this);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        ivLoading = (ImageView) view.findViewById(R.id.id_animate);
        llBG = (LinearLayout) view.findViewById(R.id.ll_bg);
        // Starts the animated loading drawable in the overlay that stays visible until a response
        // arrives.
        Glide.with(getActivity()).load(R.drawable.gif_loading).into(ivLoading);

        Bundle arguments = getArguments();
        // Without arguments no card fragment is created and the type stays -1.
        if (arguments == null) return;
        type = arguments.getInt(SHARE_TYPE);
        shareId = arguments.getString(SHARE_ID);
        if (type == SHARE_TYPE_HEMAI) {
            mHemaiFragment = new HemaiShareFragment();
            // The child card is added with an asynchronous commit; its view must exist before the
            // response reaches setData, or that data is ignored.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mHemaiFragment).commit();
        } else if (type == SHARE_TYPE_GENDAN || type == SHARE_TYPE_FADAN) {
            mGendanFragment = new GendanShareFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mGendanFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The transparent window background lets the layout's own shape show, and the width is
            // 70% of the screen, multiplied before dividing, so 1080 px gives 1080 * 7 / 10 = 756
            // px.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()) * 7 / 10, ScreenUtils.getScreenHeight(getActivity()));
        }
    }

    /**
     * Shows the generic failure toast when an activity is attached, and dismisses only when a
     * dialog exists.
     */
    private void loadFailed() {
        if (getActivity() != null)
            Toast.makeText(getActivity(), "无法调起分享，请稍后再试", Toast.LENGTH_LONG).show();
        if (getDialog() != null) {
            dismiss();
        }
    }

    /**
     * A flag value of exactly "0" shows a share button and its label; any other value, including
     * null, hides them.
     */
    public void setData(OrderShareAllResult data) {

        if ("0".equals(data.getQq())) {
            ivShareQQ.setVisibility(View.VISIBLE);
            tvqq.setVisibility(View.VISIBLE);
        } else {
            ivShareQQ.setVisibility(View.GONE);
            tvqq.setVisibility(View.GONE);
        }

        if ("0".equals(data.getWx())) {
            ivShareWeixin.setVisibility(View.VISIBLE);
            tvwx.setVisibility(View.VISIBLE);
        } else {
            ivShareWeixin.setVisibility(View.GONE);
            tvwx.setVisibility(View.GONE);
        }

        // When only the second button remains, its left margin and its label's left margin are set
        // to zero, so the single button has no leading gap.
        if (ivShareQQ.getVisibility() == View.GONE && ivShareWeixin.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivShareWeixin.getLayoutParams();
            layoutParams.leftMargin = 0;
            ivShareWeixin.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tvwx.getLayoutParams();
            layoutParams.leftMargin = 0;
            tvwx.setLayoutParams(layoutParams);
        }
    }

    public static final String WEIXIN_PKG = "com.tencent.mm";
    public static final String WEIXIN_CLS = "com.tencent.mm.ui.LauncherUI";
    public static final String QQ_PKG = "com.tencent.mobileqq";
    public static final String QQ_CLS = "com.tencent.mobileqq.activity.SplashActivity";

    @Override
    public void onClick(View v) {
        // Each branch logs an analytics event, saves the card, opens the target app only if the
        // save worked and the app is installed, then dismisses whatever happened.
        if (v.getId() == R.id.iv_share_qq) {
            MobclickAgent.onEvent(getContext(), "es_qqShare_click");
            boolean result = savePicture();
            if (result) {
                if (isInstallApp(getActivity(), QQ_PKG)) {
                    pullShare(QQ_PKG, QQ_CLS);
                } else {
                    Toast.makeText(getActivity(), "未安装QQ客户端", Toast.LENGTH_LONG).show();
                }
            }
            dismiss();
        } else if (v.getId() == R.id.iv_share_weixin) {
            MobclickAgent.onEvent(getContext(), "es_wxShare_click");
            boolean result = savePicture();
            if (result) {
                if (isInstallApp(getActivity(), WEIXIN_PKG)) {
                    pullShare(WEIXIN_PKG, WEIXIN_CLS);
                } else {
                    Toast.makeText(getActivity(), "未安装微信客户端", Toast.LENGTH_LONG).show();
                }
            }
            dismiss();
        }
    }

    /**
     * Returns false when the type matches no card or when the activity, fragment or its root view
     * is missing; otherwise it returns the result of saving the card view to a file.
     */
    private boolean savePicture() {
        if (type == SHARE_TYPE_HEMAI) {
            if (getActivity() != null && mHemaiFragment != null && mHemaiFragment.getShareView() != null)
                return CommonUtil.saveView2file(mHemaiFragment.getShareView(), getActivity());
        } else if (type == SHARE_TYPE_GENDAN || type == SHARE_TYPE_FADAN) {
            if (getActivity() != null && mGendanFragment != null && mGendanFragment.getShareView() != null)
                return CommonUtil.saveView2file(mGendanFragment.getShareView(), getActivity());
        }
        return false;
    }

    /**
     * Opens the named activity of the other app directly; the new-task flag starts it in its own
     * task instead of on this app's back stack.
     */
    private void pullShare(String pkg, String cls) {
        ComponentName cmp = new ComponentName(pkg, cls);
        Intent it = new Intent();
        it.setComponent(cmp);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    /**
     * Goes through the installed package list one by one and compares each package name exactly; a
     * null list is treated as not installed.
     */
    public static boolean isInstallApp(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int j = 0; j < pinfo.size(); j++) {
                String pn = pinfo.get(j).packageName;
                if (pkg.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
