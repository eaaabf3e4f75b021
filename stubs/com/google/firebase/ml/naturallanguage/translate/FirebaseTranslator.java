package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;

// Stand-in for Firebase ML's on-device translator. Nothing here translates between English,
// Chinese and Bangla, so translate gives back the text it is given, unchanged. The download only
// records the two languages as downloaded. Both answer with completed Tasks.
public class FirebaseTranslator {
    private final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        FirebaseModelManager manager = FirebaseModelManager.getInstance();
        manager.download(new FirebaseTranslateRemoteModel(options.source), conditions);
        return manager.download(new FirebaseTranslateRemoteModel(options.target), conditions);
    }

    public Task<String> translate(String text) {
        return Tasks.forResult(text);
    }
}
