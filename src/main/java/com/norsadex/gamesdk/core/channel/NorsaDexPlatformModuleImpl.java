/*
 * Adapts the platform module to the QuickSDK channel: each game-facing call (init, login, logout,
 * pay, role report, exit) is forwarded to the QuickSDK singletons, and each notifier result is
 * turned back into a NorsaDex callback, most failures with code -200. sdkInit registers the init,
 * login, logout and switch-account notifiers and then starts the channel SDK with keys read from
 * an assets config file, while pay and exit register their own notifier just before each call. The
 * activity captured in onCreate is shared by the lifecycle forwards and every channel call. The
 * login callback stored by sdkLogin is shared by all account notifiers, so these paths rely on the
 * order onCreate, then sdkInit, then sdkLogin.
 */
package com.norsadex.gamesdk.core.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.norsadex.gamesdk.core.module.NorsaDexBaseModule;
import com.norsadex.gamesdk.core.open.entity.NorsaDexPayInfo;
import com.norsadex.gamesdk.core.open.entity.NorsaDexRoleInfo;
import com.norsadex.gamesdk.core.open.listener.NorsaDexCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexExitCallback;
import com.norsadex.gamesdk.core.open.listener.NorsaDexLoginCallback;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatOrderInfo;
import com.norsadex.gamesdk.core.platform.entity.NorsaDexPlatUserInfo;
import com.norsadex.gamesdk.framework.NorsaDex;
import com.norsadex.gamesdk.framework.common.util.AssetsUtils;
import com.norsadex.gamesdk.framework.common.util.LogUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台默认实现
 */
public class NorsaDexPlatformModuleImpl extends NorsaDexBaseModule {
    private static final String TAG = "norsadex";
    /**
     * Activity passed to onCreate; every channel SDK call that needs an activity uses it, so it
     * stays null until onCreate runs.
     */
    private Activity mActivity;
    /**
     * Set only by sdkLogin and read by every login, logout and switch-account notifier from
     * initNotifier, so those notifiers expect sdkLogin to have run before they fire.
     */
    private NorsaDexLoginCallback<NorsaDexPlatUserInfo> norsaDexLoginCallback;
    /**
     * productCode from the channel config, loaded in sdkInit; copied into extString of each user
     * info handed to the login callback.
     */
    private String appCode;

