/*
 * Main screen with three fragment tabs in a ViewPager: home, popular science and my page. initView
 * first sends a user with no chosen city to ChoiceAreaActivity and finishes; otherwise it builds
 * the tabs and the city label. initData, which is skipped when finishing, registers for EventBus
 * city changes and chat messages and preloads the area hospital list, which onSuccess saves. The
 * red dot on the my tab is refreshed on resume and on each incoming message, and onDestroy removes
 * both registrations.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melderia.xy.R;
import com.melderia.xy.adapter.ViewpagerFragmentAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.AreaHospital;
import com.melderia.xy.bean.HomeEvent;
import com.melderia.xy.chat.ChatHelp;
import com.melderia.xy.fragment.FragmentHome;
import com.melderia.xy.fragment.FragmentMyself;
import com.melderia.xy.fragment.FragmentPopularScience;
import com.melderia.xy.http.AreaHospitalListRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：首页、科普、我的三个标签。还没选过城市时先去选择城市。
 */
public class HomeActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * 我的标签上的红点：登录用户有未读聊天消息时显示
     */
    public static TextView mTvHomeDian;
    private TextView mTvCity;
    private ViewPager mViewPager;
    private TextView[] mTabs;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] titles = new String[]{"首页", "科普", "我的"};
    //收到聊天消息时刷新红点
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            showDian();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_home;
    }

    @Override
    public void initView() {
        if (!MyApplication.isChoice()) {
            //第一次打开，先选择城市
            startActivity(new Intent(this, ChoiceAreaActivity.class));
            finish();
            return;
        }
        MyApplication.getInstance().setMainActivity(this);
        mTvHomeDian = (TextView) findViewById(R.id.tv_home_dian);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvCity.setText(MyApplication.getArea());
        mTvCity.setOnClickListener(this);
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_science), (TextView) findViewById(R.id.tv_tab_myself)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mFragments.add(new FragmentHome());
        mFragments.add(new FragmentPopularScience());
        mFragments.add(new FragmentMyself());
        mViewPager = (ViewPager) findViewById(R.id.home_pager);
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getSupportFragmentManager(), mFragments, titles));
        // A limit equal to the page count keeps all three fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(this);
        // The page listener doesn't report the initial page, so the tab colours and the city label
        // are set by hand for page 0.
        onPageSelected(0);
    }

    @Override
    public void initData() {
        // initView may already have finished the activity so the user can pick a city; in that
        // case nothing is registered or requested.
        if (isFinishing()) {
            return;
        }
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        //预加载地区医院列表（医生列表的地区筛选用）
        AreaHospitalListRequest.request(this);
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // The only request this class sends is the area hospital list, so the result is saved as a
        // List<AreaHospital>.
        MyApplication.saveArea((List<AreaHospital>) result);
    }

    @Override
    public void onResume() {
        super.onResume();
        showDian();
    }

    private void showDian() {
        // The dot shows only when the user is logged in and ChatHelp reports more than zero unread
        // messages.
        mTvHomeDian.setVisibility(MyApplication.isLogin()
                && ChatHelp.getInstance().getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 换了城市：重建页面，首页按新城市重新加载
     */
    @Subscribe
    public void onEvent(HomeEvent event) {
        // Recreating runs initView again, so the city label and all fragments are built afresh for
        // the new city.
        recreate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent(this, ChoiceAreaActivity.class);
                // type 1 marks this entry from the city label, unlike the first-launch start,
                // which passes no extra.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_tab_home:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_science:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_myself:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.tabcolor : R.color.textcolor1));
        }
        //城市只在首页显示
        mTvCity.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back hands the activity to MyApplication.moveToBack instead of the default finish.
        MyApplication.getInstance().moveToBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
