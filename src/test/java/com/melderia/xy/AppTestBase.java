package com.melderia.xy;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.view.PullToRefreshView;

import backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM with fresh seed data for each test, and the JVM's
 * proxy setting sends every request of the app to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() throws Exception {
        BackendServer.startWithProxy();
        BackendServer.reset();
    }

    /** User 1 logged in, as LoginActivity leaves it. */
    public static void login() {
        UserInfo user = new UserInfo();
        user.setUserid(1);
        MyApplication.setUserInfo(user);
        MyApplication.saveIsLogin("true");
    }

    /** Sends the app's requests to a closed port, as with the network down, until online(). */
    public static void offline() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            BackendServer.useProxy(s.getLocalPort());
        }
    }

    public static void online() {
        BackendServer.startWithProxy();
    }

    /** Runs the action with the network down, waits for the app's connection toast, and brings the network back. */
    public static void withNetworkDown(Runnable action) throws IOException {
        offline();
        action.run();
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.connectexception).equals(ShadowToast.getTextOfLatestToast()));
        online();
    }

    /** Sends request(result, i) for i = 0..n-1 through an app request class and waits for every success. */
    public static void repeat(int n, BiConsumer<HttpResult, Integer> request) {
        int[] done = {0};
        HttpResult counted = new HttpResult() {
            @Override
            public void onSuccess(Object result, String type) {
                done[0]++;
            }

            @Override
            public void onError() {
            }
        };
        for (int i = 0; i < n; i++) {
            request.accept(counted, i);
        }
        waitUntil(() -> done[0] == n);
    }

    /** The body of a page or answer of the backend stand-in, read as a browser would. */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A pull up at the list's end, as PullToRefreshView starts it: its footer listener loads the next page. */
    public static void pullUp(View refresh) {
        try {
            Method footer = PullToRefreshView.class.getDeclaredMethod("footerRefreshing");
            footer.setAccessible(true);
            footer.invoke(refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A flag that the list's adapter sets on its next change. */
    public static boolean[] watch(AdapterView<?> list) {
        boolean[] changed = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        return changed;
    }

    /** Runs the main looper until the condition holds: the app's requests answer from xUtils' own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
