package com.google.firebase.ml.naturallanguage.translate;

// Stand-in for Firebase ML's translate language pack: one language, equal by its code.
public class FirebaseTranslateRemoteModel {
    private final int language;

    FirebaseTranslateRemoteModel(int language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseTranslateRemoteModel && ((FirebaseTranslateRemoteModel) o).language == language;
    }

    @Override
    public int hashCode() {
        return language;
    }
}
