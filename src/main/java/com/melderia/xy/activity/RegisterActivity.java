/*
 * Registers an account, building on SmsCodeActivity's phone, code and password rows. requestCode
 * first sends IsRegisterRequest, and onSuccess sends the SMS only when that answer has type "1".
 * submit sends RegisterRequest, whose answer with an empty type carries a UserInfo. That UserInfo
 * is passed to LoginActivity.loginSuccess, which stores it, signs in and finishes this page with
 * RESULT_OK.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;

import com.melderia.xy.R;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.http.IsRegisterRequest;
import com.melderia.xy.http.RegisterRequest;
import com.melderia.xy.http.SmsRequest;

/**
 * 注册：手机号未注册（103）才发验证码，已注册（105）由 IsRegisterRequest 提示；验证码正确后
 * 以手机号和密码注册，注册成功即按 LoginActivity 的方式登录。
 */
public class RegisterActivity extends SmsCodeActivity {

    @Override
    public void initView() {
        initRows("注册", "注册");
        View agreement = findViewById(R.id.tv_agreement);
        agreement.setVisibility(View.VISIBLE);
        agreement.setOnClickListener(this);
    }

    @Override
    protected void requestCode(String phone) {
        IsRegisterRequest.request(this, phone);
    }

    @Override
    protected void submit(String password) {
        RegisterRequest.request(this, mPhone, password);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agreement) {
            startActivity(new Intent(this, UserAgreementActivity.class));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // The parent's handling runs first for every answer, and then the type decides the extra
        // step. Any type other than "1" or "" gets nothing more here.
        super.onSuccess(result, type);
        if ("1".equals(type)) {
            SmsRequest.request(this, mPhone);
        } else if ("".equals(type)) {
            LoginActivity.loginSuccess(this, (UserInfo) result);
        }
    }
}
