/*
 * Shows the user's service records as six tabbed pages, each a FragmentTelZixun that gets a
 * "state" value and the caller's "type" through its arguments. The launching Intent picks the
 * starting tab with "code" and the type with "type". initViewPager builds the fragments and binds
 * them to the ViewPager. initMagicIndicator then builds a tab strip from titles and binds it to
 * the same pager, so tapping a title and swiping stay in step.
 */
package com.melderia.xy.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ViewpagerFragmentAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.fragment.FragmentTelZixun;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TelZixunActivity extends BaseAppCompatActivity {
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;

    /**
     * count holds a tab index: first the one the Intent asks for, then the last one the user
     * selected.
     */
    private int count = 0;
    /**
     * initView replaces this default of 3 with the Intent's "type" extra, which falls back to 0
     * when the extra is absent.
     */
    private int type = 3;
    /**
     * These are the tab labels in page order: index i labels mFragments.get(i). This array and the
     * fragment list must keep the same length and order.
     */
    String[] titles = new String[]{"待支付","待审核","待执行","待评价","已完成","全部记录"};


    private FragmentTelZixun fragmentTelZixun1;
    private FragmentTelZixun fragmentTelZixun2;
    private FragmentTelZixun fragmentTelZixun3;
    private FragmentTelZixun fragmentTelZixun4;
    private FragmentTelZixun fragmentTelZixun5;
    private FragmentTelZixun fragmentTelZixun6;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_telzixun;
    }

    @Override
    public void initView() {
        // "code" selects the opening tab index; for example, 2 opens the third tab. If the extras
        // are missing, the screen opens on tab 0 with type 0.
        count = getIntent().getIntExtra("code",0);
        type = getIntent().getIntExtra("type",0);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        initViewPager();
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
        }
    }

    public void initViewPager() {

        fragmentTelZixun1 = new FragmentTelZixun();
        fragmentTelZixun2 = new FragmentTelZixun();
        fragmentTelZixun3 = new FragmentTelZixun();
        fragmentTelZixun4 = new FragmentTelZixun();
        fragmentTelZixun5 = new FragmentTelZixun();
        fragmentTelZixun6 = new FragmentTelZixun();

        // The state for each tab is: tab 0 → 3, tab 1 → 0, tab 2 → 1, tab 3 → 8, tab 4 → 2, tab 5
        // → -1, and every tab gets the same type. The states do not follow tab order, so a new tab
        // needs its state matched to its title by position.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("state", 3);
        bundle1.putInt("type",type);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("state", 0);
        bundle2.putInt("type",type);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("state", 1);
        bundle3.putInt("type",type);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("state", 8);
        bundle4.putInt("type",type);

        Bundle bundle5 = new Bundle();
        bundle5.putInt("state", 2);
        bundle5.putInt("type",type);

        Bundle bundle6 = new Bundle();
        bundle6.putInt("state", -1);
        bundle6.putInt("type",type);

        // Arguments are set before the fragments are handed to the adapter and attached;
        // Fragment.setArguments cannot be called once a fragment is added and its state saved.
        fragmentTelZixun1.setArguments(bundle1);
        fragmentTelZixun2.setArguments(bundle2);
        fragmentTelZixun3.setArguments(bundle3);
        fragmentTelZixun4.setArguments(bundle4);
        fragmentTelZixun5.setArguments(bundle5);
        fragmentTelZixun6.setArguments(bundle6);

        mFragments.add(fragmentTelZixun1);
        mFragments.add(fragmentTelZixun2);
        mFragments.add(fragmentTelZixun3);
        mFragments.add(fragmentTelZixun4);
        mFragments.add(fragmentTelZixun5);
        mFragments.add(fragmentTelZixun6);

        mTvTitle.setText("我的服务记录");

        // ViewpagerFragmentAdapter receives both the fragment list and the titles array.
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getSupportFragmentManager(), mFragments, titles));

        // The limit equals the page count (6), so all six pages are created up front and kept
        // alive. Switching tabs therefore never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        // This must run after setAdapter, because the pager needs its pages before it can move to
        // count.
        mViewPager.setCurrentItem(count);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps count equal to the tab that is currently shown.
                count = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initMagicIndicator();
    }
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The adapter reads titles.length, so the strip has one title per entry in titles.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textcolor1));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tabcolor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(12);
                // Tapping a title moves the pager to that index. The strip's highlight then
                // follows through ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.tabcolor));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                // MODE_WRAP_CONTENT makes the underline only as wide as the title text, not the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        // Adjust mode spreads the six titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // bind forwards the pager's scroll and selection events to the indicator, so swiping also
        // moves the highlight and the underline.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }




}
