/*
 * Composes a post with a title, content and up to three images. send checks login, title and
 * content, then sendNext uploads one image at a time. Each non-"savepost" success appends the
 * returned id and calls sendNext again. When the id count equals the image count, SavePostRequest
 * is sent with the ids. A successful save posts a SendEvent on the EventBus and closes with an
 * exit animation.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.xy.R;
import com.melderia.xy.adapter.SelectGridAdapter;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.SendEvent;
import com.melderia.xy.http.SavePostRequest;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发帖：标题、内容和最多 3 张图片。图片逐张上传，全部拿到编号后保存帖子
 */
public class SendSomeActivity extends BaseAppCompatActivity {
    /**
     * Given both to the grid adapter and to the picker.
     */
    private int maxNum = 3;//最大上传图片数量
    private View mTitleView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSend;
    private ContainsEmojiEditText mEditTitle;
    private ContainsEmojiEditText mEditContent;
    private GridView noScrollgridview;
    private SelectGridAdapter adapter;
    /**
     * The adapter is built over this list, so appending and calling notifyDataSetChanged is enough
     * to refresh the grid.
     */
    private List<String> imgLists = new ArrayList<>();
    /**
     * Its size is both the number of finished uploads and the index of the next image to upload.
     */
    private List<String> imgUrlsId = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_sendsome;
    }

    @Override
    public void initView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText("发帖");
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mTvSend = (TextView) mTitleView.findViewById(R.id.text_custom);
        mTvSend.setText("发布");
        mTvSend.setVisibility(View.VISIBLE);
        mTvSend.setOnClickListener(this);
        mEditTitle = (ContainsEmojiEditText) findViewById(R.id.edit_title);
        mEditContent = (ContainsEmojiEditText) findViewById(R.id.edit_sendcontent);

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector hides the default press highlight on grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new SelectGridAdapter(this, imgLists, maxNum);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击加号去往图片选择界面
                if (position == imgLists.size()) {
                    // Request code 66 is the one onActivityResult checks.
                    startActivityForResult(ImgConsultingActivity.selectImages(SendSomeActivity.this, maxNum,
                            imgLists.size()), 66);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 66) {
            imgLists.addAll((ArrayList<String>) data.getSerializableExtra("outputList"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                close();
                break;
            case R.id.text_custom:
                send();
                break;
        }
    }

    private void send() {
        // Login is checked before the form, and no loading view is shown.
        if (!MyApplication.isLogin()) {
            MyApplication.startLogin(this);
            return;
        }
        if (StringUtils.isEmpty(mEditTitle.getText().toString().trim())) {
            WinToast.toast(this, "请输入标题");
            return;
        }
        if (StringUtils.isEmpty(mEditContent.getText().toString().trim())) {
            WinToast.toast(this, "请输入内容");
            return;
        }
        LoadingView.show(this);
        // Clearing makes a retry re-upload every image.
        imgUrlsId.clear();
        sendNext();
    }

    /**
     * 还有没上传的图片就传下一张，否则保存帖子
     */
    private void sendNext() {
        // For example, with 3 images, sizes 0, 1 and 2 upload imgLists[0..2] and size 3 saves the
        // post; with no images the post is saved at once.
        if (imgUrlsId.size() < imgLists.size()) {
            SaveImage.request(this, imgLists.get(imgUrlsId.size()));
        } else {
            SavePostRequest.request(this, MyApplication.getUserInfo().getUserid(), mEditTitle.getText().toString().trim(),
                    mEditContent.getText().toString().trim(), imgUrlsId);
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // Only "savepost" ends the flow; every other tag is taken as one finished image upload.
        if ("savepost".equals(type)) {
            LoadingView.dismisss();
            WinToast.toast(this, "发布成功");
            EventBus.getDefault().post(new SendEvent());
            close();
        } else {
            //一张图片上传完成，result 为它的编号
            imgUrlsId.add(result + "");
            // The next upload starts from this callback, so uploads run one after another, never
            // in parallel.
            sendNext();
        }
    }

    @Override
    public void onError() {
        // The ids collected so far are kept until the next send clears them.
        LoadingView.dismisss();
    }

    private void close() {
        finish();
        // Called after finish so the closing screen uses the custom exit animation.
        overridePendingTransition(0, R.anim.activity_close);//关闭界面
    }
}
