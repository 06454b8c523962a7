/*
 * Lists comments with an avatar, name, date and text, and passes both taps and long presses on a
 * row to an optional ReplayListener. getView builds or reuses a view holder and binds the Comment
 * at that position. It then installs click and long-click listeners, which both call replay with
 * isLong set to match. replay unpacks the comment into the listener's flat arguments, so the host
 * never receives the Comment object itself.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.bean.Comment;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 评论列表：点击一行或长按一行都交给 ReplayListener（isLong 为长按）
 */
public class CommentListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Comment> list;
    private Context context;
    /**
     * Optional; while it is unset, taps and long presses on rows do nothing.
     */
    private ReplayListener replayListener;

    public CommentListViewAdapter(Context context, List<Comment> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Swaps in the new list by reference and redraws all rows.
     */
    public void setNotifyDataSetChanged(List<Comment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_comment, parent, false);
            holder = new ViewHolder();
            holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Comment comment = list.get(position);
        holder.mTvName.setText(comment.getName());
        holder.mTvDate.setText(comment.getDate());
        holder.mTvContent.setText(comment.getContent());
        // DiskCacheStrategy.ALL keeps the avatar on disk, so scrolling back does not fetch it
        // again. The placeholder shows on a new or recycled row until the load finishes, and
        // GlideCircleTransform is applied to the result.
        Glide.with(context).load(comment.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_defaul)
                .transform(new GlideCircleTransform(context)).into(holder.mIvPhoto);
        // Listeners are attached again on each bind so they capture this row's comment and
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replay(comment, false, position);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                replay(comment, true, position);
                // Returning true consumes the long press, so a normal click does not fire as well.
                return true;
            }
        });
        return convertView;
    }

    /**
     * The null check lets rows work before setReplayListener has been called.
     */
    private void replay(Comment comment, boolean isLong, int position) {
        if (replayListener != null) {
            replayListener.replay(comment.getUserid(), comment.getName(), comment.getCommentid(), comment.getContent(), isLong, position);
        }
    }

    public class ViewHolder {
        ImageView mIvPhoto;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvContent;
    }

    /**
     * Receives the author's user id and name, the comment id and text, whether the gesture was a
     * long press, and the row position.
     */
    public interface ReplayListener {
        void replay(int id, String name, int commentid, String content, boolean isLong, int position);
    }
}
