package com.google.firebase.ml.common.modeldownload;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

// Stand-in for Firebase ML's model manager: keeps the models "downloaded" so far in memory.
public class FirebaseModelManager {
    private static final FirebaseModelManager INSTANCE = new FirebaseModelManager();
    /**
     * Kept only in memory, so the set starts empty on each run, unlike Firebase, which keeps
     * downloaded models on the device.
     */
    private final Set<Object> downloaded = new HashSet<>();

    public static FirebaseModelManager getInstance() {
        return INSTANCE;
    }

    // Records the model as downloaded at once.
    public Task<Void> download(Object model, FirebaseModelDownloadConditions conditions) {
        downloaded.add(model);
        return Tasks.forResult(null);
    }

    public <T> Task<Set<T>> getDownloadedModels(Class<T> cls) {
        Set<T> models = new HashSet<>();
        for (Object model : downloaded) {
            if (cls.isInstance(model)) {
                models.add(cls.cast(model));
            }
        }
        return Tasks.forResult(models);
    }
}
