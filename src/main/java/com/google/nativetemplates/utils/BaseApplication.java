package com.google.nativetemplates.utils;

import android.app.Application;
import android.content.Context;

/** The application: holds its context for the ad code. */
public class BaseApplication extends Application {
    /** The application context, set in onCreate before any AdManager use. */
    public static Context l;

    @Override
    public void onCreate() {
        super.onCreate();
        l = getApplicationContext();
    }
}
