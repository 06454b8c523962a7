/*
 * Lets the user pick one entry from a fixed string-array list and hands the chosen name back to
 * the calling screen. initView reads the "type" extra and binds the list view to an adapter over
 * pastdiseaseList. initData depends on the title view and type that initView sets; it fills that
 * same list and refreshes the adapter. Tapping a row returns its name under the "list" extra, with
 * a result code picked by type. The back button closes the screen without setting a result.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ChoiceCommonAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Pastdisease;
import com.melderia.xy.config.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCommonActivity extends BaseAppCompatActivity {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private ListView mListView;
    private ChoiceCommonAdapter adapter;
    /**
     * Shared by the adapter and the click handler, so the row index from a tap maps straight to
     * the entry built in initData.
     */
    private List<Pastdisease> pastdiseaseList = new ArrayList<>();
    private int type = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_medicalhistory;
    }

    @Override
    public void initView() {
        // type picks both the array and the result code: 2 uses the screening array with result
        // SCREENING_CODE, and 3 uses the servicetype array with result SERVICETYPE_CODE. Any other
        // value leaves the list empty and the title unset.
        type = getIntent().getIntExtra("type", 2);
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_medical);
        adapter = new ChoiceCommonAdapter(ChoiceCommonActivity.this, pastdiseaseList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Only the name goes back; the id set in initData is not sent.
                intent.putExtra("list", pastdiseaseList.get(i).getName());
                if (type == 2) {
                    setResult(Constants.SCREENING_CODE, intent);
                }
                if (type == 3) {
                    setResult(Constants.SERVICETYPE_CODE, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (2 == type) {
            mTvTitle.setText("筛查诊断");
            String[] contraception = getResources().getStringArray(R.array.screening);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                // Ids run from 1 in array order, so the third array entry gets id 3.
                pastdisease.setPastdiseaseid(i + 1);
                pastdiseaseList.add(pastdisease);
            }
        }
        if (3 == type) {
            mTvTitle.setText("服务类型");
            String[] contraception = getResources().getStringArray(R.array.servicetype);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                pastdisease.setPastdiseaseid(i + 1);
                pastdiseaseList.add(pastdisease);
            }
        }
        // Needed because the list is filled after the adapter was built over it in initView.
        adapter.setNotifyDataSetChanged(pastdiseaseList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
