/*
 * Lets the user say whether there is a family disease history, edit its text, and return the
 * result to the calling screen on back. The starting text comes from the familydisease extra.
 * Empty text selects "no" and locks the field, while any text selects "yes" and makes it editable.
 * The radio clicks switch between these two states. Choosing "no" also clears the text, so an
 * empty string is what goes back.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.config.Constants;
import com.melderia.xy.util.StringUtils;

/**
 * 家族病史
 */
public class FamilyHistoryActivity extends BaseAppCompatActivity {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private RadioButton mRadioTrue, mRadioFalse;
    private EditText mEditDisease;

    @Override
    public int getLayoutId() {
       return R.layout.activity_layout_familyhistory;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.family_history);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mRadioTrue = (RadioButton) findViewById(R.id.radio_true);
        mRadioFalse = (RadioButton) findViewById(R.id.radio_false);
        mEditDisease = (EditText) findViewById(R.id.edit_disease);

        mRadioTrue.setOnClickListener(this);
        mRadioFalse.setOnClickListener(this);
        // The field starts locked and is unlocked only when there is existing text or the user
        // picks "yes".
        mEditDisease.setFocusable(false);
        mEditDisease.setFocusableInTouchMode(false);
        String familydisease = getIntent().getStringExtra("familydisease");
        mEditDisease.setText(familydisease);
        // StringUtils.isEmpty on the extra picks the starting radio. A missing or empty value
        // counts as no history.
        if (StringUtils.isEmpty(familydisease)) {
            mRadioTrue.setChecked(false);
            mRadioFalse.setChecked(true);
        }else{
            mRadioTrue.setChecked(true);
            mRadioFalse.setChecked(false);
            mEditDisease.setFocusable(true);
            mEditDisease.setFocusableInTouchMode(true);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_true:
                mRadioTrue.setChecked(true);
                mRadioFalse.setChecked(false);
                mEditDisease.setFocusable(true);
                mEditDisease.setFocusableInTouchMode(true);
                break;
            case R.id.radio_false:
                mRadioTrue.setChecked(false);
                mRadioFalse.setChecked(true);
                mEditDisease.setFocusable(false);
                // Clearing the text here means that picking "no" always returns an empty string to
                // the caller.
                mEditDisease.setText("");
                mEditDisease.setFocusableInTouchMode(false);
                break;
            case R.id.ll_back:
                // Hides the soft keyboard before leaving, but only when a focused view with a
                // window token exists.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                Intent intent = new Intent();
                // The returned value is the field text as it stands, which is empty after picking
                // "no".
                intent.putExtra("familydisease", mEditDisease.getText().toString());
                // The caller receives the field text under familydisease with result FAMILY_CODE.
                // It is returned on every back press here, even when the text is unchanged.
                setResult(Constants.FAMILY_CODE, intent);
                finish();
                break;
        }
    }
}
