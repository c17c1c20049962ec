/*
 * Opens the private database app.db when the process starts and publishes it, with the application
 * context, through static fields; IF NOT EXISTS creates myBanner once and keeps its rows on later
 * starts.
 */
package com.utils;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MyApplication extends Application {

    public static Context appContext;
    public static SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        database = openOrCreateDatabase("app.db", MODE_PRIVATE, null);
        // The rows of the house banner come from outside this code.
        database.execSQL("CREATE TABLE IF NOT EXISTS myBanner (id INTEGER PRIMARY KEY, pn TEXT, imgUrl TEXT, pn_ TEXT, pn_check TEXT)");
    }
}
