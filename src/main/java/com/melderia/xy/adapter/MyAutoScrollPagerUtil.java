/*
 * Builds the home-page banner. setData fills the dots container with one dot per Banner and
 * attaches a PagerAdapter that creates one centre-cropped image page per banner. It also listens
 * for page changes to mark the matching dot selected. The pager reads the list live while the dots
 * are built only once, so setData has to run again after the list changes to keep the two in step.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.bean.Banner;
import com.melderia.xy.util.DensityUtils;
import com.melderia.xy.view.AutoScrollViewPager;

import java.util.List;

/**
 * 首页广告栏：每条广告一页图片，小圆点跟随当前页
 */
public class MyAutoScrollPagerUtil {
    private Context context;
    private List<Banner> list;
    private AutoScrollViewPager mPager;
    private ViewGroup mDots;

    public MyAutoScrollPagerUtil(Context context, List<Banner> list, AutoScrollViewPager pager, ViewGroup dots) {
        this.context = context;
        this.list = list;
        this.mPager = pager;
        this.mDots = dots;
    }

    /**
     * Clears the old dots first so that calling setData again does not double them.
     */
    public void setData() {
        mDots.removeAllViews();
        // Size is 6 dp converted by DensityUtils. Half of it goes on each side of a dot, so
        // neighbouring dots are one dot-width apart.
        int size = DensityUtils.dip2px(context, 6);
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.banner_dot);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mDots.addView(dot, params);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so the key returned by instantiateItem is
                // compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(list.get(position).getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(imageView);
                // The page must be added to the container before it is returned, or ViewPager
                // shows nothing at that position.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        });
        // Keeps the selected dot in step with the page that ViewPager reports as selected.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Marks the first dot up front, because onPageSelected is not called for the initial page.
        selectDot(0);
    }

    /**
     * Selects only the dot at position and clears the others; a position past the last dot clears
     * them all.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setSelected(i == position);
        }
    }
}
