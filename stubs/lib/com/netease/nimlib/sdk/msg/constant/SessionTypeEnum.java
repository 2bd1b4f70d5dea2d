// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (the vendor's SDK only works against its
// vendor's cloud).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0),
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
