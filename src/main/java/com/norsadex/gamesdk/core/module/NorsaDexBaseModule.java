/*
 * Gives every channel module one set of hooks, the Android lifecycle callbacks and the SDK calls
 * (init, login, logout, pay, role report, exit), each a no-op until a subclass overrides it. Only
 * onCreate has a default action, which records the Application in NorsaDex. The four abstract
 * methods are what each channel must supply itself.
 */
package com.norsadex.gamesdk.core.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.norsadex.gamesdk.core.open.entity.NorsaDexPayInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexRoleInfo;
import com.norsadex.gamesdk.core.open.listener.NorsaDexCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexExitCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexLoginCallback;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatOrderInfo;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatUserInfo;
import com.norsadex.gamesdk.framework.NorsaDex;

/**
 * The base of a channel module. NorsaDexSdk hands it the activity's lifecycle and the game's calls;
 * a hook that the channel does not need stays empty here.
 */
public abstract class NorsaDexBaseModule {

    public void dispatchTouchEvent(MotionEvent event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate(Activity act, Bundle bundle) {
        // Storing the Application rather than the activity keeps NorsaDex.app() usable after this
        // activity is gone. A subclass that overrides onCreate must call super, or this line never
        // runs.
        NorsaDex.init(act.getApplication());
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void sdkExitGame(NorsaDexExitCallback norsaDexExitCallback) {
    }

    /**
     * The default never calls norsaDexCallback, so without an override the game never gets an init
     * result.
     */
    public void sdkInit(Activity activity, NorsaDexCallback<String> norsaDexCallback) {
    }

    public void sdkLogin(NorsaDexLoginCallback<NorsaDexPlatUserInfo> norsaDexLoginCallback) {
    }

    public void sdkLogout() {
    }

    /**
     * norsaDexPlatOrderInfo carries the id of the order to charge; NorsaDexSdk.sdkPay fills it
     * from the game's cpOrderId.
     */
    public void sdkPay(NorsaDexPayInfo norsaDexPayInfo, NorsaDexPlatOrderInfo norsaDexPlatOrderInfo, NorsaDexCallback<String> norsaDexCallback) {
    }

    public void sdkReportRoleInfo(NorsaDexRoleInfo norsaDexRoleInfo) {
    }

    public abstract boolean sdkRequestPermission();

    public abstract boolean sdkShowAgreement();

    public abstract boolean sdkShowAgeTip();

    public abstract String sdkVersion();

}
