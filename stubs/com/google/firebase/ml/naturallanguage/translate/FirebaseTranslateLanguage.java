package com.google.firebase.ml.naturallanguage.translate;

import java.util.Arrays;

// Stand-in for Firebase ML's language codes: en, zh and bn each get their own code, others null.
public class FirebaseTranslateLanguage {

    public static Integer languageForLanguageCode(String code) {
        // Gives 0 to 2 rather than Firebase's own constants, and null for every other language
        // Firebase supports.
        int i = Arrays.asList("en", "zh", "bn").indexOf(code);
        return i < 0 ? null : i;
    }
}
