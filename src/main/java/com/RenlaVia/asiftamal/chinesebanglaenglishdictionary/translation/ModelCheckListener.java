package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.ml.naturallanguage.translate.b_2;
import com.google.firebase.ml.naturallanguage.translate.c_2;

import d.a.b.a.j.h;
import d.a.b.a.j.l;

import java.util.Set;

/**
 * Receives the set of models and decides whether to translate now or download first.
 */
class ModelCheckListener implements h<Set<b_2>> {
    final TranslationActivity translationActivity;
    final c_2 translator;

    ModelCheckListener(TranslationActivity translationActivity, c_2 translator) {
        this.translationActivity = translationActivity;
        this.translator = translator;
    }

    @Override
    public void a(Set<b_2> models) {
        // When the set lacks sourceModelCode, a download is started. The connection checks only
        // pick which warning is shown, and the download starts even without WiFi or any network.
        if (!models.contains(translationActivity.sourceModelCode)) {
            if (translationActivity.isWifiConnected(translationActivity) || translationActivity.isNetworkConnected(translationActivity)) {
                // On a mobile-only connection the user is told to switch to WiFi.
                if (!translationActivity.isWifiConnected(translationActivity)) {
                    Toast.makeText(translationActivity, "Please connect with WiFi to download language pack.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(translationActivity, "Please connect with WiFi to download language pack. Ignore this if you download already ", Toast.LENGTH_LONG).show();
            }

            // Progress stays visible and the output box hidden until DownloadSuccessListener or
            // DownloadFailureListener resets all three.
            translationActivity.progressText.setVisibility(View.VISIBLE);
            translationActivity.progressBar.setVisibility(View.VISIBLE);
            translationActivity.translatedTextBox.setVisibility(View.GONE);

            com.google.firebase.ml.common.c.b_2.a condBuilder = new com.google.firebase.ml.common.c.b_2.a();
            condBuilder.b();

            com.google.firebase.ml.common.c.b_2 cond = condBuilder.a();
            l<Void> resultTsk = translator.a(cond);

            // translate once the language pack is downloaded
            resultTsk.f(new DownloadSuccessListener(this));

            // restore the views if the download fails
            resultTsk.d(new DownloadFailureListener(this));
        } else {
            // The model is already present, so the text is translated at once without touching the
            // views.
            translationActivity.fetchTranslation(translator);
        }
    }

}
