/*
 * Shows the user agreement screen. The layout supplies the content, and this code only sets the
 * title text and makes the back control of the shared title bar close the activity.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;

public class UserAgreementActivity extends BaseAppCompatActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_useragreement;
    }

    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    public void initData() {

    }

    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.user_agreement1);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    /**
     * Only the back row is handled; any other click routed here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
