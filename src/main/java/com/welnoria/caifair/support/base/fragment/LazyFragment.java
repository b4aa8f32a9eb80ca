/*
 * Fragment base that inflates its layout once, keeps the root view across view recreation, and
 * runs loadData only after the view exists and the fragment is marked visible. onViewCreated and
 * setUserVisibleHint both call lazyLoad, so whichever of them comes last triggers the load.
 * mIsFirstLoad then blocks repeats until onDestroyView resets the flags. It also owns a progress
 * dialog created in onCreate, plus toast helpers.
 */
package com.welnoria.caifair.support.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.app.AppRuntimeUtil;
import com.welnoria.caifair.support.component.ProgressDialog;

/**
 * Fragment基类，必须遵循以下步骤
 * 1. 设置布局文件 getLayoutId()
 * 2. 加载数据 loadData() 每次fragment被切换到可见状态时，则加载，只加载一次
 * 3. 初始化视图 initViews()
 * 4. 获取view实例 onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
 * 5. 在fragment不可见的时候释放view onDestroyView()
 */
public abstract class LazyFragment extends Fragment {

    //视图是否已经初始化
    private boolean mIsPrepare = false;
    //Fragment是否可见
    private boolean mIsVisible = false;
    //是否第一次加载数据
    private boolean mIsFirstLoad = true;

    //设置fragment的根布局
    public View mViewRoot;
    private ProgressDialog mProgressDialog;

    /**
     * {@link Fragment#onCreate(Bundle)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(getActivity());
    }

    /**
     * 获取fragment布局的id
     *
     * @return 布局的id
     */
    public abstract int getLayoutId();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 初始化views中的view
     */
    public abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is reused when the view is recreated, so getLayoutId is inflated only the first
        // time; onDestroyView detaches it from its old parent so it can be returned again.
        if (mViewRoot == null) {
            mViewRoot = inflater.inflate(getLayoutId(), container, false);
        }
        return mViewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marked prepared before lazyLoad runs, so a visibility hint that arrived earlier now lets
        // the load happen.
        mIsPrepare = true;
        initViews();
        lazyLoad();
    }

    /**
     * 正在加载dialog
     */
    public void showProgressDialog() {
        // The isShow check keeps repeated calls from showing the dialog twice.
        if (mProgressDialog != null && !mProgressDialog.isShow()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShow()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * toast
     * @param msg msg
     */
    public void myToast(String msg) {
        // Uses the current activity from AppRuntimeUtil rather than this fragment's getActivity.
        AFToast.showShort(AppRuntimeUtil.getInstance().getCurrentActivity(), msg);
    }

    /**
     * toast
     * @param strId 字符串id
     */
    public void myToast(int strId) {
        AFToast.showShort(AppRuntimeUtil.getInstance().getCurrentActivity(), strId);
    }

    /**
     * 当前fragment是否可见
     *
     * @param isVisibleToUser {@link Fragment#setUserVisibleHint(boolean)}
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mIsVisible = true;
            //可见，则尝试加载
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * 懒加载数据
     */
    private void lazyLoad() {
        //fragment的视图已经被初始化，并且是可见的，并且是第一次加载才加载数据
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData();
            // Cleared after loadData, so later visibility changes do not reload until
            // onDestroyView re-arms it.
            mIsFirstLoad = false;
        }
    }

    /**
     * {@link Fragment#onDestroyView()}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsPrepare = false;
        // Visibility is restored from the hint and first-load re-armed, so the next onViewCreated
        // loads again if the fragment is still visible.
        mIsVisible = getUserVisibleHint();
        mIsFirstLoad = true;
        if (mViewRoot != null && mViewRoot.getParent() != null) {
            ((ViewGroup) mViewRoot.getParent()).removeView(mViewRoot);
        }
    }
}
