/*
 * Exercises the service-records screen, TelZixunActivity, against the consults seeded for user 1
 * and the screens its rows start. Every test logs in first. openTab starts the screen on a tab
 * code, and rows waits until the ViewPager is on that tab and its fragment's list has rows. The
 * activity is kept in tel so that next can read which screen a tap started. ROWS gives the
 * expected content and button texts of each seeded row, checked on both fresh and recycled views.
 * The other tests follow a row into chat, calls, a report with zoomable photos, rating, and paging
 * of the full list.
 */
package com.melderia.xy.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.BChaoDetailActivity;
import com.melderia.xy.activity.GoEvaluateActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.PhotoDetailViewpagerActivity;
import com.melderia.xy.activity.TelZixunActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.adapter.MyConsultAdapter;
import com.melderia.xy.adapter.ViewpagerFragmentAdapter;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Consult;
import com.melderia.xy.chat.ChatActivity;
import com.melderia.xy.http.SendExpertImgTextRequest;
import com.melderia.xy.videoutil2.VideoCallActivity;
import com.melderia.xy.videoutil2.VoiceCallActivity;
import com.melderia.xy.zoom.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 16 and 19–23: the service records (seeded consults of user 1) and what their rows open. */
public class RecordsTest extends AppTestBase {
    /** Content, tv_play text ("" = hidden), tv_evaluate shown — one row per seeded type/status. */
    private static final String[][] ROWS = {
            {"甲状腺B超提示结节，需要处理吗？", "", ""}, {"子宫B超单请帮忙看看。", "", ""},
            {"经期推迟一周正常吗？", "", ""}, {"孕期能吃感冒药吗？", "点此支付", ""},
            {"产后腰痛怎么缓解？", "点此通话", ""}, {"宝宝湿疹反复怎么办？", "点此视频", ""},
            {"备孕需要做哪些检查？", "", "去评价"}, {"想预约周三的号。", "", ""}};
    /**
     * Set by openTab and by allRecordsRetryAFailedPageAndReloadOnResume. next reads started
     * activities from it, so next only sees taps made in this screen.
     */
    private TelZixunActivity tel;

    @Before
    public void loggedIn() {
        login();
    }

    /** 我的服务记录 opened on tab code (待支付, 待审核, 待执行, 待评价, 已完成, 全部记录), once its rows are in. */
    private ListView openTab(int code) {
        // Every tab opened in this class also passes type 1.
        tel = start(TelZixunActivity.class, new Intent().putExtra("code", code).putExtra("type", 1));
        return rows(code);
    }

