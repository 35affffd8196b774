package com.bankschase.baselibrary;

import android.app.Application;
import android.content.Context;

/**
 * Application class of the app. Keeps the instance so that the static helpers of the base
 * library (SdkUtil's preferences) can reach a Context.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
