/*
 * Builds a fragment's view through subclass hooks and provides an empty click handler for
 * subclasses to override.
 */
package com.melderia.xy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 中 initView 返回根布局，然后 initNewView()、initData()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is assigned and context taken from the hosting activity before initNewView and
        // initData run, so both hooks can use these fields; the view initView returns becomes the
        // fragment's root.
        view = initView(inflater, container);
        context = getActivity();
        initNewView();
        initData();
        return view;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initNewView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }
}
