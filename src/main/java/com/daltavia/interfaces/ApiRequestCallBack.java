package com.daltavia.interfaces;

/**
 * Callback of one API request: onStart before it is sent, onEnd when the reply (or failure)
 * arrives, then onSuccess with the body or onError with a message.
 */
public interface ApiRequestCallBack<T> {

    void onStart();

    void onEnd();

    void onSuccess(T t);

    void onError(String error);
}
