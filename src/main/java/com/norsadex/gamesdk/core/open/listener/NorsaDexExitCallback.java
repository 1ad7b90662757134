/*
 * NorsaDexSdk.sdkExitGame hands it unchanged to the channel module.
 */
package com.norsadex.gamesdk.core.open.listener;

/**
 * The player's answer to the channel's exit dialog.
 */
public interface NorsaDexExitCallback {

    void onExitCancel();

    void onExitConfirm();

}
