package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK's EMCallBack: outcome of login and logout.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
