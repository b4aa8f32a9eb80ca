/*
 * Builds the image card shared for group-buy orders, with the same lifecycle as the follow-order
 * card: onCreateView inflates the layout and binds the views, and setData fills them only after
 * that has happened. Values are cleaned through getContent, some have fixed words stripped out or
 * unit suffixes added, and the total amount is cut to a whole number. The share URL becomes a QR
 * bitmap with a platform-specific logo, and getShareView returns the filled root so the dialog can
 * save it as a picture.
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
import com.welnoria.caifair.support.utils.NumberUtil;
import com.welnoria.caifair.support.utils.QRCode;

public class HemaiShareFragment extends Fragment{

    private View mRootView;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFrom;
    private TextView tvLicenseName;
    private TextView tvGuaranteePercent;
    private TextView tvCommission;
    private TextView tvAllMoney;
    private TextView tvLeftNumber;
    private TextView tvEachMoney;
    private TextView tvContent2;
    private ImageView ivQrCode;

    /**
     * Guards setData; it stays false until every view field has been bound in onCreateView.
     */
    private boolean mIsViewReady = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Uses the group-buy layout; the null parent means the root's layout_* attributes are not
        // applied here.
        mRootView = inflater.inflate(R.layout.support_hemai_share_new, null);
        initView(mRootView);
        mIsViewReady = true;
        return mRootView;
    }

    private void initView(View view) {
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvLicenseName = (TextView) view.findViewById(R.id.tv_license_name);
        tvGuaranteePercent = (TextView) view.findViewById(R.id.tv_guaranteePercent);
        tvCommission = (TextView) view.findViewById(R.id.tv_commission);
        tvAllMoney = (TextView) view.findViewById(R.id.tv_all_money);
        tvLeftNumber = (TextView) view.findViewById(R.id.tv_left_number);
        tvEachMoney = (TextView) view.findViewById(R.id.tv_each_money);
        tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
    }

    public void setData(OrderShareAllResult result) {
        // A call made before the view is created is ignored, so the card stays empty unless
        // setData is called again later.
        if (!mIsViewReady) return;
        // The avatar comes from the user image field, not the image URL the follow-order card
        // uses; it is loaded only when an activity is attached.
        if (!TextUtils.isEmpty(result.getUserImg()) && getActivity()!= null)
            Glide.with(getActivity()).load(result.getUserImg()).error(R.drawable.icon_avatar_default)
                .placeholder(R.drawable.icon_avatar_default).dontAnimate()
                .transform(new GlideCircleTransform(getActivity())).into(ivAvatar);
        tvName.setText(getContent(result.getOriginator()));
        tvFrom.setText(getContent(result.getSlwName()));
        // The suffix is appended even when the name is missing, giving "--" followed by the
        // suffix.
        tvLicenseName.setText(getContent(result.getLicenseName()) + "·合买进行中");
        // Removes every occurrence of the character 保 wherever it appears in the value; the "--"
        // placeholder passes through unchanged.
        tvGuaranteePercent.setText(getContent(result.getGuaranteePercent()).replace("保", ""));
        // Strips every occurrence of the word 佣金 from the value, leaving only the rest of the
        // text.
        tvCommission.setText(getContent(result.getCommission()).replace("佣金", ""));
        String allMoney = getContent(result.getAllMoney());
        // A numeric total is cut toward zero, not rounded, e.g. "1200.9" becomes "1200元"; when
        // NumberUtil.isNum rejects the text, "--元" is shown.
        tvAllMoney.setText((NumberUtil.isNum(allMoney) ? String.valueOf((int) Double.parseDouble(allMoney)) : "--") + "元");
        // Unit suffixes are added even to the placeholder, so a missing value reads as "--" plus
        // the unit.
        tvLeftNumber.setText(getContent(result.getRestNum()) + "份");
        tvEachMoney.setText(getContent(result.getPerPrice()) + "元");
        // Only the participant count varies; the rest of the two-line text is fixed.
        tvContent2.setText("【" + getContent(result.getBuyPeople()) + "人已参与】\n你或许就是那个幸运儿");
        if (!TextUtils.isEmpty(result.getShareUrl())) {
            try {
                String content = result.getShareUrl();
                // The QR side length is read from this card's own dimension resource, so the two
                // cards can size their codes differently.
                int qrWidth = getResources().getDimensionPixelSize(R.dimen.hm_qr_size);
                String pkg = UserInfoConfig.getAppPlatform();
                Bitmap logo;
                // Same platform-code match as the follow card; any unmatched or null code selects
                // the default logo.
                if ("3".equals(pkg)){
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_yuncai);
                } else if ("9".equals(pkg)){
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_yunxiaodian);
                } else {
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_ccc);
                }
                Bitmap qRcode = QRCode.createQRCodeWithLogo(content, qrWidth, logo);
                // A failure to build the code is swallowed by the catch below, so the QR view
                // keeps its previous content.
                ivQrCode.setImageBitmap(qRcode);
            } catch (Exception e) {
            }
        }
    }

    public View getShareView() {
        return mRootView;
    }

    /**
     * Returns "--" for null, empty or the literal text "null", and the value itself otherwise.
     */
    private String getContent(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s))
            return "--";
        return s;
    }
}
