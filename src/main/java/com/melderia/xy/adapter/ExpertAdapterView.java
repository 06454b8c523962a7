/*
 * Binds one collected-doctor record to an existing view, showing name, hospital and circular
 * photo, and opens the doctor detail screen when the view is tapped.
 */
package com.melderia.xy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.activity.DoctorDetailActivity;
import com.melderia.xy.bean.Collection;
import com.melderia.xy.view.GlideCircleTransform;

public class ExpertAdapterView {
    private ImageView mIvPhoto;
    private TextView mTvName;
    private TextView mTvPosition;
    private View view;
    private Context context;

    public ExpertAdapterView(Context context, View view) {
        this.context = context;
        this.view = view;
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvPosition = (TextView) view.findViewById(R.id.tv_content);
        mIvPhoto = (ImageView) view.findViewById(R.id.img_photo);
    }

    public void setData(final Collection collection) {
        mTvName.setText(collection.getName());
        // Hospital and appellation id are joined by two spaces.
        mTvPosition.setText(collection.getHospital() + "  " + collection.getAppellationid());
        Glide.with(context).load(collection.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_doctor).centerCrop().crossFade()
                .transform(new GlideCircleTransform(context)).into(mIvPhoto);
        // Each setData call replaces the click listener, so a reused view opens the latest record.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetailActivity.class);
                // The extras carry the doctor's user id, name, specialty and photo URL to the
                // detail screen.
                intent.putExtra("id", collection.getUserid());
                intent.putExtra("name", collection.getName());
                intent.putExtra("categoryid", collection.getSpecialty());
                intent.putExtra("url", collection.getPhoto());
                context.startActivity(intent);
            }
        });
    }
}
