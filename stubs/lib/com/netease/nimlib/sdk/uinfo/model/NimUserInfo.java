// Stand-in for the IM SDK's com.netease.nimlib.sdk.uinfo.model.NimUserInfo (the vendor's SDK only works against its vendor's
// cloud): an IM user, known here by the account alone (the account is the member id).
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
