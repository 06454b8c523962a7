/*
 * Hosts FragmentBChao, found in the layout by its id, and routes the title bar's submit button to
 * the fragment's BchaoRequest. Every change to the content box, and once at start in initData,
 * calls the fragment's sendColor. sendEnable is public so code outside this activity can set the
 * submit button's enabled state and colour.
 */
package com.melderia.xy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.fragment.FragmentBChao;

/**
 * B超解读：承载 FragmentBChao，标题栏右侧“提交”交给 fragment 提交；
 * fragment 用 startActivityForResult(…,66) 选的图片由 FragmentActivity 转回给它自己
 */
public class BImgConsultingActivity extends BaseAppCompatActivity {
    private TextView mTvSend;
    private FragmentBChao fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_bimgconsulting;
    }

    @Override
    public void initView() {
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("B超解读");
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mTvSend = (TextView) titleView.findViewById(R.id.text_custom);
        mTvSend.setText("提交");
        mTvSend.setVisibility(View.VISIBLE);
        mTvSend.setOnClickListener(this);
        fragment = (FragmentBChao) getSupportFragmentManager().findFragmentById(R.id.fragment_bchao);
        ((EditText) findViewById(R.id.edit_sendcontent)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the submit button's state follows the text.
                fragment.sendColor();
            }
        });
    }

    @Override
    public void initData() {
        fragment.sendColor();
    }

    /**
     * 提交按钮是否可点及其文字颜色（颜色资源 id）
     */
    public void sendEnable(boolean enabled, int colorRes) {
        mTvSend.setEnabled(enabled);
        // colorRes is a colour resource id, resolved to a colour here, not a colour value.
        mTvSend.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_custom:
                fragment.BchaoRequest();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
