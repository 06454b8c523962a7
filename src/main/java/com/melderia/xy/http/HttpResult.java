/*
 * Callback each request class uses to deliver a parsed result with a flag, or failure.
 */
package com.melderia.xy.http;

public interface HttpResult {
    void onSuccess(Object bean, String flag);

    void onError();
}
