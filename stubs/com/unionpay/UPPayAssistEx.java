package com.unionpay;

import android.content.Context;

/**
 * Stand-in for UnionPay's UPPayAssistEx: the UnionPay plugin cannot be installed here, so the
 * install request does nothing and reports false.
 */
public class UPPayAssistEx {
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
