/*
 * Drives the doctor page of doctor 101 and the full review list it leads to, through Robolectric
 * activities and their views. The tests cover its web-page consult link, its review rows,
 * following and unfollowing the doctor, and its share popup. Each test builds its activities from
 * intents and reads results back from views, started-activity intents and the latest toast.
 * Backend data comes from the seeded server, from `login()` and from the requests that `repeat`
 * issues. `waitUntil` gates every assertion that depends on a reply arriving.
 */
package com.melderia.xy.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.activity.EvaluatesCheckActivity;
import com.melderia.xy.activity.ImgConsultingActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.http.CollectionRequest;
import com.melderia.xy.http.GoEvaluatesRequest;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 9–11: the doctor page and its reviews, following and sharing the doctor. */
public class DoctorDetailActivityTest extends AppTestBase {

    /**
     * Starts the doctor page with the doctor id in the "id" extra. `setup()` runs create, start
     * and resume, so the page's requests have already been issued when it returns.
     */
    private static DoctorDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of any `TextView` below `root`. The cast fails if `id` names a view of
     * another kind.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pageLinksReviewsAndAllReviews() throws Exception {
        DoctorDetailActivity activity = open(101);
        View root = activity.getWindow().getDecorView();
        // The title holds the doctor's name only after the detail reply arrives, so waiting on it
        // orders the URL check after that load.
        waitUntil(() -> text(root, R.id.text_title).equals("王丽"));
        WebView web = activity.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("yzxuser/userinfo.do?userid=101&id=0"));

        // the page's 图文咨询 link goes to ImgConsultingActivity with its price
        Matcher link = Pattern.compile("href=\"([^\"]*type=0[^\"]*)\"").matcher(get(url));
        assertTrue(link.find());
        // A true return means the activity handled the link itself instead of letting the WebView
        // follow it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent consult = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgConsultingActivity.class.getName(), consult.getComponent().getClassName());
        // The link carries `type=0`, yet the intent carries type 1. That mapping of link type to
        // consult type is what this asserts.
        assertEquals(1, consult.getIntExtra("type", 0));
        assertEquals(30, consult.getIntExtra("price", 0));

        // once the page has loaded, the first two of the three reviews show, with their labels
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ListView reviews = activity.findViewById(R.id.doctor_detail_listview);
        // The doctor has three reviews, and the page shows only two of them.
        waitUntil(() -> reviews.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doctor_detail_rl_content).getVisibility());
        View first = reviews.getAdapter().getView(0, null, reviews);
        // The first review has four labels, one child each in its flow layout.
        assertEquals(4, ((ViewGroup) first.findViewById(R.id.flow_layout)).getChildCount());
        // the row's stars take the size the list gives them
        TextView star = (TextView) ((ViewGroup) first.findViewById(R.id.star_layout)).getChildAt(0);
        // The expected size is 20sp converted to pixels with the current display metrics. The
        // delta of 0.01 absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics()), star.getTextSize(), 0.01);

        activity.findViewById(R.id.doctor_detail_tv_all).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluatesCheckActivity.class.getName(), all.getComponent().getClassName());
        EvaluatesCheckActivity check = Robolectric.buildActivity(EvaluatesCheckActivity.class, all).setup().get();
        ListView list = check.findViewById(R.id.list_evaluates);
        // All three reviews fit on the first page of the full list.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        pullUp(check.findViewById(R.id.refresh));
        // With every review already loaded, a pull-up only raises the `loadall` toast.
        waitUntil(() -> check.getString(R.string.loadall).equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at three, so the pull-up appended nothing.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void allReviewsRetryAFailedPageAndReloadOnResume() throws Exception {
        login();
        // After these eight posts there are eleven reviews in all, as the counts below require: a
        // first page of ten, then one more.
        repeat(8, (r, i) -> GoEvaluatesRequest.request(r, 101, 5, "好评" + i, "专业", 1, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluatesCheckActivity.class).putExtra("doctorId", 101);
        ActivityController<EvaluatesCheckActivity> controller = Robolectric.buildActivity(EvaluatesCheckActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.list_evaluates);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // the failed page is asked for again, not skipped
        withNetworkDown(() -> pullUp(controller.get().findViewById(R.id.refresh)));
        pullUp(controller.get().findViewById(R.id.refresh));
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // coming back reloads the first page instead of appending the last one again
        boolean[] changed = watch(list);
        controller.pause().resume();
        waitUntil(() -> changed[0]);
        // After the reload only the first page of ten remains, not 11 or 12.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void doctorWithoutReviews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluatesCheckActivity.class).putExtra("doctorId", 106);
        // Only `create()` runs here, so the watch below is set before `resume` triggers the load
        // and the empty reply cannot be missed.
        ActivityController<EvaluatesCheckActivity> controller = Robolectric.buildActivity(EvaluatesCheckActivity.class, intent).create();
        ListView list = controller.get().findViewById(R.id.list_evaluates);
        boolean[] changed = watch(list);
        controller.start().resume();
        // Waiting on a change rather than on a count is needed because the expected count of 0
        // already holds before any reply.
        waitUntil(() -> changed[0]);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void guestFollowOpensLogin() {
        // No `login()` call, so the page sees a guest.
        DoctorDetailActivity activity = open(101);
        activity.findViewById(R.id.tv_collect).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followToggles() throws Exception {
        login();
        // followed already, so the page's 已关注 shows that its own follow state has arrived before the taps
        repeat(1, (r, i) -> CollectionRequest.request(r, 1, 101, 2));
        DoctorDetailActivity activity = open(101);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_collect).equals("已关注"));
        activity.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> text(root, R.id.tv_collect).equals("+关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // the unfollow is stored
        assertTrue(get(BackendServer.HOST + "praise/api/selPraise.do?userid=1&typeid=101&type=2").contains("\"collection\":0"));
        activity.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> text(root, R.id.tv_collect).equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // the follow is stored: a new page reads it back
        DoctorDetailActivity again = open(101);
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_collect).equals("已关注"));
    }

    @Test
    public void shareShowsPlatformsAndShares() {
        DoctorDetailActivity activity = open(101);
        activity.findViewById(R.id.text_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The platform grid sits somewhere inside the popup's content view, at a depth this search
        // does not assume.
        GridView grid = findGrid(popup.getContentView());
        assertTrue(grid.getAdapter().getCount() > 1);
        // Clicks the first platform's row view.
        grid.getAdapter().getView(0, null, grid).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first, pre-order search that returns the first `GridView` met, or null if the tree has
     * none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
