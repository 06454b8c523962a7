/*
 * Edits the profile: photo, nickname, real name and ID-card number, with a read-only phone row.
 * Rows and the title bar come from the static helpers on SmsCodeActivity, and initData fills them
 * from the cached UserInfo. A picked photo is shown at once but uploaded only on save. Saving runs
 * SaveImage first when a new photo exists, then UpdateInformationRequest with its result (or
 * null). The returned UserInfo replaces the cache and the screen closes.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.http.SaveImage;
import com.melderia.xy.http.UpdateInformationRequest;
import com.melderia.xy.util.IdcardUtils;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.util.WinToast;
import com.melderia.xy.view.GlideCircleTransform;
import com.melderia.xy.view.LoadingView;

import java.util.ArrayList;

/**
 * 个人资料：头像（ImageSelector 选图，保存时先经 SaveImage 上传）、昵称、真实姓名、身份证号（IdcardUtils 校验），
 * 手机号只读。保存走 UPDATE_INFORMATION，返回的用户信息写回缓存。
 */
public class UserInfoActivity extends BaseAppCompatActivity {
    private ImageView mImgPhoto;
    private EditText mEditName;
    private EditText mEditRealName;
    private EditText mEditIdcard;
    /**
     * Local path of a newly picked photo; null keeps the current photo, and save sends null.
     */
    private String mPhotoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_userinfo;
    }

    @Override
    public void initView() {
        View titleView = SmsCodeActivity.initTitle(this, "个人资料");
        TextView save = (TextView) titleView.findViewById(R.id.text_custom);
        save.setVisibility(View.VISIBLE);
        save.setTextColor(getResources().getColor(R.color.tabcolor));
        save.setText("保存");
        save.setOnClickListener(this);

        mImgPhoto = (ImageView) findViewById(R.id.img_photo);
        mImgPhoto.setOnClickListener(this);
        mEditName = SmsCodeActivity.initRow(this, R.id.view_name, "昵称", "请输入昵称");
        mEditRealName = SmsCodeActivity.initRow(this, R.id.view_realname, getString(R.string.real_name), getString(R.string.hint_real_name));
        mEditIdcard = SmsCodeActivity.initRow(this, R.id.view_idcard, getString(R.string.idcard), getString(R.string.hint_idcard));
        // Disabled and not included in the save request.
        EditText phone = SmsCodeActivity.initRow(this, R.id.view_phone, "手机号码", "");
        phone.setEnabled(false);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initData() {
        UserInfo userInfo = MyApplication.getUserInfo();
        mEditName.setText(userInfo.getName());
        mEditRealName.setText(userInfo.getRealname());
        mEditIdcard.setText(userInfo.getIdcard());
        ((EditText) findViewById(R.id.view_phone).findViewById(R.id.edit_content)).setText(userInfo.getPhone());
        showPhoto(userInfo.getPhoto());
    }

    private void showPhoto(String url) {
        // Loads either the stored photo URL or a local path, cropped into a circle, with a default
        // image while loading.
        Glide.with(this).load(url).placeholder(R.drawable.photo_defaul).centerCrop()
                .transform(new GlideCircleTransform(this)).into(mImgPhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_photo:
                // The picker is limited to one image, with none chosen yet.
                startActivityForResult(ImgConsultingActivity.selectImages(this, 1, 0), 66);
                break;
            case R.id.text_custom:
                String idcard = mEditIdcard.getText().toString().trim();
                // An empty ID card is accepted; only a non-empty one must pass validation.
                if (!StringUtils.isEmpty(idcard) && !IdcardUtils.validateCard(idcard)) {
                    WinToast.toast(this, "请输入正确的身份证号");
                } else {
                    LoadingView.show(this);
                    // With a new photo, the save waits for the upload's "saveImage" callback.
                    if (mPhotoPath != null) {
                        SaveImage.request(this, mPhotoPath);
                    } else {
                        save(null);
                    }
                }
                break;
        }
    }

    private void save(String photo) {
        UpdateInformationRequest.request(this, MyApplication.getUserInfo().getUserid(), mEditName.getText().toString().trim(),
                mEditRealName.getText().toString().trim(), mEditIdcard.getText().toString().trim(), photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 66) {
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            // An empty or missing list leaves the current photo unchanged.
            if (list != null && list.size() > 0) {
                mPhotoPath = list.get(0);
                showPhoto(mPhotoPath);
            }
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // The upload result is passed on as the photo value; any other tag is the profile update,
        // cast to UserInfo.
        if ("saveImage".equals(type)) {
            save((String) result);
        } else {
            LoadingView.dismisss();
            // Later screens read the updated profile from the cache.
            MyApplication.setUserInfo((UserInfo) result);
            WinToast.toast(this, "保存成功");
            finish();
        }
    }

    @Override
    public void onError() {
        // The form keeps its edits, so the user can save again.
        LoadingView.dismisss();
    }
}
