// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.constant.MsgTypeEnum (the vendor's SDK only works against its vendor's
// cloud).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    audio,
    notification,
    custom
}
