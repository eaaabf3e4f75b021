/*
 * Speaks a string aloud in a requested locale through Android's TextToSpeech. All speaking runs in
 * the init callback, so speak returns before any audio starts.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Creates a new TextToSpeech engine on every speak call, shutting the previous one down; speaking
 * happens only once the engine reports init success.
 */
public class TtsSpeaker {
   private TextToSpeech tts;

    public void speak(final Context context, final String text, final Locale locale) {
       // Shutting down the previous engine stops any speech it is still playing before the new one
       // is built.
       if (tts != null) tts.shutdown();
       tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

           int result;

            @Override
            public void onInit(int status) {
                // On a failed init, nothing is spoken and no message appears.
                if(status == TextToSpeech.SUCCESS) {
                    result = tts.setLanguage(locale);
                    tts.setSpeechRate(0.5f);
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH , null);

                    // The language result is checked only after the first speak call; on failure,
                    // the English notice with QUEUE_FLUSH replaces that utterance.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                        Toast.makeText(context,R.string.ttsnotsupprt,Toast.LENGTH_SHORT).show();
                        tts.setLanguage(Locale.ENGLISH);
                        tts.setSpeechRate(1.0f);
                        tts.speak("Language not supported, Please use google's Speech to Text service from device settings or download language",
                                TextToSpeech.QUEUE_FLUSH , null);
                    }
                }
            }
        });
    }

}
