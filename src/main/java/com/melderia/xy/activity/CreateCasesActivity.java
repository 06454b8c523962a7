/*
 * Serves both creating a medical case record and viewing or deleting an existing one, depending on
 * the "type" extra. With type 0 the user fills text fields, picks a visit date and adds images
 * through an image picker. Pressing create then uploads the images one at a time with SaveImage,
 * collects the returned ids and finally sends SaveRecordRequest. With any other type the screen
 * loads the record given by the "id" extra through CasesDetailRequest and shows it read-only, and
 * the same button sends CasesDeleteRequest. Server replies arrive in onSuccess, told apart by
 * their type string, and a finished save or delete closes the screen.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.melderia.xy.R;
import com.melderia.xy.adapter.SelectGridAdapter2;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Cases;
import com.melderia.xy.http.CasesDeleteRequest;
import com.melderia.xy.http.CasesDetailRequest;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.http.SaveRecordRequest;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.ContainsEmojiEditText;
import com.melderia.xy.view.LoadingView;
import com.yongchun.library.view.ImageSelectorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCasesActivity extends BaseAppCompatActivity {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private View mTitleView;
    private ContainsEmojiEditText mEditHospital, mEditPosition, mEditName, mEditIntro;
    private TextView mTvTime;
    private TextView mTvCreate;
    private TextView mTvHint1;
    private GridView noScrollgridview;
    /**
     * Count of images already chosen; it is passed to the picker as SelectNum and refreshed from
     * imgLists1 whenever the picker returns.
     */
    private int selectNum = 0;
    private int maxNum = 6;
    private SelectGridAdapter2 adapter;
    /**
     * Holds only the paths from the latest picker result, while imgLists1 keeps the running total
     * that the grid shows and the upload uses.
     */
    private List<String> imgUrls1 = new ArrayList<>();
    private List<String> imgLists1;
    private int type;
    private int id;
    private RelativeLayout mRlTime, mRlImg;
    private Cases cases;
    private List<String> imgUrLList = new ArrayList<>();
    /**
     * Ids returned by SaveImage in upload order, later keyed image1, image2 and so on.
     */
    private List<String> imgUrlIdList = new ArrayList<>();
    private List<String> imgUrlsList = new ArrayList<>();
    private String symptomsimg = "";
    private String time = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_cases;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
        mEditHospital = (ContainsEmojiEditText) findViewById(R.id.edit_hospital);
        mEditPosition = (ContainsEmojiEditText) findViewById(R.id.edit_position);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mEditName = (ContainsEmojiEditText) findViewById(R.id.edit_name);
        mEditIntro = (ContainsEmojiEditText) findViewById(R.id.edit_intro);
        mRlTime = (RelativeLayout) findViewById(R.id.rl_time);
        mRlTime.setOnClickListener(this);
        mTvCreate = (TextView) findViewById(R.id.tv_create);
        mTvCreate.setOnClickListener(this);
        mRlImg = (RelativeLayout) findViewById(R.id.rl_img);
        initSymptomsView();
    }

    @Override
    public void initData() {
        if (type == 0) {
            mTvTitle.setText("新建病历");
            mTvCreate.setText("新建病历");
        } else {
            // Read only for existing records; this id is used both to load the detail and later to
            // delete it.
            id = getIntent().getIntExtra("id", 0);
            mTvTitle.setText("病历详情");
            mTvCreate.setText("删除病历");
            // The reply comes back to onSuccess with type "cases", which fills and locks the form.
            CasesDetailRequest.request(this, id);
        }
    }

    private void initSymptomsView() {
        mTvHint1 = (TextView) findViewById(R.id.tv_hint);
        imgLists1 = new ArrayList<>();
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the highlight drawn over a tapped grid cell.
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new SelectGridAdapter2(this, imgLists1, maxNum, true);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap at index imgLists1.size(), one past the last image, opens the picker.
                // With three images that is position 3, and taps on the images themselves do
                // nothing here.
                if (position == imgLists1.size()) {
                    selectNum = imgLists1.size();
                    Intent intent = new Intent(CreateCasesActivity.this, ImageSelectorActivity.class);
                    // 设置最大选择图片数目
                    intent.putExtra("MaxSelectNum", 6);
                    // 设置图片选择模式
                    intent.putExtra("SelectMode", 1);
                    // 是否显示拍摄图片
                    intent.putExtra("ShowCamera", true);
                    // 设置图片预览功能
                    intent.putExtra("EnablePreview", true);
                    // 是否对图片进行裁剪
                    intent.putExtra("EnableCrop", false);
                    // 设置已经有选择的图片数目
                    intent.putExtra("SelectNum", selectNum);
                    // Request code 66 is matched in onActivityResult to take the picked paths.
                    startActivityForResult(intent, 66);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_time:
                // Dates can be picked from years 1950 to 2100. The chosen date is written to the
                // time field and to mTvTime, and mTvTime's text is what the save request sends.
                TimePickerView timePickerView = new TimePickerView(CreateCasesActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, 1950, 2100);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Formats the date as a four-digit year, two-digit month and two-digit day
                        // joined by hyphens.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        time = df.format(date);
                        mTvTime.setText(time);
                        mTvTime.setVisibility(View.VISIBLE);
                        mTvTime.setTextColor(getResources().getColor(R.color.textcolor1));
                    }
                });
                timePickerView.setCancelable(true);
                timePickerView.show();
                timePickerView.setTitle("就诊时间");
                break;
            case R.id.tv_create:
                if (type == 0) {
                    LoadingView.show(this);
                    // imgUrLList is consumed as a queue by the saveImage chain, while imgUrlsList
                    // keeps the full count so the chain knows when every upload is done. Each press
                    // starts them over, so a chain stopped by a failed upload is sent again whole.
                    imgUrLList.clear();
                    imgUrlIdList.clear();
                    imgUrlsList.clear();
                    imgUrLList.addAll(imgLists1);
                    // With no images the record is saved at once with an empty image field;
                    // otherwise the upload chain runs first and the record is saved from
                    // onSuccess.
                    if (imgUrLList.size() == 0) {
                        SaveRecordRequest.request(this,
                                MyApplication.getUserInfo().getUserid() + "",
                                "",
                                mEditPosition.getText().toString(),
                                mEditHospital.getText().toString(),
                                mEditName.getText().toString(),
                                mEditIntro.getText().toString(),
                                mTvTime.getText().toString());
                    } else {
                        for (int i = 0; i < imgUrLList.size(); i++) {
                            imgUrlsList.add(imgUrLList.get(i));
                        }
                        SaveImage.request(this, imgUrLList.get(0));
                    }
                } else {
                    // For an existing record the same button deletes it, and the reply arrives as
                    // "casesdel".
                    CasesDeleteRequest.request(this, id);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        super.onSuccess(result, type);
        // Hides the loading view on every reply, including each image upload in the middle of the
        // chain.
        LoadingView.dismisss();
        if ("saverecord".equals(type)) {
            WinToast.toast(this, "新建成功");
            finish();
        }
        if ("casesdel".equals(type)) {
            WinToast.toast(this, "删除成功");
            finish();
        }

        if ("cases".equals(type)) {
            cases = (Cases) result;
            mEditHospital.setText(cases.getHospital());
            mEditName.setText(cases.getDoctorname());
            mTvTime.setText(cases.getSurgery_date());
            mEditPosition.setText(cases.getDepartment());
            mEditIntro.setText(cases.getIntro());
            // Viewing mode locks all four text fields and the date row so the shown record cannot
            // be edited.
            mEditHospital.setEnabled(false);
            mEditHospital.setFocusable(false);
            mEditName.setEnabled(false);
            mEditName.setFocusable(false);
            mEditPosition.setEnabled(false);
            mEditPosition.setFocusable(false);
            mEditIntro.setEnabled(false);
            mEditIntro.setFocusable(false);
            mRlTime.setEnabled(false);
            List<Cases.ImageBean> imageBeen = cases.getImage();
            for (int i = 0; i < imageBeen.size(); i++) {
                imgLists1.add(imageBeen.get(i).getUrl());
            }
            // The image area is shown only when the record has images; otherwise it is hidden
            // entirely.
            if (imgLists1.size() > 0) {
                mRlImg.setVisibility(View.VISIBLE);
                mTvHint1.setVisibility(View.GONE);
                adapter.setNotifyDataSetChanged(imgLists1, imgLists1.size(), false);
            } else {
                mRlImg.setVisibility(View.GONE);
            }
        }
        if (type.equals("saveImage")) {
            // Each upload reply appends its id; then the finished path is dropped from the head of
            // the queue and the next one is sent.
            imgUrlIdList.add(result + "");
            if (imgUrLList != null && imgUrLList.size() > 0) {
                imgUrLList.remove(imgUrLList.get(0));
            }
            if (imgUrLList.size() > 0) {
                SaveImage.request(this, imgUrLList.get(0));
            } else {
                // The record is saved only once as many ids have come back as images were queued.
                // With two images whose ids come back as 11 and 12, the image field becomes
                // {"image1":"11","image2":"12"}.
                if (imgUrlIdList.size() == imgUrlsList.size()) {
                    JSONObject jsonObject = new JSONObject();
                    // Keys start at image1 and follow the order of imgLists1, which is also the
                    // upload order.
                    for (int i = 0; i < imgLists1.size(); i++) {
                        try {
                            jsonObject.put("image" + (i + 1), imgUrlIdList.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    symptomsimg = jsonObject.toString();
                    SaveRecordRequest.request(this,
                            MyApplication.getUserInfo().getUserid() + "",
                            symptomsimg,
                            mEditPosition.getText().toString(),
                            mEditHospital.getText().toString(),
                            mEditName.getText().toString(),
                            mEditIntro.getText().toString(),
                            mTvTime.getText().toString());
                }
            }
        }
    }

    @Override
    public void onError() {
        super.onError();
        // A failed upload stops the chain; the next press of create starts it over.
        LoadingView.dismisss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (resultCode == RESULT_OK && requestCode == 66) {
            //返回已选择图片数据
            imgUrls1 = (ArrayList<String>) data.getSerializableExtra("outputList");
            // New picks are appended to those already chosen, so picking twice adds to the list
            // rather than replacing it.
            imgLists1.addAll(imgUrls1);
            selectNum = imgLists1.size();
            if (imgLists1.size() > 0) {
                mTvHint1.setVisibility(View.GONE);
            } else {
                mTvHint1.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is built over the same list. Its delete listener shows the hint when
            // imgLists1 is empty and hides it otherwise.
            adapter = new SelectGridAdapter2(this, imgLists1, maxNum, false);
            adapter.setOnDeleteListener(new SelectGridAdapter2.OnDeleteListener() {
                @Override
                public void delete(int position) {
                    if (imgLists1.size() > 0) {
                        mTvHint1.setVisibility(View.GONE);
                    } else {
                        mTvHint1.setVisibility(View.VISIBLE);
                    }
                }
            });
            noScrollgridview.setAdapter(adapter);
        }
    }

    /**
     * Returns false with a toast when no image has been chosen, judging by selectNum rather than
     * by the list itself.
     */
    private boolean validate() {
        if (selectNum == 0) {
            WinToast.toast(this, "请上传图片");
            return false;
        }
        return true;
    }
}
