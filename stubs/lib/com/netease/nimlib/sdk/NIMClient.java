// Stand-in for the IM SDK's com.netease.nimlib.sdk.NIMClient (the vendor's SDK only works against its vendor's cloud): hands out
// the services. login(account, nick) is a stand-in addition that sets the signed-in IM account and its nickname (the
// SDK logs in through its own auth service).
package com.netease.nimlib.sdk;

public class NIMClient {
    private static String account;
    private static String nick;

    /** Stand-in addition: the account and nickname that messages built from now on are sent from. */
    public static void login(String account, String nick) {
        NIMClient.account = account;
        NIMClient.nick = nick;
    }

    public static String getCurrentNick() {
        return nick;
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
