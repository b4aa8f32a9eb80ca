/*
 * Builds the image card shared for the follow and publish order types: the view is inflated and
 * its child views cached once in onCreateView, and setData later fills them from an
 * OrderShareAllResult. setData has no effect until the view exists, so the owner must call it
 * after this fragment has been created and attached. Text values go through getContent, which
 * turns missing values into a "--" placeholder. The share URL is drawn as a QR bitmap whose centre
 * logo depends on the app platform code. getShareView hands the filled root view back so the owner
 * can save it as a picture.
 */
package com.welnoria.caifair.support.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.output.OrderShareAllResult;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.welnoria.caifair.support.utils.GlideCircleTransform;
import com.welnoria.caifair.support.utils.QRCode;

public class GendanShareFragment extends Fragment{

    /**
     * Root of the inflated card, kept so getShareView can return the whole card for saving as an
     * image.
     */
    private View mRootView;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFrom;
    private TextView tvDot;
    private TextView tvBonusType;
    private TextView tvHitSize;
    private TextView tvContinueSize;
    private TextView tvType;
    private TextView tvSp;
    private TextView tvContent;
    private TextView tvCommission;
    private TextView tvBuy;
    private TextView tvStart;
    private TextView tvPeople;
    private TextView tvContent2;
    private ImageView ivQrCode;
    private TextView tvQrDesc;

    /**
     * Becomes true only after initView has bound every view field, so setData never writes to
     * unbound views.
     */
    private boolean mIsViewReady = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied; the fragment manager still attaches the returned view.
        mRootView = inflater.inflate(R.layout.support_share_gendan, null);
        initView(mRootView);
        mIsViewReady = true;
        return mRootView;
    }

    private void initView(View view) {
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvDot = (TextView) view.findViewById(R.id.tv_dot);
        tvBonusType = (TextView) view.findViewById(R.id.tv_bonus_type);
        tvHitSize = (TextView) view.findViewById(R.id.tv_hit_size);
        tvContinueSize = (TextView) view.findViewById(R.id.tv_continue_size);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        tvSp = (TextView) view.findViewById(R.id.tv_sp);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvCommission = (TextView) view.findViewById(R.id.tv_commission);
        tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        tvStart = (TextView) view.findViewById(R.id.tv_start);
        tvPeople = (TextView) view.findViewById(R.id.tv_people);
        tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        tvQrDesc = (TextView) view.findViewById(R.id.tv_qr_desc);
    }

    public void setData(OrderShareAllResult result) {
        // Data passed before the view exists is dropped, not queued, so the caller must call again
        // once the view is ready.
        if (!mIsViewReady) return;
        // The avatar loads only when a URL exists and an activity is attached; the default avatar
        // is shown while loading and on error, cropped to a circle, with no fade animation.
        if (!TextUtils.isEmpty(result.getImageUrl()) && getActivity()!=null)
            Glide.with(getActivity()).load(result.getImageUrl()).error(R.drawable.icon_avatar_default)
                .placeholder(R.drawable.icon_avatar_default).dontAnimate()
                .transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
        tvName.setText(getContent(result.getRecommendedUser()));
        tvFrom.setText(getContent(result.getAttentionNums()));
        tvDot.setText(getContent(result.getWeekRate()));
        tvBonusType.setText(getContent(result.getBetMode()));
        // The final bonus label depends only on these two counts: both present gives count, the
        // character 中, then wins, e.g. "10" and "7" give "10中7"; if either is empty the label is
        // "--".
        if (TextUtils.isEmpty(result.getShortOrderCount()) || TextUtils.isEmpty(result.getShortOrderWin()))
            tvBonusType.setText("--");
        else
            tvBonusType.setText(getContent(result.getShortOrderCount())+"中"+getContent(result.getShortOrderWin()));
        tvHitSize.setText(getContent(result.getShortOrderWin()));
        tvContinueSize.setText(getContent(result.getShortWin()));
        // Each part falls back to "--" on its own, so a missing bet mode still keeps the license
        // text, e.g. "X --".
        tvType.setText(getContent(result.getLicenseStr()) + " " + getContent(result.getBetMode()));
        // The prefix is always shown, so a missing max SP reads as the prefix followed by "--".
        tvSp.setText("最高SP"+getContent(result.getMaxSp()));
        tvContent.setText(getContent(result.getDeclaration()));
        tvCommission.setText(getContent(result.getFollowCommission()));
        tvBuy.setText(getContent(result.getBetPirce()));
        tvStart.setText(getContent(result.getSingleAmount()));
        tvPeople.setText(getContent(result.getFollowNumber()));
        tvQrDesc.setText(getContent(result.getOneDesc()));
        // With no share URL the QR view keeps whatever image the layout gave it.
        if (!TextUtils.isEmpty(result.getShareUrl())) {
            try {
                String content = result.getShareUrl();
                // The QR side length comes from a dimension resource, converted to whole pixels
                // for the current screen density.
                int qrWidth = getResources().getDimensionPixelSize(R.dimen.lib_qr_size);
                // The logo is chosen by exact string match on the platform code; any other value,
                // including null, falls to the default logo because "3".equals(null) is false.
                String pkg = UserInfoConfig.getAppPlatform();
                Bitmap logo;
                if ("3".equals(pkg)){
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_yuncai);
                } else if ("9".equals(pkg)){
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_yunxiaodian);
                } else {
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_ccc);
                }
                // Any exception while decoding the logo or building the code is caught below,
                // leaving the QR view unchanged while the text fields stay filled.
                Bitmap qRcode = QRCode.createQRCodeWithLogo(content, qrWidth, logo);
                ivQrCode.setImageBitmap(qRcode);
            } catch (Exception e) {
            }
        }
    }

    public View getShareView() {
        return mRootView;
    }

    /**
     * Treats null, the empty string and the literal text "null" alike and returns "--"; any other
     * value, such as "0", is returned unchanged.
     */
    private String getContent(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s))
            return "--";
        return s;
    }
}
