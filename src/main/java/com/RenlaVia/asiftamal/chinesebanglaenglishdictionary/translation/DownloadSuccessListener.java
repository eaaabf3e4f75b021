/*
 * Runs when a language-model download finishes. It starts translating with the translator held by
 * the ModelCheckListener that registered it, then hides the progress views and shows the output
 * box without waiting for the translation result.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

class DownloadSuccessListener implements OnSuccessListener<Void> {
    final ModelCheckListener listener;

    DownloadSuccessListener(ModelCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void str) {
        listener.translationActivity.fetchTranslation(listener.translator);
        listener.translationActivity.progressText.setVisibility(View.GONE);
        listener.translationActivity.progressBar.setVisibility(View.GONE);
        listener.translationActivity.translatedTextBox.setVisibility(View.VISIBLE);

    }
}
