/*
 * Builds an order for asking an expert or booking an extra appointment: a question of 2–90
 * characters plus up to three images chosen through ImageSelectorActivity. Submit uploads the
 * images one by one with SaveImage, collecting the returned ids in imgIds, and then places the
 * order with SendExpertImgTextRequest; onSuccess tells the two kinds of result apart by type. The
 * order result goes to JiaHaoActivity for type 5 or to PayActivity otherwise, and the screen
 * closes. A user who isn't logged in is sent to login.
 */
package com.melderia.xy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.SelectGridAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.http.SendExpertImgTextRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.LoadingView;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 向专家提问（图文 1、电话 3、视频 2）或预约加号（5）：问题 + 最多 3 张图片，逐张上传后下单，再去支付
 */
public class ImgConsultingActivity extends BaseAppCompatActivity {
    /**
     * Indexed by the type extra, so the title for type 3 is TITLES[3].
     */
    private static final String[] TITLES = {"", "图文咨询", "视频咨询", "电话咨询", "", "预约加号"};
    private static final int MAX_NUM = 3;

    private ContainsEmojiEditText mEditContent;
    private GridView mGridView;
    private List<String> imgLists = new ArrayList<>();
    /**
     * Ids of the images uploaded so far in this submit; its size is also the index of the next
     * image to upload.
     */
    private List<String> imgIds = new ArrayList<>();
    private String puserid;
    private int type;
    private int price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_imgconsulting;
    }

    @Override
    public void initView() {
        puserid = getIntent().getStringExtra("puserid");
        type = getIntent().getIntExtra("type", 1);
        price = getIntent().getIntExtra("price", 0);

        View titleView = findViewById(R.id.view_title);
        ((TextView) titleView.findViewById(R.id.text_title)).setText(TITLES[type]);
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView send = (TextView) titleView.findViewById(R.id.text_custom);
        send.setText("提交");
        send.setTextColor(getResources().getColor(R.color.tabcolor));
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(this);

        mEditContent = (ContainsEmojiEditText) findViewById(R.id.edit_sendcontent);
        mGridView = (GridView) findViewById(R.id.noScrollgridview);
        mGridView.setAdapter(new SelectGridAdapter(this, imgLists, MAX_NUM));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell after the last image, at position imgLists.size(), opens the
                // picker, which allows up to MAX_NUM with the current count already chosen.
                if (position == imgLists.size()) {
                    startActivityForResult(selectImages(ImgConsultingActivity.this, MAX_NUM, imgLists.size()), 66);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!MyApplication.isLogin()) {
            MyApplication.startLogin(this);
            finish();
        }
    }

    /**
     * 打开图片选择器（已选 selectNum 张，最多 maxNum 张），结果在 "outputList"
     */
    static Intent selectImages(Context context, int maxNum, int selectNum) {
        return new Intent(context, ImageSelectorActivity.class).putExtra("MaxSelectNum", maxNum)
                .putExtra("SelectMode", 1).putExtra("ShowCamera", true).putExtra("EnablePreview", true)
                .putExtra("EnableCrop", false).putExtra("SelectNum", selectNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66 && resultCode == RESULT_OK) {
            // Picked paths are appended, and a new adapter is set so the grid shows them.
            imgLists.addAll((ArrayList<String>) data.getSerializableExtra("outputList"));
            mGridView.setAdapter(new SelectGridAdapter(this, imgLists, MAX_NUM));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_custom:
                int length = mEditContent.getText().toString().trim().length();
                // Length counts the trimmed text, so "  a " has length 1 and is rejected.
                if (length < 2 || length > 90) {
                    WinToast.toast(this, "问题详情限制在2-90个字，请修改后重新提交");
                    break;
                }
                LoadingView.show(this);
                // Cleared so that a repeated submit uploads every image again from the first.
                imgIds.clear();
                upload();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 还有没上传的图片就传下一张，都传完了再下单
     */
    private void upload() {
        // With two images, image 0 is uploaded, its id arrives in onSuccess, and upload runs again
        // for image 1; with two ids collected, the order is sent. With no images, the order is
        // sent at once.
        if (imgIds.size() < imgLists.size()) {
            SaveImage.request(this, imgLists.get(imgIds.size()));
        } else {
            SendExpertImgTextRequest.request(this, MyApplication.getUserInfo().getUserid() + "",
                    mEditContent.getText().toString(), imgIds, puserid, price);
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // Any result whose type isn't "sendexpertimg" is taken as an image id and continues the
        // upload chain.
        if (!"sendexpertimg".equals(type)) {
            imgIds.add((String) result);
            upload();
            return;
        }
        LoadingView.dismisss();
        Intent intent;
        if (this.type == 5) {
            intent = new Intent(this, JiaHaoActivity.class);
            intent.putExtra("title", TITLES[5]);
        } else {
            // 支付页的类型与服务记录一致：图文 1，电话 2，视频 6
            intent = new Intent(this, PayActivity.class);
            // Consult type 3 maps to 2, type 2 maps to 6, and any other type maps to 1.
            intent.putExtra("type", this.type == 3 ? 2 : this.type == 2 ? 6 : 1);
        }
        intent.putExtra("price", price);
        intent.putExtra("order", (String) result);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError() {
        LoadingView.dismisss();
    }
}
