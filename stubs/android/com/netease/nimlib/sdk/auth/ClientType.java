// Stand-in for NetEase IM SDK's com.netease.nimlib.sdk.auth.ClientType: the client types that
// AuthService.getKickedClientType() answers, as LoginActivity names them.
package com.netease.nimlib.sdk.auth;

public class ClientType {
    public static final int Windows = 4;
    public static final int Web = 16;
    public static final int REST = 32;
    public static final int MAC = 64;
}
