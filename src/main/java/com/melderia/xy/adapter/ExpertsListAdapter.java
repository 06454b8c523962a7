/*
 * Fills a list of expert rows from a List of Expert beans, reusing recycled row views through a
 * ViewHolder kept in each view's tag. getView binds the name, hospital with appellation,
 * specialty, three consultation prices and a circular photo, and each row opens
 * DoctorDetailActivity for its expert. setNotifyDataSetChanged swaps the list and refreshes the
 * view. The click handlers read the list field when tapped, so they follow a swapped list.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.bean.Expert;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ExpertsListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Replaced wholesale by setNotifyDataSetChanged. getCount and every binding read it directly,
     * so it must not be null.
     */
    private List<Expert> list;
    private Context context;

    public ExpertsListAdapter(Context context,List<Expert> list){
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the caller's list reference and asks the attached view to redraw. Later edits to that
     * same list appear on the next refresh.
     */
    public void setNotifyDataSetChanged(List<Expert> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Only a freshly inflated row looks up its child views and is scaled by AutoUtils. A
        // recycled row already carries its holder in the tag, so both steps are skipped.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_item_expertslist,viewGroup,false);
            mViewHolder = new ViewHolder();
            mViewHolder.mImgPhoto = (ImageView)convertView.findViewById(R.id.img_photo);
            mViewHolder.mTvName = (TextView)convertView.findViewById(R.id.tv_name);
            mViewHolder.mTvIntroduct = (TextView) convertView.findViewById(R.id.tv_introduct);
            mViewHolder.mTvGood = (TextView)convertView.findViewById(R.id.tv_good);
            mViewHolder.mDivider = convertView.findViewById(R.id.divider);
            mViewHolder.mTvVisits = (TextView) convertView.findViewById(R.id.tv_visits);
            mViewHolder.mTvVideo = (TextView)convertView.findViewById(R.id.tv_video);
            mViewHolder.mTvPhone = (TextView)convertView.findViewById(R.id.tv_phone);
            mViewHolder.mIvVisits = (ImageView) convertView.findViewById(R.id.iv_visits);
            mViewHolder.mIvVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            mViewHolder.mIvPhone = (ImageView) convertView.findViewById(R.id.iv_phone);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // Every field is set on each call, because a recycled row would otherwise keep the
        // previous expert's values.
        mViewHolder.mTvName.setText(list.get(position).getName());
        // Hospital and appellation share one line, joined by two spaces.
        mViewHolder.mTvIntroduct.setText(list.get(position).getHospital()+"  "+list.get(position).getAppellationid());
        mViewHolder.mTvGood.setText("擅长:"+list.get(position).getSpecialty());

        //价格小于0表示未开通
        if((int)list.get(position).getImgtextprice()<0){
            mViewHolder.mTvVisits.setText("未开通");
            mViewHolder.mIvVisits.setImageResource(R.drawable.home_visits_nor);
            mViewHolder.mTvVisits.setTextColor(context.getResources().getColor(R.color.textcolor3));
        }else {
            mViewHolder.mIvVisits.setImageResource(R.drawable.home_visits);
            mViewHolder.mTvVisits.setText((int) list.get(position).getImgtextprice() + "元");
            mViewHolder.mTvVisits.setTextColor(context.getResources().getColor(R.color.textcolor1));
        }
        // The video price follows the same rule, using the video icons.
        if((int)list.get(position).getVideoprice()<0){
            mViewHolder.mTvVideo.setText("未开通");
            mViewHolder.mIvVideo.setImageResource(R.drawable.home_video_nor);
            mViewHolder.mTvVideo.setTextColor(context.getResources().getColor(R.color.textcolor3));
        }else {
            mViewHolder.mIvVideo.setImageResource(R.drawable.home_video);
            mViewHolder.mTvVideo.setText((int) list.get(position).getVideoprice() + "元");
            mViewHolder.mTvVideo.setTextColor(context.getResources().getColor(R.color.textcolor1));
        }
        if((int)list.get(position).getPhoneprice()<0){
            mViewHolder.mTvPhone.setText("未开通");
            mViewHolder.mIvPhone.setImageResource(R.drawable.home_phone_nor);
            mViewHolder.mTvPhone.setTextColor(context.getResources().getColor(R.color.textcolor3));
        }else {
            mViewHolder.mIvPhone.setImageResource(R.drawable.home_phone);
            mViewHolder.mTvPhone.setText((int) list.get(position).getPhoneprice() + "元");
            mViewHolder.mTvPhone.setTextColor(context.getResources().getColor(R.color.textcolor1));
        }

        // Glide shows photo_doctor while loading, crops the image to fill the view and then rounds
        // it with GlideCircleTransform. Loading into a reused ImageView replaces the request it
        // held for an earlier row.
        Glide.with(context)
                .load(list.get(position).getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo_doctor)
                .centerCrop()
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(mViewHolder.mImgPhoto);
        // A new listener replaces the old one on each bind, so a recycled row opens the expert now
        // at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DoctorDetailActivity.class);
                intent.putExtra("id",list.get(position).getUserid());
                intent.putExtra("name",list.get(position).getName());
                // The categoryid extra carries the specialty text returned by getSpecialty.
                intent.putExtra("categoryid",list.get(position).getSpecialty());
                intent.putExtra("url",list.get(position).getPhoto());
                context.startActivity(intent);
            }
        });

        // Only the final row hides its divider, so with 6 experts only position 5 loses it. The
        // else branch restores the divider on rows recycled from the end.
        if(position == list.size()-1){
            mViewHolder.mDivider.setVisibility(View.GONE);
        }else{
            mViewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Holds the row's child views so that findViewById runs once per inflated row.
     */
    public class ViewHolder{
        ImageView mImgPhoto;
        TextView mTvName;
        TextView mTvIntroduct;
        TextView mTvGood;
        View mDivider;
        TextView mTvVisits;
        TextView mTvVideo;
        TextView mTvPhone;
        ImageView mIvVisits;
        ImageView mIvVideo;
        ImageView mIvPhone;
    }
}
