/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String code);

}
