/*
 * A bottom popup that lists share targets from the ShareSDK one-key-share classes plus a copy-link
 * entry. The constructor fills an OnekeyShareThemeImpl with the text, the app name as title, the
 * url and the image. It attaches a callback that toasts the outcome and adds the custom copy-link
 * logo. A PlatformPagePort built from that impl supplies the adapter and column count for the
 * grid. The cancel button and a successful share or copy close the popup.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melderia.xy.R;
import com.melderia.xy.cn.sharesdk.onekeyshare.CustomerLogo;
import com.melderia.xy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.melderia.xy.cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic.port.PlatformPagePort;
import com.melderia.xy.util.WinToast;

import java.util.HashMap;

/**
 * 分享弹窗: a grid of the share platforms plus 复制链接. Shares text, url and imgUrl under the app's
 * name and toasts the outcome. category, type and id say what is shared (type 2: the doctor id).
 */
public class ActionShareDialog2 extends PopupWindow {
    private View mMenuView;
    private GridView mGridShare;
    private TextView mTvCancel;

    /**
     * ctx is captured by the listeners for toasts and the clipboard; url is both shared and
     * copied.
     */
    public ActionShareDialog2(final Context ctx, String text, String category, final String url, int type, int id, String imgUrl) {
        super(ctx);
        mMenuView = LayoutInflater.from(ctx).inflate(R.layout.popup_share, null);
        mGridShare = (GridView) mMenuView.findViewById(R.id.share_grid);
        mTvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);

        // The share content, callbacks and extra logo are all set on this impl before
        // PlatformPagePort is built from it.
        OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl(ctx);
        impl.setText(text);
        impl.setTitle(ctx.getString(R.string.app_name));
        impl.setUrl(url);
        impl.setImageUrl(imgUrl);
        impl.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 朋友圈只显示标题, so the text goes there
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(paramsToShare.getText());
                }
            }
        });
        impl.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                WinToast.toast(ctx, "分享成功");
                // Only success dismisses the popup; after an error or cancel it stays open so
                // another target can be picked.
                dismiss();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                WinToast.toast(ctx, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                WinToast.toast(ctx, "取消分享");
            }
        });
        // A custom grid entry with its own label and click handler, outside the platform list.
        CustomerLogo copyLink = new CustomerLogo();
        copyLink.label = "复制链接";
        copyLink.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // android.text.ClipboardManager is the older plain-text clipboard API; setText
                // stores the url as plain text.
                ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                WinToast.toast(ctx, "链接已复制到剪切板");
                dismiss();
            }
        };
        impl.getCustomerLogos().add(copyLink);

        PlatformPagePort page = new PlatformPagePort(impl);
        page.onCreate();
        // The column count comes from the same adapter so the grid's layout matches the page's.
        mGridShare.setNumColumns(page.getAdapter().getColumns());
        mGridShare.setAdapter(page.getAdapter());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background lets the back key and touches outside close
        // it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
