/*
 * Pays for an existing order with WeChat or Alipay through BeeCloudUtils, while counting down the
 * time left to pay. initData asks OrderRequest for the remaining milliseconds. onSuccess either
 * marks the order timed out at once or starts a TimeCount that calls timeOut when it ends. Once
 * isOut is set, the pay button only shows a toast. The success callback from the payment ends the
 * page with result 10.
 */
package com.melderia.xy.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.beecloud.BCPayCallBack;
import com.melderia.xy.beecloud.BeeCloudUtils;
import com.melderia.xy.http.OrderRequest;
import com.melderia.xy.util.TimeCount;
import com.melderia.xy.util.WinToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付：剩余支付时间倒计时，微信或支付宝付款；超时后不能再付，付款成功 setResult(10)
 * extras: price (元), order, type (1 图文/加号, 2 电话, 6 视频; 活动报名不传)
 */
public class PayActivity extends BaseAppCompatActivity implements BCPayCallBack {
    private RadioButton rtnWx;
    private RadioButton rtnAli;
    private View mLlTime;
    private TextView mTvTime;
    private TimeCount timeCount;

    /**
     * The price in whole yuan, taken from the "price" extra; it defaults to 0 when the extra is
     * missing.
     */
    private int price;
    private String order;
    private String name;
    private boolean isAli = false;
    /**
     * Set by timeOut and never cleared, so once the time has run out, payment stays blocked for
     * the life of the page.
     */
    private boolean isOut = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_pay;
    }

    @Override
    public void initView() {
        price = getIntent().getIntExtra("price", 0);
        order = getIntent().getStringExtra("order");
        int type = getIntent().getIntExtra("type", 0);
        // The label is picked by the "type" extra. Any value other than 1, 2 or 6, including a
        // missing extra (0), falls to the event-registration label.
        name = type == 1 ? "图文咨询" : type == 2 ? "电话咨询" : type == 6 ? "视频咨询" : "活动报名";
        BeeCloudUtils.init(this);

        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("支付");
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        int[] clickIds = {R.id.rl_wx, R.id.rl_ali, R.id.bee_cloud_wx_radio_btn, R.id.bee_cloud_ali_radio_btn, R.id.tv_pay};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        rtnWx = (RadioButton) findViewById(R.id.bee_cloud_wx_radio_btn);
        rtnAli = (RadioButton) findViewById(R.id.bee_cloud_ali_radio_btn);
        // choose runs only after both radio buttons are looked up, and it makes WeChat the default
        // method.
        choose(false);

        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + price);
        mLlTime = findViewById(R.id.ll_time);
        // The countdown row stays hidden until OrderRequest answers.
        mLlTime.setVisibility(View.GONE);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void initData() {
        OrderRequest.request(this, order);
    }

    private void choose(boolean ali) {
        // Both radio buttons are set explicitly, so exactly one stays checked whichever row or
        // button was tapped.
        isAli = ali;
        rtnWx.setChecked(!ali);
        rtnAli.setChecked(ali);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx:
            case R.id.bee_cloud_wx_radio_btn:
                choose(false);
                break;
            case R.id.rl_ali:
            case R.id.bee_cloud_ali_radio_btn:
                choose(true);
                break;
            case R.id.tv_pay:
                if (isOut) {
                    WinToast.toast(this, R.string.timeout);
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                if (isAli) {
                    // The amount is converted to fen by multiplying by 100; for example, a price
                    // of 58 yuan is sent as 5800.
                    BeeCloudUtils.AliPayment(this, name, price * 100, this, order, map);
                } else {
                    BeeCloudUtils.WXPayment(this, name, price * 100, this, order, map);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * OrderRequest 的回答：剩余支付时间（毫秒）
     */
    @Override
    public void onSuccess(Object result, String type) {
        mLlTime.setVisibility(View.VISIBLE);
        long time = (Long) result;
        // A remaining time of zero or less marks the order timed out at once, without starting a
        // timer.
        if (time <= 0) {
            timeOut();
            return;
        }
        // The timer counts down from the server's remaining time in steps of 1000 ms, writing to
        // mTvTime. Its finish hook calls timeOut.
        timeCount = new TimeCount(time, 1000L, mTvTime);
        timeCount.setOnFinishSelect(new TimeCount.onFinishSelect() {
            @Override
            public void finish() {
                timeOut();
            }
        });
        timeCount.start();
    }

    private void timeOut() {
        isOut = true;
        mTvTime.setText(R.string.timeout);
    }

    @Override
    public void success(String billno) {
        // Result code 10 tells the opening screen that payment went through.
        setResult(10);
        finish();
    }

    // 取消、失败、未知：BCCallback 已提示，订单仍待支付
    @Override
    public void cancel(String billno) {
    }

    @Override
    public void fall(String billno) {
    }

    @Override
    public void unknown(String billno) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only when the server returned a positive time. Cancelling it stops the
        // countdown so timeOut does not fire after the page is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
