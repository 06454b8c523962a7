package cn.beecloud.async;

/**
 * Stand-in for BeeCloud's BCCallback: receives the outcome of a payment request.
 */
public interface BCCallback {
    void done(BCResult result);
}
