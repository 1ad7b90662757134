/*
 * Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here).
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /**
     * A native interface that the game page calls by name.
     */
    interface INativeInterface {

        void callback(String message);

    }

}
