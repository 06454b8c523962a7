/*
 * Payment screen for a "预约加号" booking. It reads price, order, title and cardtype from the starting
 * Intent and lets the user choose the WX or Ali method through radio buttons or their rows. The
 * pay button then starts a BeeCloudUtils payment with the Intent's order, and a successful payment
 * callback returns result code 10 to the caller and closes the screen. onSuccess handles two kinds
 * of response: an "order" response stores a new order id and starts payment at once, while any
 * other response is read as a remaining time that drives a countdown ending in a timeout label,
 * cancelled in onDestroy.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.beecloud.BCPayCallBack;
import com.melderia.xy.beecloud.BeeCloudUtils;
import com.melderia.xy.util.IdcardUtils;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.TimeCount;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;

import java.util.HashMap;
import java.util.Map;

public class JiaHaoActivity extends BaseAppCompatActivity {
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;

    private View mNameView;
    private TextView mTvNameTitle;
    private ContainsEmojiEditText mEditName;

    private View mPositionView;
    private TextView mTvPositionTitle;
    private ContainsEmojiEditText mEditPosition;
    private View divider;

    private LinearLayout mLinearUser;
    private LinearLayout mLlTime;
    private TextView mTvTime;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvPay;

    private RadioButton rtnWx;
    private RadioButton rtnAli;

    /**
     * Starts as WX to match the radio button checked in initOther; it is changed only by the row
     * and radio clicks.
     */
    private int mode = Mode.MODE_WX;
    /**
     * Order id from the Intent, overwritten when an "order" response arrives; passed to every
     * payment call.
     */
    private String order = "";
    private String name = "";

    private TimeCount timeCount;
    /**
     * Whole amount shown after "¥" and multiplied by 100 for the payment call.
     */
    private int price;

    /**
     * Set once the countdown reaches its end or the server reports a negative time.
     */
    private boolean isOut = false;
    private String title = "";
    private String idCard = "";
    private String userName = "";

    private String cardtype;
    private static final long ONE_MINUTE = 60L * 1000L;

    /**
     * Payment method codes compared in the pay switch.
     */
    private interface Mode {
        int MODE_WX = 1;
        int MODE_ALI = 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_pay;
    }

    @Override
    public void initView() {
        // The extras are read before the views are built; a missing price defaults to 0.
        price = getIntent().getIntExtra("price", 0);
        order = getIntent().getStringExtra("order");
        title = getIntent().getStringExtra("title");
        cardtype = getIntent().getStringExtra("cardtype");
        // Sets up the payment library before any pay click can reach WXPayment or AliPayment.
        BeeCloudUtils.init(this);
        initTitleView();
        initOther();
        initTimeView();
    }

    @Override
    public void initData() {

        name = "预约加号";
        mTvName.setText(name);
        mTvPrice.setText("¥" + price);
    }

    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("预约加号");

        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    private void initOther() {
        findViewById(R.id.rl_wx).setOnClickListener(this);
        findViewById(R.id.rl_ali).setOnClickListener(this);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);

        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);

        rtnWx = (RadioButton) findViewById(R.id.bee_cloud_wx_radio_btn);
        rtnAli = (RadioButton) findViewById(R.id.bee_cloud_ali_radio_btn);
        rtnWx.setOnClickListener(this);
        rtnAli.setOnClickListener(this);
        // The initial check state agrees with the field's default mode.
        rtnWx.setChecked(true);
        rtnAli.setChecked(false);
    }

    private void initTimeView() {
        mLlTime = (LinearLayout) findViewById(R.id.ll_time);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        divider = findViewById(R.id.divider);

        // The countdown row stays hidden until onSuccess receives a time.
        mLlTime.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    private void initNameView() {
        mNameView = findViewById(R.id.view_name);
        mTvNameTitle = (TextView) mNameView.findViewById(R.id.text_title);
        mTvNameTitle.setText(R.string.name);
        mEditName = (ContainsEmojiEditText) mNameView.findViewById(R.id.edit_right);
        mEditName.setHint(R.string.hint_name);

        mEditName.setText(MyApplication.getUserInfo().getRealname());
    }

    private void initPositionView() {
        mPositionView = findViewById(R.id.view_idcard);
        mTvPositionTitle = (TextView) mPositionView.findViewById(R.id.text_title);
        mTvPositionTitle.setText(R.string.idcard);
        mEditPosition = (ContainsEmojiEditText) mPositionView.findViewById(R.id.edit_right);
        mEditPosition.setHint(R.string.hint_idcard);
        // A numeric keyboard and an 18-character LengthFilter restrict what can be typed; the
        // field is prefilled from the stored user info.
        mEditPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        mEditPosition.setFilters(filters);
        mPositionView.findViewById(R.id.divider).setVisibility(View.GONE);
        mEditPosition.setText(MyApplication.getUserInfo().getIdcard());
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_wx:
            // The row and its radio share one case, so either tap checks one button, unchecks the
            // other and records the mode.
            case R.id.bee_cloud_wx_radio_btn:
                rtnWx.setChecked(true);
                rtnAli.setChecked(false);
                mode = Mode.MODE_WX;
                break;

            case R.id.rl_ali:
            case R.id.bee_cloud_ali_radio_btn:
                rtnWx.setChecked(false);
                rtnAli.setChecked(true);
                mode = Mode.MODE_ALI;
                break;

            case R.id.tv_pay:
                // Example: a price of 50 is passed as 5000. The metadata map carries type "1" on
                // this path, while an "order" response in onSuccess sends "3".
                switch (mode) {
                    case Mode.MODE_WX:
                        Map<String, String> map5 = new HashMap<String, String>();
                        map5.put("type", "1");
                        BeeCloudUtils.WXPayment(JiaHaoActivity.this, name, price * 100, bcPayCallBack,
                                order, map5);
                        break;

                    case Mode.MODE_ALI:
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", "1");
                        BeeCloudUtils.AliPayment(JiaHaoActivity.this, name, price * 100,
                                bcPayCallBack, order, map);
                        break;

                    default:
                        WinToast.toast(this, "请选择支付方式");
                        break;
                }
                break;

            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Only success acts: it hands result code 10 with an empty Intent to the caller and closes the
     * screen. Unknown, failure and cancel leave the screen open with no message.
     */
    private BCPayCallBack bcPayCallBack = new BCPayCallBack() {
        @Override
        public void unknown(String s) {

        }

        @Override
        public void success(String s) {
            Intent intent = new Intent();
            JiaHaoActivity.this.setResult(10, intent);
            JiaHaoActivity.this.finish();
        }

        @Override
        public void fall(String s) {

        }

        @Override
        public void cancel(String s) {

        }
    };


    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // An "order" response replaces the order id and repeats the pay-button logic with type
        // "3".
        if (type.equals("order")) {
            order = (String) result;
            switch (mode) {
                case Mode.MODE_WX:
                    Map<String, String> map5 = new HashMap<String, String>();
                    map5.put("type", "3");
                    BeeCloudUtils.WXPayment(JiaHaoActivity.this, name, price * 100, bcPayCallBack,
                            order, map5);
                    break;

                case Mode.MODE_ALI:
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "3");
                    BeeCloudUtils.AliPayment(JiaHaoActivity.this, name, price * 100,
                            bcPayCallBack, order, map);
                    break;

                default:
                    WinToast.toast(this, "请选择支付方式");
                    break;
            }
        } else {
            // Any other response carries the remaining time as a Long and makes the countdown row
            // visible.
            mLlTime.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            long time = (Long) result;
            // A negative time shows the timeout text at once. Otherwise TimeCount runs from that
            // time with a 1000 tick, writing into mTvTime, and marks the timeout when it finishes.
            if (time < 0) {
                mTvTime.setText(R.string.timeout);
                isOut = true;
            } else {
                timeCount = new TimeCount(time, 1000L, mTvTime);
                timeCount.setOnFinishSelect(new TimeCount.onFinishSelect() {
                    @Override
                    public void finish() {
                        isOut = true;
                        mTvTime.setText(R.string.timeout);
                    }
                });
                timeCount.start();
            }
        }
    }

    /**
     * Checks the name, then the ID number, then IdcardUtils.validateCard, stopping at the first
     * failure with a toast; returns true only when all three pass.
     */
    private boolean validate() {
        userName = mEditName.getText().toString();
        idCard = mEditPosition.getText().toString();

        if (StringUtils.isEmpty(userName)) {
            WinToast.toast(this, "请输入姓名");
        } else if (StringUtils.isEmpty(idCard)) {
            WinToast.toast(this, "请输入身份证号");
        } else {
            if (IdcardUtils.validateCard(idCard)) {
                return true;
            } else {
                WinToast.toast(this, "请输入正确的身份证号");
            }
        }

        return false;
    }

    @Override
    public void onError() {
        super.onError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no time response has arrived or the time was negative, since the countdown is
        // built only for a non-negative time.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
