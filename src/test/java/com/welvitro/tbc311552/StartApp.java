/*
 * Walks through an app start under Robolectric and prints each step instead of asserting. The
 * intent the splash started names the next activity, whose class is loaded by reflection and built
 * with that same intent. The run ends by resolving the drawable behind each ImageView in the
 * game's root layout to its resource name.
 */
package com.welvitro.tbc311552;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsadex.gamesdk.core.channel.NorsaDexSplashActivity;

import java.time.Duration;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the host's part. It launches the app as Android's launcher would, lets the
 * splash end, starts the activity that the splash asks for, and prints what is on screen.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(NorsaDexSplashActivity.class, launch).setup().get();
        System.out.println("On screen: " + splash.getClass().getName());
        // Runs the main-looper tasks due within one second; the splash's launch is expected among
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", it opens " + next.getComponent().getClassName());
        // The cast is unchecked, which the annotation on the method silences; the named class is
        // only assumed to be an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Building with next hands the game activity the splash's intent, action and extras
        // included.
        Activity game = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("On screen: " + game.getClass().getName());
        System.out.println("Game URL: " + EgretNativeAndroid.of(game).getUrl());

        // Takes the content view's first child as the Egret root layout, which MainActivityTest
        // checks.
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ImageView) {
                // getCreatedFromResId gives the id of the resource the drawable was made from, and
                // getResourceEntryName turns it into a name for printing.
                int id = shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId();
                System.out.println("Loading image in the layout: drawable/" + game.getResources().getResourceEntryName(id));
            }
        }
    }

}
