/*
 * Checks what the application's start leaves when Robolectric creates MyApplication from the
 * manifest before the test: the singletons point at that instance, xUtils is set up, both icon
 * font modules answer lookups, the chat helper counts no unread messages, and the saved login and
 * choice flags start false. It does not extend AppTestBase, so no backend is started.
 */
package com.melderia.xy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.joanzapata.iconify.Iconify;
import com.melderia.xy.chat.ChatHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** The app's start under Robolectric (MyApplication from the manifest). */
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
}
