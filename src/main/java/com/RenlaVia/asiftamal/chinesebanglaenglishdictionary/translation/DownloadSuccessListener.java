package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.view.View;

import d.a.b.a.j.h;

/**
 * Runs when the language pack download succeeds.
 */
class DownloadSuccessListener implements h<Void> {
    final ModelCheckListener listener;

    DownloadSuccessListener(ModelCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Void str) {
        // Translates with the translator that was kept, then brings the output box back whatever
        // the translation result.
        listener.translationActivity.fetchTranslation(listener.translator);
        listener.translationActivity.progressText.setVisibility(View.GONE);
        listener.translationActivity.progressBar.setVisibility(View.GONE);
        listener.translationActivity.translatedTextBox.setVisibility(View.VISIBLE);

    }
}
