/*
 * Sets up the app process and offers static access to app-wide state. In onCreate it stores itself
 * and its context in static fields, then starts the auto-layout, ChatHelp, ShareSDK, xUtils,
 * analytics and icon libraries in that order. Its static helpers read and write session and
 * location values through ACache, one flag through SharedPreferencesUtils, and two lists held only
 * in static fields. Every cache helper goes through getContext, so it works only after onCreate
 * has assigned sContext.
 */
package com.melderia.xy.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.hyphenate.easeui.widget.star.FontEcModule;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.bean.AreaHospital;
import com.melderia.xy.bean.Category;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.chat.ChatHelp;
import com.melderia.xy.util.ACache;
import com.melderia.xy.util.SharedPreferencesUtils;
import com.melderia.xy.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.lang.ref.WeakReference;
import java.util.List;

import org.xutils.x;

public class MyApplication extends MultiDexApplication {

    /**
     * Both are set in onCreate and stay null until it runs, so getInstance, getContext and every
     * cache helper below rely on that assignment having happened.
     */
    private static MyApplication instance;
    private static Context sContext;
    /**
     * These two lists live only in memory. They are null until saveArea(List) or saveCategoryList
     * is called, and they are not written to any cache, so a new process starts with them null
     * again.
     */
    public static List<AreaHospital> areaList;
    public static List<Category> categoryList;

    /**
     * Held weakly so this long-lived object does not keep the activity alive. The field is null
     * until setMainActivity runs, and get() on it can return null once the activity has been
     * collected.
     */
    private WeakReference<Activity> mMainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        AutoLayoutConifg.getInstance().useDeviceSize();
        /*****所有模块使用同一个Application的Context******/
        sContext = this;

        instance = this;

        // Receives sContext, so the assignment above has to come first.
        ChatHelp.getInstance().init(sContext);
        ShareSDK.initSDK(sContext);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        x.Ext.init(this);
        //若传入的是Activity.this有可能发生内存泄露

        //禁止log输出
        MobclickAgent.setDebugMode(false);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);

        //初始化图标模块
        // FontAwesome is registered first and the FontEc module is chained onto the same
        // initializer. Both must be registered before any icon text is rendered.
        Iconify.with(new FontAwesomeModule()).with(new FontEcModule());

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only delegates. The super call has to stay, because MultiDexApplication installs the
        // secondary dex files here, before onCreate runs.
        super.attachBaseContext(base);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return sContext;
    }

    //退到后台
    public void moveToBack(Context me) {
        // Starts the home screen through ACTION_MAIN with CATEGORY_HOME. This sends the current
        // task to the background without finishing any activity.
        Intent back = new Intent(Intent.ACTION_MAIN);
        back.addCategory(Intent.CATEGORY_HOME);
        me.startActivity(back);
    }

    public void setMainActivity(Activity activity) {
        this.mMainActivity = new WeakReference<>(activity);
    }

    public WeakReference<Activity> getMainActivity() {
        return mMainActivity;
    }

    public static String getCurProcessName(Context context) {

        // Compares this process's pid with each entry in the running process list. It returns the
        // matching entry's name, or null when no entry has the same pid.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

    public static void saveArea(List<AreaHospital> areas) {
        // Keeps the list in memory only. The overload saveArea(String) instead persists to the
        // "area" cache key, and the two do not affect each other.
        areaList = areas;
    }

    public static void setUserInfo(UserInfo userInfo) {
        // Writes the same object twice: under "userInfo", which getUserInfo reads, and under
        // "patient_hx_" plus the user id, e.g. patient_hx_42 for id 42. When userInfo is null,
        // only the first write happens.
        ACache aCache = ACache.get(getContext());
        aCache.put("userInfo", userInfo);
        if (userInfo != null) {
            aCache.put("patient_hx_" + userInfo.getUserid(), userInfo);
        }
    }

    public static UserInfo getUserInfo() {
        // Returns a non-null UserInfo. When nothing is cached it builds an empty one and, as a
        // side effect, stores "false" for islogin, so isLogin reports false afterwards.
        UserInfo cache = (UserInfo) ACache.get(getContext()).getAsObject("userInfo");
        if (cache == null) {
            cache = new UserInfo();
            saveIsLogin("false");
        }
        return cache;
    }

    public static boolean isLogin() {
        // Only the exact string "true" counts. A missing value or any other text, such as "TRUE",
        // gives false.
        String cache = ACache.get(getContext()).getAsString("islogin");
        return ("true").equals(cache);
    }

    public static void saveIsLogin(String islogin) {
        // The flag is stored as text. Pass "true" or "false", since isLogin compares only against
        // "true".
        ACache aCache = ACache.get(getContext());
        aCache.put("islogin", islogin);
    }

    public static void saveCategoryList(List<Category> list) {
        categoryList = list;
    }

    public static List<Category> getCategoryList() {
        return categoryList;
    }

    public static void startLogin(Context context) {
        // Starts LoginActivity with a plain intent and adds no flags, so the activities below it
        // stay on the back stack.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void saveArea(String area) {
        ACache aCache = ACache.get(getContext());
        aCache.put("area", area);
    }

    public static String getArea() {
        return ACache.get(getContext()).getAsString("area");
    }

    public static boolean isChoice() {
        // Follows the same rule as isLogin: only the cached text "true" yields true.
        String cache = ACache.get(getContext()).getAsString("choice");
        return ("true").equals(cache);
    }

    public static void saveChoice(String choice) {
        ACache aCache = ACache.get(getContext());
        aCache.put("choice", choice);
    }

    public static void saveIsKnow(boolean check) {
        // Unlike the other flags, this one goes to SharedPreferences as a boolean, and it reads
        // back false when it was never saved.
        SharedPreferencesUtils.saveBoolean(getContext(), "isKnow", check);
    }

    public static boolean getIsKnow() {
        return SharedPreferencesUtils.getBoolean(getContext(), "isKnow", false);
    }

    public static void saveRegion(String region) {
        ACache aCache = ACache.get(getContext());
        aCache.put("region", region);
    }

    public static String getRegion() {
        return ACache.get(getContext()).getAsString("region");
    }

    public static void saveLongitude(String longitude) {
        ACache aCache = ACache.get(getContext());
        aCache.put("longitude", longitude);
    }

    public static String getLongitude() {
        // Falls back to "0" when nothing usable is cached, so callers cannot tell an unset
        // longitude from a real value of 0.
        String cache = ACache.get(getContext()).getAsString("longitude");
        if (StringUtils.isEmpty(cache)) {
            cache = "0";
        }
        return cache;
    }

    public static void saveLatitude(String latitude) {
        ACache aCache = ACache.get(getContext());
        aCache.put("latitude", latitude);
    }

    public static String getLatitude() {
        // Uses the same fallback as getLongitude: an empty or absent cache entry yields "0".
        String cache = ACache.get(getContext()).getAsString("latitude");
        if (StringUtils.isEmpty(cache)) {
            cache = "0";
        }
        return cache;
    }
}
