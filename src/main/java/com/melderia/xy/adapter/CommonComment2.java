/*
 * Drives a comment section on a detail screen: it loads comment pages into a list, lets the user
 * post a comment or reply to another user's comment, and deletes the user's own comments. view1
 * holds the count label and list, and view2 holds the bottom bar, which has a collapsed row
 * (commentLayout1) and an input row (commentLayout2). Tapping the write prompt swaps in the input
 * row and opens the keyboard, and any keyboard hide swaps back. Every request uses this object as
 * its callback, and onSuccess branches on the type string to update the shared comments list, the
 * running count and the adapter. The reply target and the delete index are stored in fields before
 * a request and read when its result arrives.
 */
package com.melderia.xy.adapter;

import android.app.Activity;
import android.graphics.Rect;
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
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Comment;
import com.melderia.xy.emoji.EmojiUtil;
import com.melderia.xy.http.CommentListRequest;
import com.melderia.xy.http.DelCommentRequest;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.SendCommentRequest;
import com.melderia.xy.http.SendReplyRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ActionDeleteDialog;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.CustomListView;
import com.melderia.xy.view.PullToRefreshView;
import com.melderia.xy.view.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonComment2 implements View.OnClickListener, HttpResult {
    private TextView sendComment;
    private ContainsEmojiEditText commentEdit;
    /**
     * Item whose comments are shown; passed to the list, comment and reply requests.
     */
    private int id;
    private Activity context;
    private InputMethodManager inputMethodManager;
    private LinearLayout commentLayout1;
    private LinearLayout commentLayout2;
    /**
     * Last accepted trimmed input text, restored when an edit brings in an emoji.
     */
    private String inputText = "";
    private TextView mTvEmpty;
    private int pageSize = 10;     //每页评论条数
    private int pageNumber = 1;
    /**
     * Same instance the adapter holds; sends and replies insert at index 0, loaded pages append at
     * the end, deletes remove by index.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * When true, the next send goes out as a reply to puserid; the send and reply result branches
     * reset it.
     */
    private boolean isReply = false;
    private PullToRefreshView refresh;
    /**
     * User id of the comment author being replied to, set when their comment is tapped.
     */
    private int puserid;
    private View view1;
    private View view2;
    private CommentListViewAdapter commentListViewAdapter;
    private CustomListView customListview;
    private TextView mTvCommentnum, tvNumber;
    private ImageView ivPraise, ivShare, ivComment;
    /**
     * Comment total shown in tvNumber, taken from the server on each list load and then adjusted
     * by one on each local send, reply or delete.
     */
    private int size;
    /**
     * List index of the comment awaiting deletion, kept for the "delcomment" result.
     */
    private int positions;
    private View titleView;
    private TextView tvEdit;

    public CommonComment2(Activity context, View view1, View view2, int pageNumber, int id, PullToRefreshView refresh, View titleView) {
        this.context = context;
        this.pageNumber = pageNumber;
        this.id = id;
        this.view1 = view1;
        this.view2 = view2;
        this.refresh = refresh;
        this.titleView = titleView;
        inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);

        initView1();
        initView2();
        // Only the hide event acts: whenever the keyboard closes, including after closeInput, the
        // bar returns to its collapsed row.
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {  //键盘收起时显示最底部的评论栏,隐藏输入模块
                commentLayout1.setVisibility(View.VISIBLE);
                commentLayout2.setVisibility(View.GONE);
            }
        });
    }

    private void initView1() {
        mTvCommentnum = (TextView) view1.findViewById(R.id.tv_commentnum);
        customListview = (CustomListView) view1.findViewById(R.id.custom_listview);

        // The adapter gets the same list object, so edits to comments show after
        // setNotifyDataSetChanged.
        commentListViewAdapter = new CommentListViewAdapter(context, comments);
        customListview.setFocusable(false);
        customListview.setAdapter(commentListViewAdapter);
        // 点别人的评论为回复；长按或点自己的评论弹出复制/删除
        commentListViewAdapter.setReplayListener(new CommentListViewAdapter.ReplayListener() {
            @Override
            public void replay(int id, String name, int commentid, String content, boolean isLong, int position) {
                // Here id is the comment author's user id; the parameter hides the field of the
                // same name.
                boolean isMe = id == MyApplication.getUserInfo().getUserid();
                // A tap on another user's comment starts a reply, and every other case opens the
                // dialog. A long press on another user's comment offers copy only, a tap on your
                // own offers delete only, and a long press on your own offers both.
                if (isLong || isMe) {
                    showDelete(isLong, isMe, content, commentid, position);
                } else {
                    puserid = id;
                    isReply = true;
                    commentEdit.setHint("回复" + name + ":");
                    // Reuses the write-comment click path to expand the input row and open the
                    // keyboard, now with the reply hint.
                    onClick(tvEdit);
                }
            }
        });
        mTvEmpty = (TextView) view1.findViewById(R.id.tv_empty);
        mTvEmpty.setVisibility(View.GONE);

        // Touching the refreshable area or the title hides the keyboard, and keyBoardHide then
        // collapses the bar.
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
                // Returning false leaves the touch for the title's own handling.
                return false;
            }
        });
    }

    private void initView2() {
        tvNumber = (TextView) view2.findViewById(R.id.tv_number);
        ivComment = (ImageView) view2.findViewById(R.id.iv_comment);
        ivShare = (ImageView) view2.findViewById(R.id.iv_share);
        ivPraise = (ImageView) view2.findViewById(R.id.iv_praise);
        tvEdit = (TextView) view2.findViewById(R.id.tv_edit);
        commentLayout1 = (LinearLayout) view2.findViewById(R.id.comic_comment_layout1);
        commentLayout2 = (LinearLayout) view2.findViewById(R.id.comic_comment_layout2);
        sendComment = (TextView) view2.findViewById(R.id.comic_comment_send);
        commentEdit = (ContainsEmojiEditText) view2.findViewById(R.id.comic_comment_text);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        // Send stays disabled until the watcher sees non-blank text.
        sendComment.setEnabled(false);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入了表情时恢复为上一次的文本
                if (EmojiUtil.containsEmoji(commentEdit.getText().toString().trim())) {
                    // setText fires afterTextChanged again; the restored text has no emoji, so
                    // that second pass takes the else branch and the loop ends.
                    commentEdit.setText(inputText);
                    // setText resets the cursor, so it is moved back to the end.
                    commentEdit.setSelection(inputText.length());
                } else {
                    // Stored trimmed, so a restore drops edge spaces: typing "hi " and then an
                    // emoji leaves "hi".
                    inputText = commentEdit.getText().toString().trim();
                }
                // Whitespace-only input counts as empty, so "   " keeps send disabled.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    sendComment.setEnabled(false);
                    sendComment.setBackgroundResource(R.drawable.send_nor);
                } else {
                    sendComment.setEnabled(true);
                    sendComment.setBackgroundResource(R.drawable.send_select);
                }
            }
        });
    }

    public void closeInput(EditText editText) {  // 关闭键盘
        editText.clearFocus();
        // Clearing focus first stops the edit text from keeping the caret while the keyboard is
        // hidden.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void openInput(EditText editText) { //打开键盘
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, inputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_comment_send:  //发表评论
                // When not logged in, the login screen opens and the typed text stays in place for
                // a later send.
                if (MyApplication.isLogin()) {
                    if (isReply) {
                        // The untrimmed text is sent; a reply also carries the target author's id.
                        SendReplyRequest.request(this, id, MyApplication.getUserInfo().getUserid(), commentEdit.getText().toString(), puserid);
                    } else {
                        SendCommentRequest.request(this, id, MyApplication.getUserInfo().getUserid(), commentEdit.getText().toString());
                    }
                } else {
                    MyApplication.startLogin(context);
                }
                break;

            case R.id.tv_edit://写评论
                commentLayout1.setVisibility(View.GONE);
                commentLayout2.setVisibility(View.VISIBLE);
                // closeInput cleared focus earlier, so the field is made focusable again before
                // openInput requests focus.
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                openInput(commentEdit);
                break;

            case R.id.iv_share://分享
                // These three icons forward to the listener given in setOnCommentListener, which
                // must be set before they are tapped.
                onCommentListener.share();
                break;
            case R.id.iv_comment://评论
                onCommentListener.comment();
                break;
            case R.id.iv_praise://收藏
                onCommentListener.collect();
                break;
        }
    }

    public void getComment(int pageNumber) {
        // The result comes back as "commentlist" in onSuccess and is appended to the list.
        CommentListRequest.request(this, id, pageSize, pageNumber);
    }

    public void showDelete(boolean isLong, boolean isMe, String content, final int commentid, final int position) {
        ActionDeleteDialog actionDeleteDialog = new ActionDeleteDialog(context, content);
        actionDeleteDialog.setDeleteListener(new ActionDeleteDialog.DeleteListener() {
            @Override
            public void delete() {
                // Only the comment id goes with the request, so the row index is kept here for the
                // result handler.
                positions = position;
                DelCommentRequest.request(CommonComment2.this, commentid);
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

        // The visible frame's bottom sits above the keyboard or navigation bar. With a decor
        // height of 1920 and rect.bottom at 1200, the offset is 720, which lifts the dialog to sit
        // just above that area.
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = context.getWindow().getDecorView().getHeight();
        actionDeleteDialog.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, winHeight - rect.bottom);
    }

    @Override
    public void onSuccess(Object result, String type) {
        // The type string says which request produced the result; four types are handled here.
        if ("sendcomment".equals(type)) {
            if (isReply) {
                isReply = false;
            }
            commentEdit.setText("");
            commentEdit.setHint("评论");

            // For a new comment, the result is the created Comment, put at the top so the newest
            // shows first.
            Comment comment = (Comment) result;
            size++;
            mTvCommentnum.setText("评论内容");
            tvNumber.setText(size + "");
            comments.add(0, comment);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            refresh.onFooterRefreshComplete();
            closeInput(commentEdit);//隐藏软键盘

            //显示底部评论栏,隐藏输入模块
            commentLayout1.setVisibility(View.VISIBLE);
            commentLayout2.setVisibility(View.GONE);

            WinToast.toast(context, "评论成功");
        }

        if ("commentlist".equals(type)) {
            // The list result is raw JSON: "data" holds the comment array and "size" the total
            // count.
            JSONObject response = (JSONObject) result;
            String data = response.optString("data");
            Gson gson = new Gson();
            // The server total replaces the locally adjusted count.
            size = response.optInt("size");
            List<Comment> comment = gson.fromJson(data, new TypeToken<List<Comment>>() {
            }.getType());
            // Appended after existing entries, so successive pages stack below earlier ones.
            comments.addAll(comment);
            mTvCommentnum.setText("评论内容");
            tvNumber.setText(size + "");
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

        // A reply is inserted at the top of the same flat list. Here the bar swaps back through
        // keyBoardHide after closeInput, not by setting the layouts directly.
        if ("sendreply".equals(type)) {
            if (isReply) {
                isReply = false;
            }
            commentEdit.setText("");
            commentEdit.setHint("评论");
            Comment comment = (Comment) result;
            size++;
            mTvCommentnum.setText("评论内容");
            tvNumber.setText(size + "");

            comments.add(0, comment);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            refresh.onFooterRefreshComplete();
            closeInput(commentEdit);
        }


        if ("delcomment".equals(type)) {
            size--;
            mTvCommentnum.setText("评论内容");
            tvNumber.setText(size + "");
            // Removes at the index saved in showDelete when the delete was chosen.
            comments.remove(positions);
            commentListViewAdapter.setNotifyDataSetChanged(comments);
            closeInput(commentEdit);
        }
    }

    @Override
    public void onError() {
        // One handler for every request type: it stops the footer refresh and shows the same
        // failure toast.
        refresh.onFooterRefreshComplete();
        WinToast.toast(context, "评论失败");
    }

    /**
     * Host callback for the share, comment and collect icons.
     */
    OnCommentListener onCommentListener;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public interface OnCommentListener {

        void share();

        void comment();

        void collect();
    }

    /**
     * 修改收藏状态
     *
     * @param iscollect
     */
    public void setCollect(boolean iscollect) {
        if (ivPraise != null) {
            if (iscollect) {
                // The praise icon shows collect state: the selected image when collected, the
                // normal image otherwise.
                ivPraise.setImageResource(R.drawable.detail_praise_select2);
            } else {
                ivPraise.setImageResource(R.drawable.detail_praise_nor2);
            }
        }

    }
}
