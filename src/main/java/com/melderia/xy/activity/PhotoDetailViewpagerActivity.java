/*
 * Shows full-screen images from the "list" extra in a ViewPager, starting on the page given by
 * "num". Each page is a ZoomImageView filled by Glide. The adapter reads list directly, so the
 * "list" extra must be present.
 */
package com.melderia.xy.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.zoom.ZoomImageView;

import java.util.ArrayList;

/**
 * 大图浏览：extras "list"（图片地址）和 "num"（先显示第几张），左右翻页，双指缩放
 */
public class PhotoDetailViewpagerActivity extends BaseAppCompatActivity {
    private ArrayList<String> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_photodetail;
    }

    @Override
    public void initView() {
        list = getIntent().getStringArrayListExtra("list");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageView = new ZoomImageView(PhotoDetailViewpagerActivity.this);
                // DiskCacheStrategy.SOURCE caches the downloaded source data, so flipping back to
                // a page can reload it from disk. fitCenter scales the whole image to fit the
                // page.
                Glide.with(PhotoDetailViewpagerActivity.this).load(list.get(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the page range, so a "num" past the end opens on the last
        // image. Missing or 0 opens the first.
        viewPager.setCurrentItem(getIntent().getIntExtra("num", 0));
    }

    @Override
    public void initData() {
    }
}
