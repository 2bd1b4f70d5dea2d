// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.attachment.ImageAttachment (the vendor's SDK only works against its
// vendor's cloud): an image message's file.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\"}";
    }
}
