/*
 * Collects a rating for one service: a star count from StarLayout, any of four toggleable tags and
 * free text. It then submits them with the doctor id, order type and order id taken from the
 * intent extras. A success shows the returned message and closes the screen, while an error only
 * hides the loading view.
 */
package com.melderia.xy.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.star.StarLayout;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.http.GoEvaluatesRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.FlowLayout;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价一次服务：星级、标签和文字。extras orderType、doctorId、title、orderId、name、status
 */
public class GoEvaluateActivity extends BaseAppCompatActivity {
    /** 可选的评价标签，最多四个 */
    private static final String[] LABELS = {"专业", "耐心", "回复及时", "态度好"};
    private StarLayout mStarLayout;
    private FlowLayout mFlowLayout;
    private EditText mEtContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_goevaluate;
    }

    @Override
    public void initView() {
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("服务评价");
        LinearLayout llBack = (LinearLayout) titleView.findViewById(R.id.ll_back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        mStarLayout = (StarLayout) findViewById(R.id.star_layout);
        mFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // One listener serves all tags: each click flips the view's selected state and its
        // background, and submit later reads that selected state.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                v.setBackgroundResource(v.isSelected() ? R.color.tabcolor : R.color.textcolor4);
            }
        };
        for (String label : LABELS) {
            // Inflated with the FlowLayout as parent but not attached, so the tag gets layout
            // params that fit it; addView then attaches it.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_evaluate_label_tv, mFlowLayout, false);
            tv.setText(label);
            tv.setOnClickListener(toggle);
            mFlowLayout.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                List<String> options = new ArrayList<>();
                // Selected tags are joined in display order, so picking 专业 and 态度好 sends "专业,态度好";
                // if none are selected an empty string is sent.
                for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                    TextView tv = (TextView) mFlowLayout.getChildAt(i);
                    if (tv.isSelected()) {
                        options.add(tv.getText().toString());
                    }
                }
                LoadingView.show(this);
                // Int extras that are missing default to 0.
                GoEvaluatesRequest.request(this, getIntent().getIntExtra("doctorId", 0), mStarLayout.getStarCount(),
                        mEtContent.getText().toString().trim(), TextUtils.join(",", options),
                        getIntent().getIntExtra("orderType", 0), getIntent().getIntExtra("orderId", 0));
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        // The result is cast to String and shown as the toast text.
        WinToast.toast(this, (String) result);
        finish();
    }

    @Override
    public void onError() {
        LoadingView.dismisss();
    }
}
