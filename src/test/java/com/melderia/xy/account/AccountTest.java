/*
 * Drives the account screens end to end under Robolectric against the backend server running in
 * this JVM. Each test builds real activities with start(), fills their input rows through type()
 * and reads them back with text(). It then taps buttons and waits with waitUntil for the app's
 * asynchronous answers before checking MyApplication's login state, toasts or the next started
 * activity. Tests that need a session go through the login screen via loggedIn() rather than the
 * base class's login(), so the session and chat user are set as a real login sets them. SMS codes
 * are read back from the backend by getCode, and the 我的 tab is reached through myself().
 */
package com.melderia.xy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.activity.ForgetPasswordActivity;
import com.melderia.xy.activity.HelpActivity;
import com.melderia.xy.activity.HomeActivity;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.MyCollectionActivity;
import com.melderia.xy.activity.RegisterActivity;
import com.melderia.xy.activity.SomeDetailActivity;
import com.melderia.xy.activity.SystemSettingActivity;
import com.melderia.xy.activity.UserAgreementActivity;
import com.melderia.xy.activity.UserInfoActivity;
import com.melderia.xy.activity.VerifyPhoneActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.fragment.FragmentMyself;
import com.melderia.xy.http.CollectionRequest;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Jobs 32–40: log in, register, passwords, phone, profile, log out, feedback, collections. */
public class AccountTest extends AppTestBase {
    /**
     * Phone the tests log in with: the backend must accept it as user 1 with password 123456 and
     * must refuse it for registration as already taken.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void logIn() {
        // declared in the manifest, so the system can start it for the login gate
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 0));
        // logIn() only presses the login button, so the activity finishing is the success signal;
        // waiting on it lets the answer be delivered on the main looper before the session is
        // read.
        LoginActivity a = logIn(PHONE, "123456");
        waitUntil(a::isFinishing);
        assertTrue(MyApplication.isLogin());
        assertEquals(1, MyApplication.getUserInfo().getUserid());
        // The login must also sign the chat client in, under the id checked here for user 1.
        assertEquals("patient_hx_1", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordClearsOnlyThePassword() {
        // A wrong password must show its toast, empty only the password field, keep the typed
        // phone and leave the app logged out.
        LoginActivity a = logIn(PHONE, "654321");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.view_password));
        assertEquals(PHONE, text(a, R.id.view_phone));
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void logInWithThirdPartyAccount() {
        LoginActivity a = start(LoginActivity.class, null);
        // The third-party button logs in with no typed fields; the name checked is the one the
        // backend's third-party account carries.
        a.findViewById(R.id.tv_qq).performClick();
        waitUntil(a::isFinishing);
        assertTrue(MyApplication.isLogin());
        assertEquals("QQ测试用户", MyApplication.getUserInfo().getName());
    }

    @Test
    public void registerRefusesEmptyAndWrongCodes() {
        RegisterActivity a = start(RegisterActivity.class, null);
        a.findViewById(R.id.tv_agreement).performClick();
        // The agreement link is checked through the intent Robolectric records; the activity
        // itself is never built.
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A code is requested first so that each submit below gets past the other fields and
        // reaches the code check: empty code, then a wrong code, then the right one.
        String code = getCode(a, "13900000001");
        type(a, R.id.view_password, "abc123");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Appending a digit makes a code one digit longer, for example 123456 becomes 1234560, so
        // it can never equal the sent code and must be refused.
        type(a, R.id.view_code, code + "0");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.view_code, code);
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(a::isFinishing);
        assertTrue(MyApplication.isLogin());
        assertEquals("13900000001", MyApplication.getUserInfo().getPhone());
    }

    @Test
    public void malformedOrTakenPhoneCannotRegister() {
        RegisterActivity a = start(RegisterActivity.class, null);
        // Seven digits fail the phone format check; the code button must stay enabled, so no
        // countdown starts for a refused request.
        type(a, R.id.view_phone, "1390000");
        a.findViewById(R.id.view_code).findViewById(R.id.text_code).performClick();
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.view_code).findViewById(R.id.text_code).isEnabled());
        // The seed phone is already registered: the backend must refuse it and keep no SMS code
        // for it, which smsCode reports as null.
        type(a, R.id.view_phone, PHONE);
        a.findViewById(R.id.view_code).findViewById(R.id.text_code).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackendServer.smsCode(PHONE));
        assertTrue(a.findViewById(R.id.view_code).findViewById(R.id.text_code).isEnabled());
    }

    @Test
    public void changePasswordWhileLoggedIn() {
        loggedIn();
        // Type "1" opens the screen for the logged-in user with the phone filled from the session,
        // so getCode is passed null and uses that prefilled phone.
        ForgetPasswordActivity a = start(ForgetPasswordActivity.class, new Intent().putExtra("type", "1"));
        assertEquals(PHONE, text(a, R.id.view_phone));
        type(a, R.id.view_code, getCode(a, null));
        type(a, R.id.view_password, "654321");
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(a::isFinishing);
        // Logging in again with the new password proves the backend stored the change.
        LoginActivity login = logIn(PHONE, "654321");
        waitUntil(login::isFinishing);
    }

    @Test
    public void changeBoundPhone() {
        loggedIn();
        VerifyPhoneActivity a = start(VerifyPhoneActivity.class, null);
        // The code is requested for the new number; after submit the session's UserInfo must carry
        // that number.
        type(a, R.id.view_code, getCode(a, "13700000000"));
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("13700000000", MyApplication.getUserInfo().getPhone());
    }

    @Test
    public void editProfile() throws Exception {
        loggedIn();
        // An outdated name is put into the session so that the wait below proves the 我的 tab
        // replaces it with the profile from the backend.
        UserInfo stale = MyApplication.getUserInfo();
        stale.setName("旧名字");
        MyApplication.setUserInfo(stale);
        View myself = myself();
        TextView name = (TextView) myself.findViewById(R.id.tv_name);
        waitUntil(() -> "小美".equals(name.getText().toString()));
        name.performClick();
        // The tap is checked through the recorded intent; UserInfoActivity is then built by hand
        // because Robolectric does not launch it.
        assertEquals(UserInfoActivity.class.getName(), shadowOf((Activity) myself.getContext()).getNextStartedActivity().getComponent().getClassName());

        UserInfoActivity a = start(UserInfoActivity.class, null);
        // The real name is filled in from the profile when the screen opens.
        assertEquals("李小美", text(a, R.id.view_realname));
        View save = a.findViewById(R.id.view_title).findViewById(R.id.text_custom);
        // The two ID numbers differ only in their last character; the first must be refused with a
        // toast by the save button's check, and the one ending in X must pass.
        type(a, R.id.view_idcard, "110105194912310021");
        save.performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.view_idcard, "11010519491231002X");
        type(a, R.id.view_name, "小美美");
        // The photo tap starts a picker; its result is delivered by hand as RESULT_OK with a real
        // 40x30 JPEG path in outputList, the extra the picked paths come back in.
        a.findViewById(R.id.img_photo).performClick();
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Saving uploads the photo with the profile; the stored photo must come back as a URL,
        // hence the http prefix check.
        save.performClick();
        waitUntil(a::isFinishing);
        UserInfo user = MyApplication.getUserInfo();
        assertEquals("小美美", user.getName());
        assertEquals("11010519491231002X", user.getIdcard());
        assertTrue(user.getPhoto().startsWith("http"));
    }

    @Test
    public void logOutBringsBackTheGuestGates() {
        loggedIn();
        View myself = myself();
        // The home badge is made visible first so that log-out can be seen hiding it.
        HomeActivity.mTvHomeDian.setVisibility(View.VISIBLE);
        SystemSettingActivity a = start(SystemSettingActivity.class, null);
        // Checked without waitUntil, so log-out must finish the screen and clear the session, chat
        // user and badge before performClick returns.
        a.findViewById(R.id.text_outlogin).performClick();
        assertTrue(a.isFinishing());
        assertFalse(MyApplication.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(View.GONE, HomeActivity.mTvHomeDian.getVisibility());

        // A fresh settings screen after log-out hides the log-out row, and both its help row and
        // the doctor row of the 我的 tab must send a guest to LoginActivity.
        SystemSettingActivity again = start(SystemSettingActivity.class, null);
        assertEquals(View.GONE, again.findViewById(R.id.text_outlogin).getVisibility());
        again.findViewById(R.id.view_help).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        myself.findViewById(R.id.view_doctor).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf((Activity) myself.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendFeedback() {
        loggedIn();
        HelpActivity a = start(HelpActivity.class, null);
        ((EditText) a.findViewById(R.id.edit_content)).setText("希望增加夜间问诊");
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedDoctorsAndLikedPosts() {
        loggedIn();
        // Seeds one collection of each kind through the app's request class and waits for both;
        // the second call names post 2, the id the liked-post row must hand on.
        repeat(1, (r, i) -> CollectionRequest.request(r, 1, 101, 2));
        repeat(1, (r, i) -> CollectionRequest.request(r, 1, 2, 1));
        // Row type 0 lists followed doctors and type 1 liked posts; each first row must open its
        // matching detail screen.
        assertEquals(DoctorDetailActivity.class.getName(), openFirstRow(0).getComponent().getClassName());
        Intent post = openFirstRow(1);
        assertEquals(SomeDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("id", 0));
    }

    /** Opens MyCollectionActivity from its 我的 row and taps the first row of its list. */
    private Intent openFirstRow(int type) {
        // The 我的 tab is rebuilt for each call, so every call gets a fresh HomeActivity whose
        // recorded intents start empty.
        View myself = myself();
        // Every row of the 我的 tab must have its icon set before one is tapped.
        for (int row : new int[]{R.id.view_vipcardhint, R.id.view_doctor, R.id.view_circle, R.id.view_setting}) {
            assertNotNull(((ImageView) myself.findViewById(row).findViewById(R.id.img_icon)).getDrawable());
        }
        // Type 0 taps the doctor row and any other value the circle row; the started intent must
        // carry the same type, which decides the list the collection screen shows.
        myself.findViewById(type == 0 ? R.id.view_doctor : R.id.view_circle).performClick();
        Intent intent = shadowOf((Activity) myself.getContext()).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", -1));
        MyCollectionActivity a = start(MyCollectionActivity.class, intent);
        ListView list = (ListView) a.findViewById(R.id.list);
        // Waits for the one seeded item; getView with a null convertView builds a fresh row
        // carrying its click listener, so it can be clicked without layout.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The 我的 tab of the home screen. */
    private static View myself() {
        // The choice flag starts false on a fresh app, so it is saved before HomeActivity is
        // built.
        MyApplication.saveChoice("true");
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.tv_tab_myself).performClick();
        // The fragment is found by type among those the manager holds after the tab click; its
        // root view is returned, and callers reach the hosting activity through getContext().
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMyself) {
                return ((FragmentMyself) f).getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through creation and resume, so its views and listeners
        // exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static LoginActivity logIn(String phone, String password) {
        // Only starts the login; callers wait on isFinishing or a toast because the answer arrives
        // asynchronously.
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.view_phone, phone);
        type(a, R.id.view_password, password);
        a.findViewById(R.id.tv_login).performClick();
        return a;
    }

    private static void loggedIn() {
        // Logs user 1 in through the real screen and waits until it finishes, so the session holds
        // what a real login stores.
        LoginActivity a = logIn(PHONE, "123456");
        waitUntil(a::isFinishing);
    }

    /** Asks for an SMS code (for the phone typed, or the one shown) and returns it as the SMS brings it. */
    private static String getCode(Activity a, String phone) {
        // With a phone given it is typed first; with null the field's present value is used, as
        // where the screen prefills it.
        if (phone != null) {
            type(a, R.id.view_phone, phone);
        }
        a.findViewById(R.id.view_code).findViewById(R.id.text_code).performClick();
        // The sent-code toast marks the backend having stored a code, which smsCode then returns
        // for the phone now in the field.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return BackendServer.smsCode(text(a, R.id.view_phone));
    }

    /**
     * Each input row is a compound view whose EditText has the id edit_content, so the row id
     * alone picks the field.
     */
    private static void type(Activity a, int row, String text) {
        ((EditText) a.findViewById(row).findViewById(R.id.edit_content)).setText(text);
    }

    private static String text(Activity a, int row) {
        return ((EditText) a.findViewById(row).findViewById(R.id.edit_content)).getText().toString();
    }
}
