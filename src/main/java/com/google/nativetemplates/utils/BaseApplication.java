/*
 * Stores the application context and a single app-open ad manager in static fields when the
 * process starts. Application.onCreate runs before any activity is created, so ad code can reach
 * both without holding a context of its own.
 */
package com.google.nativetemplates.utils;

import android.app.Application;
import android.content.Context;

import app.ads.AppOpenAdManager;

/** The application: holds its context for the ad code, and the app-open ad manager. */
public class BaseApplication extends Application {
    /** The application context, set in onCreate before any AdManager use. */
    public static Context l;
    /** The app-open ad shown when the splash ends. */
    public static AppOpenAdManager m;

    @Override
    public void onCreate() {
        super.onCreate();
        l = getApplicationContext();
        m = new AppOpenAdManager();
    }
}
