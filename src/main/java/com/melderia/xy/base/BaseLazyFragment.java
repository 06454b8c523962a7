/*
 * Defers a fragment's data loading until it is actually on screen: the three visibility callbacks
 * all funnel into one check that calls lazyLoad.
 */
package com.melderia.xy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：界面可见（ViewPager 选中、显示或恢复）且还没加载成功过（mHasLoadedOnce 为 false）时调用 lazyLoad()。
 * 子类拿到数据后把 mHasLoadedOnce 置为 true。
 */
public abstract class BaseLazyFragment extends Fragment {
    protected View view;
    protected Context context;
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = rootView(inflater, container);
        context = getActivity();
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView, which is why loadIfVisible also requires a view
        // and a resumed state.
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    private void loadIfVisible() {
        // Example: an off-screen page in a ViewPager has the hint false and skips loading; once
        // swiped in, the hint turns true and lazyLoad runs. Until a subclass sets mHasLoadedOnce,
        // every later pass through here calls lazyLoad again.
        if (isResumed() && view != null && getUserVisibleHint() && !isHidden() && !mHasLoadedOnce) {
            lazyLoad();
        }
    }

    public abstract View rootView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    protected abstract void lazyLoad();
}
