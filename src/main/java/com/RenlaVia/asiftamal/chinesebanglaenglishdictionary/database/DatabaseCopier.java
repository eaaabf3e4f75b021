/*
 * Copies the dictionary asset into the app's database directory once. A preference flag, set only
 * after a full copy, records that the copy has been made.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the shipped dictionary from assets to the app's database path.
 */
public class DatabaseCopier {
    static final String NAME = "dictionary.db";
    private final Context context;

    public DatabaseCopier(Context context) {
        this.context = context;
    }

    /**
     * Copies when the file is missing or MAINPREF's ISALREADYCPYV2 is false, then records true.
     * A copy replaces the old file, favourites included.
     */
    public void copyDatabase() throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("MAINPREF", Context.MODE_PRIVATE);
        File file = context.getDatabasePath(NAME);
        // The copy is skipped only when both hold: a missing file or an unset flag each forces a
        // fresh copy.
        if (file.exists() && prefs.getBoolean("ISALREADYCPYV2", false)) return;
        // On a fresh install the databases directory may not exist yet, and FileOutputStream
        // cannot create it.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        // Set only after both streams close without throwing, so a failed copy is tried again on
        // the next call.
        prefs.edit().putBoolean("ISALREADYCPYV2", true).apply();
    }
}
