/*
 * Holds the activity and Egret runtime in one shared instance and connects the game page to the
 * SDK. setNativeLauncher must run first: it stores both objects, which getAppVersionName,
 * sendToJs, startLauncher and several interfaces read, and registers the named interfaces the page
 * calls. Each interface parses its message where needed and calls the SDK; replies go back through
 * sendToJs as Base64-encoded JSON, except GetNativeInfo, which answers under its own name with
 * plain JSON. startLauncher then loads the game page and installs the runtime layout in the
 * activity.
 */
package com.welvitro.tbc311552;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.norsadex.gamesdk.core.open.NorsaDexSdk;
import com.norsadex.gamesdk.core.open.entity.NorsaDexPayInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexRoleInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexUserInfo;
import com.norsadex.gamesdk.core.open.listener.NorsaDexCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexExitCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexLoginCallback;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Egret game page and the NorsaDex SDK. It registers named interfaces that the game
 * calls and sends SDK results back through "callJSNativeFunc", where "sdkcode" is 0 for success
 * and 1 for failure.
 */
public class SDKHandler {

    private final String TAG = "SDKHandler";

    /**
     * Created on the first getInstance call; every caller here goes through getInstance, so they
     * all share the stored activity and runtime.
     */
    private static SDKHandler _instance;
    /**
     * Both stay null until setNativeLauncher; getAppVersionName, sendToJs and startLauncher throw
     * NullPointerException if called before then.
     */
    private MainActivity _activity;
    private EgretNativeAndroid _nativeAndroid;

    public static SDKHandler getInstance() {
        if (_instance == null) {
            _instance = new SDKHandler();
        }
        return _instance;
    }

    public SDKHandler() {
    }

