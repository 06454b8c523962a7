package com.melderia.xy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.joanzapata.iconify.Iconify;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.chat.ChatHelp;
import com.melderia.xy.util.IdcardUtils;
import com.melderia.xy.util.TimeCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.concurrent.TimeUnit;

/** The app's start under Robolectric (MyApplication from the manifest) and the state it keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRunsEveryInit() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.getContext());
        assertNotNull(x.app());
        // Both icon fonts are registered: FontAwesome's keys and FontEcModule's.
        assertNotNull(Iconify.findIconForKey("fa-star"));
        assertNotNull(Iconify.findIconForKey("ec-star"));
        assertEquals(0, ChatHelp.getInstance().getUnreadMessageCount());
        assertFalse(MyApplication.isLogin());
        assertFalse(MyApplication.isChoice());
    }

    @Test
    public void flagsAndUserAreKept() {
        MyApplication.saveIsLogin("TRUE");
        assertFalse(MyApplication.isLogin());
        MyApplication.saveIsLogin("true");
        assertTrue(MyApplication.isLogin());
        MyApplication.saveChoice("1");
        assertFalse(MyApplication.isChoice());
        MyApplication.saveChoice("true");
        assertTrue(MyApplication.isChoice());
        MyApplication.saveRegion("3");
        MyApplication.saveArea("广州");
        assertEquals("3", MyApplication.getRegion());
        assertEquals("广州", MyApplication.getArea());

        assertEquals("0", MyApplication.getLatitude());
        MyApplication.saveLongitude("");
        assertEquals("0", MyApplication.getLongitude());
        MyApplication.saveLatitude("28.2");
        assertEquals("28.2", MyApplication.getLatitude());

        UserInfo user = new UserInfo();
        user.setUserid(5);
        user.setName("小美");
        MyApplication.setUserInfo(user);
        assertEquals("小美", MyApplication.getUserInfo().getName());
        MyApplication.setUserInfo(null);
        assertEquals(0, MyApplication.getUserInfo().getUserid());
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void idCardsAreChecked() {
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        assertFalse(IdcardUtils.validateCard("110105194912310021"));
        assertFalse(IdcardUtils.validateCard("110105194913310028"));
        assertTrue(IdcardUtils.validateCard("110105491231002"));
        assertFalse(IdcardUtils.validateCard("11010549123100"));
    }

    @Test
    public void timeCountShowsTheRestAndFinishes() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        TimeCount count = new TimeCount(65000, 1000, text);
        count.setOnFinishSelect(() -> finished[0] = true);
        count.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:05", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(40, TimeUnit.SECONDS);
        assertTrue(finished[0]);
    }
}