    private ListView rows(int tab) {
        ViewPager pager = tel.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getCurrentItem() == tab);
        // The page comes from the adapter's fragment at index tab, so rows(5) after tapping a
        // title reads that tab's own list.
        View page = ((ViewpagerFragmentAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = page.findViewById(R.id.list);
        // The count must be above zero, so only tabs that have seeded rows can be opened this way.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Builds each row fresh with getView and matches on tv_content. The first match is returned;
     * if no row matches, the test fails and the message names the missing content.
     */
    private static View row(ListView list, String content) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (content.equals(text(row, R.id.tv_content))) return row;
        }
        throw new AssertionError("no row " + content);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass sets the component, so a bare Intent or one captured from another screen starts
        // cls inside the test application.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private Intent next(Class<?> cls) {
        // getNextStartedActivity consumes the Intent, so each started screen is checked once. If
        // the tap started nothing, the result is null and reading its component throws.
        Intent intent = shadowOf(tel).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock so timers due within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void job16_tabsListRecordsByState() {
        ListView list = openTab(0);
        // Only one seeded row is on tab 0, the one whose button reads 点此支付.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("点此支付", text(row(list, "孕期能吃感冒药吗？"), R.id.tv_play));
        // The title views sit two levels inside magic_indicator; index 5 is the sixth title, 全部记录.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) tel.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals(6, titles.getChildCount());
        assertEquals("全部记录", ((TextView) titles.getChildAt(5)).getText().toString());
        titles.getChildAt(5).performClick();
        // The title tap must move the pager to index 5, where all eight ROWS entries appear.
        assertEquals(ROWS.length, rows(5).getAdapter().getCount());
    }

    @Test
    public void eachRowsButtonMatchesItsTypeAndStatus() {
        ListView list = openTab(5);
        for (int i = 0; i < ROWS.length; i++) {
            // every row drawn fresh and into a view another row used before
            for (int j = -1; j < ROWS.length; j++) {
                // When j is -1 there is no view to reuse; otherwise row j's view is passed in, so
                // any state left over from j, such as a visible button, must be reset for row i.
                View reused = j < 0 ? null : list.getAdapter().getView(j, null, list);
                View row = list.getAdapter().getView(i, reused, list);
                assertEquals(ROWS[i][0], text(row, R.id.tv_content));
                View play = row.findViewById(R.id.tv_play);
                // A hidden button counts as "", matching the empty entries in ROWS. The row's
                // content is the assertion message, so a failure names the row.
                assertEquals(ROWS[i][0], ROWS[i][1], play.getVisibility() == View.VISIBLE ? text(row, R.id.tv_play) : "");
                View evaluate = row.findViewById(R.id.tv_evaluate);
                assertEquals(ROWS[i][0], ROWS[i][2], evaluate.getVisibility() == View.VISIBLE ? text(row, R.id.tv_evaluate) : "");
            }
        }
    }

    @Test
    public void agreedJiaHaoRowDropsAReusedRowsTap() {
        ListView list = openTab(5);
        // Keeps a seeded chat row's view so it can be recycled for a different record.
        View chatRow = row(list, "经期推迟一周正常吗？");
        MyConsultAdapter adapter = (MyConsultAdapter) list.getAdapter();
        // Replaces the adapter's data with a single record of type 6, status 1, titled 预约加号.
        adapter.setNotifyDataSetChanged(new Gson().fromJson("[{\"type\":6,\"status\":1,\"name\":\"王丽\",\"title\":\"预约加号\"}]",
                new TypeToken<List<Consult>>() {
                }.getType()));
        // The reused chat row is rendered as the new record and tapped; nothing may start, so the
        // chat row's click must not carry over.
        adapter.getView(0, chatRow, list).performClick();
        assertNull(shadowOf(tel).getNextStartedActivity());
    }

    @Test
    public void allRecordsRetryAFailedPageAndReloadOnResume() throws Exception {
        // 8 seeded records plus these 3 makes 11. The first load shows 10, which leaves one record
        // for a second page.
        repeat(3, (r, i) -> SendExpertImgTextRequest.request(r, "1", "问题" + i, new ArrayList<String>(), "101", 30));
        ActivityController<TelZixunActivity> controller = Robolectric.buildActivity(TelZixunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TelZixunActivity.class).putExtra("code", 5).putExtra("type", 1)).setup();
        tel = controller.get();
        ListView list = rows(5);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // pullUp is given the list's parent view.
        View refresh = (View) list.getParent();
        // the failed page is asked for again, not skipped
        withNetworkDown(() -> pullUp(refresh));
        // After one pull with the network down, a second pull must still bring in the 11th record,
        // so the failed page is requested again.
        pullUp(refresh);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // coming back reloads the first page instead of appending the last one again
        boolean[] changed = watch(list);
        // Pause and resume, plus two seconds of looper time, must bring the count back to 10 (the
        // first page again), not leave it at 11 or grow it.
        controller.pause().resume();
        idle(2);
        waitUntil(() -> changed[0]);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void job19_chatWithTheDoctor() {
        ListView list = openTab(2);
        row(list, "经期推迟一周正常吗？").performClick();
        Intent intent = next(ChatActivity.class);
        // The chat peer's userId is yzx_hx_101, the seeded doctor's id with that prefix.
        assertEquals("yzx_hx_101", intent.getStringExtra("userId"));
        ChatActivity chat = start(ChatActivity.class, intent);
        assertEquals("王丽", text(chat.findViewById(R.id.view_title), R.id.text_title));
        // a long message: the bubble wraps and the avatar keeps its room
        String mine = "医生您好，我的月经已经推迟一周了，这正常吗？".repeat(12);
        ((EditText) chat.findViewById(R.id.et_content)).setText(mine);
        chat.findViewById(R.id.tv_send).performClick();
        ListView messages = chat.findViewById(R.id.list);
        // The sent message is in the adapter as soon as send is tapped.
        assertEquals(1, messages.getAdapter().getCount());
        // Child views exist only after layout, so the bubble's bounds are read once one child is
        // attached.
        waitUntil(() -> messages.getChildCount() == 1);
        View sent = messages.getChildAt(0);
        assertTrue(sent.findViewById(R.id.tv_content).getLeft() >= 0);
        // However long the text is, the bubble's right edge must stay at or left of the avatar's
        // left edge.
        assertTrue(sent.findViewById(R.id.tv_content).getRight() <= sent.findViewById(R.id.img_me).getLeft());
        // A reply from the same peer id is appended as the second item, and its row shows the peer
        // avatar.
        EMClient.getInstance().chatManager().receiveMessage("yzx_hx_101", "先做个早孕检测。");
        assertEquals(2, messages.getAdapter().getCount());
        View reply = messages.getAdapter().getView(1, null, messages);
        assertEquals("先做个早孕检测。", text(reply, R.id.tv_content));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.img_peer).getVisibility());
        chat.finish();
        // A new ChatActivity started from the same Intent loads the history, and its first item
        // must be the full long message.
        ListView history = start(ChatActivity.class, intent).findViewById(R.id.list);
        assertEquals(mine, text(history.getAdapter().getView(0, null, history), R.id.tv_content));
    }

    @Test
    public void job20_phoneAndVideoCallsEndMarkingTheRowDone() {
        call("产后腰痛怎么缓解？", VoiceCallActivity.class);
        call("宝宝湿疹反复怎么办？", VideoCallActivity.class);
    }

    /**
     * Used for both call kinds: opens tab 2, taps the row's tv_play, then follows the call from
     * calling, to answered, to hung up.
     */
    private void call(String content, Class<? extends Activity> screen) {
        ListView list = openTab(2);
        row(list, content).findViewById(R.id.tv_play).performClick();
        Activity call = start(screen, next(screen));
        assertEquals("王丽", text(call.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("正在呼叫…", text(call.getWindow().getDecorView(), R.id.tv_state));
        // After peerAnswers the state reads 通话中 and the timer starts at 00:00.
        EMClient.getInstance().callManager().peerAnswers();
        assertEquals("通话中", text(call.getWindow().getDecorView(), R.id.tv_state));
        assertEquals("00:00", text(call.getWindow().getDecorView(), R.id.tv_time));
        // Three seconds of looper time must move the timer off 00:00.
        idle(3);
        assertNotEquals("00:00", text(call.getWindow().getDecorView(), R.id.tv_time));
        call.findViewById(R.id.tv_hangup).performClick();
        assertTrue(call.isFinishing());
        // row() rebuilds the view on each poll, so the list captured before the call is read fresh
        // until tv_reply shows 问诊完成。.
        waitUntil(() -> "问诊完成。".equals(text(row(list, content), R.id.tv_reply)));
    }

    @Test
    public void job21_22_readBChaoReplyAndZoomPhotos() {
        ListView list = openTab(4);
        View row = row(list, "子宫B超单请帮忙看看。");
        // Tapping the row body opens the report detail; tapping img2 further down opens the photo
        // viewer.
        row.performClick();
        BChaoDetailActivity detail = start(BChaoDetailActivity.class, next(BChaoDetailActivity.class));
        assertEquals("子宫大小正常，未见明显异常，半年后复查即可。", text(detail.getWindow().getDecorView(), R.id.tv_reply));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img3).getVisibility());

        row.findViewById(R.id.img2).performClick();
        Intent intent = next(PhotoDetailViewpagerActivity.class);
        // The viewer receives all three photo paths and opens on index 1, the second photo, which
        // is the one that was tapped.
        assertEquals(3, intent.getStringArrayListExtra("list").size());
        PhotoDetailViewpagerActivity photos = start(PhotoDetailViewpagerActivity.class, intent);
        ViewPager pager = photos.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        ZoomImageView image = (ZoomImageView) pager.getChildAt(0);
        // A two-finger pinch: the first finger goes down, the second goes down at pointer index 1,
        // then moves widen the spread from 150 to 400 px in steps of 50. The resulting scale must
        // be above 1.5.
        image.onTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 100));
        image.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int spread = 150; spread <= 400; spread += 50) {
            image.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, spread));
        }
        assertTrue(image.getScale() > 1.5f);
    }

    /** A touch of pointers fingers placed spread px either side of the centre. */
    private static MotionEvent pinch(int action, int pointers, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 500 − spread and pointer 1 at 500 + spread, so the gap is 2 ×
            // spread; at spread 100 the fingers are at x 400 and 600, both at y 800.
            coords[i].x = 500 + (i == 0 ? -spread : spread);
            coords[i].y = 800;
        }
        long now = SystemClock.uptimeMillis();
        // Uses now for both the down time and the event time, with pressure and size 1 and every
        // other field 0.
        return MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void job23_rateAConsultation() {
        ListView list = openTab(3);
        row(list, "备孕需要做哪些检查？").findViewById(R.id.tv_evaluate).performClick();
        Intent intent = next(GoEvaluateActivity.class);
        // The seeded record waiting for a rating has orderId 7.
        assertEquals(7, intent.getIntExtra("orderId", 0));
        GoEvaluateActivity rate = start(GoEvaluateActivity.class, intent);
        ((ViewGroup) rate.findViewById(R.id.star_layout)).getChildAt(3).performClick();
        ViewGroup labels = rate.findViewById(R.id.flow_layout);
        assertEquals(4, labels.getChildCount());
        labels.getChildAt(0).performClick();
        ((EditText) rate.findViewById(R.id.et_content)).setText("很耐心");
        rate.findViewById(R.id.tv_submit).performClick();
        waitUntil(rate::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After submitting, the same consult is found on tab 4 with its reply text.
        assertEquals("问诊完成。", text(row(openTab(4), "备孕需要做哪些检查？"), R.id.tv_reply));
    }

    @Test
    public void guestsRatingTapOpensLogin() {
        ListView list = openTab(3);
        // The login flag is cleared only after the list has loaded, so the rating tap itself must
        // check it and start LoginActivity.
        MyApplication.saveIsLogin("false");
        row(list, "备孕需要做哪些检查？").findViewById(R.id.tv_evaluate).performClick();
        next(LoginActivity.class);
    }
}
