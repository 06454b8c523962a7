/*
 * Follows the online-consulting screen's three ways out: a department grid item, a hospital row
 * and the B超 entry. Each step reads the intent the activity started and, for the first two, builds
 * the target activity from that intent to check what it loads. The wait at the start covers both
 * the department grid and the hospital list, because both are filled by replies.
 */
package com.melderia.xy.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.BImgConsultingActivity;
import com.melderia.xy.activity.DoctorActivity;
import com.melderia.xy.activity.HospitalDetailActivity;
import com.melderia.xy.activity.LoveConsultingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 12: 在线咨询 → departments (DoctorActivity), hospitals (HospitalDetailActivity), the B超 entry. */
public class LoveConsultingActivityTest extends AppTestBase {

    @Test
    public void departmentsHospitalsAndBChao() {
        LoveConsultingActivity activity = Robolectric.buildActivity(LoveConsultingActivity.class).setup().get();
        GridView departments = activity.findViewById(R.id.grid_category);
        ListView hospitals = activity.findViewById(R.id.list_hospital);
        // The grid's adapter can still be null here, so that check comes first.
        waitUntil(() -> departments.getAdapter() != null && hospitals.getAdapter().getCount() > 0);

        // 产科 → DoctorActivity lists its doctors
        departments.performItemClick(null, 1, 0);
        Intent department = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("产科", department.getStringExtra("name"));
        DoctorActivity doctors = Robolectric.buildActivity(DoctorActivity.class, department).setup().get();
        ListView list = doctors.findViewById(R.id.list_comm);
        // 产科 has one doctor, 李明.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("李明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        // a hospital row → its web page
        TextView name = hospitals.getAdapter().getView(0, null, hospitals).findViewById(R.id.tv_name);
        hospitals.getAdapter().getView(0, null, hospitals).performClick();
        Intent hospital = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class, hospital).setup().get();
        assertEquals(name.getText().toString(), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The detail page loads a URL built from the hospital id the row put in the intent.
        assertTrue(url, url.endsWith("hospital/api/HospitalInfo.do?id=" + hospital.getIntExtra("id", 0)));

        activity.findViewById(R.id.tv_bchao).performClick();
        assertEquals(BImgConsultingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
