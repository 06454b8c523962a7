/*
 * Builds home-screen doctor rows from a List of Doctor beans. It ignores the recycled convertView
 * and instead keeps every row it has built in viewlist, indexed by position. getView inflates a
 * row only when the requested position equals the cache size; otherwise it rebinds the cached row
 * at that position. Each row shows the name, hospital, department, appellation, a time text and a
 * circular photo, and opens DoctorDetailActivity on tap.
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
import com.melderia.xy.bean.Doctor;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.view.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Doctor> list;
    /**
     * Holds one row view per position, appended in position order and never removed, so index i
     * holds the row built for position i.
     */
    private List<View> viewlist;

    public HomeAdapter(Context context,List<Doctor> list){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        viewlist = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        final Doctor doctor = list.get(position);
        // Relies on positions first being requested in order, so an unseen position is exactly the
        // next index. For example, with rows 0 to 3 cached, position 4 inflates and is appended,
        // while position 2 returns the cached row.
        if(position == viewlist.size()){
            view = inflater.inflate(R.layout.adapter_item_home,viewGroup,false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_hospital = (TextView)view.findViewById(R.id.tv_hospital);
            viewHolder.tv_name = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv_position = (TextView)view.findViewById(R.id.tv_position);
            viewHolder.tv_position2 = (TextView)view.findViewById(R.id.tv_position2);
            viewHolder.img_photo = (ImageView)view.findViewById(R.id.img_photo);
            viewHolder.tv_time = (TextView)view.findViewById(R.id.tv_time);

            view.setTag(viewHolder);
            AutoUtils.autoSize(view);

            viewHolder.tv_name.setText(doctor.getName());
            viewHolder.tv_hospital.setText(doctor.getHospital());
            viewHolder.tv_position.setText(doctor.getDepartmentid());
            // Falls back to 立即预约 when StringUtils.isEmpty reports the doctor's text as empty.
            if(!StringUtils.isEmpty(doctor.getText())){
                viewHolder.tv_time.setText(doctor.getText());
            }else{
                viewHolder.tv_time.setText("立即预约");
            }
            viewHolder.tv_position2.setText(doctor.getAppellationid());

            Glide.with(context).load(doctor.getPhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .transform(new GlideCircleTransform(context))
                    .into(viewHolder.img_photo);

            // The handler reads list at tap time with the captured position, so after
            // setNotifyDataSetChanged it opens whichever doctor is now at that index. The id extra
            // comes from getPuserid.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                    intent.putExtra("id",list.get(position).getPuserid());
                    intent.putExtra("name",list.get(position).getName());
                    intent.putExtra("url",list.get(position).getPhoto());
                    context.startActivity(intent);
                }
            });
            viewlist.add(view);
        }else{
            // Cached views rebind every field, so they follow a list passed in later.
            view = viewlist.get(position);
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            viewHolder.tv_name.setText(doctor.getName());
            viewHolder.tv_hospital.setText(doctor.getHospital());
            viewHolder.tv_position.setText(doctor.getDepartmentid());
            viewHolder.tv_position2.setText(doctor.getAppellationid());

            Glide.with(context).load(doctor.getPhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .transform(new GlideCircleTransform(context))
                    .into(viewHolder.img_photo);

            // The listener is set again on every rebind, replacing the one attached earlier.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                    intent.putExtra("id",list.get(position).getPuserid());
                    intent.putExtra("name",list.get(position).getName());
                    intent.putExtra("url",list.get(position).getPhoto());
                    context.startActivity(intent);
                }
            });
            if(!StringUtils.isEmpty(doctor.getText())){
                viewHolder.tv_time.setText(doctor.getText());
            }else{
                viewHolder.tv_time.setText("立即预约");
            }
        }
        return view;
    }

    /**
     * Replaces the list used by getCount and binding. Cached rows stay in viewlist and are rebound
     * by position on the next getView.
     */
    public void setNotifyDataSetChanged(List<Doctor> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views looked up once at inflation and stored as the row's tag.
     */
    public class ViewHolder{
        private TextView tv_hospital;
        private TextView tv_name;
        private TextView tv_position;
        private TextView tv_position2;
        private TextView tv_time;
        private ImageView img_photo;
    }

}
