// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.model.QueryDirectionEnum (the vendor's SDK only works against its
// vendor's cloud). Only the direction the app queries is kept.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Messages older than the anchor. */
    QUERY_OLD
}
