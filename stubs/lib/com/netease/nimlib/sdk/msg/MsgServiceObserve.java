// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.MsgServiceObserve (the vendor's SDK only works against its vendor's
// cloud): observers of received messages (all sessions), called on the main looper.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private static final List<Observer<List<IMMessage>>> observers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        synchronized (observers) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }

    static void notifyReceived(final List<IMMessage> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Observer<List<IMMessage>>> current;
                synchronized (observers) {
                    current = new ArrayList<>(observers);
                }
                for (Observer<List<IMMessage>> observer : current) {
                    observer.onEvent(messages);
                }
            }
        });
    }
}
