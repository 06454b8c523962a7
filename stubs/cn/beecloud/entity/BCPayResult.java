/*
 * Holds one payment outcome, fixed at construction and exposed through getters.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Stand-in for BeeCloud's BCPayResult: result is "SUCCESS", "CANCEL", "FAIL" or "UNKNOWN".
 */
public class BCPayResult extends BCResult {
    private final String result;
    private final String id;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, String id, String errMsg, String detailInfo) {
        this.result = result;
        this.id = id;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
