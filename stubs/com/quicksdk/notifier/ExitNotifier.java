/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String code);

}
