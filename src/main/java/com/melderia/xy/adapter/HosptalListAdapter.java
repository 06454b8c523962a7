/*
 * Lists hospitals from a List of Hospital beans, reusing recycled rows through a tagged
 * ViewHolder. getView shows the name, level, address and a circular image, toggles two tag labels
 * from numeric flags and hides the divider on the last row. On tap it opens HospitalDetailActivity
 * with the hospital's id and name. setNotifyDataSetChanged swaps the list that all of this reads.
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
import com.melderia.xy.activity.HospitalDetailActivity;
import com.melderia.xy.bean.Hospital;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HosptalListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Hospital> list;
    private Context context;

    public HosptalListAdapter(Context context,List<Hospital> list){
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public void setNotifyDataSetChanged(List<Hospital> list){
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
        // Child lookups and AutoUtils scaling happen only when a row is inflated; recycled rows
        // reuse the holder from their tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_item_hospitallist,viewGroup,false);
            mViewHolder = new ViewHolder();
            mViewHolder.mTvName = (TextView)convertView.findViewById(R.id.tv_name);
            mViewHolder.mTvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            mViewHolder.mTvLocation = (TextView)convertView.findViewById(R.id.tv_location);
            mViewHolder.mIvPhoto = (ImageView)convertView.findViewById(R.id.img_photo);
            mViewHolder.mTvService = (TextView)convertView.findViewById(R.id.tv_service);
            mViewHolder.mTvFreeing = (TextView)convertView.findViewById(R.id.tv_free);
            mViewHolder.mLineView = convertView.findViewById(R.id.divider);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // A screening value of 0 hides the free label, and any other value shows it. Both branches
        // set visibility because a recycled row may carry the other state.
        if(list.get(position).getScreening() == 0){
            mViewHolder.mTvFreeing.setVisibility(View.GONE);
        }else{
            mViewHolder.mTvFreeing.setVisibility(View.VISIBLE);
        }
        // The service label follows the same rule, driven by getServices.
        if(list.get(position).getServices() == 0){
            mViewHolder.mTvService.setVisibility(View.GONE);
        }else{
            mViewHolder.mTvService.setVisibility(View.VISIBLE);
        }

        mViewHolder.mTvName.setText(list.get(position).getName());
        mViewHolder.mTvLevel.setText(list.get(position).getLevel());
        mViewHolder.mTvLocation.setText(list.get(position).getAddress());

        // The image is cropped to fill the view and then drawn as a circle by
        // GlideCircleTransform.
        Glide.with(context)
                .load(list.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(mViewHolder.mIvPhoto);
        // The listener reads the list when tapped, so it matches whichever list is current at that
        // moment. It passes the extras id and title.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,HospitalDetailActivity.class);
                intent.putExtra("id",list.get(position).getHospitalid());
                intent.putExtra("title",list.get(position).getName());
                context.startActivity(intent);
            }
        });

        // The divider is hidden only on the last row, for example position 9 of 10. It is restored
        // on the other rows because views are recycled.
        if(position == list.size()-1){
            mViewHolder.mLineView.setVisibility(View.GONE);
        }else{
            mViewHolder.mLineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Holds the row's child views, found once per inflated row.
     */
    public class ViewHolder{
        ImageView mIvPhoto;
        TextView mTvName;
        TextView mTvLevel;
        TextView mTvLocation;
        TextView mTvService;
        TextView mTvFreeing;
        View mLineView;
    }
}
