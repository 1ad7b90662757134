/*
 * A static holder of the process's Application. init stores it, a later init replaces it, and
 * app() returns null before any init.
 */
package com.norsadex.gamesdk.framework;

import android.app.Application;

/**
 * Holds the Application for SDK code that has no activity at hand. The base module sets it in onCreate.
 */
public final class NorsaDex {

    private static Application application;

    private NorsaDex() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application app() {
        return application;
    }

}
