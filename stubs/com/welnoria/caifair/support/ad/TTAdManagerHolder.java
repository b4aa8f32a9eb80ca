// Stand-in for the rewarded-ad holder over the Pangle ad SDK: no ad network here, so no ad is shown and no reward given.
package com.welnoria.caifair.support.ad;

import android.app.Activity;

import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.service.GameExposedJS;

public class TTAdManagerHolder {

    public static void loadAd(Activity activity, GameExposedJS gameExposedJS) {
        AFToast.showShort(activity, "暂无广告");
    }
}
