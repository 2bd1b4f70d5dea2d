// Stand-in for the IM SDK's com.netease.nimlib.sdk.InvocationFuture (the vendor's SDK only works against its vendor's cloud):
// the answer of a service call. The stand-in's calls always succeed; the callback runs on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    private final T result;

    public InvocationFuture(T result) {
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
