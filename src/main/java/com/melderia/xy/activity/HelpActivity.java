/*
 * Sends a feedback text with the logged-in user's id through FeedBackRequest. A loading view stays
 * up until onSuccess closes the screen or onError only hides it.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.EditText;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.http.FeedBackRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;

/**
 * 帮助与反馈：提交意见反馈，成功后 FeedBackRequest 提示“提交成功”，本页关闭。
 */
public class HelpActivity extends BaseAppCompatActivity {
    private EditText mEditContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_help;
    }

    @Override
    public void initView() {
        SmsCodeActivity.initTitle(this, getString(R.string.myhelp));
        mEditContent = (EditText) findViewById(R.id.edit_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = mEditContent.getText().toString().trim();
                // The content is trimmed first, so input made only of spaces counts as empty and
                // gets a toast without any request being sent.
                if (StringUtils.isEmpty(content)) {
                    WinToast.toast(this, "请输入反馈内容");
                } else {
                    LoadingView.show(this);
                    // The numeric user id becomes a String by concatenation with an empty string.
                    FeedBackRequest.request(this, MyApplication.getUserInfo().getUserid() + "", content);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        finish();
    }

    @Override
    public void onError() {
        LoadingView.dismisss();
    }
}
