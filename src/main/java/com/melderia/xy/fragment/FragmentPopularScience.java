/*
 * Shows a "科普" page with two swipeable child pages, FragmentCircle and FragmentLive, under a
 * MagicIndicator tab bar. initView finds the pager and title, then initViewPager fills the pager
 * and calls initMagicIndicator to build the tabs from the same titles array. The pager and tab bar
 * are kept in step through ViewPagerHelper.bind and the tab click listeners. lazyLoad does nothing
 * here.
 */
package com.melderia.xy.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.ViewpagerFragmentAdapter;
import com.melderia.xy.base.BaseLazyFragment;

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

public class FragmentPopularScience extends BaseLazyFragment {
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentCircle fragmentCircle;
    private FragmentLive fragmentLive;
    private View mTitleView;
    private TextView mTvTitle;
    /**
     * Titles match mFragments by position: index 0 labels FragmentCircle and index 1 labels
     * FragmentLive. The tab count comes from titles.length, so both lists must stay the same
     * length.
     */
    String[] titles = new String[]{"医讯", "直播"
    };
    /**
     * Index of the selected page, starting at 0 and updated by onPageSelected.
     */
    private int count = 0;


    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        // Reuses an activity layout, which must provide the viewpager, view_title and
        // magic_indicator ids used below.
        return inflater.inflate(R.layout.activity_layout_telzixun, null);
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        initViewPager();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 功能:加载ViewPager
     */
    public void initViewPager() {
        fragmentCircle = new FragmentCircle();
        fragmentLive = new FragmentLive();
        // The order of adds fixes each page's index.
        mFragments.add(fragmentCircle);
        mFragments.add(fragmentLive);
        mTvTitle.setText("科普");
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getChildFragmentManager(), mFragments, titles));
        // A limit equal to the page count (2) keeps both pages alive, so swiping between them does
        // not recreate either one.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // On the first call count is 0, so the first page is shown.
        mViewPager.setCurrentItem(count);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                count = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built after the adapter is set, so the pager is ready when the indicator binds to it.
        initMagicIndicator();
    }


    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) this.view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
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
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the captured final index, so a tap on tab 1 moves the pager to page
                        // 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.tabcolor));
                // Converts 2dp to pixels for the device density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                // The underline width follows the width of the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        // Adjust mode spreads the tabs evenly across the bar's width.
        commonNavigator.setAdjustMode(true);

        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);//去除每个ITem之间都有的分割线
        // Relays the pager's scrolling and selection to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
