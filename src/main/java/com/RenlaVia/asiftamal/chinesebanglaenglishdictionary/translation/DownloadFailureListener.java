/*
 * Restores the translation screen after a failed language-model download. It hides the progress
 * views, shows the output box again and toasts the exception message, reaching the activity's
 * views through the ModelCheckListener that created it.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class DownloadFailureListener implements OnFailureListener {
    final ModelCheckListener listener;

    DownloadFailureListener(ModelCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        listener.translationActivity.progressText.setVisibility(View.GONE);
        listener.translationActivity.progressBar.setVisibility(View.GONE);
        listener.translationActivity.translatedTextBox.setVisibility(View.VISIBLE);
        Toast.makeText(listener.translationActivity, "Problem " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
