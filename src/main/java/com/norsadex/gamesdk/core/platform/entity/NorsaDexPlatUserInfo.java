/*
 * Public fields set by the module. NorsaDexSdk passes userId, userName and token on to the game,
 * but not extString.
 */
package com.norsadex.gamesdk.core.platform.entity;

/**
 * The user that a channel module reports after login. extString carries the channel's product code.
 */
public class NorsaDexPlatUserInfo {

    public String userId;
    public String userName;
    public String token;
    public String extString;

}
