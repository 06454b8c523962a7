/*
 * Drives one comment section: the comment list, the input bar with its emoji panel, and a
 * copy/delete popup. The constructor finds the views in the given layouts and wires their
 * listeners. getComment, the send button and the popup's delete action each start a request that
 * calls back into onSuccess with a type tag. onSuccess then updates the shared comments list, the
 * count shown in mTvCommentnum and the input state. The isReply/puserid pair and the positions
 * field carry state from a user gesture to the later server callback.
 */
package com.melderia.xy.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.xy.R;
import com.melderia.xy.adapter.CommentListViewAdapter;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Comment;
import com.melderia.xy.emoji.EmojiFragment;
import com.melderia.xy.emoji.EmojiUtil;
import com.melderia.xy.emoji.EmojiUtils;
import com.melderia.xy.view.ActionDeleteDialog;
import com.melderia.xy.view.CustomListView;
import com.melderia.xy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 整个评论回复框，评论列表，删除评论菜单框，删除回复框
 */
public class CommonComment implements View.OnClickListener, HttpResult {
    private Context context;
    private FragmentManager fragmentManager;
    /*评论列表*/
    private TextView mTvCommentnum, sendComment;
    private EditText commentEdit;
    private CustomListView customListview;
    private CommentListViewAdapter commentListViewAdapter;
    private ImageView commentEmoji;
    private LinearLayout emojiPanel;
    /**
     * Last trimmed input that had no emoji; afterTextChanged restores it when emoji text is
     * entered.
     */
    private String inputText = "";
    private TextView mTvEmpty;
    private int pageSize = 10;
    private int pageNumber = 1;
    private List<Comment> comments = new ArrayList<>();
    /*评论回复框*/
    private View commentListView, inputView;
    private PullToRefreshView refresh;
    private View titleView;
    private InputMethodManager inputMethodManager;
    /*判断回复评论*/
    private boolean isReply = false;
    private int puserid;
    //评论回复框需要参数
    private int id;
    /**
     * Total comment count shown as "评论  n": set from the server's "size" on each list page, then
     * raised or lowered by one on each local send or delete.
     */
    private int size;
    /**
     * Row index saved by the delete popup; the "delcomment" success removes comments[positions]. A
     * second delete started before the first returns overwrites it.
     */
    private int positions;

