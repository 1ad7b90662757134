/*
 * Consumes the Back key for a dialog, so Back cannot dismiss it; every other key returns false and
 * passes on.
 */
package com.norsadex.gamesdk.core.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
