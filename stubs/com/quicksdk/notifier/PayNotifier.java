/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 */
package com.quicksdk.notifier;

public interface PayNotifier {

    void onCancel(String message);

    void onFailed(String code, String message, String orderId);

    void onSuccess(String orderId, String payStatus, String message);

}
