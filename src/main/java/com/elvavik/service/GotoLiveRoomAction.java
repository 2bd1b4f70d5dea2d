package com.elvavik.service;

import android.content.Context;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

/**
 * Opens the video screen for a room handed over by a notification.
 */
public class GotoLiveRoomAction {

    private final Context context;

    public GotoLiveRoomAction(Context context) {
        this.context = context;
    }

    public void invoke(VideoRoom videoRoom) {
        NimLiveUtils.startVideoActivityWithInvite(context, videoRoom);
    }
}