    /**
     * 平台退出
     */
    public void exit() {
        // Cancel leaves the game running; only confirm ends the process.
        NorsaDexSdk.getInstance().getSdk().sdkExitGame(new NorsaDexExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Returns the manifest versionName, or an empty string if the package lookup fails.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo pi = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void sendToJs(Map<String, Object> backJs) {
        String jsonString = "";
        // A null map sends an empty payload, which Base64 encodes to an empty string.
        if (backJs != null) {
            // HashMap gives no fixed key order in the JSON text, so the page must read fields by
            // name.
            jsonString = new JSONObject(backJs).toString();
        }
        // The JSON is turned into bytes with the default charset and Base64 encoded; DEFAULT wraps
        // long output and ends with a newline, so the page must decode before parsing.
        _nativeAndroid.callExternalInterface("callJSNativeFunc", Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT));
    }

    /**
     * Must run before startLauncher and before any reply is sent, since both read the fields
     * stored here; MainActivity calls it in onCreate before SDK init, so these registrations come
     * before those in startGame.
     */
    public void setNativeLauncher(MainActivity main_activity, EgretNativeAndroid nativeAndroid) {
        _activity = main_activity;
        _nativeAndroid = nativeAndroid;
        // Answers under the same GetNativeInfo name with plain JSON, not Base64, holding a fixed
        // nativeType and the app version; the incoming message is ignored.
        nativeAndroid.setExternalInterface("GetNativeInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("nativeType", "EgretNative");
                    jsonObject.put("appVersion", SDKHandler.this.getAppVersionName());
                    nativeAndroid.callExternalInterface("GetNativeInfo", jsonObject.toString());

                } catch (JSONException e) {
                    // A JSON build error is rethrown unchecked instead of being answered.
                    throw new RuntimeException(e);
                }
            }
        });
        // Replies with init success without calling the SDK again, because the page is only loaded
        // after SDK init has already succeeded in MainActivity.
        nativeAndroid.setExternalInterface("SDKInitNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // SDK中的初始化已经完成，直接回调在JS就可以了
                Map<String, Object> backJs = new HashMap<>();
                backJs.put("os", "android");
                backJs.put("callType", "init");
                backJs.put("sdkcode", 0);
                SDKHandler.getInstance().sendToJs(backJs);
            }
        });
        nativeAndroid.setExternalInterface("SDKLoginNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                //调用SDK中登录接口
                NorsaDexSdk.getInstance().getSdk().sdkLogin(new NorsaDexLoginCallback<NorsaDexUserInfo>() {
                    // One callback object serves both login and logout: login success sends user
                    // id, name and token, a login failure sends sdkcode 1 and drops the SDK's code
                    // and message, and neither logout reply carries an os field.
                    @Override
                    public void onLoginFail(int code, String msg) {
                        Map<String, Object> backJs = new HashMap<>();
                        backJs.put("os", "android");
                        backJs.put("callType", "login");
                        backJs.put("sdkcode", 1);
                        SDKHandler.getInstance().sendToJs(backJs);
                    }

                    @Override
                    public void onLoginSuccess(NorsaDexUserInfo userInfo) {
                        Map<String, Object> backJs = new HashMap<>();
                        backJs.put("os", "android");
                        backJs.put("callType", "login");
                        backJs.put("userId", userInfo.getUserId());
                        backJs.put("userName", userInfo.getUserName());
                        backJs.put("token", userInfo.getToken());
                        backJs.put("sdkcode", 0);
                        SDKHandler.getInstance().sendToJs(backJs);
                    }

                    @Override
                    public void onLogoutFail(int code, String msg) {
                        Map<String, Object> backJs = new HashMap<>();
                        backJs.put("callType", "logout");
                        backJs.put("sdkcode", 1);
                        SDKHandler.getInstance().sendToJs(backJs);
                    }

                    @Override
                    public void onLogoutSuccess() {
                        Map<String, Object> backJs = new HashMap<>();
                        backJs.put("callType", "logout");
                        backJs.put("sdkcode", 0);
                        SDKHandler.getInstance().sendToJs(backJs);
                    }
                });
            }
        });
        nativeAndroid.setExternalInterface("SDKLogoutNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Sends no reply here; the only logout replies in this class come from the
                // callback registered by SDKLoginNative.
                NorsaDexSdk.getInstance().getSdk().sdkLogout();
            }
        });
        nativeAndroid.setExternalInterface("SDKExitNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                SDKHandler.getInstance().exit();
            }
        });
        nativeAndroid.setExternalInterface("SDKRoleDataNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // The message must be a JSON object with every key read below; a missing key
                    // or non-integer dataType throws JSONException, which is only printed, so
                    // nothing is reported.
                    JSONObject json = new JSONObject(message);
                    NorsaDexRoleInfo norsaDexRoleInfo = new NorsaDexRoleInfo();
                    norsaDexRoleInfo.setRoleId(json.getString("roleId"));
                    norsaDexRoleInfo.setRoleName(json.getString("roleName"));
                    norsaDexRoleInfo.setServerId(json.getString("serverId"));
                    norsaDexRoleInfo.setServerName(json.getString("serverName"));
                    norsaDexRoleInfo.setRoleLevel(json.getString("roleLevel"));
                    norsaDexRoleInfo.setRoleVip(json.getString("roleVip"));
                    norsaDexRoleInfo.setCombatNum(json.getString("combatNum"));

                    // dataType 1, 2 or 3 sets the matching event string; any other integer leaves
                    // the event unset and the role info is still reported. Example: dataType 2
                    // gives event "2".
                    if (json.getInt("dataType") == 1) {
                        norsaDexRoleInfo.setEvent("1");
                    } else if (json.getInt("dataType") == 2) {
                        norsaDexRoleInfo.setEvent("2");
                    } else if (json.getInt("dataType") == 3) {
                        norsaDexRoleInfo.setEvent("3");
                    }
                    NorsaDexSdk.getInstance().getSdk().sdkReportRoleInfo(norsaDexRoleInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("SDKPayNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Needs the seven role keys and the seven pay keys; any missing key aborts
                    // before sdkPay, and the page gets no reply.
                    JSONObject json = new JSONObject(message);

                    NorsaDexRoleInfo norsaDexRoleInfo = new NorsaDexRoleInfo();
                    norsaDexRoleInfo.setRoleId(json.getString("roleId"));
                    norsaDexRoleInfo.setRoleName(json.getString("roleName"));
                    norsaDexRoleInfo.setServerId(json.getString("serverId"));
                    norsaDexRoleInfo.setServerName(json.getString("serverName"));
                    norsaDexRoleInfo.setRoleLevel(json.getString("roleLevel"));
                    norsaDexRoleInfo.setRoleVip(json.getString("roleVip"));
                    norsaDexRoleInfo.setCombatNum(json.getString("combatNum"));

                    NorsaDexPayInfo norsaDexPayInfo = new NorsaDexPayInfo();
                    norsaDexPayInfo.setCurrency(json.getString("currency"));
                    norsaDexPayInfo.setCpOrderId(json.getString("cpOrderId"));
                    norsaDexPayInfo.setProductId(json.getString("productId"));
                    norsaDexPayInfo.setProductName(json.getString("productName"));
                    norsaDexPayInfo.setProductDesc(json.getString("productDesc"));
                    norsaDexPayInfo.setProductPrice(json.getString("productPrice"));
                    norsaDexPayInfo.setExtString(json.getString("extString"));

                    norsaDexPayInfo.setRoleInfo(norsaDexRoleInfo);

                    // Both pay results are ignored, so the page hears nothing back about the
                    // payment from this handler.
                    NorsaDexSdk.getInstance().getSdk().sdkPay(norsaDexPayInfo, new NorsaDexCallback<Void>() {
                        @Override
                        public void onFail(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(Void result) {

                        }

                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("SDKOpenNativeUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // Opens the url field with a view intent; only JSONException is caught, so a
                    // failure from startActivity goes to the caller of this interface.
                    JSONObject json = new JSONObject(message);
                    String url = json.getString("url");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    SDKHandler.getInstance()._activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("SDKsetDataNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // 此接口不做处理
            }
        });
        nativeAndroid.setExternalInterface("SDKCopyNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Copies the raw message as plain text labelled "text"; unlike the other
                // interfaces it is not parsed as JSON.
                ClipboardManager cmb = (ClipboardManager) SDKHandler.getInstance()._activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", message));
            }
        });
    }

    public void startLauncher() {
        // Same string as in MainActivity.getPreloadDir; they must stay equal so the splash lookup
        // uses this game's preload folder.
        String debugUrl = "https://cdn.game.example/publish/c311/index.html?pf=NorsaDexSdk&pfid=552&lzGameId=552";
        // If the runtime cannot initialize, a toast is shown and neither the content view nor the
        // loading image is set.
        if (!_nativeAndroid.initialize(debugUrl)) {
            Toast.makeText(_activity, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The activity field is set before showLoadingView, which adds the splash to this layout;
        // setContentView comes after requestWindowFeature in onCreate, as Android requires.
        _activity.frameLayout = _nativeAndroid.getRootFrameLayout();
        _activity.setContentView(_activity.frameLayout);

        _activity.showLoadingView();
    }

}
