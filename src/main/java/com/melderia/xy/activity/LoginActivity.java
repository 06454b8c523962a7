/*
 * Signs a user in by phone and password, or through a ShareSDK platform account (WeChat, QQ or
 * Weibo), and then finishes. Both routes end in the shared request callback onSuccess, which calls
 * the static loginSuccess. RegisterActivity also calls loginSuccess, so a new account is stored
 * and signed in the same way. Between authorize and onComplete, mOtherType carries which platform
 * was chosen.
 */
package com.melderia.xy.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.chat.ChatHelp;
import com.melderia.xy.config.Constants;
import com.melderia.xy.http.LoginRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/**
 * 登录：手机号和密码（服务器返回 104 时 LoginRequest 清空密码框），或微信/QQ/微博授权后以 openid 登录。
 * 成功后保存用户、标记已登录、以 patient_hx_用户编号 登录环信并关闭本页。
 */
public class LoginActivity extends BaseAppCompatActivity implements PlatformActionListener {
    /**
     * 环信账号的密码，各登录方式共用。
     */
    public static final String HX_PASSWORD = "123456";
    private EditText mEditPhone;
    private EditText mEditPassword;
    /**
     * Login-type code for the platform chosen last: "1", "2" or "3", set in authorize and read in
     * onComplete.
     */
    private String mOtherType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_login;
    }

    @Override
    public void initView() {
        SmsCodeActivity.initTitle(this, "登录");
        mEditPhone = SmsCodeActivity.initRow(this, R.id.view_phone, "手机号码", getString(R.string.phone_hint));
        mEditPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditPassword = SmsCodeActivity.initRow(this, R.id.view_password, "密码", "请输入密码");
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_login:
                String phone = mEditPhone.getText().toString().trim();
                String password = mEditPassword.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // only triggers a toast, with no request sent.
                if (StringUtils.isEmpty(phone)) {
                    WinToast.toast(this, R.string.phone_hint);
                } else if (StringUtils.isEmpty(password)) {
                    WinToast.toast(this, "请输入密码");
                } else {
                    LoadingView.show(this);
                    // The password EditText is handed to the request so the request can act on the
                    // field itself. The spinner shown just above is dismissed in onSuccess or
                    // onError.
                    LoginRequest.request(this, phone, password, mEditPassword);
                }
                break;
            case R.id.tv_register:
                // Request code 1 is the value onActivityResult checks, so a successful
                // registration also closes this page.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_wechat:
                authorize("Wechat", "1");
                break;
            case R.id.tv_qq:
                authorize("QQ", "2");
                break;
            case R.id.tv_weibo:
                authorize("SinaWeibo", "3");
                break;
        }
    }

    /**
     * 第三方授权，完成后在 onComplete 里取平台用户资料登录。
     */
    private void authorize(String name, String type) {
        // The type is saved before authorization starts, because onComplete receives only the
        // Platform and has no other way to know which button was tapped.
        mOtherType = type;
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(this);
        // Passing null to showUser asks for the profile of the account that is being authorized,
        // and the result arrives in onComplete or onError.
        platform.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // The work is posted with runOnUiThread because it shows a view and starts a request from
        // the listener callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformDb db = platform.getDb();
                LoadingView.show(LoginActivity.this);
                // Gender "m" maps to "1", and any other value maps to "2", including null, empty
                // or "f". For example, a null gender is sent as "2".
                LoginRequest.requestOther(LoginActivity.this, db.getUserId(), db.getUserName(), db.getUserIcon(),
                        "m".equals(db.getUserGender()) ? "1" : "2", mOtherType);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WinToast.toast(LoginActivity.this, "授权失败");
            }
        });
    }

    /**
     * A cancelled authorization leaves the page as it is, with no toast and no request.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onSuccess(Object result, String type) {
        LoadingView.dismisss();
        // The result is cast to UserInfo, so both the phone login request and the platform login
        // request must deliver a UserInfo here.
        loginSuccess(this, (UserInfo) result);
    }

    @Override
    public void onError() {
        // On a failed request the spinner is dismissed and the inputs are left as they are, so the
        // user can retry.
        LoadingView.dismisss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从本页进入注册并注册成功后，本页也关闭
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 登录或注册成功：保存用户、标记已登录、登录环信，并以 RESULT_OK 关闭页面。
     */
    public static void loginSuccess(Activity activity, UserInfo userInfo) {
        MyApplication.setUserInfo(userInfo);
        MyApplication.saveIsLogin("true");
        // The chat account name is Constants.HXNAME followed by the user id; for userid 42 that is
        // HXNAME + "42". The password is the shared HX_PASSWORD. The callbacks are empty, so no
        // chat login result reaches the user.
        ChatHelp.getInstance().login(Constants.HXNAME + userInfo.getUserid(), HX_PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        // The page finishes right after starting the chat login and does not wait for its outcome.
        // When RegisterActivity is opened from LoginActivity, RESULT_OK makes LoginActivity's
        // onActivityResult finish it as well.
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
