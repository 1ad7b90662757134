/*
 * A bare holder that NorsaDexSdk.sdkPay fills with the game's cpOrderId.
 */
package com.norsadex.gamesdk.core.platform.entity;

/**
 * The order that a channel module pays. orderId is sent to the channel as the CP order id.
 */
public class NorsaDexPlatOrderInfo {

    public String orderId;

}
