/*
 * Checks the doctor list screen, filling its list in the `open()` helper and waiting for six
 * doctors. `pick` and `highlights` open a filter tab's popup and act on the rows of its lists. The
 * tests run filter choices through the list's reloads and check the tab labels. `expect` waits on
 * both the row count and the first row's name, because a count alone could match a stale list. The
 * `activity` and `list` fields are set by `open()` and used by every helper, so `open()` must run
 * first.
 */
package com.melderia.xy.doctors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.activity.DoctorListActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.AreaHospital;
import com.melderia.xy.http.AreaHospitalListRequest;
import com.melderia.xy.http.HttpResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 8: home 远程会诊 → DoctorListActivity, its filters, paging and rows. */
public class DoctorListActivityTest extends AppTestBase {
    private DoctorListActivity activity;
    private ListView list;

    private void open() {
        // `setup()` runs create, start and resume, so the first page has already been requested.
        activity = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        list = activity.findViewById(R.id.custom_listview);
        waitUntil(() -> list.getAdapter().getCount() == 6);
    }

    private View row(int position) {
        // Builds a fresh row view from the adapter each time, reflecting the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens a filter tab and taps the row of the popup's list (list1 = regions, list2 = the rest). */
    private void pick(int tab, int listId, int position) {
        activity.findViewById(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView l = popup.getContentView().findViewById(listId);
        // The click goes to the row's `tv_areaname` text view, not through the list's item-click
        // path.
        l.getAdapter().getView(position, null, l).findViewById(R.id.tv_areaname).performClick();
    }

    /** Reopens a filter tab: its list highlights the row of the choice in force. */
    private void highlights(int tab, int position) {
        activity.findViewById(tab).performClick();
        ListView l = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list2);
        // Fails unless the row at `position` of `list2` carries the tab colour.
        assertEquals(activity.getResources().getColor(R.color.tabcolor),
                ((TextView) l.getAdapter().getView(position, null, l).findViewById(R.id.tv_areaname)).getCurrentTextColor());
    }

    private void expect(int count, String first) {
        // Used after each filter change: six rows led by 王丽 is also the unfiltered state, so the
        // first name guards against passing before a reload.
        waitUntil(() -> list.getAdapter().getCount() == count && text(row(0), R.id.tv_name).equals(first));
    }

    @Test
    public void listPagesAndOpensDoctor() {
        open();
        assertEquals("王丽", text(row(0), R.id.tv_name));
        assertEquals("30元", text(row(0), R.id.tv_visits));
        // All six doctors fit on the first page, so the pull-up only raises the `loadall` toast.
        pullUp(activity.findViewById(R.id.refresh));
        waitUntil(() -> activity.getString(R.string.loadall).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getCount());
        row(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is 李明, id 102. The intent carries both id and name.
        assertEquals(102, next.getIntExtra("id", 0));
        assertEquals("李明", next.getStringExtra("name"));
    }

    @Test
    public void priceBelowZeroShowsNotOpen() {
        open();
        // Row 1 shows "未开通" for video while its phone price shows normally as 40元.
        assertEquals("未开通", text(row(1), R.id.tv_video));
        assertEquals("40元", text(row(1), R.id.tv_phone));
    }

    @Test
    public void filterChoicesReachTheRequest() {
        // Fills `MyApplication`'s area list before the activity opens, so the region popup has
        // rows to show.
        AreaHospitalListRequest.request(new HttpResult() {
            @Override
            public void onSuccess(Object bean, String flag) {
                // The cast assumes the request hands a `List` of `AreaHospital`.
                MyApplication.saveArea((List<AreaHospital>) bean);
            }

            @Override
            public void onError() {
            }
        });
        waitUntil(() -> MyApplication.areaList != null && !MyApplication.areaList.isEmpty());
        open();
        // Row 2 of the department list is 产科, which narrows the list to 李明 alone.
        pick(R.id.ll_level1, R.id.list2, 2);
        expect(1, "李明");
        assertEquals("产科", text(activity.getWindow().getDecorView(), R.id.tv_level1));
        highlights(R.id.ll_level1, 2);
        // Row 0 clears the department filter: six doctors return and the tab shows its default
        // label "科室".
        pick(R.id.ll_level1, R.id.list2, 0);
        expect(6, "王丽");
        assertEquals("科室", text(activity.getWindow().getDecorView(), R.id.tv_level1));

        // Row 1 of the title list leaves two doctors.
        pick(R.id.ll_good11, R.id.list2, 1);
        expect(2, "王丽");
        highlights(R.id.ll_good11, 1);
        pick(R.id.ll_good11, R.id.list2, 0);
        expect(6, "王丽");
        assertEquals("职称", text(activity.getWindow().getDecorView(), R.id.tv_good1));

        // 长沙 (list1 row 2: row 0 is 全部区域) → 湘雅医院
        pick(R.id.ll_area11, R.id.list1, 2);
        // Choosing a region opens its hospital list in `list2` of the same latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView hospitals = popup.getContentView().findViewById(R.id.list2);
        hospitals.getAdapter().getView(0, null, hospitals).findViewById(R.id.tv_areaname).performClick();
        expect(1, "李明");
        assertEquals("湘雅医院", text(activity.getWindow().getDecorView(), R.id.tv_area1));
        // Row 0 of `list1` clears the area filter.
        pick(R.id.ll_area11, R.id.list1, 0);
        expect(6, "王丽");
        assertEquals("全部区域", text(activity.getWindow().getDecorView(), R.id.tv_area1));
    }
}
