/*
 * showUser and share each post onComplete with their action code and an empty map to the main
 * looper; the listener set at call time is used, and with none set the result is dropped.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform). Nothing leaves the machine:
 * share() accepts the content, and showUser() logs in a fixed local test account made from the
 * platform's name. Results reach the PlatformActionListener on the main looper.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** account null means the authorised user. */
    public void showUser(String account) {
        db.set("test_" + name.toLowerCase(), name + "测试用户", "", "m");
        complete(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(final int action) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imageUrl;
        private String titleUrl;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
