package cn.beecloud.async;

/**
 * Stand-in for BeeCloud's BCResult: the base of the results handed to a BCCallback.
 */
public class BCResult {
}
