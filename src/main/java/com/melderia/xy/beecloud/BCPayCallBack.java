/*
 * Receives the bill id for each payment outcome that BCCallback reports.
 */
package com.melderia.xy.beecloud;

public interface BCPayCallBack {
    void success(String billno);

    void cancel(String billno);

    void fall(String billno);

    void unknown(String billno);
}
