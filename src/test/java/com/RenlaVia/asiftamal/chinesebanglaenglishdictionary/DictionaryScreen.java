/*
 * Gives the Robolectric tests one way to reach a ready dictionary screen. prepare clears the
 * static state, copies the database and sets MAINPREF. open then builds the activity and runs its
 * pending start-up work. Tests call prepare in their setup, before any open.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.content.Context;
import android.content.SharedPreferences;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test setup shared by the tests that open the dictionary screen. */
public final class DictionaryScreen {
    private DictionaryScreen() {
    }

    /**
     * Resets the app's static state, copies the database as StartActivity would and turns the
     * first-run showcase off. Returns MAINPREF.
     */
    public static SharedPreferences prepare() throws Exception {
        // AppState's fields are static and could otherwise carry values from one test into the
        // next, so they are set back here.
        AppState.dictionaryMode = 0;
        AppState.searchQuery = "";
        AppState.favoritesShown = false;
        Context app = RuntimeEnvironment.getApplication();
        new DatabaseCopier(app).copyDatabase();
        SharedPreferences prefs = app.getSharedPreferences("MAINPREF", 0);
        prefs.edit().putBoolean("firstRunShowcaseV", true).commit();
        return prefs;
    }

    /** Starts the screen and lets its fragments load. */
    public static DictionaryActivity open() {
        DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // Runs the messages posted during start-up, such as the fragment loading, within 500 ms of
        // fake time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }
}
