/*
 * Lets the user tick any number of entries from one of four string-array lists and returns the
 * ticked names to the caller as one comma-separated string. initView reads the current selection
 * from the "list" extra and the list kind from "type", then binds pastdiseaseList to a
 * PastDiseaseAdapter. initData depends on both values; it builds the rows and pre-ticks those
 * already chosen. The selection is handed back only when the back button is pressed: that joins
 * the ticked names, sets the result code for the type and finishes.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.PastDiseaseAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Pastdisease;
import com.melderia.xy.config.Constants;

import java.util.ArrayList;
import java.util.List;

public class ContraceptionActivity extends BaseAppCompatActivity {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private ListView mListView;
    private PastDiseaseAdapter adapter;
    private List<Pastdisease> pastdiseaseList = new ArrayList<>();
    /**
     * Holds the previous selection as names joined by commas, matched by exact text against the
     * array entries.
     */
    private String contracep = "";
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_medicalhistory;
    }

    @Override
    public void initView() {
        contracep = getIntent().getStringExtra("list");
        // 0 selects contraception with result CONTRACEPTION_CODE, 1 family history with FAMILY_CODE,
        // 2 screening with SCREENING_CODE, and 3 servicetype with SERVICETYPE_CODE.
        type = getIntent().getIntExtra("type", 0);
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_medical);
        adapter = new PastDiseaseAdapter(ContraceptionActivity.this, pastdiseaseList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (type == 0) {
            mTvTitle.setText(R.string.contraception);
            // Splitting turns "A,B" into A and B, and each array entry whose text equals one of
            // them starts ticked. Names not in the array are ignored, and a repeated name ticks
            // the same row once. An empty string splits into one empty element, which ticks
            // nothing unless the array has an empty entry.
            String[] contraceptions = contracep.split(",");
            String[] contraception = getResources().getStringArray(R.array.contraception);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                // Ids start at 1 in array order.
                pastdisease.setPastdiseaseid(i + 1);
                for (int j = 0; j < contraceptions.length; j++) {
                    if (contraception[i].equals(contraceptions[j])) {
                        pastdisease.setSelect(true);
                    }
                }
                pastdiseaseList.add(pastdisease);
            }
        }
        if (1 == type) {
            mTvTitle.setText(R.string.family_history);
            String[] contraceptions = contracep.split(",");
            String[] contraception = getResources().getStringArray(R.array.family);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                pastdisease.setPastdiseaseid(i + 1);
                for (int j = 0; j < contraceptions.length; j++) {
                    if (contraception[i].equals(contraceptions[j])) {
                        pastdisease.setSelect(true);
                    }
                }
                pastdiseaseList.add(pastdisease);
            }
        }
        // Types 2 and 3 build their rows the same way as 0 and 1, differing only in title and
        // source array.
        if (2 == type) {
            mTvTitle.setText("筛查诊断");
            String[] contraceptions = contracep.split(",");
            String[] contraception = getResources().getStringArray(R.array.screening);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                pastdisease.setPastdiseaseid(i + 1);
                for (int j = 0; j < contraceptions.length; j++) {
                    if (contraception[i].equals(contraceptions[j])) {
                        pastdisease.setSelect(true);
                    }
                }
                pastdiseaseList.add(pastdisease);
            }
        }
        if (3 == type) {
            mTvTitle.setText("服务类型");
            String[] contraceptions = contracep.split(",");
            String[] contraception = getResources().getStringArray(R.array.servicetype);
            for (int i = 0; i < contraception.length; i++) {
                Pastdisease pastdisease = new Pastdisease();
                pastdisease.setName(contraception[i]);
                pastdisease.setPastdiseaseid(i + 1);
                for (int j = 0; j < contraceptions.length; j++) {
                    if (contraception[i].equals(contraceptions[j])) {
                        pastdisease.setSelect(true);
                    }
                }
                pastdiseaseList.add(pastdisease);
            }
        }
        // Refreshes the adapter because the rows were added after it was built in initView; any
        // other type leaves the list empty.
        adapter.setNotifyDataSetChanged(pastdiseaseList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Reads the tick flag of each row in list order, so the result follows the array
                // order, not the order in which the user ticked the rows.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < pastdiseaseList.size(); i++) {
                    if (pastdiseaseList.get(i).isSelect()) {
                        stringBuffer.append(pastdiseaseList.get(i).getName() + ",");
                    }
                }
                String list = stringBuffer.toString();
                Log.i("stringBuffer-----------", list);
                Intent intent = new Intent();
                // Drops the trailing comma: ticking A and B builds "A,B," and sends "A,B". With
                // nothing ticked, the empty string goes back as is.
                if (list.length() > 0) {
                    intent.putExtra("list", list.substring(0, list.length() - 1));
                } else {
                    intent.putExtra("list", list);
                }
                // One result code is set for each of types 0 to 3; any other type finishes without
                // setting one, though the list extra is still built.
                if (type == 0) {
                    setResult(Constants.CONTRACEPTION_CODE, intent);
                }
                if (type == 1) {
                    setResult(Constants.FAMILY_CODE, intent);
                }
                if (type == 2) {
                    setResult(Constants.SCREENING_CODE, intent);
                }
                if (type == 3) {
                    setResult(Constants.SERVICETYPE_CODE, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