    /**
     * Registers the three account notifiers on the QuickSDK singleton; called from sdkInit before
     * the channel SDK is initialised. Each success builds a fresh NorsaDexPlatUserInfo from the
     * channel UserInfo, and each failure or cancel becomes onLoginFail or onLogoutFail with code
     * -200, dropping the channel's own error code.
     */
    private void initNotifier() {
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onCancel() {
                Log.d(TAG, "Quick登录取消");
                // A cancelled login uses the same -200 code as a real failure, so only the message
                // tells them apart.
                norsaDexLoginCallback.onLoginFail(-200, "用户取消登录");
            }

            @Override
            public void onFailed(String message, String code) {
                Log.d(TAG, "Quick登录失败:" + message);
                norsaDexLoginCallback.onLoginFail(-200, message);
            }

            @Override
            public void onSuccess(UserInfo userinfo) {
                Log.d(TAG, "Quick登录成功:" + userinfo.getUID());
                NorsaDexPlatUserInfo norsaDexUserInfo = new NorsaDexPlatUserInfo();
                norsaDexUserInfo.userId = userinfo.getUID();
                norsaDexUserInfo.userName = userinfo.getUserName();
                norsaDexUserInfo.token = userinfo.getToken();
                // extString carries the product code loaded in sdkInit.
                norsaDexUserInfo.extString = appCode;
                norsaDexLoginCallback.onLoginSuccess(norsaDexUserInfo);
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onFailed(String message, String code) {
                Log.d(TAG, "Quick注销失败:" + message);
                norsaDexLoginCallback.onLogoutFail(-200, message);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "Quick注销成功");
                norsaDexLoginCallback.onLogoutSuccess();
            }
        });


        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onCancel() {
                Log.d(TAG, "Quick切换账号取消");
                // Cancelling or failing a switch goes to onLoginFail rather than onLogoutFail,
                // because the old account's logout is only reported on a successful switch.
                norsaDexLoginCallback.onLoginFail(-200, "用户取消切换账号");
            }

            @Override
            public void onFailed(String message, String code) {
                Log.d(TAG, "Quick切换账号失败:" + message);
                norsaDexLoginCallback.onLoginFail(-200, message);
            }

            @Override
            public void onSuccess(UserInfo userinfo) {
                // A successful switch reaches the game as two events: first the old account's
                // logout, then a login with the new account, built the same way as in the login
                // notifier.
                Log.d(TAG, "Quick登出原账号");
                norsaDexLoginCallback.onLogoutSuccess();
                Log.d(TAG, "Quick切换账号成功:" + userinfo.getUID());
                NorsaDexPlatUserInfo norsaDexUserInfo = new NorsaDexPlatUserInfo();
                norsaDexUserInfo.userId = userinfo.getUID();
                norsaDexUserInfo.userName = userinfo.getUserName();
                norsaDexUserInfo.token = userinfo.getToken();
                norsaDexUserInfo.extString = appCode;
                norsaDexLoginCallback.onLoginSuccess(norsaDexUserInfo);
            }
        });

    }

    /**
     * Except onDestroy, each lifecycle override runs the base class first and then forwards the
     * same event to the channel SDK, most of them passing the activity stored in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "Quick onActivityResult");
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "Quick onConfigurationChanged");
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity act, Bundle bundle) {
        super.onCreate(act, bundle);
        // Stored before Sdk.onCreate so every later forward and channel call has an activity to
        // pass.
        mActivity = act;
        Log.i(TAG, "Quick onCreate");
        Sdk.getInstance().onCreate(act);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Quick onDestroy");
        // Here the channel SDK is notified before super.onDestroy, the reverse of the other hooks.
        Sdk.getInstance().onDestroy(mActivity);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "Quick onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "Quick onPause");
        Sdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "Quick onRequestPermissionsResult");
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG, "Quick onRestart");
        Sdk.getInstance().onRestart(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "Quick onResume");
        Sdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "Quick onStart");
        Sdk.getInstance().onStart(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "Quick onStop");
        Sdk.getInstance().onStop(mActivity);
    }

    @Override
    public void sdkExitGame(final NorsaDexExitCallback norsaDexExitCallback) {
        super.sdkExitGame(norsaDexExitCallback);
        Log.i(TAG, "Quick退出游戏");
        // The exit notifier is replaced on each call, so only the latest callback receives the
        // result of the exit started below.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onFailed(String message, String code) {
                // A failed exit reaches the game as onExitCancel; the message and code are
                // dropped.
                norsaDexExitCallback.onExitCancel();
            }

            @Override
            public void onSuccess() {
                norsaDexExitCallback.onExitConfirm();
            }
        });
        Sdk.getInstance().exit(mActivity);
    }

    @Override
    public void sdkInit(Activity activity, final NorsaDexCallback<String> norsaDexCallback) {
        super.sdkInit(activity, norsaDexCallback);
        Log.i(TAG, "Quick初始化");
        // Notifiers are registered before Sdk.init so the init result reaches norsaDexCallback.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String message, String code) {
                norsaDexCallback.onFail(-200, message);
            }

            @Override
            public void onSuccess() {
                // Success carries an empty string; init hands the callback no data.
                norsaDexCallback.onSuccess("");
            }

        });
        initNotifier();

        // Channel keys come from tb_channel_config.json in the app's assets: productCode becomes
        // appCode and productKey the key, and a missing field reads as an empty string.
        String dataString = AssetsUtils.getAssetsFileData("tb_channel_config.json", NorsaDex.app());
        try {
            JSONObject configInfoObject = new JSONObject(dataString);
            appCode = configInfoObject.optString("productCode", "");
            String appKey = configInfoObject.optString("productKey", "");
            LogUtils.i("quick sdk appCode=" + appCode);
            // If either value is empty, init fails through the callback and Sdk.init is skipped;
            // appCode keeps whatever was read, possibly empty.
            if (TextUtils.isEmpty(appCode) || TextUtils.isEmpty(appKey)) {
                norsaDexCallback.onFail(-200, "渠道配置读取错误");
                return;
            }
            Sdk.getInstance().init(activity, appCode, appKey);
        } catch (JSONException e) {
            // Malformed JSON is not reported through the callback; it leaves sdkInit as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void sdkLogin(final NorsaDexLoginCallback<NorsaDexPlatUserInfo> norsaDexLoginCallback) {
        super.sdkLogin(norsaDexLoginCallback);
        Log.i(TAG, "Quick登录");
        // Stored before the login starts so the login notifier set in sdkInit reports here; each
        // call replaces the earlier callback, which also becomes the target of later logout and
        // switch-account events.
        this.norsaDexLoginCallback = norsaDexLoginCallback;
        User.getInstance().login(mActivity);
    }

    @Override
    public void sdkLogout() {
        super.sdkLogout();
        Log.i(TAG, "Quick登出");
        // The result arrives through the logout notifier, on the callback stored by the last
        // sdkLogin.
        User.getInstance().logout(mActivity);
    }

    @Override
    public void sdkPay(NorsaDexPayInfo norsaDexPayInfo, NorsaDexPlatOrderInfo norsaDexPlatOrderInfo, final NorsaDexCallback<String> norsaDexCallback) {
        super.sdkPay(norsaDexPayInfo, norsaDexPlatOrderInfo, norsaDexCallback);
        Log.i(TAG, "Quick支付");
        // The pay notifier is replaced on each call, so results go to the callback of the latest
        // payment.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onCancel(String message) {
                Log.i(TAG, "Quick支付取消");
                // Cancel is reported with code 200, while payment failures use -200, so the sign
                // separates the two.
                norsaDexCallback.onFail(200, "支付取消");

            }

            @Override
            public void onFailed(String code, String message, String orderId) {
                Log.i(TAG, "Quick支付失败");
                norsaDexCallback.onFail(-200, message);
            }

            @Override
            public void onSuccess(String orderid, String payStatus, String message) {
                Log.i(TAG, "Quick支付成功");
                // On success the callback receives the channel's order id.
                norsaDexCallback.onSuccess(orderid);
            }
        });
        // Role fields come from the role attached to the pay info; create time and balance are
        // fixed at "0" here, while sdkReportRoleInfo sends an empty create time.
        GameRoleInfo norsaDexGameRoleInfo = new GameRoleInfo();
        norsaDexGameRoleInfo.setServerID(norsaDexPayInfo.getRoleInfo().getServerId());
        norsaDexGameRoleInfo.setServerName(norsaDexPayInfo.getRoleInfo().getServerName());
        norsaDexGameRoleInfo.setGameRoleName(norsaDexPayInfo.getRoleInfo().getRoleName());
        norsaDexGameRoleInfo.setGameRoleID(norsaDexPayInfo.getRoleInfo().getRoleId());
        norsaDexGameRoleInfo.setRoleCreateTime("0");
        norsaDexGameRoleInfo.setGameUserLevel(norsaDexPayInfo.getRoleInfo().getRoleLevel());
        norsaDexGameRoleInfo.setVipLevel(norsaDexPayInfo.getRoleInfo().getRoleVip());
        norsaDexGameRoleInfo.setGameBalance("0");
        norsaDexGameRoleInfo.setPartyName("");
        //请填写该玩家所属帮会名称

        OrderInfo orderInfo = new OrderInfo();
        // The platform order id is passed to the channel as the CP order id.
        orderInfo.setCpOrderID(norsaDexPlatOrderInfo.orderId);
        orderInfo.setGoodsName(norsaDexPayInfo.getProductName());
        // With a count of 1, amount and price parse the same price string, so "6.00" sets both to
        // 6.0; a non-numeric price throws NumberFormatException and a null one
        // NullPointerException, and no payment is started.
        orderInfo.setCount(1);
        // 请填写商品个数，默认请填写1
        orderInfo.setAmount(Double.parseDouble(norsaDexPayInfo.getProductPrice()));
        // 请填写总的充值金额
        orderInfo.setGoodsID(norsaDexPayInfo.getProductId());
        orderInfo.setGoodsDesc(norsaDexPayInfo.getProductDesc());
        orderInfo.setPrice(Double.parseDouble(norsaDexPayInfo.getProductPrice()));
        // 请填写商品价格
        orderInfo.setExtrasParams("");
        // Starts the payment; its outcome arrives through the pay notifier set at the top.
        Payment.getInstance().pay(mActivity, orderInfo, norsaDexGameRoleInfo);
    }

    @Override
    public void sdkReportRoleInfo(NorsaDexRoleInfo norsaDexRoleInfo) {
        super.sdkReportRoleInfo(norsaDexRoleInfo);
        Log.i(TAG, "Quick上报角色信息");
        // Combat power is the only optional field filled from the role; the other party,
        // profession, gender and friend fields are sent empty.
        GameRoleInfo norsaDexGameRoleInfo = new GameRoleInfo();
        //	角色所在的服务器ID，如果没有请填暂无
        norsaDexGameRoleInfo.setServerID(norsaDexRoleInfo.getServerId());
        //	角色所在的服务器name，如果没有请填暂无
        norsaDexGameRoleInfo.setServerName(norsaDexRoleInfo.getServerName());
        //	角色名，必填
        norsaDexGameRoleInfo.setGameRoleName(norsaDexRoleInfo.getRoleName());
        //	请填写该玩家游戏内的角色id，必填。
        norsaDexGameRoleInfo.setGameRoleID(norsaDexRoleInfo.getRoleId());
        //	玩家当前货币数量
        norsaDexGameRoleInfo.setGameBalance("0");
        //	角色VIP等级，必填。
        norsaDexGameRoleInfo.setVipLevel(norsaDexRoleInfo.getRoleVip());
        //	角色当前等级，必填
        norsaDexGameRoleInfo.setGameUserLevel(norsaDexRoleInfo.getRoleLevel());
        //	角色所属帮会名称
        norsaDexGameRoleInfo.setPartyName("");
        //	角色创建时间
        norsaDexGameRoleInfo.setRoleCreateTime("");
        //	可选字段，可扩展字段
        norsaDexGameRoleInfo.setPartyId("");
        //	角色性别
        norsaDexGameRoleInfo.setGameRoleGender("");
        //	战斗力
        norsaDexGameRoleInfo.setGameRolePower(norsaDexRoleInfo.getCombatNum());
        //	角色在帮会的ID
        norsaDexGameRoleInfo.setPartyRoleId("");
        //	角色在帮会的名称
        norsaDexGameRoleInfo.setPartyRoleName("");
        //	角色职业ID
        norsaDexGameRoleInfo.setProfessionId("");
        //	角色职业名称
        norsaDexGameRoleInfo.setProfession("");
        // 玩家好友或邻居等
        norsaDexGameRoleInfo.setFriendlist("");
        // 创建角色事件：true
        // 进入游戏、升级事件：false
        //角色事件类型（1进入游戏2创建角色3升级），其他事件不上报
        if (Objects.equals(norsaDexRoleInfo.getEvent(), "2")) {
            // A null or unlisted event matches neither branch, so the role built above is dropped
            // without a report; Objects.equals keeps a null event from throwing.
            User.getInstance().setGameRoleInfo(mActivity, norsaDexGameRoleInfo, true);
        } else if (Objects.equals(norsaDexRoleInfo.getEvent(), "1") || Objects.equals(norsaDexRoleInfo.getEvent(), "3")) {
            User.getInstance().setGameRoleInfo(mActivity, norsaDexGameRoleInfo, false);
        }
    }

    @Override
    public boolean sdkRequestPermission() {
        // Constant answer; sdkShowAgreement and sdkShowAgeTip below likewise return a fixed false,
        // whatever the channel state.
        return true;
    }

    @Override
    public boolean sdkShowAgreement() {
        return false;
    }

    @Override
    public boolean sdkShowAgeTip() {
        return false;
    }

    @Override
    public String sdkVersion() {
        return "2.7.4";
    }

}
