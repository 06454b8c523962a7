/*
 * Reuses the SMS-code screen from SmsCodeActivity to change the bound phone. initView relabels the
 * form and hides the password row, and submit, when the base class calls it, sends the new number
 * with the cached user's id. onSuccess stores the returned UserInfo and closes the screen.
 */
package com.melderia.xy.activity;

import android.view.View;

import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.http.UpdatePhoneRequest;
import com.melderia.xy.util.WinToast;

/**
 * 更换绑定手机：新手机号收到的验证码正确后提交 UPDATE_PHONE，缓存的用户信息随之更新。
 */
public class VerifyPhoneActivity extends SmsCodeActivity {

    @Override
    public void initView() {
        initRows("更换手机号", "确定");
        mEditPhone.setHint("请输入新手机号");
        findViewById(R.id.view_password).setVisibility(View.GONE);
    }

    @Override
    protected void submit(String password) {
        UpdatePhoneRequest.request(this, MyApplication.getUserInfo().getUserid(), mPhone);
    }

    @Override
    public void onSuccess(Object result, String type) {
        // The base class handles its own result types first; only the "updatephone" result is
        // handled here.
        super.onSuccess(result, type);
        if ("updatephone".equals(type)) {
            MyApplication.setUserInfo((UserInfo) result);
            WinToast.toast(this, "手机号修改成功");
            finish();
        }
    }
}
