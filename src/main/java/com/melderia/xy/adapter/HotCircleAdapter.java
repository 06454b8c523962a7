/*
 * Shows at most five post rows from a List of Circle beans, reusing recycled rows through a tagged
 * ViewHolder. getView binds the title and three counters and chooses how to lay out up to three
 * thumbnails from the post's small-image list. On tap it opens SomeDetailActivity with the post's
 * id, title, intro text and first full image. The divider logic uses getCount, so the cap and the
 * last visible row agree.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.activity.SomeDetailActivity;
import com.melderia.xy.bean.Circle;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HotCircleAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Circle> list;
    private Context context;

    public HotCircleAdapter (Context context,List<Circle> list){
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public void setNotifyDataSetChanged(List<Circle> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the rows at five: 3 posts give 3 rows and 8 posts give 5, so entries past index 4
        // are never bound.
        return list.size()<=5?list.size():5;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_item_post,viewGroup,false);
            mViewHolder = new ViewHolder();
            mViewHolder.viewBottom = convertView.findViewById(R.id.view_bottom);
            mViewHolder.mTvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            // The three counters are looked up inside view_bottom rather than in the whole row.
            mViewHolder.mTvPraise = (TextView)mViewHolder.viewBottom.findViewById(R.id.tv_praise);
            mViewHolder.mTvComment = (TextView)mViewHolder.viewBottom.findViewById(R.id.tv_comment);
            mViewHolder.mTvRead = (TextView)mViewHolder.viewBottom.findViewById(R.id.tv_read);
            mViewHolder.mDivider = convertView.findViewById(R.id.divider);
            mViewHolder.mImgLayout = (LinearLayout)convertView.findViewById(R.id.ll_img);
            mViewHolder.mIv1 = (ImageView)convertView.findViewById(R.id.img1);
            mViewHolder.mIv2 = (ImageView)convertView.findViewById(R.id.img2);
            mViewHolder.mIv3 = (ImageView)convertView.findViewById(R.id.img3);
            mViewHolder.mIv4 = (ImageView) convertView.findViewById(R.id.img4);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        mViewHolder.mTvTitle.setText(list.get(position).getTitle());
        // Each count is concatenated with an empty string because setText with an int argument
        // would be read as a string resource id.
        mViewHolder.mTvPraise.setText(list.get(position).getCollectionsize()+"");
        mViewHolder.mTvComment.setText(list.get(position).getComment()+"");
        mViewHolder.mTvRead.setText(list.get(position).getReading()+"");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SomeDetailActivity.class);
                intent.putExtra("id",list.get(position).getPostid());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("content",list.get(position).getIntrodu());
                // The url extra is added only when the post has at least one full image. getImage
                // is a separate list from the small thumbnails.
                if(list.get(position).getImage().size()>0) {
                    intent.putExtra("url", list.get(position).getImage().get(0));
                }
                context.startActivity(intent);
            }
        });

        // The last shown row hides its divider; with more than five posts that is the fifth.
        if(position == getCount()-1){
            mViewHolder.mDivider.setVisibility(View.GONE);
        }else{
            mViewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        //smallimage  一张时单独显示，两张及以上显示在图片栏中，最多显示三张
        if(list.get(position).getSmallimage().size()==0){
            mViewHolder.mIv4.setVisibility(View.GONE);
            mViewHolder.mImgLayout.setVisibility(View.GONE);
        }
        if(list.get(position).getSmallimage().size()==1){
            // A single image goes into the standalone slot.
            mViewHolder.mIv4.setVisibility(View.VISIBLE);
            mViewHolder.mImgLayout.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getSmallimage().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(mViewHolder.mIv4);
        }

        // Two or more thumbnails fill the first two strip slots and hide the third, which the next
        // block shows again when a third image exists. For example, 2 images leave img3 hidden,
        // while 5 images show img1 to img3 and drop the rest.
        if(list.get(position).getSmallimage().size()>1){
            mViewHolder.mIv4.setVisibility(View.GONE);
            mViewHolder.mImgLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getSmallimage().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(mViewHolder.mIv1);
            Glide.with(context).load(list.get(position).getSmallimage().get(1))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(mViewHolder.mIv2);
            mViewHolder.mIv3.setVisibility(View.GONE);
        }

        // Runs after the block above, so its VISIBLE overrides the GONE set there.
        if(list.get(position).getSmallimage().size()>2){
            Glide.with(context).load(list.get(position).getSmallimage().get(2))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .into(mViewHolder.mIv3);
            mViewHolder.mIv3.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once on inflation. mIv4 is the single-image slot, and
     * mIv1 to mIv3 are the strip slots used with mImgLayout.
     */
    public class ViewHolder{
        TextView mTvTitle;
        LinearLayout mImgLayout;
        TextView mTvPraise;
        TextView mTvComment;
        TextView mTvRead;
        View mDivider;
        View viewBottom;
        ImageView mIv1;
        ImageView mIv2;
        ImageView mIv3;
        ImageView mIv4;
    }
}
