/*
 * Shared base for SMS-verification screens with a phone row, a code row and a password row. The
 * "get code" button checks the phone, disables itself and calls requestCode. An "sms" success
 * starts a 60-second TimeCount on the button and stores the returned code. Submit checks the typed
 * code against the stored one, requires a password only while its row is visible, shows the
 * loading view and calls the abstract submit. Any other success tag, or any error, dismisses the
 * loading view. The static initTitle and initRow helpers are also used by other activities.
 */
package com.melderia.xy.activity;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.http.SmsRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.TimeCount;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;

/**
 * 短信验证码页面的共用部分（注册、忘记/修改密码、更换手机号）：手机号、验证码、密码三行，
 * SmsRequest 取码后按钮倒计时 60 秒（TimeCount），提交前像 ActivateActivity 一样比对验证码。
 */
public abstract class SmsCodeActivity extends BaseAppCompatActivity {
    protected EditText mEditPhone;
    protected EditText mEditCode;
    protected EditText mEditPassword;
    protected TextView mTvGetCode;
    /**
     * The phone number as it was when a code was requested; subclasses can read it.
     */
    protected String mPhone;
    /**
     * Holds the code from the last "sms" response. The empty-input check runs first, so no submit
     * passes before a code has arrived.
     */
    private String code = "";
    /**
     * Non-null only while a countdown runs; onError uses this to decide whether to re-enable the
     * button.
     */
    private TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_phonecode;
    }

    @Override
    public void initData() {

    }

    /**
     * Subclasses must call this while building the view, because onClick relies on the fields it
     * sets.
     */
    protected void initRows(String title, String submit) {
        initTitle(this, title);
        mEditPhone = initRow(this, R.id.view_phone, "手机号码", getString(R.string.phone_hint));
        mEditPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditCode = initRow(this, R.id.view_code, getString(R.string.phone_code), getString(R.string.code_hint));
        mEditCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTvGetCode = (TextView) findViewById(R.id.view_code).findViewById(R.id.text_code);
        mTvGetCode.setVisibility(View.VISIBLE);
        mTvGetCode.setOnClickListener(this);
        mEditPassword = initRow(this, R.id.view_password, "密码", "请输入密码");
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        TextView submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setText(submit);
        submitView.setOnClickListener(this);
    }

    /**
     * 标题栏 view_title：标题文字，显示返回键；返回标题栏以便再取 text_custom。
     */
    static View initTitle(BaseAppCompatActivity activity, String title) {
        View titleView = activity.findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(title);
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        // The activity gets the back click, so its onClick must handle ll_back.
        back.setOnClickListener(activity);
        return titleView;
    }

    /**
     * layout_edit_row 一行：标题和输入提示，返回其输入框。
     */
    static EditText initRow(Activity activity, int id, String title, String hint) {
        // The row view must contain both text_title and edit_content.
        View row = activity.findViewById(id);
        ((TextView) row.findViewById(R.id.text_title)).setText(title);
        EditText edit = (EditText) row.findViewById(R.id.edit_content);
        edit.setHint(hint);
        return edit;
    }

    /**
     * 注册页先查手机号是否已注册，再取验证码。
     */
    protected void requestCode(String phone) {
        // By default this only sends the SMS request; subclasses may override it.
        SmsRequest.request(this, phone);
    }

    /**
     * 验证码已通过（有密码行时密码也不为空）后提交。
     */
    protected abstract void submit(String password);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_code:
                mPhone = mEditPhone.getText().toString().trim();
                if (StringUtils.isEmpty(mPhone)) {
                    WinToast.toast(this, R.string.phone_hint);
                } else {
                    // Disabled until the countdown ends or, if no countdown is running, until an
                    // error.
                    mTvGetCode.setEnabled(false);
                    requestCode(mPhone);
                }
                break;
            case R.id.tv_submit:
                // Checks run in order: empty code, wrong code, then missing password.
                String verificationCode = mEditCode.getText().toString().trim();
                String password = mEditPassword.getText().toString().trim();
                if (StringUtils.isEmpty(verificationCode)) {
                    WinToast.toast(this, R.string.code_empty);
                } else if (!verificationCode.equals(code)) {
                    WinToast.toast(this, R.string.code_error);
                } else if (findViewById(R.id.view_password).getVisibility() == View.VISIBLE && StringUtils.isEmpty(password)) {
                    WinToast.toast(this, "请输入密码");
                } else {
                    // Dismissed later by onError or by a non-"sms" onSuccess.
                    LoadingView.show(this);
                    submit(password);
                }
                break;
        }
    }

    @Override
    public void onError() {
        super.onError();
        // 倒计时中提交失败时，获取验证码按钮仍等倒计时结束
        if (timeCount == null) {
            mTvGetCode.setEnabled(true);
        }
        LoadingView.dismisss();
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        if ("sms".equals(type)) {
            // 60 000 ms in total, ticking every 1 000 ms, shown on the get-code button.
            timeCount = new TimeCount(60000L, 1000L, mTvGetCode);
            timeCount.setOnFinishSelect(new TimeCount.onFinishSelect() {
                @Override
                public void finish() {
                    // Clearing the field lets later errors re-enable the button directly.
                    timeCount = null;
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText(R.string.getcode);
                }
            });
            timeCount.start();
            WinToast.toast(this, R.string.send_code);
            code = (String) result;
        } else {
            // Any other tag is the response to submit.
            LoadingView.dismisss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown when the screen goes away.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
