package com.telririx.bklib.activity;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Holds the app's storage root and the screen size, set before any subclass builds its folders.
 */
public class BaseApplication extends Application {

    public static String AppPath;
    public static int width, height;

    @Override
    public void onCreate() {
        super.onCreate();
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        AppPath = getExternalFilesDir(null) != null ? getExternalFilesDir(null).getAbsolutePath() : getFilesDir().getAbsolutePath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
