/*
 * Exercises the city choice, search, unread dot and location paths of the app under Robolectric.
 * Before each test, gpsOn grants fine location and enables the shadow GPS provider. The helpers do
 * the repeated steps: next pops the next started activity intent and asserts its target, and
 * filled returns an AdapterView once its adapter has rows. search builds SearchActivity from an
 * intent, types a query and taps the title bar's text_custom view. Started activities and services
 * queue up on the shadow of app and are popped in start order, so each next call must match the
 * order the screens were opened.
 */
package com.melderia.xy.start;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.ChoiceAreaActivity;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.activity.HomeActivity;
import com.melderia.xy.activity.SearchActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.location.LBSService;
import com.melderia.xy.view.indexview.SortAdapter;
import com.melderia.xy.view.indexview.SortModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.melderia.xy.start.StartAppTest.chooseCity;
import static com.melderia.xy.start.StartAppTest.loadedHome;
import static com.melderia.xy.start.StartAppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2–4 and 6 from their starts (job 5 is StartAppTest), and the unread dot on 我的. */
public class StartJobsTest extends AppTestBase {
    /**
     * Every shadowOf(app) query below reads the started, stopped and receiver records of this one
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager location;

    @Before
    public void gpsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow location manager is kept so a test can switch the GPS provider off or give it
        // a last known fix.
        location = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The fix carries only the GPS provider, latitude and longitude; no time or accuracy is set.
     */
    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * Consumes one queued started-activity intent. If nothing was started, getNextStartedActivity
     * gives null and getComponent throws NullPointerException.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks due within that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AdapterView<?> filled(View root, int id) {
        AdapterView<?> list = root.findViewById(id);
        // The view lookup happens once, outside the condition, so id must already exist in root;
        // only the adapter and its count are rechecked.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private SearchActivity search(Intent intent, String query) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.edit_search)).setText(query);
        // Tapping text_custom inside view_title submits whatever is in edit_search at that moment.
        search.findViewById(R.id.view_title).findViewById(R.id.text_custom).performClick();
        return search;
    }

