/*
 * Receives the set of translation models already downloaded and decides whether to translate at
 * once or download first. When sourceModelCode is not in the set, it warns about Wi-Fi, swaps the
 * output box for the progress views and asks the translator to download its model under a
 * Wi-Fi-only condition. DownloadSuccessListener and DownloadFailureListener then restore the
 * views. Otherwise it calls fetchTranslation directly.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;

import java.util.Set;

class ModelCheckListener implements OnSuccessListener<Set<FirebaseTranslateRemoteModel>> {
    final TranslationActivity translationActivity;
    final FirebaseTranslator translator;

    ModelCheckListener(TranslationActivity translationActivity, FirebaseTranslator translator) {
        this.translationActivity = translationActivity;
        this.translator = translator;
    }

    @Override
    public void onSuccess(Set<FirebaseTranslateRemoteModel> models) {
        if (!models.contains(translationActivity.sourceModelCode)) {
            // The two checks give three cases. With Wi-Fi up, no toast is shown. With another
            // connection, such as mobile data, the short Wi-Fi request is shown. With no
            // connection, the longer message is shown. The download is started in all three cases.
            if (translationActivity.isWifiConnected(translationActivity) || translationActivity.isNetworkConnected(translationActivity)) {
                if (!translationActivity.isWifiConnected(translationActivity)) {
                    Toast.makeText(translationActivity, "Please connect with WiFi to download language pack.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(translationActivity, "Please connect with WiFi to download language pack. Ignore this if you download already ", Toast.LENGTH_LONG).show();
            }

            translationActivity.progressText.setVisibility(View.VISIBLE);
            translationActivity.progressBar.setVisibility(View.VISIBLE);
            translationActivity.translatedTextBox.setVisibility(View.GONE);

            FirebaseModelDownloadConditions.Builder condBuilder = new FirebaseModelDownloadConditions.Builder();
            // requireWifi makes the download wait for a Wi-Fi connection, which matches what the
            // toasts ask the user for.
            condBuilder.requireWifi();

            FirebaseModelDownloadConditions cond = condBuilder.build();
            Task<Void> resultTsk = translator.downloadModelIfNeeded(cond);

            // translate once the language pack is downloaded
            resultTsk.addOnSuccessListener(new DownloadSuccessListener(this));

            // restore the views if the download fails
            resultTsk.addOnFailureListener(new DownloadFailureListener(this));
        } else {
            translationActivity.fetchTranslation(translator);
        }
    }

}
