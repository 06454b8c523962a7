/*
 * Covers the medical-record screens: CasesListActivity lists records, and CreateCasesActivity
 * serves both as the new-record form and as the read-only detail, picked by the intent the list
 * sends. Records are seeded through SaveRecordRequest or created through the form. Calling
 * list.pause().resume() then makes the list reload, and waitUntil waits for its new row count.
 * follow() turns the intent Robolectric records into a built activity, since nothing launches it
 * by itself. Photos reach the form as a faked ImageSelector result of temp file paths.
 */
package com.melderia.xy.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.CasesListActivity;
import com.melderia.xy.activity.CreateCasesActivity;
import com.melderia.xy.http.SaveRecordRequest;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Jobs 24–26: my medical records (list, create with date and photos, view and delete). */
public class CasesTest extends AppTestBase {

    /**
     * Every test here runs as user 1, set directly without the login screen or its requests.
     */
    @Before
    public void loggedIn() {
        login();
    }

    /** Saves a record through the app's own request; images are upload ids as {"image1":id,...}. */
    private static void seed(String hospital, String images) {
        // repeat(1, ...) waits for the save to succeed before the test opens the list; images is
        // either empty or a JSON object of upload ids.
        repeat(1, (r, i) -> SaveRecordRequest.request(r, "1", images, "产科", hospital, "王丽", "孕检复查", "2024-05-01"));
    }

