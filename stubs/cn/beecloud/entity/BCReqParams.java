package cn.beecloud.entity;

/**
 * Stand-in for BeeCloud's BCReqParams: only the channel enum, and only the channel the app names.
 */
public class BCReqParams {
    public enum BCChannelTypes {
        UN_APP
    }
}