    public CommonComment(Context context, FragmentManager fragmentManager,
                         View commentListView, View inputView,
                         int pageNumber, int id,
                         PullToRefreshView refresh, View titleView) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.pageNumber = pageNumber;
        this.id = id;
        this.commentListView = commentListView;
        this.inputView = inputView;
        this.refresh = refresh;
        this.titleView = titleView;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Order matters: InitEmojiFragment binds the fragment to commentEdit, which is assigned
        // only in initView2.
        initView1();
        initView2();
        InitEmojiLayout();
    }

    private void initView1() {
        mTvCommentnum = (TextView) commentListView.findViewById(R.id.tv_commentnum);
        customListview = (CustomListView) commentListView.findViewById(R.id.custom_listview);
        commentListViewAdapter = new CommentListViewAdapter(context, comments);
        customListview.setFocusable(false);
        customListview.setAdapter(commentListViewAdapter);

        mTvEmpty = (TextView) commentListView.findViewById(R.id.tv_empty);
        mTvEmpty.setVisibility(View.GONE);
        refresh.setOnTouchDownListener(new PullToRefreshView.OnTouchDownListener() {
            @Override
            public void onTouch() {
                closeInput(commentEdit);
            }
        });
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInput(commentEdit);
                return false;
            }
        });
        // A long press on your own comment opens the popup with both actions, and on another
        // user's comment it hides delete. A short tap on your own comment opens it with only
        // delete. A short tap on another user's comment switches into reply mode and opens the
        // keyboard.
        commentListViewAdapter.setReplayListener(new CommentListViewAdapter.ReplayListener() {
            @Override
            public void replay(int id, String name, int commentid, String content, boolean isLong, int position) {
                if (isLong) {
                    if (id == MyApplication.getUserInfo().getUserid()) {
                        showDelete(isLong, true, content, commentid, position);
                    } else {
                        showDelete(isLong, false, content, commentid, position);
                    }
                } else {
                    if (id == MyApplication.getUserInfo().getUserid()) {
                        showDelete(isLong, true, content, commentid, position);
                    } else {
                        puserid = id;
                        isReply = true;
                        commentEdit.setHint("回复" + name + ":");
                        openInput(commentEdit);
                    }
                }
            }
        });
    }

    private void initView2() {
        sendComment = (TextView) inputView.findViewById(R.id.comic_comment_send);
        commentEdit = (EditText) inputView.findViewById(R.id.comic_comment_text);
        sendComment.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        sendComment.setEnabled(false);
        // One watcher both blocks emoji text and keeps the send button enabled only while the
        // trimmed input is non-empty.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EmojiUtil.containsEmoji(commentEdit.getText().toString().trim())) {
                    // setText fires afterTextChanged again, but inputText holds no emoji, so that
                    // second pass takes the else branch and the recursion stops. inputText is
                    // trimmed, so a revert also drops any leading or trailing spaces.
                    commentEdit.setText(inputText);
                    commentEdit.setSelection(inputText.length());
                } else {
                    inputText = commentEdit.getText().toString().trim();
                }
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    sendComment.setEnabled(false);
                    sendComment.setBackgroundResource(R.drawable.send_nor);
                } else {
                    sendComment.setEnabled(true);
                    sendComment.setBackgroundResource(R.drawable.send_select);
                }
            }
        });
        commentEmoji = (ImageView) inputView.findViewById(R.id.activity_comment_emoji);
        emojiPanel = (LinearLayout) inputView.findViewById(R.id.activity_chatpage_emoji_panel);
        commentEmoji.setOnClickListener(this);
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiPanel.setVisibility(View.GONE);
                    commentEmoji.setImageResource(R.drawable.emoij);
                }
            }
        });
        // This replaces the listener set on commentEdit earlier, so a tap on the field hides the
        // emoji panel instead of reaching onClick.
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPanel.setVisibility(View.GONE);
                commentEmoji.setImageResource(R.drawable.emoij);
            }
        });

    }

    private void InitEmojiLayout() {
        InitEmojiFragment();
    }

    /**
     * Only the first emoji kind is shown; the fragment inserts into commentEdit and is added to
     * the panel's frame layout.
     */
    private void InitEmojiFragment() {
        EmojiFragment fragment = new EmojiFragment();
        fragment.initData(EmojiUtils.getEmojiKinds().get(0), commentEdit);
        fragmentManager.beginTransaction().add(
                R.id.activity_chatpage_emoji_panel_frame, fragment).commit();
    }

    public void closeInput(EditText editText) {
        editText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * requestFocus also fires the focus listener, which hides the emoji panel.
     */
    public void openInput(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_comment_emoji:
                // The keyboard is closed first and the panel is shown 200 ms later, so the two do
                // not appear together; the icon switches at once.
                if (emojiPanel.getVisibility() != View.VISIBLE) {
                    closeInput(commentEdit);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiPanel.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    commentEmoji.setImageResource(R.drawable.emoij_select);
                } else {
                    openInput(commentEdit);
                    emojiPanel.setVisibility(View.GONE);
                    commentEmoji.setImageResource(R.drawable.emoij);
                }
                break;
            case R.id.comic_comment_send:
                // Without a login, send opens the login flow and keeps the typed text. The raw
                // untrimmed text is what gets posted.
                if (MyApplication.isLogin()) {
                    if (isReply) {
                        SendReplyRequest.request(this, id, MyApplication.getUserInfo().getUserid(), commentEdit.getText().toString(), puserid);
                    } else {
                        SendCommentRequest.request(this, id, MyApplication.getUserInfo().getUserid(), commentEdit.getText().toString());
                    }
                } else {
                    MyApplication.startLogin(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Results arrive in onSuccess as "commentlist" and are appended, so a caller reloading page 1
     * gets duplicates unless comments is cleared first.
     */
    public void getComment(int pageNumber) {
        CommentListRequest.request(this, id, pageSize, pageNumber);
    }

    /**
     * In long-press mode only a non-owner loses delete; in tap mode only the owner loses copy.
     * Because the replay listener opens tap mode only for the owner, a tap always yields a
     * delete-only popup.
     */
    public void showDelete(boolean isLong, boolean isMe, String content, final int commentid, final int position) {
        ActionDeleteDialog actionDeleteDialog = new ActionDeleteDialog(context, content);
        actionDeleteDialog.setDeleteListener(new ActionDeleteDialog.DeleteListener() {
            @Override
            public void delete() {
                positions = position;
                DelCommentRequest.request(CommonComment.this, commentid);
            }
        });
        if (isLong) {
            if (!isMe) {
                actionDeleteDialog.hideDelete();
            }
        } else {
            if (isMe) {
                actionDeleteDialog.hideCopy();
            }
        }
        // rect.bottom is the bottom of the visible area above the soft keyboard. The popup is
        // raised by the covered height, e.g. window 1920 and rect.bottom 1200 give a 720 px
        // offset, so it sits just above the keyboard; with no keyboard the offset is about 0.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = ((Activity) context).getWindow().getDecorView().getHeight();
        actionDeleteDialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    @Override
    public void onSuccess(Object o, String type) {
        // A sent comment is prepended and the count is bumped locally instead of reloading the
        // page from the server.
        if ("sendcomment".equals(type)) {
            if (isReply) {
                isReply = false;
            }
            emojiPanel.setVisibility(View.GONE);
            commentEdit.setText("");
            commentEdit.setHint("评论");
            Comment comment = (Comment) o;
            size++;
            mTvCommentnum.setText("评论  " + size);
            comments.add(0, comment);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            refresh.onFooterRefreshComplete();
            closeInput(commentEdit);
        }
        if ("commentlist".equals(type)) {
            JSONObject jsonObject = (JSONObject) o;
            String data = jsonObject.optString("data");
            Gson gson = new Gson();
            // size comes from the server total, not comments.size(), so it stays correct while
            // only some pages are loaded.
            size = jsonObject.optInt("size");
            List<Comment> comment = gson.fromJson(data, new TypeToken<List<Comment>>() {
            }.getType());
            // Each page is appended in arrival order, so pages must be requested in sequence to
            // keep the list ordered.
            comments.addAll(comment);
            mTvCommentnum.setText("评论  " + size);
            refresh.onFooterRefreshComplete();
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            if (comments.size() == 0) {
                mTvEmpty.setVisibility(View.GONE);
                customListview.setVisibility(View.VISIBLE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
                customListview.setVisibility(View.VISIBLE);
            }
            closeInput(commentEdit);
        }
        // A reply is handled like a new comment: it is inserted at the top of the same list.
        if ("sendreply".equals(type)) {
            if (isReply) {
                isReply = false;
            }
            emojiPanel.setVisibility(View.GONE);
            commentEdit.setText("");
            commentEdit.setHint("评论");
            Comment comment = (Comment) o;
            size++;
            mTvCommentnum.setText("评论  " + size);
            comments.add(0, comment);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            refresh.onFooterRefreshComplete();
            closeInput(commentEdit);
        }
        // The payload is null for a delete; the row to drop comes from positions, saved when the
        // popup's delete was chosen.
        if ("delcomment".equals(type)) {
            //删除成功
            size--;
            mTvCommentnum.setText("评论  " + size);
            comments.remove(positions);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            closeInput(commentEdit);
        }
    }

    @Override
    public void onError() {

    }
}
