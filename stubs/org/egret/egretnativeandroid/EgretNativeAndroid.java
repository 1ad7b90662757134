/*
 * Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here).
 * It loads no page and reaches no network. It keeps the interfaces that the app registers and
 * what the app sends to the page; the page's side, callFromPage and getSentToPage, lets a run
 * play the game's script.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    private static final Map<Context, EgretNativeAndroid> RUNTIMES = new WeakHashMap<>();

    /**
     * These settings are kept but never read in this stub, whereas the real runtime applies them,
     * for example showing a frame-rate display when showFPS is set.
     */
    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sentToPage = new ArrayList<>();
    private String url;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        RUNTIMES.put(context, this);
    }

    /**
     * The runtime made for this context, or null.
     */
    public static EgretNativeAndroid of(Context context) {
        return RUNTIMES.get(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sentToPage.add(new String[]{name, message});
    }

    /**
     * Keeps the URL and makes the root layout; only an http or https URL is taken.
     */
    public boolean initialize(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        this.url = url;
        rootFrameLayout = new FrameLayout(context);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /**
     * Does nothing in this stub, while the real runtime pauses the running game here.
     */
    public void pause() {
    }

    /**
     * Does nothing in this stub, while the real runtime resumes the paused game here.
     */
    public void resume() {
    }

    /**
     * The page calls the interface registered under name.
     */
    public void callFromPage(String name, String message) {
        interfaces.get(name).callback(message);
    }

    /**
     * Each name and message sent to the page, in order.
     */
    public List<String[]> getSentToPage() {
        return sentToPage;
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

}
