// Stand-in for the IM SDK's com.netease.nimlib.sdk.NIMClient (the vendor's SDK only works against its vendor's cloud): hands out
// the services. login(account) is a stand-in addition that sets the signed-in IM account (the SDK logs in through its
// own auth service).
package com.netease.nimlib.sdk;

public class NIMClient {
    private static String account;

    /** Stand-in addition: the account that messages built from now on are sent from. */
    public static void login(String account) {
        NIMClient.account = account;
    }

    public static String getCurrentAccount() {
        return account;
    }

    public static <T> T getService(Class<T> service) {
        try {
            return service.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No service " + service.getName(), e);
        }
    }
}
