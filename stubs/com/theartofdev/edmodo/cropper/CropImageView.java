package com.theartofdev.edmodo.cropper;

import android.net.Uri;

// Working replacement for the cropper's CropImageView types: the guideline setting and the crop
// result (the image's uri, or the error that stopped it).
public class CropImageView {

    public enum Guidelines {
        ON
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
