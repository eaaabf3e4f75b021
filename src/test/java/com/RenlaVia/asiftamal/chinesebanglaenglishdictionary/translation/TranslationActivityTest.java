/*
 * Exercises the translation screen: translate with its empty-input check and clear, the delayed
 * language swap, speaking the output, voice input behind a permission prompt, and language-pack
 * warnings that depend on the connection. setUp resets the static AppState fields and empties the
 * model manager's downloaded set by reflection, so every test starts with no models downloaded; it
 * then builds the activity and idles the main looper one second. click() idles the looper after
 * each tap so posted work has run before the asserts. As the asserts show, translation returns the
 * input text unchanged.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {
    private TranslationActivity a;
    private EditText input, output;

    @Before
    public void setUp() {
        // Static fields keep their values between tests in one run, so mode and query are reset
        // each time.
        AppState.dictionaryMode = 0;
        AppState.searchQuery = "";
        // With the set empty, every model counts as not downloaded, which produces the warnings
        // checked in modelCheckWarnsByConnection.
        ReflectionHelpers.<Set<?>>getField(FirebaseModelManager.getInstance(), "downloaded").clear();
        a = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // One second lets work posted at startup finish before the views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        input = a.findViewById(R.id.edttxtinput);
        output = a.findViewById(R.id.edttxttranslate);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void translatesMarksEmptyInputAndClears() {
        click(R.id.btnTranslate);
        // An empty input gets the validation error and leaves the output empty.
        assertEquals(a.getString(R.string.validation), input.getError().toString());
        assertEquals("", output.getText().toString());

        input.setText("good morning");
        click(R.id.btnTranslate);
        assertEquals("good morning", output.getText().toString());
        assertEquals(View.VISIBLE, output.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBarTranslate).getVisibility());

        click(R.id.btnclear_txt);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void swapExchangesLanguagesAfter700msAndTranslatesAgain() {
        Spinner source = a.findViewById(R.id.spnnrDetectLan), target = a.findViewById(R.id.spnnrTranslate);
        // Target index 1 makes the swap below visible: source goes from 0 to 1 and target from 1
        // to 0.
        target.setSelection(1);
        ShadowLooper.idleMainLooper();
        input.setText("tea");
        output.setText("茶"); // as a translator gives it
        a.findViewById(R.id.btnSwapTranslation).performClick();
        // After 650 ms the swap has not happened; 50 ms more reaches 700 ms, and then both
        // spinners have changed.
        ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS);
        assertEquals(0, source.getSelectedItemPosition());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(1, source.getSelectedItemPosition());
        assertEquals(0, target.getSelectedItemPosition());
        assertEquals("the texts change places with their languages", "茶", input.getText().toString());
        assertEquals("茶", output.getText().toString()); // the stand-in gives its input back
    }

    @Test
    public void listenSpeaksTheOutputInTheTargetLanguage() {
        // An empty output is marked with the validation error instead of being spoken.
        click(R.id.btnlisten);
        assertEquals(a.getString(R.string.validation), output.getError().toString());

        ((Spinner) a.findViewById(R.id.spnnrTranslate)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Registers Bangla as available so setting the bn locale succeeds.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("bn"));
        output.setText("হ্যালো");
        click(R.id.btnlisten);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Init is fired by hand; speaking happens only after it.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("হ্যালো", tts.getLastSpokenText());
        assertEquals("bn", tts.getCurrentLanguage().getLanguage());
    }

    @Test
    public void speakAsksPermissionThenFillsTheInputFromVoice() {
        ShadowActivity sa = shadowOf(a);
        click(R.id.btnSpeakTranslation);
        // The permission request also appears as a started activity for result with code 100; the
        // next line consumes it so the later lookup finds the recognizer.
        assertEquals(100, sa.getLastRequestedPermission().requestCode);
        assertEquals(100, sa.getNextStartedActivityForResult().requestCode);

        // Delivers a denial (-1) straight to the callback, which must show the denied toast.
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertEquals(a.getString(R.string.prmsndenied), ShadowToast.getTextOfLatestToast());

        // With all three granted, the second click skips the request and starts recognition
        // directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(R.id.btnSpeakTranslation);
        ShadowActivity.IntentForResult voice = sa.getNextStartedActivityForResult();
        assertEquals(1400, voice.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // With the default selections the recognizer is asked for English.
        assertEquals("en", voice.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        ArrayList<String> heard = new ArrayList<>();
        heard.add("thank you");
        sa.receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("thank you", input.getText().toString());
    }

    @Test
    public void modelCheckWarnsByConnection() {
        input.setText("tea");
        click(R.id.btnTranslate);
        // Robolectric's network: mobile data, no WiFi
        assertEquals("Please connect with WiFi to download language pack.", ShadowToast.getTextOfLatestToast());
        // The warning does not stop translation; the output still gets the input text.
        assertEquals("tea", output.getText().toString());

        // A null active network means no connection; changing the target reruns the check and
        // gives the other message.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((Spinner) a.findViewById(R.id.spnnrTranslate)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Ignore this if you download already "));
    }
}
