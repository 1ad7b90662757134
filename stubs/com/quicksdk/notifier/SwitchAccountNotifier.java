/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onCancel();

    void onFailed(String message, String code);

    void onSuccess(UserInfo userInfo);

}
