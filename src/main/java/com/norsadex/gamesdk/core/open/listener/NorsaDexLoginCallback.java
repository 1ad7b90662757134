/*
 * Typed by its user class: the module reports a NorsaDexPlatUserInfo, and NorsaDexSdk relays it to
 * the game as a NorsaDexUserInfo.
 */
package com.norsadex.gamesdk.core.open.listener;

/**
 * Receives every login and logout result of the channel, including those of a switch of account.
 */
public interface NorsaDexLoginCallback<T> {

    void onLoginFail(int code, String msg);

    void onLoginSuccess(T userInfo);

    void onLogoutFail(int code, String msg);

    void onLogoutSuccess();

}
