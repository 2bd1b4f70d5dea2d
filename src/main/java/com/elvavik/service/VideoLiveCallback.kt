/*
 * Retrofit callback for the room-info request: a 2xx response carrying a VideoRoom is passed to
 * VideoLiveNotify.show, which builds and posts the notification. Non-2xx or bodiless responses are
 * only logged at info level, failures at error level, and nothing is shown.
 */
package com.elvavik.service

import com.daltavia.model.live.VideoRoom
import com.elvavik.utils.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the live-room notification once the room's info has arrived.
 */
class VideoLiveCallback(private val notify: VideoLiveNotify) : Callback<VideoRoom> {

    override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
        val videoRoom = response.body()
        if (response.isSuccessful && videoRoom != null) {
            notify.show(videoRoom)
        } else {
            Logger.i(TAG, "no video room :: code = " + response.code())
        }
    }

    override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
        Logger.e(TAG, "getVideoRoomInfo failed :: " + t.message)
    }

    companion object {
        private val TAG = VideoLiveCallback::class.java.simpleName
    }
}
