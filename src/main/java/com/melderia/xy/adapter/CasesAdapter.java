/*
 * Shows the user's medical record list and opens CreateCasesActivity for the tapped record.
 * getView inflates adapter_item_cases once per new row and caches its four text views in the tag.
 * It then rebinds hospital, visit date, department plus doctor, and description. Data comes in at
 * construction or through setNotifyDataSetChanged, which swaps the list and redraws.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.activity.CreateCasesActivity;
import com.melderia.xy.bean.Cases;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 我的病历列表：医院、就诊时间、科室与医生、病情描述，点击打开病历详情
 */
public class CasesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Cases> list;
    private Context context;

    public CasesAdapter(Context context, List<Cases> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the held list by reference and redraws; getCount and getView read whichever list
     * was set last.
     */
    public void setNotifyDataSetChanged(List<Cases> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = inflater.inflate(R.layout.adapter_item_cases, parent, false);
            holder = new ViewHolder();
            holder.mTvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
            // Autosizing happens only on first inflation; recycled rows already carry the scaled
            // sizes.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click listener below opens the record for this row, not for
        // whatever the recycled view showed before.
        final Cases cases = list.get(position);
        holder.mTvHospital.setText(cases.getHospital());
        holder.mTvTime.setText(cases.getSurgery_date());
        // Department and doctor share one text view with two spaces between them, so department A
        // and doctor B show as "A  B".
        holder.mTvName.setText(cases.getDepartment() + "  " + cases.getDoctorname());
        holder.mTvContent.setText(cases.getIntro());
        // A new listener is set on each bind and replaces the one left from the view's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateCasesActivity.class);
                // Passes type 1 and the record id as extras; CreateCasesActivity decides what they
                // mean.
                intent.putExtra("type", 1);
                intent.putExtra("id", cases.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's text views so that rebinding does not need findViewById on each scroll.
     */
    static class ViewHolder {
        TextView mTvHospital, mTvTime, mTvName, mTvContent;
    }
}
