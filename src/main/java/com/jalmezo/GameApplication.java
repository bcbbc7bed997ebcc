package com.jalmezo;

import android.app.Application;

/**
 * The app's start: the game's Java side is set up before any activity.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CoreManager.getInstance().init(this);
    }
}
