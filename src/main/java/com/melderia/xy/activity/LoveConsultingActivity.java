/*
 * Shows the online consulting screen: a grid of departments, a list of recommended hospitals and a
 * button that opens ultrasound consulting. initData shows the spinner and sends
 * CategoryListRequest. Its answer, a Home object, arrives in onSuccess, which fills both the grid
 * and the hospital list. Until that answer arrives, the grid has no adapter and the hospital list
 * is empty.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.HosptalListAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Category2;
import com.melderia.xy.bean.Home;
import com.melderia.xy.bean.Hospital;
import com.melderia.xy.http.CategoryListRequest;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询：按科室找医生、推荐医院、B超解读入口
 */
public class LoveConsultingActivity extends BaseAppCompatActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvBChao;
    private GridView mGridCategory;
    private ListView mListHospital;
    private HosptalListAdapter mHosptalListAdapter;
    /**
     * Holds the departments in the same order as the grid labels, so a grid position indexes
     * straight into this list. It is replaced wholesale on each answer.
     */
    private List<Category2> categoryList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_loveconsulting;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("在线咨询");
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        mTvBChao = (TextView) findViewById(R.id.tv_bchao);
        mTvBChao.setOnClickListener(this);
        mGridCategory = (GridView) findViewById(R.id.grid_category);
        // The click looks up position in categoryList, which is safe only because the grid's
        // adapter is built from that same list in onSuccess. For example, tapping the third cell
        // opens DoctorActivity with the id and name of categoryList.get(2).
        mGridCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(LoveConsultingActivity.this, DoctorActivity.class);
                intent.putExtra("id", categoryList.get(position).getCategoryid());
                intent.putExtra("name", categoryList.get(position).getName());
                startActivity(intent);
            }
        });
        mListHospital = (ListView) findViewById(R.id.list_hospital);
        // The hospital adapter starts with an empty list, and onSuccess later hands it the
        // hospitals from the server.
        mHosptalListAdapter = new HosptalListAdapter(this, new ArrayList<Hospital>());
        mListHospital.setAdapter(mHosptalListAdapter);
    }

    @Override
    public void initData() {
        LoadingView.show(this);
        CategoryListRequest.request(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bchao:
                startActivity(new Intent(this, BImgConsultingActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        Home home = (Home) result;
        // The field is reassigned before the labels are built, so the click listener and the grid
        // adapter always agree on which department sits at which position.
        categoryList = home.getCategory();
        List<String> names = new ArrayList<>();
        for (Category2 category : categoryList) {
            names.add(category.getName());
        }
        // Each label is placed into tv_areaname of an adapter_item_area2 row. A fresh adapter is
        // set on each answer rather than updating the old one.
        mGridCategory.setAdapter(new ArrayAdapter<>(this, R.layout.adapter_item_area2, R.id.tv_areaname, names));
        mHosptalListAdapter.setNotifyDataSetChanged(home.getHospital());
    }

    @Override
    public void onError() {
        // On failure only the spinner is hidden, so the grid stays without an adapter and cannot
        // be clicked.
        LoadingView.dismisss();
    }
}
