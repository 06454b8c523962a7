/*
 * Lists the doctors the user follows (type 0) or the articles the user liked (type 1), one page of
 * pageSize at a time. initView builds one of two adapters according to type. Pulling down resets
 * pageNumber to 1, and pulling up increments it, before request sends the matching list request.
 * onSuccess and onError adjust pageNumber and finish both refresh indicators. All entries are kept
 * in collections, which both adapters draw from.
 */
package com.melderia.xy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.adapter.ExpertAdapterView;
import com.melderia.xy.adapter.HotCircleAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.Collection;
import com.melderia.xy.http.CollectCircleListRequest;
import com.melderia.xy.http.CollectDoctorListRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏："type" 0 为我关注的医生（ExpertAdapterView 行，点开医生主页），1 为我点赞的文章
 * （HotCircleAdapter 行，点开文章详情）。下拉刷新，上拉加载下一页。
 */
public class MyCollectionActivity extends BaseAppCompatActivity {
    private int type;
    private PullToRefreshView refresh;
    private View mNoData;
    /**
     * One-based page counter. The footer pull moves it forward, and it is moved back when a later
     * page comes back empty or a request fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Holds every entry loaded so far across pages, and is cleared only when page 1 arrives.
     */
    private List<Collection> collections = new ArrayList<>();
    private DoctorAdapter mDoctorAdapter;
    private HotCircleAdapter mCircleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_mycollection;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        SmsCodeActivity.initTitle(this, type == 0 ? "我关注的医生" : "我点赞的文章");
        mNoData = findViewById(R.id.view_nodata);
        ((TextView) mNoData.findViewById(R.id.tv_title)).setText(type == 0 ? "您还没有关注医生" : "您还没有点赞文章");
        ListView listView = (ListView) findViewById(R.id.list);
        if (type == 0) {
            mDoctorAdapter = new DoctorAdapter();
            listView.setAdapter(mDoctorAdapter);
        } else {
            mCircleAdapter = new HotCircleAdapter(this, new ArrayList<Circle>());
            listView.setAdapter(mCircleAdapter);
        }
        refresh = (PullToRefreshView) findViewById(R.id.refresh);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNumber = 1;
                request();
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pageNumber += 1;
                request();
            }
        });
    }

    @Override
    public void initData() {
        request();
    }

    private void request() {
        LoadingView.show(this);
        // A stored user is required here, because getUserid is called directly on the value from
        // MyApplication.getUserInfo().
        int userid = MyApplication.getUserInfo().getUserid();
        if (type == 0) {
            CollectDoctorListRequest.request(this, userid, pageSize, pageNumber);
        } else {
            CollectCircleListRequest.request(this, userid, pageSize, pageNumber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        List<Collection> list = (List<Collection>) result;
        // Page 1 replaces everything, which covers both the first load and a header refresh. For a
        // later page that comes back empty, the counter steps back: after asking for page 3 and
        // getting nothing, pageNumber returns to 2, so the next footer pull asks for page 3 again.
        if (pageNumber == 1) {
            collections.clear();
        } else if (list.size() == 0) {
            pageNumber -= 1;
            WinToast.toast(this, R.string.loadall);
        }
        collections.addAll(list);
        // The type parameter here is the request's own type, not the field. Which adapter is
        // non-null tells which list this screen shows.
        if (mDoctorAdapter != null) {
            mDoctorAdapter.notifyDataSetChanged();
        } else {
            // 点赞的文章：Collection 带回的文章字段转成 Circle 交给文章行
            Gson gson = new Gson();
            // The full collections list is round-tripped through JSON into Circle objects, so only
            // fields whose JSON names match Circle's carry over. The article adapter receives the
            // whole rebuilt list each time, not just the new page.
            List<Circle> circles = gson.fromJson(gson.toJson(collections), new TypeToken<List<Circle>>() {
            }.getType());
            mCircleAdapter.setNotifyDataSetChanged(circles);
        }
        // The empty view depends on the total count, so it appears only when page 1 itself is
        // empty.
        mNoData.setVisibility(collections.size() == 0 ? View.VISIBLE : View.GONE);
        LoadingView.dismisss();
        // Both indicators are completed because the request could have come from either pull, or
        // from initData.
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onError() {
        // A failed footer pull gives its page back, so the next pull asks for it again.
        if (pageNumber > 1) {
            pageNumber -= 1;
        }
        LoadingView.dismisss();
        refresh.onFooterRefreshComplete();
        refresh.onHeaderRefreshComplete();
    }

    private class DoctorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return collections.size();
        }

        @Override
        public Object getItem(int i) {
            return collections.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when none can be reused, and each new row keeps its
            // ExpertAdapterView in the tag. Recycled rows then only need setData with the entry at
            // this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCollectionActivity.this).inflate(R.layout.adapter_item_collectdoctor, parent, false);
                convertView.setTag(new ExpertAdapterView(MyCollectionActivity.this, convertView));
            }
            ((ExpertAdapterView) convertView.getTag()).setData(collections.get(position));
            return convertView;
        }
    }
}
