/*
 * An immutable copy of the channel user. NorsaDexSdk.sdkLogin builds it from the platform user's
 * id, name and token, passing nulls through as they are.
 */
package com.norsadex.gamesdk.core.open.entity;

/**
 * The signed-in channel user as the game sees it.
 */
public class NorsaDexUserInfo {

    private final String userId;
    private final String userName;
    private final String token;

    public NorsaDexUserInfo(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

}
