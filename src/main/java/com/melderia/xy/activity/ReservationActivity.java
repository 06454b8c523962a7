/*
 * Signs the user up for an event. It prefills name, phone and ID card from the stored user and
 * lets the user pick a membership card and a screening diagnosis in other screens.
 * onActivityResult updates the card or diagnosis by result code. The send button posts everything
 * with SendActivityRequest, and success closes the page with result 10.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.config.Constants;
import com.melderia.xy.http.SendActivityRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;

import java.util.Arrays;

/**
 * 活动报名：姓名、手机号、身份证号，会员卡（ActivateActivity 激活，ACTIVATE_CODE），
 * 筛查诊断（ChoiceCommonActivity type 2，SCREENING_CODE）；提交 SendActivityRequest，成功后 setResult(10) 关闭
 */
public class ReservationActivity extends BaseAppCompatActivity {
    /**
     * ROWS and ROW_TITLES are parallel arrays, so index i gives both a row's layout id and its
     * title; values and mEdits follow the same order.
     */
    private static final int[] ROWS = {R.id.view_name, R.id.view_phone, R.id.view_idcard};
    private static final String[] ROW_TITLES = {"姓名", "手机号", "身份证号"};

    private EditText[] mEdits = new EditText[ROWS.length];
    private TextView mTvCard;
    private TextView mTvDiagnosis;
    /**
     * Event id from the "id" extra, defaulting to 0, sent along with the form.
     */
    private int id;
    /**
     * 诊断在 screening 数组中的序号（从 1 开始，与 ChoiceCommonActivity 的 id 一致）
     */
    private int diagnosis;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_reservation;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("活动报名");
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        UserInfo userInfo = MyApplication.getUserInfo();
        // Fields start from the stored profile, so the form is prefilled with what the user
        // already has.
        String[] values = {userInfo.getRealname(), userInfo.getPhone(), userInfo.getIdcard()};
        for (int i = 0; i < ROWS.length; i++) {
            View row = findViewById(ROWS[i]);
            ((TextView) row.findViewById(R.id.text_title)).setText(ROW_TITLES[i]);
            mEdits[i] = (EditText) row.findViewById(R.id.edit_content);
            mEdits[i].setHint("请输入" + ROW_TITLES[i]);
            mEdits[i].setText(values[i]);
        }
        mTvCard = (TextView) findViewById(R.id.tv_card);
        mTvCard.setText(userInfo.getMembership());
        mTvDiagnosis = (TextView) findViewById(R.id.tv_diagnosis);
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.ll_diagnosis).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dispatch checks resultCode, not requestCode, so each child screen must return its
        // own code as the result.
        if (resultCode == Constants.ACTIVATE_CODE) {
            // The card text is re-read from the stored user instead of from the returned Intent.
            mTvCard.setText(MyApplication.getUserInfo().getMembership());
        } else if (resultCode == Constants.SCREENING_CODE) {
            String name = data.getStringExtra("list");
            mTvDiagnosis.setText(name);
            // A one-based position: the second entry of R.array.screening gives 2. A name not
            // found gives indexOf -1, so diagnosis becomes 0, the same as when nothing is chosen.
            diagnosis = Arrays.asList(getResources().getStringArray(R.array.screening)).indexOf(name) + 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_card:
                startActivityForResult(new Intent(this, ActivateActivity.class), Constants.ACTIVATE_CODE);
                break;
            case R.id.ll_diagnosis:
                Intent intent = new Intent(this, ChoiceCommonActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, Constants.SCREENING_CODE);
                break;
            case R.id.tv_send:
                LoadingView.show(this);
                // Fields are sent in this order: user id as text, name, phone, event id, ID card,
                // card text, diagnosis index as text, and diagnosis name. Text fields are trimmed
                // through text, and none is checked for emptiness here.
                SendActivityRequest.request(this, MyApplication.getUserInfo().getUserid() + "", text(0), text(1), id,
                        text(2), mTvCard.getText().toString(), diagnosis + "", mTvDiagnosis.getText().toString());
                break;
        }
    }

    private String text(int row) {
        return mEdits[row].getText().toString().trim();
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        WinToast.toast(this, "报名成功");
        // Result code 10 tells the caller that sign-up went through.
        setResult(10);
        finish();
    }

    @Override
    public void onError() {
        // On failure only the spinner is hidden, so the filled form stays in place for another
        // try.
        LoadingView.dismisss();
    }
}
