package com.google.firebase.ml.common.modeldownload;

// Stand-in for Firebase ML's download conditions: nothing is fetched here, so they hold nothing.
public class FirebaseModelDownloadConditions {

    public static class Builder {
        /**
         * Ignored in this stub, where Firebase would hold the download until the device is on
         * Wi-Fi.
         */
        public Builder requireWifi() {
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
