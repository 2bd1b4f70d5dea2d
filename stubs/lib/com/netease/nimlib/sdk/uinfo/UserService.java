// Stand-in for the IM SDK's com.netease.nimlib.sdk.uinfo.UserService (the vendor's SDK only works against its vendor's cloud):
// answers a user-info fetch with one NimUserInfo per account.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : accounts) {
            infos.add(new NimUserInfo(account));
        }
        return new InvocationFuture<>(infos);
    }
}