    private static ActivityController<CasesListActivity> openList(int rows) {
        // The list loads asynchronously, so the caller's expected row count is the ready signal: 0
        // on a fresh backend, otherwise the number seeded.
        ActivityController<CasesListActivity> list = Robolectric.buildActivity(CasesListActivity.class).setup();
        waitUntil(() -> list(list.get()).getAdapter().getCount() == rows);
        return list;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.list_post);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the activity the given one last started, as the system would. */
    private static CreateCasesActivity follow(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateCasesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateCasesActivity.class, next).setup().get();
    }

    private static CreateCasesActivity openFirstRow(CasesListActivity list) {
        ListView l = list(list);
        l.getAdapter().getView(0, null, l).performClick();
        CreateCasesActivity detail = follow(list);
        // The detail fills its fields from a request, so a non-empty hospital field marks it as
        // loaded.
        waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.edit_hospital).isEmpty());
        return detail;
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.noScrollgridview);
    }

    /** Taps the grid's add cell and returns the given local images from ImageSelector. */
    private static void pickPhotos(CreateCasesActivity a, int count) throws Exception {
        GridView grid = grid(a);
        // The add cell is the grid's last item: with no photos the count is 1 and position 0 is
        // that cell.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The temp files hold a few text bytes only; just their paths go back to the form as
            // outputList in a RESULT_OK result.
            File f = File.createTempFile("case", ".jpg");
            Files.write(f.toPath(), ("photo" + i).getBytes());
            paths.add(f.getPath());
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the label, not just the first;
     * used to press a dialog button by its caption.
     */
    private static void clickText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    private static void save(CreateCasesActivity a) {
        a.findViewById(R.id.tv_create).performClick();
        // Waits for the created toast, then expects the form to have finished itself.
        waitUntil(() -> "新建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void listShowsRecordsAndRowOpensDetail() {
        seed("湘雅医院", "");
        CasesListActivity list = openList(1).get();
        assertEquals("我的病历", text(list.getWindow().getDecorView(), R.id.text_title));
        ListView l = list(list);
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("湘雅医院", text(row, R.id.tv_hospital));
        assertEquals("2024-05-01", text(row, R.id.tv_time));
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateCasesActivity.class.getName(), next.getComponent().getClassName());
        // Rows open the form in detail mode with type 1 and the record's id; the backend assigns
        // the id, so only its being positive is checked.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(next.getIntExtra("id", 0) > 0);
    }

    @Test
    public void createRecordWithDateAndPhotos() throws Exception {
        ActivityController<CasesListActivity> list = openList(0);
        list.get().findViewById(R.id.tv_create).performClick();
        CreateCasesActivity a = follow(list.get());
        assertEquals("新建病历", text(a.getWindow().getDecorView(), R.id.text_title));
        ((TextView) a.findViewById(R.id.edit_hospital)).setText("湘雅医院");
        ((TextView) a.findViewById(R.id.edit_position)).setText("产科");
        ((TextView) a.findViewById(R.id.edit_name)).setText("王丽");
        ((TextView) a.findViewById(R.id.edit_intro)).setText("孕检复查");
        // The date row opens a picker dialog; pressing its confirm button keeps the preselected
        // date and writes it to tv_time as yyyy-MM-dd.
        a.findViewById(R.id.rl_time).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String date = text(a.getWindow().getDecorView(), R.id.tv_time);
        // the picker opens on today, a visit date that can be entered
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date);
        pickPhotos(a, 2);
        // Two photos plus the add cell give 3 grid items, and the empty-grid hint is hidden once
        // photos exist.
        assertEquals(3, grid(a).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_hint).getVisibility());
        save(a);

        // Pausing and resuming the same list makes it reload, so the new record becomes its one
        // row.
        list.pause().resume();
        waitUntil(() -> list(list.get()).getAdapter().getCount() == 1);
        CreateCasesActivity detail = openFirstRow(list.get());
        assertEquals(date, text(detail.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("孕检复查", text(detail.getWindow().getDecorView(), R.id.edit_intro));
        // The detail grid has no add cell, so the two saved photos give exactly 2 items.
        assertEquals(2, grid(detail).getAdapter().getCount());
    }

    @Test
    public void detailIsReadOnlyAndDeletes() {
        seed("省妇幼", "");
        // The six-photo record is saved second and is expected as the first row, so openFirstRow
        // opens it; the other record must survive the delete.
        seed("湘雅医院", "{\"image1\":\"1\",\"image2\":\"2\",\"image3\":\"3\",\"image4\":\"4\",\"image5\":\"5\",\"image6\":\"6\"}");
        ActivityController<CasesListActivity> list = openList(2);
        CreateCasesActivity a = openFirstRow(list.get());
        View root = a.getWindow().getDecorView();
        assertEquals("病历详情", text(root, R.id.text_title));
        assertEquals("王丽", text(root, R.id.edit_name));
        // Detail mode disables the fields and shows all six photos without an add cell; the wait
        // on child count lets the grid lay out its cells first.
        assertFalse(a.findViewById(R.id.edit_hospital).isEnabled());
        assertEquals(6, grid(a).getAdapter().getCount());
        waitUntil(() -> grid(a).getChildCount() == 6);
        // Each photo's delete badge is hidden in detail mode.
        assertEquals(View.GONE, grid(a).getAdapter().getView(0, null, grid(a)).findViewById(R.id.item_grid_delete).getVisibility());
        // The bottom button turns into a delete in detail mode; deleting must toast, finish the
        // screen and leave only the other record in the reloaded list.
        assertEquals("删除病历", text(root, R.id.tv_create));
        a.findViewById(R.id.tv_create).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        list.pause().resume();
        waitUntil(() -> list(list.get()).getAdapter().getCount() == 1);
        ListView l = list(list.get());
        assertEquals("省妇幼", text(l.getAdapter().getView(0, null, l), R.id.tv_hospital));
    }

    @Test
    public void createAgainAfterAFailedUploadSaves() throws Exception {
        ActivityController<CasesListActivity> list = openList(0);
        list.get().findViewById(R.id.tv_create).performClick();
        CreateCasesActivity a = follow(list.get());
        ((TextView) a.findViewById(R.id.edit_hospital)).setText("湘雅医院");
        pickPhotos(a, 1);
        // The first save runs with the network down, so it fails and the connection toast shows; a
        // second save of the same form must still succeed and store the one photo.
        withNetworkDown(() -> a.findViewById(R.id.tv_create).performClick());
        save(a);
        list.pause().resume();
        waitUntil(() -> list(list.get()).getAdapter().getCount() == 1);
        assertEquals(1, grid(openFirstRow(list.get())).getAdapter().getCount());
    }

    @Test
    public void photoRemovedBeforeSavingIsNotSent() throws Exception {
        ActivityController<CasesListActivity> list = openList(0);
        list.get().findViewById(R.id.tv_create).performClick();
        CreateCasesActivity a = follow(list.get());
        ((TextView) a.findViewById(R.id.edit_hospital)).setText("湘雅医院");
        pickPhotos(a, 2);
        GridView grid = grid(a);
        // Tapping the first photo's badge drops two photos plus the add cell, 3 items, to one
        // photo plus the cell, 2 items; the saved record must hold only the photo left.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grid_delete).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        save(a);
        list.pause().resume();
        waitUntil(() -> list(list.get()).getAdapter().getCount() == 1);
        assertEquals(1, grid(openFirstRow(list.get())).getAdapter().getCount());
    }
}
