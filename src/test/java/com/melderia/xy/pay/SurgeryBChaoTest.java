/*
 * Covers two submission forms. surgeryIsBooked fills ReservationSurgeryActivity step by step: text
 * rows, family history through a faked activity result, past disease through an alert dialog, then
 * symptoms and an image through pickImage. It confirms in a popup and reads the saved record back
 * from the local backend. bchaoNeedsValidTextAndAnImage checks BImgConsultingActivity's gates in
 * the order they fire: the length check, then the image check, then a retried upload.
 */
package com.melderia.xy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.activity.BImgConsultingActivity;
import com.melderia.xy.activity.FamilyHistoryActivity;
import com.melderia.xy.activity.ReservationSurgeryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 15 and 17: book a surgery; send a B超 report for reading. */
public class SurgeryBChaoTest extends PayTestBase {

    @Test
    public void surgeryIsBooked() throws Exception {
        login();
        // The only extra is type 0. The record saved at the end is expected to contain 手术预约.
        ReservationSurgeryActivity activity = Robolectric.buildActivity(ReservationSurgeryActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // Each form row includes its own edit_content, so the EditText is looked up inside that
        // row's view, not by one shared id.
        int[] rows = {R.id.view_name, R.id.view_phone, R.id.view_age};
        String[] values = {"李小美", "13800000000", "32"};
        for (int i = 0; i < rows.length; i++) {
            ((EditText) activity.findViewById(rows[i]).findViewById(R.id.edit_content)).setText(values[i]);
        }
        activity.findViewById(R.id.ll_familydisease).performClick();
        Intent family = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FamilyHistoryActivity.class.getName(), family.getComponent().getClassName());
        // 10001 is the result code FamilyHistoryActivity sets when going back (ReservationTest
        // checks this), so this faked result matches a real return.
        shadowOf(activity).receiveResult(family, 10001, new Intent().putExtra("familydisease", "母亲高血压"));

        activity.findViewById(R.id.ll_pastdisease).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // Picks position 1 of the past-disease choices. The positive button then applies it, and
        // the expected text is 糖尿病.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the dialog's listener update tv_pastdisease before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("糖尿病", ((TextView) activity.findViewById(R.id.tv_pastdisease)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_symptoms)).setText("子宫肌瘤，经期腹痛");
        pickImage(activity, R.id.grid_symptoms);
        activity.findViewById(R.id.tv_send).performClick();
        // tv_send does not submit on its own; it opens a confirmation popup, and only tapping
        // tv_queren in that popup finishes the screen.
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.tv_queren).performClick();
        assertTrue(activity.isFinishing());

        // The port returned by BackendServer.start() is put into the URL. The service list for
        // user 1 must contain every value entered above.
        String saved = get("http://127.0.0.1:" + BackendServer.start() + "/xy/services/api/getServiceList.do?userid=1");
        for (String part : new String[]{"手术预约", "李小美", "母亲高血压", "糖尿病", "子宫肌瘤"}) {
            assertTrue(part, saved.contains(part));
        }
        // An empty symptomsimg value in the saved record would mean the picked image was not
        // stored.
        assertFalse(saved.contains("\"symptomsimg\":\"\""));
    }

    /**
     * Reads the last popup Robolectric recorded for the whole application, not one tied to this
     * activity.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bchaoNeedsValidTextAndAnImage() throws Exception {
        login();
        BImgConsultingActivity activity = Robolectric.buildActivity(BImgConsultingActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.text_custom);
        EditText edit = activity.findViewById(R.id.edit_sendcontent);
        // Send starts disabled with an empty box and is enabled by any text, even text over the
        // limit.
        assertFalse(send.isEnabled());
        // 91 copies of one character, one more than the 90 named in the toast.
        edit.setText(new String(new char[91]).replace('\0', '超'));
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("问题详情限制在2-90个字，请修改后重新提交", ShadowToast.getTextOfLatestToast());
        edit.setText("请帮忙看看这张B超单");
        send.performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        pickImage(activity, R.id.noScrollgridview);
        // a failed upload, then a second try sends the report
        withNetworkDown(send::performClick);
        send.performClick();
        waitUntil(activity::isFinishing);
        assertEquals("您已提交成功", ShadowToast.getTextOfLatestToast());
    }
}
