/*
 * Shows one chat conversation with a peer and sends text messages to it: initView reads the peer
 * id from the intent and resolves the title, initData opens the conversation and subscribes to
 * incoming messages, and refresh redraws the list from the conversation after each send or
 * receive. The inner adapter reads every message straight from the conversation, so there is no
 * separate list to keep in step.
 */
package com.melderia.xy.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.melderia.xy.R;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.util.ACache;
import com.melderia.xy.view.GlideCircleTransform;

import java.util.List;

/**
 * 与医生的图文聊天：会话记录、输入框和发送。extras "userId"（yzx_hx_ + 医生id）、"name"；
 * 医生的昵称和头像取调用方以 userId 为 key 存入 ACache 的 UserInfo。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {
    private String userId;
    private UserInfo peer;
    private EMConversation conversation;
    private ListView mList;
    private EditText mEtContent;
    /**
     * Created with the activity, before conversation is assigned; getCount returns 0 while
     * conversation is still null.
     */
    private MessageAdapter mAdapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
    }

    private void initView() {
        userId = getIntent().getStringExtra("userId");
        // peer is null when nothing is cached under userId; the title then falls back to the
        // "name" extra and the peer avatar to an empty path.
        peer = (UserInfo) ACache.get(this).getAsObject(userId);
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(peer != null ? peer.getName() : getIntent().getStringExtra("name"));
        LinearLayout llBack = (LinearLayout) titleView.findViewById(R.id.ll_back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        mList = (ListView) findViewById(R.id.list);
        mList.setAdapter(mAdapter);
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    private void initData() {
        conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // Registered here and removed in onDestroy, so this activity stops receiving callbacks
        // once destroyed.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    private void refresh() {
        // Clears the conversation's unread state each time the list is redrawn.
        conversation.markAllMessagesAsRead();
        mAdapter.notifyDataSetChanged();
        // Scrolls to the newest message at the bottom; with n messages the target index is n - 1.
        mList.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send:
                String content = mEtContent.getText().toString().trim();
                // Input is trimmed first, so a message of only spaces is not sent.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
                mEtContent.setText("");
                refresh();
                break;
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Any incoming message triggers a redraw, whatever conversation it belongs to; the list
        // still shows only this conversation.
        refresh();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversation == null ? 0 : conversation.getAllMessages().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; each pass resets the text, gravity and both avatars' visibility, so
            // no state carries over from a recycled row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.adapter_item_chat, parent, false);
            }
            EMMessage message = (EMMessage) getItem(position);
            // 自己发的靠右显示自己的头像，医生的靠左显示医生头像
            boolean mine = !userId.equals(message.getFrom());
            ImageView imgPeer = (ImageView) convertView.findViewById(R.id.img_peer);
            ImageView imgMe = (ImageView) convertView.findViewById(R.id.img_me);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getBody().getMessage());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            imgPeer.setVisibility(mine ? View.GONE : View.VISIBLE);
            imgMe.setVisibility(mine ? View.VISIBLE : View.GONE);
            // Own messages use the app user's photo; peer messages use the cached peer photo, or
            // an empty path when no peer is cached.
            String photo = mine ? MyApplication.getUserInfo().getPhoto() : peer != null ? peer.getPhoto() : "";
            // The placeholder also differs by side, and the circle transform is applied to both
            // avatars.
            Glide.with(ChatActivity.this).load(photo).placeholder(mine ? R.drawable.photo_defaul : R.drawable.photo_doctor)
                    .transform(new GlideCircleTransform(ChatActivity.this)).into(mine ? imgMe : imgPeer);
            return convertView;
        }
    }
}
