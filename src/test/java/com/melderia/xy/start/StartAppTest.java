/*
 * Drives the launcher path of the app under Robolectric. chooseCity writes the saved region,
 * choice flag and area into MyApplication before HomeActivity is built. loadedHome finds the
 * FragmentHome view once its banner pager has an adapter and both home lists hold rows, and rows
 * and text read what those views show. The first test follows the launch intent into HomeActivity,
 * checks the home page and the area list, prints the visible texts, opens the first post and
 * presses back. The second gives the two home adapters new JSON lists and checks the rows they
 * build.
 */
package com.melderia.xy.start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.HomeActivity;
import com.melderia.xy.activity.SomeDetailActivity;
import com.melderia.xy.adapter.HomeAdapter;
import com.melderia.xy.adapter.HotCircleAdapter;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Circle;
import com.melderia.xy.bean.Doctor;
import com.melderia.xy.fragment.FragmentHome;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 5 and the README's start command: a city already chosen, the launcher opens the tabs, the home page fills
 * from the backend stand-in and the area list is preloaded; prints what shows; a post opens its page; back moves the
 * app to the background.
 */
public class StartAppTest extends AppTestBase {

    /**
     * The choice flag is stored as the string "true". The tests call this before building
     * HomeActivity; the launch test then asserts the activity is not finishing, unlike the
     * first-run case where no city is saved.
     */
    static void chooseCity(String region, String area) {
        MyApplication.saveRegion(region);
        MyApplication.saveChoice("true");
        MyApplication.saveArea(area);
    }

    /** The home tab's root view, once its banners, doctors and posts have arrived. */
    static View loadedHome(HomeActivity home) {
        // A one-slot array lets the lambda given to waitUntil hand the found view back, because a
        // lambda can only capture effectively final locals.
        View[] root = new View[1];
        waitUntil(() -> {
            // The fragment list is scanned again on every check, because FragmentHome may not be
            // attached yet or may not have built its view. When several FragmentHome views exist,
            // the last one scanned wins.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentHome && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            // Ready means the pager has an adapter and both the doctor strip (horlist) and the
            // post list (custom_listview) report at least one row.
            return root[0] != null && ((ViewPager) root[0].findViewById(R.id.auto_pager)).getAdapter() != null
                    && adapter(root[0], R.id.horlist).getCount() > 0 && adapter(root[0], R.id.custom_listview).getCount() > 0;
        });
        return root[0];
    }

    /**
     * The cast is unchecked, so id must name an AdapterView in root's tree. Another view type
     * throws ClassCastException, and an id that is not found throws NullPointerException.
     */
    static Adapter adapter(View root, int id) {
        return ((AdapterView<?>) root.findViewById(id)).getAdapter();
    }

    /** The texts of the view {@code id} in every row of the list {@code listId}. */
    static List<String> rows(View root, int listId, int id) {
        Adapter adapter = adapter(root, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh by the adapter with no recycled view and the list as parent.
            // The texts therefore come from the adapter's data, not from rows currently laid out
            // on screen.
            View row = adapter.getView(i, null, (ViewGroup) root.findViewById(listId));
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheTabsAndTheHomePage() {
        chooseCity("1", "北京");
        // Clearing the list lets the later wait show that this start loads the area list again,
        // rather than reusing one left from an earlier test.
        MyApplication.areaList = null;
        // The intent comes from the manifest's launcher entry, so the next assertion checks that
        // HomeActivity is that entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertFalse(home.isFinishing());

        View page = loadedHome(home);
        int banners = ((ViewPager) page.findViewById(R.id.auto_pager)).getAdapter().getCount();
        List<String> doctors = rows(page, R.id.horlist, R.id.tv_name);
        List<String> posts = rows(page, R.id.custom_listview, R.id.tv_title);
        // The viewGroup must hold exactly one child per banner page.
        assertEquals(banners, ((ViewGroup) page.findViewById(R.id.viewGroup)).getChildCount());
        assertTrue(banners > 0 && !doctors.isEmpty() && !posts.isEmpty());
        waitUntil(() -> MyApplication.areaList != null);
        assertFalse(MyApplication.areaList.isEmpty());

        // The tab labels and the city are read from the whole activity content view rather than
        // from the home fragment's root.
        View screen = home.findViewById(android.R.id.content);
        System.out.println("Tabs: " + text(screen, R.id.tv_tab_home) + " | " + text(screen, R.id.tv_tab_science) + " | "
                + text(screen, R.id.tv_tab_myself) + "    City: " + text(screen, R.id.tv_city));
        System.out.println("Banners: " + banners);
        System.out.println("Doctors: " + String.join(", ", doctors));
        System.out.println("Posts: " + String.join(", ", posts));
        // A freshly built row 0 is clicked directly, so the click handler must sit on the row view
        // itself, not on the list's item listener. It must start SomeDetailActivity with the row's
        // title as the "title" extra.
        adapter(page, R.id.custom_listview).getView(0, null, page.findViewById(R.id.custom_listview)).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SomeDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(posts.get(0), post.getStringExtra("title"));

        home.onBackPressed();
        // Back is expected to start an intent with CATEGORY_HOME while HomeActivity stays alive,
        // which sends the app to the background instead of closing it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeRowsFollowANewList() {
        chooseCity("1", "北京");
        View page = loadedHome(Robolectric.buildActivity(HomeActivity.class).setup().get());
        Gson gson = new Gson();
        ViewGroup strip = page.findViewById(R.id.horlist);
        HomeAdapter doctors = (HomeAdapter) ((AdapterView<?>) strip).getAdapter();
        // Gson parses a one-doctor JSON array into Doctor beans for setNotifyDataSetChanged. Row 0
        // must then show name, hospital and departmentid in tv_name, tv_hospital and tv_position.
        doctors.setNotifyDataSetChanged(gson.fromJson("[{\"name\":\"周新\",\"hospital\":\"湘雅医院\",\"departmentid\":\"儿科\"}]",
                new TypeToken<List<Doctor>>() {
                }.getType()));
        View doctor = doctors.getView(0, null, strip);
        assertEquals("周新", text(doctor, R.id.tv_name));
        assertEquals("湘雅医院", text(doctor, R.id.tv_hospital));
        assertEquals("儿科", text(doctor, R.id.tv_position));

        // a post without images drawn into the row of one with three
        ViewGroup list = page.findViewById(R.id.custom_listview);
        HotCircleAdapter posts = (HotCircleAdapter) ((AdapterView<?>) list).getAdapter();
        // Row 1 of the loaded posts is expected to carry images, so its ll_img block starts
        // visible.
        View row = posts.getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_img).getVisibility());
        posts.setNotifyDataSetChanged(gson.fromJson("[{\"title\":\"无图的帖子\"}]", new TypeToken<List<Circle>>() {
        }.getType()));
        // Passing the old row as convertView makes the adapter reuse it. A post with no image
        // field must hide both ll_img and img4, not keep the previous post's pictures.
        row = posts.getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img4).getVisibility());
    }
}
