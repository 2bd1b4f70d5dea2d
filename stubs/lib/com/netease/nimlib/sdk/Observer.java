// Stand-in for the IM SDK's com.netease.nimlib.sdk.Observer (the vendor's SDK only works against its vendor's cloud).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
