/*
 * Tab fragment that keeps the activity passed on tab selection and prefers it over getActivity,
 * which is null while detached.
 */
package com.welnoria.caifair.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 底部tab页的Fragment
 */
public class BaseFragment extends Fragment {
    private Activity mActivity;

    /**
     * tab被选中时由所在的Activity调用
     */
    public void onTabSelected(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivityContext() {
        return mActivity != null ? mActivity : getActivity();
    }
}
