/*
 * Gives every screen a fixed start-up order and empty defaults for clicks and network results, so
 * a subclass overrides only the callbacks it uses.
 */
package com.melderia.xy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melderia.xy.http.HttpResult;

/**
 * 所有页面的基类：onCreate 中依次 setContentView(getLayoutId())、initView()、initData()
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener, HttpResult {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so its views can be looked up there, and initData runs
        // last so it can fill views already found.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(Object result, String type) {
    }

    @Override
    public void onError() {
    }
}