    @Test
    public void firstRunPicksANearbyCityAndReachesHome() {
        // Only create() runs. With no city saved, HomeActivity is expected to finish at once, and
        // the ChoiceAreaActivity intent it started is handed to the next builder.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertTrue(home.isFinishing());
        ChoiceAreaActivity choice = Robolectric.buildActivity(ChoiceAreaActivity.class, next(ChoiceAreaActivity.class)).setup().get();
        AdapterView<?> cities = filled(choice.findViewById(android.R.id.content), R.id.country_lvcountry);
        SortAdapter sorted = (SortAdapter) cities.getAdapter();
        // 长沙 and 重庆 under C by their place-name readings, in the list and for the side index
        assertEquals(1, sorted.getPositionForSection('C'));
        assertEquals("长沙", ((SortModel) sorted.getItem(1)).getName());
        assertEquals("重庆", ((SortModel) sorted.getItem(2)).getName());
        assertEquals(-1, sorted.getPositionForSection('Z'));
        assertEquals(View.GONE, choice.findViewById(R.id.iv_sao).getVisibility());

        // The fix given here is expected to end with 上海 in tv_location. Idling 500 ms lets the
        // activity start LBSService. Robolectric records that start but does not run the service,
        // so the test builds it and calls startCommand itself.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.2304, 121.4737));
        idleFor(500);
        assertEquals(LBSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(LBSService.class).create().startCommand(0, 1);
        AdapterView<?> grid = filled(choice.findViewById(android.R.id.content), R.id.gridview);
        assertTrue(((TextView) choice.findViewById(R.id.tv_location)).getText().toString().contains("上海"));

        // With a null view and position 0, performItemClick fires the grid's item click listener
        // as if the first cell were tapped; it must save 上海 and open HomeActivity.
        grid.performItemClick(null, 0, 0);
        assertTrue(MyApplication.isChoice());
        assertEquals("上海", MyApplication.getArea());
        next(HomeActivity.class);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void anUnreadChatMessageShowsTheDotOnMyTab() {
        chooseCity("1", "北京");
        login();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // mTvHomeDian is static, so these checks read whatever view the most recently created
        // HomeActivity stored there.
        assertEquals(View.GONE, HomeActivity.mTvHomeDian.getVisibility());
        // No looper idling follows the message, so the dot must turn visible synchronously when
        // the message is received.
        EMClient.getInstance().chatManager().receiveMessage("yzx_hx_101", "您好");
        assertEquals(View.VISIBLE, HomeActivity.mTvHomeDian.getVisibility());
    }

    @Test
    public void gpsOffShowsTheToast() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ChoiceAreaActivity choice = Robolectric.buildActivity(ChoiceAreaActivity.class).setup().get();
        // With the provider off, setup alone must leave the R.string.gps text as the latest toast.
        assertEquals(choice.getString(R.string.gps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexTouchedEarlyAndLeavingBeforeAFix() {
        ActivityController<ChoiceAreaActivity> controller = Robolectric.buildActivity(ChoiceAreaActivity.class).setup();
        // the side index is touched before the city list has answered
        controller.get().findViewById(R.id.sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleFor(500);
        assertEquals(LBSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // leaving with no fix yet stops the location service and its receiver
        controller.pause().stop().destroy();
        assertEquals(LBSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.melderia.ycfc")).isEmpty());
    }

    @Test
    public void changingTheCityReloadsHome() {
        chooseCity("1", "北京");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        loadedHome(home);
        // Tapping tv_city must open ChoiceAreaActivity with type 1; an absent extra would read as
        // the default 0 and fail.
        home.findViewById(R.id.tv_city).performClick();
        Intent change = next(ChoiceAreaActivity.class);
        assertEquals(1, change.getIntExtra("type", 0));

        ChoiceAreaActivity choice = Robolectric.buildActivity(ChoiceAreaActivity.class, change).setup().get();
        AdapterView<?> list = filled(choice.findViewById(android.R.id.content), R.id.country_lvcountry);
        // Clicking the last entry picks a city other than 北京, as the next assertion requires.
        // Which city it is stays open, so later checks compare against MyApplication.getArea().
        list.performItemClick(null, list.getCount() - 1, 0);
        assertTrue(choice.isFinishing());
        assertNotEquals("北京", MyApplication.getArea());
        // After a 100 ms idle, controller.get() must return a new HomeActivity instance, meaning
        // the activity was recreated, and its tv_city must show the new area.
        idleFor(100);

        HomeActivity reloaded = controller.get();
        assertNotSame(home, reloaded);
        assertEquals(MyApplication.getArea(), ((TextView) reloaded.findViewById(R.id.tv_city)).getText().toString());
        loadedHome(reloaded);
    }

    @Test
    public void searchingACitySavesItAndOpensHome() {
        ChoiceAreaActivity choice = Robolectric.buildActivity(ChoiceAreaActivity.class).setup().get();
        choice.findViewById(R.id.view_search).findViewById(R.id.edit_search).performClick();
        Intent intent = next(SearchActivity.class);
        // Search opened from the city screen carries type 3, while search opened from the home
        // page carries type 1.
        assertEquals(3, intent.getIntExtra("type", 0));

        // An empty query must toast 请输入搜索内容. The same SearchActivity is then reused for the query
        // "上".
        SearchActivity search = search(intent, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.edit_search)).setText("上");
        search.findViewById(R.id.view_title).findViewById(R.id.text_custom).performClick();
        // The first result for "上" must be 上海 with region "5". Choosing it saves area, region and
        // choice flag, and opens HomeActivity with FLAG_ACTIVITY_CLEAR_TASK set, tested with a
        // bitwise AND.
        filled(search.findViewById(android.R.id.content), R.id.listview).performItemClick(null, 0, 0);

        assertEquals("上海", MyApplication.getArea());
        assertEquals("5", MyApplication.getRegion());
        assertTrue(MyApplication.isChoice());
        assertTrue((next(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void searchingADoctorOpensTheDoctorPage() {
        chooseCity("1", "北京");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        loadedHome(home).findViewById(R.id.view_search).findViewById(R.id.edit_search).performClick();
        Intent intent = next(SearchActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));

        SearchActivity search = search(intent, "王丽");
        AdapterView<?> list = filled(search.findViewById(android.R.id.content), R.id.listview);
        // The row is built by the adapter and clicked directly, so its click handler must be set
        // on the row view itself. The doctor it shows must open with id 101.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王丽", text(row, R.id.tv_name));
        row.performClick();
        assertEquals(101, next(DoctorDetailActivity.class).getIntExtra("id", 0));
    }
}
