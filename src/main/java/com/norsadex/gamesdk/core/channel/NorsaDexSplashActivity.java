/*
 * Splash screen built on the QuickSDK splash activity: it draws a black background and, when the
 * splash ends, starts the activity whose class name is given by the MainActivityPath meta-data of
 * this activity's manifest entry, then finishes itself.
 */
package com.norsadex.gamesdk.core.channel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class NorsaDexSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    /**
     * Returns defaultValue when the meta-data bundle is absent, lacks the key, or the component
     * cannot be found; only that last case is logged.
     */
    public String getSplashActivityName(String name, String defaultValue) {
        String mainActivityPath = defaultValue;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(name)) {
                mainActivityPath = metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getSplashActivityName", e.getMessage(), e);
        }
        return mainActivityPath;
    }

    @Override
    public void onSplashStop() {
        String mainActivityPath = getSplashActivityName("MainActivityPath", "");
        // With the empty default, a missing or empty MainActivityPath throws here instead of
        // starting an unnamed activity.
        if (mainActivityPath.isEmpty()) {
            throw new RuntimeException("MainActivityPath 未配置");
        }
        Intent intent = new Intent();
        intent.setClassName(this, mainActivityPath);
        startActivity(intent);
        finish();
    }
}
