package com.melderia.xy.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.view.indexview.CharacterParsers;
import com.melderia.xy.view.indexview.PinyinComparator;
import com.melderia.xy.view.indexview.SortAdapter;
import com.melderia.xy.view.indexview.SortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The widget rules the jobs rest on: emoji refused, the A–Z city list, pull-to-refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private Activity activity;
    private int footerRefreshes, headerRefreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void emojiIsRefused() {
        ContainsEmojiEditText edit = new ContainsEmojiEditText(activity, null);
        edit.setText("你好");
        edit.append("\uD83D\uDE00");
        edit.append("ok");
        assertEquals("你好ok", edit.getText().toString());
    }

    @Test
    public void citiesSortByPinyinWithHashLast() {
        List<SortModel> list = new ArrayList<>();
        for (String name : Arrays.asList("上海", "1号城", "北京", "广州", "安庆")) {
            // As ChoiceAreaActivity.filledData files them.
            SortModel model = new SortModel();
            model.setName(name);
            String letter = CharacterParsers.getInstance().getSellingWithPolyphone(name).substring(0, 1).toUpperCase();
            model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            list.add(model);
        }
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (SortModel model : list) {
            names.add(model.getName());
        }
        assertEquals(Arrays.asList("安庆", "北京", "广州", "上海", "1号城"), names);

        SortAdapter adapter = new SortAdapter(activity, list);
        assertEquals(3, adapter.getPositionForSection('S'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }

    private PullToRefreshView refreshView() {
        PullToRefreshView refresh = new PullToRefreshView(activity, null);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        refresh.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh.onFinishInflate();
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                headerRefreshes++;
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                footerRefreshes++;
            }
        });
        activity.setContentView(refresh);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return refresh;
    }

    private void drag(PullToRefreshView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, fromY + Math.signum(toY - fromY) * 20, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void footerRefreshFiresAndCompletes() {
        PullToRefreshView refresh = refreshView();
        TextView footer = (TextView) refresh.getChildAt(refresh.getChildCount() - 1);
        drag(refresh, 400, 100);
        assertEquals(1, footerRefreshes);
        assertEquals("正在加载...", footer.getText().toString());
        drag(refresh, 400, 100);
        assertEquals(1, footerRefreshes);

        refresh.onFooterRefreshComplete();
        assertEquals("上拉加载更多", footer.getText().toString());
        drag(refresh, 400, 100);
        assertEquals(2, footerRefreshes);
    }

    @Test
    public void disabledFooterNeverRefreshesButHeaderDoes() {
        PullToRefreshView refresh = refreshView();
        refresh.setFooterRefreshDisable();
        drag(refresh, 400, 100);
        assertEquals(0, footerRefreshes);
        drag(refresh, 100, 400);
        assertEquals(1, headerRefreshes);
    }
}
