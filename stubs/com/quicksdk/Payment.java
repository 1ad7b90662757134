/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 * It logs each order and answers unpaid. Only a test's own call to setPaid may make it answer paid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i("QuickSDK", "pay " + orderInfo + " role " + roleInfo);
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), "paid", "paid");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed("-1", "order " + orderInfo.getCpOrderID() + " unpaid: no billing here", orderInfo.getCpOrderID());
        }
    }

}
