/*
 * Builds a settings screen from rows that share one item layout, and sends each row's click
 * through a single onClick switch keyed on view id. The account, password and help rows open their
 * target screen only when MyApplication reports a logged-in user, and open LoginActivity
 * otherwise. The about row always opens its screen. onResume shows or hides the logout text from
 * the same login flag. Logging out asks ChatHelp to log out, clears the local login state and user
 * info, and closes the screen.
 */
package com.melderia.xy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.melderia.xy.R;
import com.melderia.xy.base.BaseAppCompatActivity;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.chat.ChatHelp;

public class SystemSettingActivity extends BaseAppCompatActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private LinearLayout mLlBack;

    private View mTvHelpView;
    private TextView mTvHelpName;
    private ImageView mIvHelpIcon;

    private View mTvAboutView;
    private TextView mTvAboutName;
    private ImageView mIvAboutIcon;

    private TextView mTvOutLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_systemsetting;
    }

    @Override
    public void initView() {
        initTitleView();
        initModifyAccountView();
        initModifyPasswordView();
        initOutLogin();
        initViewHelp();
        initViewAbout();
    }

    /**
     * The title bar is an included layout, so its children are looked up inside mTitleView. The
     * back row is made visible and routed to onClick, where it finishes the activity.
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.view_title);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.text_title);
        mTvTitle.setText(R.string.mysetting);
        mLlBack = (LinearLayout) mTitleView.findViewById(R.id.ll_back);
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(this);
    }

    private void initModifyAccountView() {
        // Every settings row reuses the same child ids (tv_name, img_icon, divider). Children must
        // therefore be found inside the row's own container, because a lookup from the activity
        // root could return another row's view.
        View accountView = findViewById(R.id.view_modify_account);
        TextView name = (TextView) accountView.findViewById(R.id.tv_name);
        name.setText(R.string.modify_account);
        ImageView img = (ImageView) accountView.findViewById(R.id.img_icon);
        img.setImageResource(R.drawable.phone_icon);
        // The icon is assigned but the view is set to GONE, so the row shows only its label; the
        // password row does the same.
        img.setVisibility(View.GONE);
        accountView.setOnClickListener(this);
    }

    private void initModifyPasswordView() {
        View passwordView = findViewById(R.id.view_modify_password);
        TextView name = (TextView) passwordView.findViewById(R.id.tv_name);
        name.setText(R.string.modify_password);
        passwordView.setOnClickListener(this);
        View divider = passwordView.findViewById(R.id.divider);
        // The divider is hidden on this row, as it is on the help and about rows, while the
        // account row keeps its divider.
        divider.setVisibility(View.GONE);

        ImageView img = (ImageView) passwordView.findViewById(R.id.img_icon);
        img.setImageResource(R.drawable.password_icon);
        img.setVisibility(View.GONE);

    }

    public void initViewHelp() {
        mTvHelpView = findViewById(R.id.view_help);
        mTvHelpName = (TextView) mTvHelpView.findViewById(R.id.tv_name);
        mTvHelpName.setText(R.string.myhelp);
        mTvHelpView.setOnClickListener(this);
        mIvHelpIcon = (ImageView) mTvHelpView.findViewById(R.id.img_icon);
        mIvHelpIcon.setImageResource(R.drawable.help_icon);
        View divider = mTvHelpView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
    }

    public void initViewAbout() {
        mTvAboutView = findViewById(R.id.view_about);
        mTvAboutName = (TextView) mTvAboutView.findViewById(R.id.tv_name);
        mTvAboutName.setText(R.string.myabout);
        mTvAboutView.setOnClickListener(this);
        mIvAboutIcon = (ImageView) mTvAboutView.findViewById(R.id.img_icon);
        mIvAboutIcon.setImageResource(R.drawable.about_icon);
        View divider = mTvAboutView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        // The about row is hidden, so a tap cannot reach its onClick case while it stays GONE.
        mTvAboutView.setVisibility(View.GONE);
    }

    private void initOutLogin(){
        mTvOutLogin = (TextView)findViewById(R.id.text_outlogin);
        mTvOutLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * onResume reads mTvOutLogin, so initOutLogin must have run before the first resume. Checking
     * again on every resume means a login finished in a LoginActivity started from this screen
     * shows the button on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isLogin()) {
            mTvOutLogin.setVisibility(View.VISIBLE);
        } else {
            mTvOutLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes to the base class first, then the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.view_modify_account:
                Intent intentAccount = new Intent();
                if (MyApplication.isLogin()) {
                    intentAccount.setClass(this, VerifyPhoneActivity.class);
                } else {
                    intentAccount.setClass(this, LoginActivity.class);
                }
                startActivity(intentAccount);
                break;
            case R.id.view_modify_password:
                Intent intent = new Intent();
                if (MyApplication.isLogin()) {
                    intent.setClass(this, ForgetPasswordActivity.class);
                    // The extra is put as the String "1", not as an int.
                    intent.putExtra("type", "1");
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.view_help:
                Intent intent1 = new Intent();
                if (MyApplication.isLogin()) {
                    intent1.setClass(this, HelpActivity.class);
                } else {
                    intent1.setClass(this, LoginActivity.class);
                }
                startActivity(intent1);
                break;
            case R.id.view_about:
                Intent intent2 = new Intent();
                intent2.setClass(this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.text_outlogin:
                // All three callback methods are empty. The local logout steps below run right
                // after this call is made, without waiting for either callback.
                ChatHelp.getInstance().logout(true,new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
                // HomeActivity.mTvHomeDian is a static view reached directly, so it must be
                // non-null when logout runs.
                HomeActivity.mTvHomeDian.setVisibility(View.GONE);
                // The login flag is stored as the string "false"; MyApplication.isLogin then
                // drives onResume and the row routing above.
                MyApplication.saveIsLogin("false");
                MyApplication.setUserInfo(null);
                finish();
                break;
        }
    }
}
