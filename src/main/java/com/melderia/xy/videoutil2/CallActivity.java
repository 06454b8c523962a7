/*
 * Shared screen for voice and video calls through the Hyphenate call manager. initData registers
 * this activity for call state changes, then answers an incoming call or lets the subclass dial.
 * CONNECTING and CONNECTED update the status text, ACCEPTED starts a once-a-second duration
 * display, and DISCONNECTED finishes the activity. Hang-up ends the call and notifies the
 * subclass's CallListener. onDestroy unregisters, ends the call and stops the timer. Subclasses
 * supply only how to dial and which listener to notify.
 */
package com.melderia.xy.videoutil2;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.view.GlideCircleTransform;

import java.util.Locale;

/**
 * 语音、视频通话界面的共同部分。extras "username"（对方环信id）、"isComingCall"、"name"、"photo"。
 * 呼出后显示呼叫中，接通后显示通话时长；挂断结束通话并回调 CallPhone 里对应的 CallListener。
 */
public abstract class CallActivity extends BaseAppCompatActivity implements EMCallStateChangeListener {
    private TextView mTvState;
    private TextView mTvTime;
    /**
     * Used only to repeat mTick; it is bound to the thread that creates the activity.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set from elapsedRealtime on ACCEPTED, so changes to the wall clock don't affect the shown
     * duration.
     */
    private long mStartTime;
    /** 每秒刷新一次通话时长 */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // E.g. 75 s since acceptance shows "01:15".
            long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
            mTvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // The task posts itself again each second; only removeCallbacks in onDestroy stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    /** 发起呼叫 */
    protected abstract void makeCall(String username);

    /** CallPhone 中保存的本类通话的挂断回调 */
    protected abstract CallListener getCallListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        Glide.with(this).load(getIntent().getStringExtra("photo")).placeholder(R.drawable.photo_doctor)
                .transform(new GlideCircleTransform(this)).into((ImageView) findViewById(R.id.img_photo));
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.tv_hangup).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The listener is registered before dialing or answering so the first state changes are
        // not missed.
        EMClient.getInstance().callManager().addCallStateChangeListener(this);
        if (getIntent().getBooleanExtra("isComingCall", false)) {
            EMClient.getInstance().callManager().answerCall();
        } else {
            makeCall(getIntent().getStringExtra("username"));
        }
    }

    @Override
    public void onCallStateChanged(CallState callState) {
        // States not listed leave the screen unchanged.
        switch (callState) {
            case CONNECTING:
                mTvState.setText("正在呼叫…");
                break;
            case CONNECTED:
                mTvState.setText("已连接，等待对方接听…");
                break;
            case ACCEPTED:
                mTvState.setText("通话中");
                mStartTime = SystemClock.elapsedRealtime();
                mTvTime.setVisibility(View.VISIBLE);
                // Running it directly shows "00:00" at once and schedules the next update.
                mTick.run();
                break;
            case DISCONNECTED:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hangup:
                EMClient.getInstance().callManager().endCall();
                // The listener comes from the subclass, so voice and video hang-ups reach their
                // own CallListener.
                getCallListener().onHangUp();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(this);
        // Ending the call here too means leaving the screen any other way, such as the back key,
        // still ends it.
        EMClient.getInstance().callManager().endCall();
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
