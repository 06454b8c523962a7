package com.melderia.xy;

import android.os.Looper;

import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;

import backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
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
