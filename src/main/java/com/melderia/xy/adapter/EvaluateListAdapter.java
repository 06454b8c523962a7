/*
 * Fills rows of a review list from Evaluate records. Each row shows the name, date, text, a
 * read-only star count, a consultation-type label, a circular photo and up to four option labels
 * in a flow layout. Rows are recycled through a holder kept in the view tag, and
 * setNotifyDataSetChanged swaps in a new list reference and redraws.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.widget.star.StarLayout;
import com.melderia.xy.R;
import com.melderia.xy.bean.Evaluate;
import com.melderia.xy.view.FlowLayout;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Evaluate> list;
    private Context context;

    public EvaluateListAdapter(Context context, List<Evaluate> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference, then redraws rows from it.
     */
    public void setNotifyDataSetChanged(List<Evaluate> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_item_evaluate, parent, false);
            holder = new ViewHolder();
            holder.mTvDoctorName = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mStarLayout = (StarLayout) convertView.findViewById(R.id.star_layout);
            holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.mFlowLayout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTvType = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.mStarLayout.setTextSize(20);
            convertView.setTag(holder);
            // Scaling is applied once at inflation; recycled rows keep the sizes they already
            // have.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Evaluate evaluate = list.get(position);
        holder.mTvDoctorName.setText(evaluate.getName());
        holder.mTvDate.setText(evaluate.getDate());
        holder.mTvContent.setText(evaluate.getContent());
        // Recycled rows keep their old stars, so the layout is reset before the new count is set.
        holder.mStarLayout.resetStar();
        int starNum = evaluate.getStar();
        holder.mStarLayout.setStarClickable(false);
        holder.mStarLayout.setStartCount(starNum);
        int type = evaluate.getImagetextType();
        // Default label: codes 2 and any code other than 4, 5 or 6 all show this text.
        String typeStr = "图文咨询";
        if (type == 5) {
            typeStr = "视频问诊";
        } else if (type == 2) {
            typeStr = "图文咨询";
        } else if (type == 4) {
            typeStr = "电话咨询";
        } else if (type == 6) {
            typeStr = "预约加号";
        }
        holder.mTvType.setText(typeStr);
        Glide.with(context).load(evaluate.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade()
                .transform(new GlideCircleTransform(context)).into(holder.mIvPhoto);

        // Clears labels left in a recycled row, since otherwise each rebind would add more.
        holder.mFlowLayout.removeAllViews();
        // Reads indexes 0 to 3, so the array needs at least four entries. Null or empty entries
        // add no label, so ["a", "", "b", null] gives two labels.
        String[] optionContent = evaluate.getOptionContent();
        String evaCheck1 = optionContent[0];
        if (!TextUtils.isEmpty(evaCheck1)) {
            TextView tvLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_evaluate_label_tv, holder.mFlowLayout, false);
            tvLabel.setText(evaCheck1);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.textcolor1));
            tvLabel.setTextSize(16);
            holder.mFlowLayout.addView(tvLabel);
        }
        String evaCheck2 = optionContent[1];
        if (!TextUtils.isEmpty(evaCheck2)) {
            TextView tvLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_evaluate_label_tv, holder.mFlowLayout, false);
            tvLabel.setText(evaCheck2);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.textcolor1));
            tvLabel.setTextSize(16);
            holder.mFlowLayout.addView(tvLabel);
        }
        String evaCheck3 = optionContent[2];
        if (!TextUtils.isEmpty(evaCheck3)) {
            TextView tvLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_evaluate_label_tv, holder.mFlowLayout, false);
            tvLabel.setText(evaCheck3);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.textcolor1));
            tvLabel.setTextSize(16);
            holder.mFlowLayout.addView(tvLabel);
        }
        String evaCheck4 = optionContent[3];
        if (!TextUtils.isEmpty(evaCheck4)) {
            TextView tvLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_evaluate_label_tv, holder.mFlowLayout, false);
            tvLabel.setText(evaCheck4);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.textcolor1));
            tvLabel.setTextSize(16);
            holder.mFlowLayout.addView(tvLabel);
        }

        return convertView;
    }

    /**
     * Cached views of one row, stored in the row's tag.
     */
    public class ViewHolder {
        TextView mTvDoctorName;
        ImageView mIvPhoto;
        TextView mTvDate;
        StarLayout mStarLayout;
        FlowLayout mFlowLayout;
        TextView mTvContent;
        TextView mTvType;
    }
}
