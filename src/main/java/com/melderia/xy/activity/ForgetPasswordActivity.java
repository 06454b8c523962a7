/*
 * Sets up the SMS-code form inherited from SmsCodeActivity in one of two modes. It is either
 * forgot-password, or, with type "1", change-password with the logged-in user's phone filled in
 * and locked. submit sends mPhone and the new password through ForgetPasswordRequest.
 */
package com.melderia.xy.activity;

import com.melderia.xy.base.MyApplication;
import com.melderia.xy.http.ForgetPasswordRequest;
import com.melderia.xy.util.WinToast;

/**
 * 忘记密码；已登录时从设置页以 String 类型的 "type"="1" 进入，即修改密码，手机号为当前用户的。
 */
public class ForgetPasswordActivity extends SmsCodeActivity {

    @Override
    public void initView() {
        if ("1".equals(getIntent().getStringExtra("type"))) {
            initRows("修改密码", "确定");
            mEditPhone.setText(MyApplication.getUserInfo().getPhone());
            mEditPhone.setEnabled(false);
        } else {
            initRows("忘记密码", "确定");
        }
        mEditPassword.setHint("请输入新密码");
    }

    @Override
    protected void submit(String password) {
        ForgetPasswordRequest.request(this, mPhone, password);
    }

    @Override
    public void onSuccess(Object result, String type) {
        // The base handling runs first for every result type.
        super.onSuccess(result, type);
        if ("".equals(type)) {
            WinToast.toast(this, "密码修改成功");
            finish();
        }
    }
}
