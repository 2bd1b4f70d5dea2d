// Stand-in for the IM SDK's com.netease.nimlib.sdk.RequestCallback (the vendor's SDK only works against its vendor's cloud).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
