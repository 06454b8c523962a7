/*
 * Shows one B-ultrasound consult passed in the "consult" extra. initView reads it and sets up the
 * title bar, and initData fills in the date, question, reply and up to three image slots from that
 * stored consult. onClick closes the screen or opens the image viewer at the picture that was
 * tapped.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.bean.Consult;
import com.melderia.xy.util.DateUtils;

/**
 * B超解读详情：问题、图片和医生的回复。extra "consult"（Serializable 的 Consult）
 */
public class BChaoDetailActivity extends BaseAppCompatActivity {
    private static final int[] IMG_IDS = {R.id.img1, R.id.img2, R.id.img3};
    private Consult consult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_bchaodetail;
    }

    @Override
    public void initView() {
        consult = (Consult) getIntent().getSerializableExtra("consult");
        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText("B超解读");
        LinearLayout llBack = (LinearLayout) titleView.findViewById(R.id.ll_back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_date)).setText(DateUtils.getString2(consult.getDate()));
        ((TextView) findViewById(R.id.tv_content)).setText(consult.getContent());
        ((TextView) findViewById(R.id.tv_reply)).setText(consult.getReply());
        // The image row is hidden when the list is empty; otherwise each of the three slots either
        // loads a picture or turns INVISIBLE, which keeps its space in the layout.
        findViewById(R.id.ll_img).setVisibility(consult.getImage().isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < IMG_IDS.length; i++) {
            ImageView img = (ImageView) findViewById(IMG_IDS[i]);
            if (i < consult.getImage().size()) {
                // Only the first three images get a slot, but the viewer receives the whole list.
                Glide.with(this).load(consult.getImage().get(i)).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(img);
                img.setOnClickListener(this);
            } else {
                img.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.img1:
            case R.id.img2:
            case R.id.img3:
                Intent intent = new Intent(this, PhotoDetailViewpagerActivity.class);
                intent.putStringArrayListExtra("list", consult.getImage());
                // The start index follows the slot: img1 opens at 0, img2 at 1 and img3 at 2.
                intent.putExtra("num", v.getId() == R.id.img1 ? 0 : v.getId() == R.id.img2 ? 1 : 2);
                startActivity(intent);
                break;
        }
    }
}
