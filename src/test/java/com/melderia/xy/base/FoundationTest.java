package com.melderia.xy.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationTest {

    public static class CountingFragment extends BaseLazyFragment {
        int loads;

        @Override
        public View rootView(LayoutInflater inflater, ViewGroup container) {
            return new View(inflater.getContext());
        }

        @Override
        public void initView() {
        }

        @Override
        protected void lazyLoad() {
            loads++;
            mHasLoadedOnce = true;
        }
    }

    public static class Host extends FragmentActivity {
        final CountingFragment a = new CountingFragment();
        final CountingFragment b = new CountingFragment();
        final CountingFragment hidden = new CountingFragment();
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            FrameLayout box = new FrameLayout(this);
            box.setId(View.generateViewId());
            root.addView(pager);
            root.addView(box);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(box.getId(), hidden).hide(hidden).commitNow();
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? a : b;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        }
    }

    @Test
    public void lazyLoadRunsOnceWhenVisible() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(1, host.a.loads);
        assertEquals(0, host.b.loads);
        assertEquals(0, host.hidden.loads);
        host.pager.setCurrentItem(1);
        assertEquals(1, host.b.loads);
        host.getSupportFragmentManager().beginTransaction().show(host.hidden).commitNow();
        assertEquals(1, host.hidden.loads);
        host.pager.setCurrentItem(0);
        assertEquals(1, host.a.loads);
    }
}
