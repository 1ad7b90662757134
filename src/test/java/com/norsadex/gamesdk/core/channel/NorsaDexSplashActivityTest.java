/*
 * Checks the channel's launch splash under Robolectric. The splash shows a black screen, then
 * after a second starts the activity named in its metadata and finishes. When that metadata is
 * missing, onSplashStop throws instead of launching.
 */
package com.norsadex.gamesdk.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NorsaDexSplashActivityTest {

    @Test
    public void splashShowsBlackThenOpensMainActivityAndFinishes() {
        NorsaDexSplashActivity splash = Robolectric.buildActivity(NorsaDexSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // 0xFF000000 is opaque black as an ARGB int, carried by the content view's first child as
        // a ColorDrawable.
        assertEquals(0xFF000000, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // idleFor runs every main-looper task due within one second; the splash's launch of the
        // next activity is expected among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.welvitro.tbc311552.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingMainActivityPathStopsTheLaunch() throws Exception {
        NorsaDexSplashActivity splash = Robolectric.buildActivity(NorsaDexSplashActivity.class).setup().get();
        // When the metadata has no such key, the default passed in comes back unchanged.
        assertEquals("fallback", splash.getSplashActivityName("NoSuchKey", "fallback"));

        ActivityInfo info = splash.getPackageManager().getActivityInfo(splash.getComponentName(), PackageManager.GET_META_DATA);
        // Clearing the metadata and re-registering the activity info makes the package manager
        // report no metadata, so onSplashStop has no MainActivityPath to read.
        info.metaData = null;
        shadowOf(splash.getPackageManager()).addOrUpdateActivity(info);
        // The exception message is compared exactly, so changing its text breaks this test.
        RuntimeException e = assertThrows(RuntimeException.class, splash::onSplashStop);
        assertEquals("MainActivityPath 未配置", e.getMessage());
    }

}
