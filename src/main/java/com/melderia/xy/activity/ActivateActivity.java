/*
 * Runs the membership card activation screen. The user requests an SMS code for the account phone,
 * enters it along with the card number, real name and ID number, and submits. The code text
 * returned by the SMS request is kept in code and compared locally before ActivationRequest is
 * sent. Results come back through onSuccess and onError, told apart by the type string. A Timer
 * plus a main-thread Handler drive the sixty-second countdown on the get-code button, and a
 * successful activation stores the card number on the cached UserInfo and finishes with
 * Constants.ACTIVATE_CODE.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.config.Constants;
import com.melderia.xy.http.ActivationRequest;
import com.melderia.xy.http.SmsRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.LoadingView;

import java.util.Timer;
import java.util.TimerTask;

public class ActivateActivity extends BaseAppCompatActivity {
    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvRight;
    private EditText mEditName;
    private EditText mEditPhone;
    private TextView mTvGetCode;
    private EditText mEditCode;
    private EditText mEditVipCard;
    private EditText mEditPosition;
    private String mPhone;
    /**
     * Starts empty and is filled only by a successful sms response; because the submit check
     * rejects blank input first, no entry can match before a code arrives.
     */
    private String code = "";
    private Timer timer;
    /**
     * Seconds left in the countdown; the timer posts the current value and then decrements it.
     */
    int jishi = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_activate;
    }

    @Override
    public void initView() {
        initTitleView();
        initPhoneView();
        initPhoneCodeView();
        initVipCardView();
        initNameView();
        initPositionView();
    }

    @Override
    public void initData() {

    }

    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.card_activate);

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);

        mTvRight = (TextView) mTitleView.findViewById(R.id.text_custom);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.tabcolor));
        mTvRight.setText(R.string.complete);
        mTvRight.setOnClickListener(this);
    }

    private void initPhoneView() {
        View phoneView = findViewById(R.id.view_phone);
        TextView title = (TextView) phoneView.findViewById(R.id.text_title);
        title.setText("手机号码");
        mEditPhone = (EditText) phoneView.findViewById(R.id.edit_content);
        mEditPhone.setHint(R.string.phone_hint);
        mEditPhone.setText(MyApplication.getUserInfo().getPhone());
        // Prefilled from the cached user and disabled, so the SMS code is requested for the
        // account's own phone.
        mEditPhone.setEnabled(false);
    }

    private void initPhoneCodeView() {
        View phoneCodeView = findViewById(R.id.view_code);
        TextView title = (TextView) phoneCodeView.findViewById(R.id.text_title);
        title.setText(R.string.phone_code);
        mTvGetCode = (TextView) phoneCodeView.findViewById(R.id.text_code);
        mTvGetCode.setVisibility(View.VISIBLE);
        mTvGetCode.setOnClickListener(this);
        mEditCode = (EditText) phoneCodeView.findViewById(R.id.edit_content);
        mEditCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditCode.setHint(R.string.code_hint);
    }

    private void initVipCardView() {
        View phoneView = findViewById(R.id.view_vipcard);
        TextView title = (TextView) phoneView.findViewById(R.id.text_title);
        title.setText(R.string.card_number);
        mEditVipCard = (EditText) phoneView.findViewById(R.id.edit_content);
        mEditVipCard.setHint(R.string.hint_card_number);
        mEditVipCard.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initNameView() {
        View phoneView = findViewById(R.id.view_name);
        TextView title = (TextView) phoneView.findViewById(R.id.text_title);
        title.setText(R.string.real_name);
        mEditName = (EditText) phoneView.findViewById(R.id.edit_content);
        mEditName.setHint(R.string.hint_real_name);
    }

    private void initPositionView() {
        View phoneView = findViewById(R.id.view_position);
        TextView title = (TextView) phoneView.findViewById(R.id.text_title);
        title.setText(R.string.idcard);
        mEditPosition = (EditText) phoneView.findViewById(R.id.edit_content);
        mEditPosition.setHint(R.string.hint_idcard);
        mEditPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        View divider = phoneView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_custom:
                String verificationCode = mEditCode.getText().toString().trim();
                if (!StringUtils.isEmpty(verificationCode)) {
                    if (verificationCode.equals(code)) {
                        LoadingView.show(ActivateActivity.this);
                        // The user id becomes a string by concatenation, and the other values are
                        // sent as typed, untrimmed. The loading view stays up until onSuccess or
                        // onError dismisses it.
                        ActivationRequest.request(ActivateActivity.this, mEditVipCard.getText().toString(), MyApplication.getUserInfo().getUserid() + "", mEditName.getText().toString(), mEditPhone.getText().toString(), mEditPosition.getText().toString());
                    } else {
                        WinToast.toast(this, R.string.code_error);
                    }
                } else {
                    WinToast.toast(this, R.string.code_empty);
                }

                break;
            case R.id.text_code:
                mPhone = mEditPhone.getText().toString().trim();
                // Disabled before the request so repeat taps cannot send another one; onError
                // re-enables it, and on success the countdown keeps it off until it reaches 0.
                mTvGetCode.setEnabled(false);
                SmsRequest.request(ActivateActivity.this, mPhone);
                break;
        }
    }

    @Override
    public void onError() {
        super.onError();
        // Restores the get-code button after any failed request, whether SMS or activation, and
        // hides the loading view.
        mTvGetCode.setEnabled(true);
        LoadingView.dismisss();
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // Any type other than sms is taken as the activation response.
        if ("sms".equals(type)) {
            gettime();
            WinToast.toast(ActivateActivity.this, R.string.send_code);
            // The result is cast to String and kept as the code to match at submit time.
            code = (String) result;
        } else {
            LoadingView.dismisss();
            UserInfo userInfo = MyApplication.getUserInfo();
            userInfo.setMembership(mEditVipCard.getText().toString());
            MyApplication.setUserInfo(userInfo);
            Intent intent = new Intent();
            // Returns Constants.ACTIVATE_CODE as the result code to the caller's onActivityResult,
            // with an empty Intent.
            setResult(Constants.ACTIVATE_CODE, intent);
            finish();
        }
    }

    public void gettime() {
        jishi = 60;
        mTvGetCode.setEnabled(false);
        // Cancelling the previous timer keeps a second request from running two countdowns at
        // once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so the value is handed to the Handler for the UI
                // update; messages go 60, 59 and on down to 0, one second apart.
                handler.sendEmptyMessage(jishi--);
            }
        }, 0, 1000);
    }

    /**
     * Created without a Looper argument, it binds to the thread that builds the activity, the main
     * thread, so handleMessage may touch views. msg.what carries the seconds left, and 0 ends the
     * countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.getcode);
                if (timer != null) {
                    timer.cancel();
                }
            } else
                mTvGetCode.setText("(" + msg.what + "s)");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued final tick and stops the timer so no further ticks are posted after the
        // activity is gone.
        handler.removeMessages(0);
        if (timer != null) {
            timer.cancel();
        }
    }
}
