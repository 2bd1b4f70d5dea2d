// Stand-in for the IM SDK's com.netease.nimlib.sdk.RequestCallbackWrapper (the vendor's SDK only works against its vendor's
// cloud): funnels the three outcomes into onResult(code, result, exception); 200 means success, 1000 an exception.
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T result) {
        onResult(200, result, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
