/*
 * Passes each game call to one channel module, which is built together with the single NorsaDexSdk
 * object. Because of that, the host's lifecycle forwarding through getActivityLifecycle and the
 * game's calls reach the same module. Most calls go straight through. Login and pay wrap the
 * game's callback to turn the module's types into the game's: a platform user becomes a
 * NorsaDexUserInfo, and a paid order id becomes a bare success.
 */
package com.norsadex.gamesdk.core.open;

import android.app.Activity;

import com.norsadex.gamesdk.core.channel.NorsaDexPlatformModuleImpl;
import com.norsadex.gamesdk.core.module.NorsaDexBaseModule;
import com.norsadex.gamesdk.core.open.entity.NorsaDexPayInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexRoleInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexUserInfo;
import com.norsadex.gamesdk.core.open.listener.NorsaDexCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexExitCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexLoginCallback;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatOrderInfo;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatUserInfo;

/**
 * The game's entry to the SDK. Every call is handed on to the channel module, the platform's
 * default implementation.
 */
public class NorsaDexSdk {

    private static NorsaDexSdk _instance;
    private final NorsaDexBaseModule module = new NorsaDexPlatformModuleImpl();

    public static NorsaDexSdk getInstance() {
        // Built on first use and then reused, so the module and any state it holds live as long as
        // this object.
        if (_instance == null) {
            _instance = new NorsaDexSdk();
        }
        return _instance;
    }

    /**
     * The module, which receives the host activity's lifecycle.
     */
    public NorsaDexBaseModule getActivityLifecycle() {
        return module;
    }

    /**
     * The game-facing calls.
     */
    public NorsaDexSdk getSdk() {
        // Returns the same singleton, so getInstance().getSdk() and getInstance() are one object.
        return this;
    }

    public void sdkInit(Activity activity, NorsaDexCallback<String> norsaDexCallback) {
        module.sdkInit(activity, norsaDexCallback);
    }

    /**
     * Each channel user becomes a NorsaDexUserInfo with the same id, name and token. The other
     * results pass on unchanged.
     */
    public void sdkLogin(final NorsaDexLoginCallback<NorsaDexUserInfo> norsaDexLoginCallback) {
        // A new relay is made for each login call and forwards all four results, logout ones
        // included, to the game's callback.
        module.sdkLogin(new NorsaDexLoginCallback<NorsaDexPlatUserInfo>() {
            @Override
            public void onLoginFail(int code, String msg) {
                norsaDexLoginCallback.onLoginFail(code, msg);
            }

            @Override
            public void onLoginSuccess(NorsaDexPlatUserInfo userInfo) {
                // extString is not copied. A null userInfo throws NullPointerException here,
                // before the game hears of the login.
                norsaDexLoginCallback.onLoginSuccess(new NorsaDexUserInfo(userInfo.userId, userInfo.userName, userInfo.token));
            }

            @Override
            public void onLogoutFail(int code, String msg) {
                norsaDexLoginCallback.onLogoutFail(code, msg);
            }

            @Override
            public void onLogoutSuccess() {
                norsaDexLoginCallback.onLogoutSuccess();
            }
        });
    }

    public void sdkLogout() {
        module.sdkLogout();
    }

    public void sdkExitGame(NorsaDexExitCallback norsaDexExitCallback) {
        module.sdkExitGame(norsaDexExitCallback);
    }

    public void sdkReportRoleInfo(NorsaDexRoleInfo norsaDexRoleInfo) {
        module.sdkReportRoleInfo(norsaDexRoleInfo);
    }

    /**
     * There is no order server here, so the game's cpOrderId is the order id that the module pays.
     * The channel's own order id is not passed to the game.
     */
    public void sdkPay(NorsaDexPayInfo norsaDexPayInfo, final NorsaDexCallback<Void> norsaDexCallback) {
        // A fresh order object is made for each call, so nothing from an earlier payment is
        // reused.
        NorsaDexPlatOrderInfo norsaDexPlatOrderInfo = new NorsaDexPlatOrderInfo();
        // A null norsaDexPayInfo throws NullPointerException here, before the module is called.
        // For example, cpOrderId "cp-42" goes to the channel as order id "cp-42".
        norsaDexPlatOrderInfo.orderId = norsaDexPayInfo.getCpOrderId();
        module.sdkPay(norsaDexPayInfo, norsaDexPlatOrderInfo, new NorsaDexCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                norsaDexCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(String orderId) {
                // Void has no value but null, so the game learns only that the payment succeeded.
                norsaDexCallback.onSuccess(null);
            }
        });
    }

}
