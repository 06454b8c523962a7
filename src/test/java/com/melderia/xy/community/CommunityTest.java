/*
 * Exercises the 科普 tab of HomeActivity and the screens it leads to: the post list in
 * FragmentCircle, a post's page with comments, likes and sharing, publishing, paging, search and
 * the live list in FragmentLive. science() builds the home screen with region, choice and area
 * saved and the tab clicked. page() then waits until the wanted fragment, which may sit in another
 * fragment's child manager, has a view. Lists load asynchronously, so rows() and waitUntil gate
 * each check on an adapter count. Started screens are taken from the application's recorded
 * intents by next() and built by hand.
 */
package com.melderia.xy.community;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.HomeActivity;
import com.melderia.xy.activity.LiveListActivity;
import com.melderia.xy.activity.SearchActivity;
import com.melderia.xy.activity.SendSomeActivity;
import com.melderia.xy.activity.SomeDetailActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.fragment.FragmentCircle;
import com.melderia.xy.fragment.FragmentLive;
import com.melderia.xy.http.SavePostRequest;
import com.melderia.xy.http.SendCommentRequest;
import com.melderia.xy.view.ActionShareDialog2;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27–31 (科普 tab) from their starts, and the comment and publishing rules. */
public class CommunityTest extends AppTestBase {
    /**
     * Intents are read from the application's shadow, so starts made by fragments inside
     * HomeActivity are found without knowing which context made them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(Class<?> screen) {
        // Consumes the next recorded intent and fails unless it targets the given screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The launcher with its 科普 tab chosen. */
    private static HomeActivity science() {
        MyApplication.saveRegion("1");
        MyApplication.saveChoice("true");
        MyApplication.saveArea("北京");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_science).performClick();
        return home;
    }

    /** The view of the fragment of {@code type} in the 科普 tab, once it has one. */
    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        View[] root = new View[1];
        // The assignment inside the condition keeps the found view for the return once the
        // fragment exists and has inflated its view.
        waitUntil(() -> (root[0] = find(home.getSupportFragmentManager().getFragments(), type)) != null);
        return root[0];
    }

    /** The view of the fragment of {@code type} among these fragments or the ones they hold. */
    private static View find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            // A matching fragment without a view yet, and any non-matching fragment, is searched
            // through its child fragments, but only when it is added.
            View view = type.isInstance(f) ? f.getView() : null;
            if (view == null && f.isAdded()) {
                view = find(f.getChildFragmentManager().getFragments(), type);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The list {@code id} once it holds more than {@code count} rows. */
    private static AdapterView<?> rows(View root, int id, int count) {
        AdapterView<?> list = root.findViewById(id);
        // Strictly more than count: rows(..., 2) needs at least 3 rows, and rows(..., 0) any row
        // at all.
        waitUntil(() -> list.getAdapter().getCount() > count);
        return list;
    }

    private static View row(AdapterView<?> list, int position) {
        // A null convertView builds a fresh row with its listeners, so it can be read or clicked
        // even if the list has not laid it out.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> titles(AdapterView<?> list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(row(list, i), R.id.tv_title));
        }
        return titles;
    }

    /**
     * Depth-first search returning the first TextView whose whole text matches, or null if none
     * does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A comment on post 1 by another user (userid 2). */
    private static void otherUsersComment() {
        // Posted before login() as user 2, so post 1 starts with one comment the logged-in user
        // does not own.
        repeat(1, (r, i) -> SendCommentRequest.request(r, 1, 2, "别人的评论"));
    }

    private static SomeDetailActivity post1() {
        // Opens post 1 directly with the id, title and content extras the post list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SomeDetailActivity.class);
        intent.putExtra("id", 1);
        intent.putExtra("title", "孕早期需要注意什么");
        intent.putExtra("content", "孕早期饮食与作息的十个要点。");
        return Robolectric.buildActivity(SomeDetailActivity.class, intent).setup().get();
    }

    private static void type(Activity page, String text) {
        // The edit bar is tapped first to open the comment input before text is set.
        page.findViewById(R.id.tv_edit).performClick();
        ((EditText) page.findViewById(R.id.comic_comment_text)).setText(text);
    }

    private static void send(Activity page, AdapterView<?> comments, int count) {
        page.findViewById(R.id.comic_comment_send).performClick();
        // A send counts as done once the comment list reaches the expected size.
        waitUntil(() -> comments.getAdapter().getCount() == count);
    }

    private PopupWindow longPress(AdapterView<?> comments, int position) {
        // The long-press menu is a PopupWindow, read back as the latest one the application has
        // shown.
        row(comments, position).performLongClick();
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void postsListAndOpen() {
        AdapterView<?> posts = rows(page(science(), FragmentCircle.class), R.id.list_post, 2);
        // Three rows are waited for and the three seeded titles must come in this order; the
        // second row must open post 2 with its title.
        assertEquals(List.of("孕早期需要注意什么", "宫颈癌筛查指南", "产后恢复小知识"), titles(posts));
        row(posts, 1).performClick();
        Intent intent = next(SomeDetailActivity.class);
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("宫颈癌筛查指南", intent.getStringExtra("title"));
    }

    @Test
    public void readCommentReplyDeleteOwnAndLike() {
        otherUsersComment();
        login();
        SomeDetailActivity page = post1();
        // The post body loads in the web view from a URL ending in the post's id.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("xy/post/postinfo.do?postid=1"));
        // The other user's comment is the only row, and the bar's counter shows 1.
        AdapterView<?> comments = rows(page.findViewById(R.id.view_comment), R.id.custom_listview, 0);
        assertEquals("1", text(page.findViewById(R.id.view_bar), R.id.tv_number));

        // A new comment goes to the top of the list and raises the counter to 2.
        type(page, "很有用");
        send(page, comments, 2);
        assertEquals("很有用", text(row(comments, 0), R.id.tv_content));
        assertEquals("2", text(page.findViewById(R.id.view_bar), R.id.tv_number));

        // A tap on the other user's comment replies to it.
        row(comments, 1).performClick();
        EditText edit = page.findViewById(R.id.comic_comment_text);
        // Replying changes the input hint to a reply prompt; the reply then sits at the top with 3
        // rows.
        assertTrue(edit.getHint().toString().startsWith("回复"));
        edit.setText("谢谢");
        send(page, comments, 3);
        assertEquals("谢谢", text(row(comments, 0), R.id.tv_content));

        // Long press on one's own reply: 删除.
        longPress(comments, 0).getContentView().findViewById(R.id.tv_delete).performClick();
        // Deleting one's own reply leaves 2 comments and the counter follows.
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("2", text(page.findViewById(R.id.view_bar), R.id.tv_number));

        // The same button toggles the like: the first tap likes and the second cancels, each
        // confirmed by its toast.
        page.findViewById(R.id.iv_praise).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.iv_praise).performClick();
        waitUntil(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));

        // Sharing opens ActionShareDialog2 as a popup window.
        page.findViewById(R.id.iv_share).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof ActionShareDialog2);
    }

    @Test
    public void deleteOnlyOwnComment() {
        otherUsersComment();
        login();
        AdapterView<?> comments = rows(post1().findViewById(R.id.view_comment), R.id.custom_listview, 0);
        // On another user's comment the menu hides delete and keeps copy.
        View menu = longPress(comments, 0).getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_copy).getVisibility());
    }

    @Test
    public void emptyCommentCannotBeSentAndEmojiRefused() {
        SomeDetailActivity page = post1();
        View send = page.findViewById(R.id.comic_comment_send);
        // Text of only spaces must keep the send button disabled.
        type(page, "   ");
        assertFalse(send.isEnabled());
        type(page, "好");
        EditText edit = page.findViewById(R.id.comic_comment_text);
        // The appended character is a surrogate pair; the field must refuse it, leaving just the
        // earlier text, and sending stays enabled.
        edit.append("\uD83D\uDE00");
        assertEquals("好", edit.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void publishedPostAppearsAfterReload() throws Exception {
        login();
        View circle = page(science(), FragmentCircle.class);
        // The post list is held before publishing so the count check below proves it reloads with
        // the new post.
        AdapterView<?> posts = rows(circle, R.id.list_post, 2);
        circle.findViewById(R.id.ll_edit).performClick();
        SendSomeActivity send = Robolectric.buildActivity(SendSomeActivity.class, next(SendSomeActivity.class)).setup().get();

        AdapterView<?> grid = send.findViewById(R.id.noScrollgridview);
        // Position 0 of the empty grid is its add cell; the pick result adds one photo, making 2
        // items with the cell.
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent pick = next(ImageSelectorActivity.class);
        File image = File.createTempFile("post", ".jpg");
        // ImageIO writes a real 8x8 JPEG so the upload carries image data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ArrayList<String> chosen = new ArrayList<>(List.of(image.getPath()));
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) send.findViewById(R.id.edit_title)).setText("新妈妈分享");
        ((EditText) send.findViewById(R.id.edit_sendcontent)).setText("产后第一个月的经验");
        // Publishing must finish the screen, after which the list under the tab reloads to 4 posts
        // with the new one first.
        send.findViewById(R.id.text_custom).performClick();
        waitUntil(send::isFinishing);
        waitUntil(() -> posts.getAdapter().getCount() == 4);
        assertEquals("新妈妈分享", titles(posts).get(0));
    }

    @Test
    public void morePostsRetryAFailedPage() throws Exception {
        // Eight new posts plus the three seeded ones make 11 in all.
        repeat(8, (r, i) -> SavePostRequest.request(r, 1, "分享" + i, "内容", new ArrayList<String>()));
        View circle = page(science(), FragmentCircle.class);
        // The first page must show at least ten posts, so at least one is left for the next page.
        AdapterView<?> posts = rows(circle, R.id.list_post, 9);
        // the failed page is asked for again, not skipped
        withNetworkDown(() -> pullUp(circle.findViewById(R.id.refresh)));
        // The second pull, with the network back, must load the rest to reach 11.
        pullUp(circle.findViewById(R.id.refresh));
        waitUntil(() -> posts.getAdapter().getCount() == 11);
    }

    @Test
    public void searchPosts() {
        // Six new titles hold the keyword, as does one seeded title, so the search must find 7.
        repeat(6, (r, i) -> SavePostRequest.request(r, 1, "筛查" + i, "内容", new ArrayList<String>()));
        page(science(), FragmentCircle.class).findViewById(R.id.ll_search).performClick();
        Intent intent = next(SearchActivity.class);
        // Search opened from the post list carries type 2.
        assertEquals(2, intent.getIntExtra("type", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("筛查");
        search.findViewById(R.id.text_custom).performClick();
        AdapterView<?> found = rows(search.getWindow().getDecorView(), R.id.listview, 0);
        assertEquals(7, found.getAdapter().getCount());
        assertTrue(titles(found).contains("宫颈癌筛查指南"));
    }

    @Test
    public void liveTab() {
        HomeActivity home = science();
        // The 直播 tab label is found by its text anywhere in the window, since no id is used to
        // reach it.
        findText(page(home, FragmentCircle.class).getRootView(), "直播").performClick();
        View live = page(home, FragmentLive.class);
        AdapterView<?> list = rows(live, R.id.list_live, 1);
        // Titles are read once data arrives; the second row must follow the first.
        waitUntil(() -> "孕期营养直播".equals(text(row(list, 0), R.id.tv_title)));
        assertEquals("产后恢复视频", text(row(list, 1), R.id.tv_title));
        // After layout the first row must be 180dp tall in pixels: at density 1.0 that is 180, at
        // 2.0 it is 360.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(Math.round(180 * live.getResources().getDisplayMetrics().density), list.getChildAt(0).getHeight());
        // Tapping a row opens LiveListActivity, whose list must hold both entries.
        row(list, 0).performClick();
        Intent intent = next(LiveListActivity.class);
        Activity lives = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        ListAdapter all = (ListAdapter) rows(lives.getWindow().getDecorView(), R.id.list_reply, 1).getAdapter();
        assertEquals(2, all.getCount());
    }
}
