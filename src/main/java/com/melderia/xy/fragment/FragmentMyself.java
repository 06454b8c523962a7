/*
 * Builds the "my profile" tab: a header with name, photo and area, login and register entries, and
 * five menu rows. Every clickable view registers this fragment as its listener, so onClick picks a
 * target activity from the view id. Several rows send the user to LoginActivity instead when
 * MyApplication.isLogin() is false. onResume redraws the header from MyApplication on each return
 * to the fragment. When logged in, it also requests fresh user info, which onSuccess stores back
 * into MyApplication and redraws through updateUser. onResume dereferences the view fields, so
 * initNewView must already have run.
 */
package com.melderia.xy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melderia.xy.R;
import com.melderia.xy.activity.LoginActivity;
import com.melderia.xy.activity.MyCollectionActivity;
import com.melderia.xy.activity.RegisterActivity;
import com.melderia.xy.activity.SystemSettingActivity;
import com.melderia.xy.activity.TelZixunActivity;
import com.melderia.xy.activity.UserInfoActivity;
import com.melderia.xy.base.BaseFragment;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.UserInfo;
import com.melderia.xy.http.HttpResult;
import com.melderia.xy.http.UserInfoRequest;
import com.melderia.xy.util.StringUtils;
import com.melderia.xy.view.GlideCircleTransform;

