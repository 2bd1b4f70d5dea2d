package com.daltavia.model.live;

import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;

import java.io.Serializable;

/**
 * A one-to-one video date invite and its state (invite, accept, refuse).
 * An ApiResult, as the member pages' invite callbacks take it.
 */
public class VideoBlindDateRequest extends ApiResult implements Serializable {
    public String id;
    public String scene_type;
    public String video_room_id;
    public String status;
    public int rose_count;
    public V2Member member;
    public V2Member target;
}
