package com.google.android.gms.vision;

import android.graphics.Bitmap;

// Working replacement for Mobile Vision's Frame: holds the bitmap to read.
public class Frame {
    private final Bitmap bitmap;

    Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * This stub keeps a null bitmap when none was set, where Mobile Vision's build throws
         * instead.
         */
        public Frame build() {
            return new Frame(bitmap);
        }
    }
}