public class FragmentMyself extends BaseFragment implements HttpResult {
    private TextView mTvName, mTvArea, mTvVipCardName, mTvVipCardHintName, mTvCollectDoctorName, mTvCollectCircleName;
    private TextView mTvSettingName;
    /**
     * Row containers. The rows' children reuse the same ids (tv_name, img_icon, divider), so each
     * child is looked up inside its own container rather than in the root view.
     */
    private View mVipCardView, mTvVipCardHintView, mTvCollectDoctorView, mTvCollectCircleView, mTvSettingView;
    private LinearLayout mLinearLogin, mLinearLogin2, mLinaerRegister;
    private ImageView mImgPhoto, mIvCollectIcon, mIvSettingIcon;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied.
        return inflater.inflate(R.layout.fragment_layout_myself, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initNewView() {
        initViewVipCard();
        initViewPerson();
        initViewLogin();
        initViewVipCardHint();
        initViewCollecDoctor();
        initViewCollectCircle();
        initViewSetting();
    }

    /**
     * 功能:个人信息
     */
    public void initViewPerson() {
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mImgPhoto = (ImageView) view.findViewById(R.id.img_photo);
        // Name and photo both open UserInfoActivity, but onResume disables them while logged out.
        // A disabled view does not fire its click listener, so taps then do nothing.
        mTvName.setOnClickListener(this);
        mImgPhoto.setOnClickListener(this);
        mTvArea = (TextView) view.findViewById(R.id.tv_area);
        mTvArea.setOnClickListener(this);
    }

    /**
     * 功能:服务记录
     */
    public void initViewVipCard() {
        mVipCardView = view.findViewById(R.id.view_vipcard);
        // This row's label uses id text_name, unlike the other rows, which use tv_name.
        mTvVipCardName = (TextView) mVipCardView.findViewById(R.id.text_name);
        mTvVipCardName.setText("我的服务记录");
        mTvVipCardName.setTextColor(getResources().getColor(R.color.textcolor1));
        mVipCardView.setOnClickListener(this);
        mVipCardView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * 功能:加号记录
     */
    public void initViewVipCardHint() {
        mTvVipCardHintView = view.findViewById(R.id.view_vipcardhint);
        mTvVipCardHintName = (TextView) mTvVipCardHintView.findViewById(R.id.tv_name);
        mTvVipCardHintName.setText("我的加号记录");
        mTvVipCardHintView.setOnClickListener(this);
        mTvVipCardHintView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * 功能:我关注医生
     */
    public void initViewCollecDoctor() {
        mTvCollectDoctorView = view.findViewById(R.id.view_doctor);
        mTvCollectDoctorName = (TextView) mTvCollectDoctorView.findViewById(R.id.tv_name);
        mTvCollectDoctorName.setText("我关注的医生");
        mTvCollectDoctorView.setOnClickListener(this);
    }

    /**
     * 功能:我点赞的文章
     */
    public void initViewCollectCircle() {
        mTvCollectCircleView = view.findViewById(R.id.view_circle);
        mTvCollectCircleName = (TextView) mTvCollectCircleView.findViewById(R.id.tv_name);
        mTvCollectCircleName.setText("我点赞的文章");
        mTvCollectCircleView.setOnClickListener(this);
        mIvCollectIcon = (ImageView) mTvCollectCircleView.findViewById(R.id.img_icon);
        mIvCollectIcon.setImageResource(R.drawable.post_icon);
        mTvCollectCircleView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * 功能:我的设置
     */
    public void initViewSetting() {
        mTvSettingView = view.findViewById(R.id.view_setting);
        mTvSettingName = (TextView) mTvSettingView.findViewById(R.id.tv_name);
        mTvSettingName.setText(R.string.mysetting);
        mTvSettingView.setOnClickListener(this);
        mIvSettingIcon = (ImageView) mTvSettingView.findViewById(R.id.img_icon);
        mIvSettingIcon.setImageResource(R.drawable.system_icon);
        mTvSettingView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * 功能:登录注册
     */
    public void initViewLogin() {
        mLinearLogin = (LinearLayout) view.findViewById(R.id.ll_login);
        mLinearLogin2 = (LinearLayout) view.findViewById(R.id.ll_login2);
        mLinaerRegister = (LinearLayout) view.findViewById(R.id.ll_register);
        mLinearLogin2.setOnClickListener(this);
        mLinaerRegister.setOnClickListener(this);
        // The login panel starts visible; onResume hides it once a login is detected.
        mLinearLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused. Each case sets its target class, and an id with no case starts
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Only the header name is registered with id tv_name. The rows register their
            // containers, so clicks on a row arrive with the container's id, never as tv_name.
            case R.id.tv_name:
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.view_vipcard:
                // When logged in, opens TelZixunActivity with code 0 and type 1. When logged out,
                // opens the login screen.
                if (MyApplication.isLogin()) {
                    intent.setClass(getActivity(), TelZixunActivity.class);
                    intent.putExtra("code", 0);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_photo:
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_area:
                if (MyApplication.isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            //登录按钮
            case R.id.ll_login2:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            //注册
            case R.id.ll_register:
                intent.setClass(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            // Unlike the service-record row, this row has no login check and passes type 3.
            case R.id.view_vipcardhint:
                intent.setClass(getActivity(), TelZixunActivity.class);
                intent.putExtra("code", 0);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            // The doctor and article rows share MyCollectionActivity and differ only in type (0 or
            // 1). Both branches fall through to the single startActivity below.
            case R.id.view_doctor:
                if (MyApplication.isLogin()) {
                    intent.setClass(getActivity(), MyCollectionActivity.class);
                    intent.putExtra("type", 0);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.view_circle:
                if (MyApplication.isLogin()) {
                    intent.setClass(getActivity(), MyCollectionActivity.class);
                    intent.putExtra("type", 1);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.view_setting:
                intent.setClass(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The area is refreshed on every resume, whether or not the user is logged in.
        mTvArea.setText(MyApplication.getArea());
        if (MyApplication.isLogin()) {
            // Draws the cached user first so the header is filled while the request below is in
            // flight.
            updateUser();
            mLinearLogin.setVisibility(View.GONE);
            mImgPhoto.setEnabled(true);
            mTvName.setEnabled(true);
            // The reply arrives in onSuccess. onError is empty, so on failure the cached header
            // stays as drawn.
            UserInfoRequest.request(this, MyApplication.getUserInfo().getUserid());
        } else {
            // Logged-out state: default photo, placeholder name, login panel shown, and the header
            // made non-clickable.
            mImgPhoto.setImageResource(R.drawable.photo_defaul);
            mTvName.setText(R.string.noname);
            mLinearLogin.setVisibility(View.VISIBLE);
            mImgPhoto.setEnabled(false);
            mTvName.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // Assumes UserInfoRequest delivers a UserInfo; the type argument is not checked.
        UserInfo userInfo = (UserInfo) result;
        MyApplication.setUserInfo(userInfo);
        updateUser();
    }

    @Override
    public void onError() {

    }

    public void updateUser() {
        // Relies on MyApplication.getUserInfo() being non-null, which holds on the logged-in paths
        // that call this. An empty name shows a prompt to complete the profile.
        if (StringUtils.isEmpty(MyApplication.getUserInfo().getName())) {
            mTvName.setText("您还没有完善个人资料");
        } else {
            mTvName.setText(MyApplication.getUserInfo().getName());
        }
        MyApplication.getUserInfo().getLevel().split(",");
        // Loads the photo URL with the default photo as placeholder while it loads, caches it on
        // disk, crops it to fill, and clips it to a circle.
        Glide.with(context)
                .load(MyApplication.getUserInfo().getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo_defaul)
                .centerCrop()
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(mImgPhoto);
    }
}
