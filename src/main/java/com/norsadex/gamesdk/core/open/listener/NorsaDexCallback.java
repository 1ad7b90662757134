/*
 * NorsaDexSdk uses it with String for module results and with Void for pay, where onSuccess always
 * receives null.
 */
package com.norsadex.gamesdk.core.open.listener;

/**
 * The result of one SDK call: onSuccess with its value, or onFail with a code and a message.
 */
public interface NorsaDexCallback<T> {

    void onFail(int code, String msg);

    void onSuccess(T result);

}
