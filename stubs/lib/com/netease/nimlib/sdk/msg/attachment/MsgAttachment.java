// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.attachment.MsgAttachment (the vendor's SDK only works against its
// vendor's cloud): the payload of an image, audio, notification or custom message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
