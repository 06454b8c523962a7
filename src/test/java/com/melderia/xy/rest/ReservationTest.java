/*
 * Walks the hospital-activity sign-up across several screens by hand. Each screen is built from
 * the Intent its caller started, driven, and then its result is passed back to the caller with
 * back, because separately built Robolectric activities do not pass results to each other. The
 * user is set directly on MyApplication instead of going through login. Sign-up runs from the link
 * in the detail WebView, through card activation with an SMS code from BackendServer and a
 * screening choice, to submission and a check of the saved record. The family-history screen is
 * tested on its own, opened the way the surgery form opens it.
 */
package com.melderia.xy.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.ActivateActivity;
import com.melderia.xy.activity.BusinessDetailActivity;
import com.melderia.xy.activity.ChoiceCommonActivity;
import com.melderia.xy.activity.FamilyHistoryActivity;
import com.melderia.xy.activity.ReservationActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-up for a hospital activity (card activation, screening diagnosis) and the family-history picker. */
public class ReservationTest extends AppTestBase {

    /**
     * Each form row includes its own edit_content, so the EditText is looked up inside the given
     * row.
     */
    private static void type(View row, String text) {
        ((EditText) row.findViewById(R.id.edit_content)).setText(text);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity caller, Activity started) {
        // The started screen must already be finishing. receiveResult matches its Intent to the
        // caller's pending request, so the caller gets the right request code along with the
        // result code and data.
        assertTrue(started.isFinishing());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void signUpWithCardAndDiagnosis() throws Exception {
        // Setting the user info and login flag directly gives the form a name to prefill.
        MyApplication.setUserInfo(new Gson().fromJson("{userid:1,phone:'13800000000',realname:'李小美'}", UserInfo.class));
        MyApplication.saveIsLogin("true");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("id", 1);
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, open).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The detail page loads info.do for id 1 with status 0.
        assertTrue(url, url.endsWith("hospitalActivity/info.do?&id=1&status=0"));

        // the page's 立即报名 link → ReservationActivity for the activity
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(get(url));
        // The first href in the fetched page is taken as the sign-up link.
        assertTrue(link.find());
        // A true return means the app handles the link itself, by starting ReservationActivity for
        // a result with id 1.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent signUp = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(1, signUp.getIntExtra("id", 0));
        ReservationActivity form = Robolectric.buildActivity(ReservationActivity.class, signUp).setup().get();
        // The name row is prefilled from the user info set at the start.
        assertEquals("李小美", ((EditText) form.findViewById(R.id.view_name).findViewById(R.id.edit_content)).getText().toString());
        type(form.findViewById(R.id.view_idcard), "110101199001011234");

        // 会员卡 → ActivateActivity: SMS code, card number → result 10008
        form.findViewById(R.id.ll_card).performClick();
        ActivityController<ActivateActivity> activate = Robolectric.buildActivity(ActivateActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup();
        ActivateActivity card = activate.get();
        TextView getCode = card.findViewById(R.id.view_code).findViewById(R.id.text_code);
        getCode.performClick();
        // Once the code is requested, the button text counts down and ends in "s)".
        waitUntil(() -> getCode.getText().toString().endsWith("s)"));
        // smsCode gives the code the local backend issued for that phone number.
        type(card.findViewById(R.id.view_code), BackendServer.smsCode("13800000000"));
        type(card.findViewById(R.id.view_vipcard), "88886666");
        type(card.findViewById(R.id.view_name), "李小美");
        type(card.findViewById(R.id.view_position), "110101199001011234");
        card.findViewById(R.id.text_custom).performClick();
        waitUntil(card::isFinishing);
        // Activation ends with result 10008, and after back the form shows the card number in
        // tv_card.
        assertEquals(10008, shadowOf(card).getResultCode());
        back(form, card);
        activate.destroy();
        assertEquals("88886666", ((TextView) form.findViewById(R.id.tv_card)).getText().toString());

        // 筛查诊断 → ChoiceCommonActivity type 2: the first row → result 10009
        form.findViewById(R.id.ll_diagnosis).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // type 2 opens the screening list. Its first label is read from the screening string array
        // so it can be compared with the form afterwards.
        assertEquals(2, pick.getIntExtra("type", 0));
        ChoiceCommonActivity choice = Robolectric.buildActivity(ChoiceCommonActivity.class, pick).setup().get();
        ListView list = choice.findViewById(R.id.list_medical);
        String first = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.screening)[0];
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // One item click ends the choice with result 10009; there is no confirm step.
        assertEquals(10009, shadowOf(choice).getResultCode());
        back(form, choice);
        assertEquals(first, ((TextView) form.findViewById(R.id.tv_diagnosis)).getText().toString());

        // 提交报名 → saved with card and diagnosis, result 10 closes the activity page too
        form.findViewById(R.id.tv_send).performClick();
        waitUntil(form::isFinishing);
        // Submitting finishes the form with result 10.
        assertEquals(10, shadowOf(form).getResultCode());
        String mine = get(BackendServer.HOST + "hospital/activity/getMyActivity.do?userid=1&status=0&pageSize=10&pageNumber=1");
        // The saved record has the card number, and "diagnosis":"1" for the item at index 0, so
        // the choice is stored counting from 1, along with the first screening label.
        assertTrue(mine, mine.contains("\"card\":\"88886666\"") && mine.contains("\"diagnosis\":\"1\"") && mine.contains(first));
        back(detail, form);
        // Passing result 10 back to the detail screen finishes that screen too.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void familyHistoryAsTheSurgeryScreenOpensIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHistoryActivity.class).putExtra("familydisease", "");
        FamilyHistoryActivity family = Robolectric.buildActivity(FamilyHistoryActivity.class, intent).setup().get();
        // The screen starts with an empty familydisease extra. Choosing radio_true and typing a
        // disease, then tapping back, returns result 10001 with the text under the same
        // familydisease key.
        family.findViewById(R.id.radio_true).performClick();
        ((EditText) family.findViewById(R.id.edit_disease)).setText("母亲高血压");
        family.findViewById(R.id.view_title).findViewById(R.id.ll_back).performClick();
        assertEquals(10001, shadowOf(family).getResultCode());
        assertEquals("母亲高血压", shadowOf(family).getResultIntent().getStringExtra("familydisease"));
    }
}
