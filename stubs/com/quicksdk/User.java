/*
 * Stand-in for the Quick channel SDK (a sign-in and billing service, not rebuilt here).
 * Sign-in is a dialog that asks for a name; no account server is reached. The uid stays the same
 * for a name, and each sign-in gets a new token.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {

    private static final String TAG = "QuickSDK";
    private static final User INSTANCE = new User();

    /**
     * The name signed in now, or null.
     */
    private String signedIn;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * While someone is signed in, an answer under another name is a switch of account and goes to
     * the switch-account notifier, as do an empty name and cancel.
     */
    public void login(Activity activity) {
        final QuickSDK quickSDK = QuickSDK.getInstance();
        final EditText nameField = new EditText(activity);
        nameField.setHint("Name");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(nameField)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameField.getText().toString().trim();
                        boolean switching = signedIn != null && !signedIn.equals(name);
                        if (name.isEmpty()) {
                            if (switching) {
                                quickSDK.switchAccountNotifier.onFailed("empty name", "-1");
                            } else {
                                quickSDK.loginNotifier.onFailed("empty name", "-1");
                            }
                            return;
                        }
                        signedIn = name;
                        UserInfo userInfo = new UserInfo(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString(),
                                name, UUID.randomUUID().toString());
                        if (switching) {
                            quickSDK.switchAccountNotifier.onSuccess(userInfo);
                        } else {
                            quickSDK.loginNotifier.onSuccess(userInfo);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (signedIn != null) {
                            quickSDK.switchAccountNotifier.onCancel();
                        } else {
                            quickSDK.loginNotifier.onCancel();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("nobody is signed in", "-1");
            return;
        }
        signedIn = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /**
     * Logs what would be reported.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(TAG, "setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
    }

}
