/*
 * Translates text between the three languages offered in two spinners, using Firebase ML Kit
 * translators. The Translate button, or a change of target language, copies the input box into
 * sourceText and calls translateText. translateText builds a translator from sourceModelCode and
 * targetModelCode and hands the downloaded-model check to ModelCheckListener, which either calls
 * fetchTranslation at once or downloads a model first. The spinner listeners own the language
 * fields that this chain reads. Speech input comes back through onActivityResult into the input
 * box, and the listen button reads the output box aloud through TtsSpeaker.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.GravityCompat;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.DrawerActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles.QuizActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.StartActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.DailogCommonActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.InterstitialAdLoaderB;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppPromptHelper;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.TtsSpeaker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends DrawerActivity, whose drawerLayout onBackPressed uses, and acts as the single click
 * listener for the five main buttons registered in onCreate.
 */
public class TranslationActivity extends DrawerActivity implements RecognitionListener, View.OnClickListener {
    /**
     * Text handed to the translator. The Translate button and the target spinner listener set it
     * from the input box before translateText runs, and fetchTranslation reads it later, possibly
     * after a model download.
     */
    private String sourceText;
    private String translatedText;

    /**
     * Package-private so that ModelCheckListener and the two download listeners can toggle the
     * progress views and the output box.
     */
    ProgressBar progressBar;
    TextView progressText;
    AppCompatImageButton speakButton;
    AppCompatImageButton swapButton;
    Button clearButton;
    Button listenButton;
    Button translateButton;

    Spinner sourceSpinner;
    Spinner targetSpinner;

    EditText inputText;
    EditText translatedTextBox;

    /**
     * Holds only the engine for the current target locale. It is replaced on each target change
     * and released in onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Created in onCreate and destroyed in onDestroy. All of its RecognitionListener callbacks in
     * this class are empty.
     */
    private SpeechRecognizer speechRecognizer = null;
    Intent speechIntent;

    private AppPromptHelper promptHelper;
    private TtsSpeaker speechPlayer;
    private StartActivity startHelper;
    SharedPreferences preferences;

    InterstitialAd interstitialAd;
    AdView adView;

    /**
     * Firebase language ids that the spinner listeners set. They stay null until a spinner reports
     * a selection. translateText passes them to the translator options, and ModelCheckListener
     * reads sourceModelCode.
     */
    Integer sourceModelCode;
    private Integer targetModelCode;
    /**
     * sourceLocale sets the recognizer language in startSpeechRecognition. targetLocale sets the
     * speech language for the TextToSpeech engine and for the listen button.
     */
    Locale sourceLocale, targetLocale;

    Button homeButton;
    Button favButton;
    Button quizButton;
    Button basicSentenceButton;

    /**
     * Wires click listeners for three of the four top buttons. favButton only gets the accent
     * color, and only on Lollipop and later.
     */
    private void setupTopMenu(){
        homeButton = findViewById(R.id.btnTopMenuHome);
        favButton = findViewById(R.id.btnTopMenuFav);
        quizButton = findViewById(R.id.btnTopMenuQuiz);
        basicSentenceButton = findViewById(R.id.btnTopMenuBasicSentnc);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            favButton.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TranslationActivity.this, DictionaryActivity.class);
                // Each button starts its activity with FLAG_ACTIVITY_NEW_TASK and does not finish
                // this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        basicSentenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TranslationActivity.this, DailogCommonActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TranslationActivity.this, QuizActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Every
     * click listener and spinner setup that follows depends on these fields being non-null.
     */
    private void bindViews(){

        speakButton = findViewById(R.id.btnSpeakTranslation);
        swapButton = findViewById(R.id.btnSwapTranslation);

        clearButton = findViewById(R.id.btnclear_txt);
        listenButton = findViewById(R.id.btnlisten);
        translateButton = findViewById(R.id.btnTranslate);

        sourceSpinner = findViewById(R.id.spnnrDetectLan);
        targetSpinner = findViewById(R.id.spnnrTranslate);

        inputText = findViewById(R.id.edttxtinput);
        translatedTextBox = findViewById(R.id.edttxttranslate);

        progressText = findViewById(R.id.txtprogress);

        progressBar = findViewById(R.id.progressBarTranslate);
    }

    /**
     * Fills the source spinner from R.array.supported_locales. Its switch maps positions 0, 1 and
     * 2 to en, zh and bn, so the array must list the languages in that order. A position above 2
     * keeps the previous values. Unlike the target spinner, a change here does not retranslate.
     */
    private void setupSourceSpinner(){
        try
        {
            List<String> locales = new ArrayList<>();
            String[] languages = getResources().getStringArray(R.array.supported_locales);
            for (int i = 0; i <= languages.length - 1; i++)
            {
                locales.add(languages[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this,android.R.layout.simple_spinner_item, locales);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sourceSpinner.setAdapter(adapter);
            sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // For example, choosing position 1 sets sourceLocale to zh and sourceModelCode
                    // to the Firebase id for "zh".
                    switch (position)
                    {
                        case 0:
                            sourceLocale = new Locale("en");
                            sourceModelCode = FirebaseTranslateLanguage.languageForLanguageCode("en");
                            break;

                        case 1:
                            sourceLocale = new Locale("zh");
                            sourceModelCode = FirebaseTranslateLanguage.languageForLanguageCode("zh");
                            break;
                        case 2:
                            sourceLocale = new Locale("bn");
                            sourceModelCode = FirebaseTranslateLanguage.languageForLanguageCode("bn");
                            break;
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        catch (Resources.NotFoundException e)
        {
            // Only a missing string-array resource is caught here, and it is reported as a toast.
            Toast.makeText(this, "Error" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the target spinner from the same array and the same position mapping as the source
     * spinner. Each selection also rebuilds the TextToSpeech engine for the new locale, and
     * retranslates when the input box has text.
     */
    private void setupTargetSpinner(){
        try
        {
            List<String> locales = new ArrayList<>();
            String[] languages = getResources().getStringArray(R.array.supported_locales);
            for (int i = 0; i <= languages.length - 1; i++)
            {
                locales.add(languages[i]);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, locales);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            targetSpinner.setAdapter(adapter);
            targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    switch (position)
                    {
                        case 0:
                            targetLocale = new Locale("en");
                            initTextToSpeech(targetLocale);
                            targetModelCode = FirebaseTranslateLanguage.languageForLanguageCode("en");
                            break;

                        case 1:
                            targetLocale = new Locale("zh");
                            initTextToSpeech(targetLocale);
                            targetModelCode = FirebaseTranslateLanguage.languageForLanguageCode("zh");
                            break;
                        case 2:
                            targetLocale = new Locale("bn");
                            initTextToSpeech(targetLocale);
                            targetModelCode = FirebaseTranslateLanguage.languageForLanguageCode("bn");
                            break;
                    }
                    // Reading the box here lets any target change, including the one the swap
                    // button makes, translate the current input without a Translate press. Empty
                    // input is skipped silently, without the validation error.
                    sourceText = inputText.getText().toString();
                    if (!sourceText.isEmpty())
                    {
                        translateText();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        catch (Resources.NotFoundException e)
        {
            Toast.makeText(this, "Error" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new TextToSpeech on every target change, shutting the previous one down. The
     * locale is applied only once the engine reports TextToSpeech.SUCCESS.
     */
    private void initTextToSpeech(final Locale locale) {
        if (textToSpeech != null) textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(locale);
                }
            }
        });
    }

    /**
     * Starts the in-process recognizer and also launches the recognizer activity with request code
     * 1400. The text used comes from that activity's result in onActivityResult. sourceLocale must
     * already be set, because its language goes into the intent. If no activity handles the
     * intent, the exception is caught and nothing is shown.
     */
    private void startSpeechRecognition()
    {
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Two seconds of silence count as the end of the spoken input.
        speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLocale.getLanguage());
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speakDialogTitle));
        speechRecognizer.startListening(speechIntent);
        try
        {
            startActivityForResult(speechIntent, 1400);
        }
        catch (ActivityNotFoundException e)
        {

        }
    }

    /**
     * After 1000 ms on the main thread, shows the interstitial that InterstitialAdLoaderB returns.
     * A null return shows nothing.
     */
    private void loadAdDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    interstitialAd = InterstitialAdLoaderB.getLoadedAd();
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }
            },1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and puts the validation error and focus on the input box only for an empty
     * string. A string of spaces is not empty, so it passes.
     */
    private boolean validateInput(String inputTxt) {
        if (inputTxt.isEmpty()) {
            inputText.setError(getString(R.string.validation));
            inputText.requestFocus();
            return false;
        } else {
            inputText.clearFocus();
            return true;
        }
    }

    /**
     * Builds a translator for the current language pair, then asks FirebaseModelManager for the
     * downloaded translation models asynchronously. ModelCheckListener continues from the result.
     * Any exception thrown while the translator is being built is printed and shown as a toast.
     */
    public void translateText() {
        try {
            FirebaseTranslatorOptions options = new FirebaseTranslatorOptions.Builder()
                    .setSourceLanguage(sourceModelCode)
                    .setTargetLanguage(targetModelCode)
                    .build();
            final FirebaseTranslator translator = FirebaseNaturalLanguage.getInstance().getTranslator(options);
            FirebaseModelManager.getInstance()
                    .getDownloadedModels(FirebaseTranslateRemoteModel.class)
                    .addOnSuccessListener(new ModelCheckListener(this, translator));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "Problem " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the active network is connected or connecting and either the Wi-Fi or
     * the mobile network info is too. For example, an active connection of another type, with
     * Wi-Fi and mobile both down, gives false.
     */
    public boolean isNetworkConnected(Context context) {
        boolean connected = false;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mMobile != null && mMobile.isConnectedOrConnecting()) || (mWifi != null && mWifi.isConnectedOrConnecting())) {
                connected = true;
            }
            return connected;
        }
        return false;
    }

    /**
     * Returns true only when an active network exists and the Wi-Fi network info is connected or
     * connecting. ModelCheckListener combines this with isNetworkConnected to choose its toast.
     */
    public boolean isWifiConnected(Context context) {
        boolean connected = false;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        NetworkInfo mWifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnectedOrConnecting()) {
            connected = true;
        }
        return connected;
    }

    /**
     * Translates the sourceText field, so callers must set it first. The String passed to onSuccess
     * replaces the output box, and a failure shows a toast instead.
     */
    public void fetchTranslation(FirebaseTranslator translator) {
        // The translate call is asynchronous. The listeners below run later, and nothing here
        // hides or shows the progress views.
        final Task<String> result = translator.translate(sourceText);
        result.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String str) {
                translatedTextBox.setText(str);
            }
        });
        result.addOnFailureListener(new OnFailureListener(){
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(TranslationActivity.this, "Problem in translating the text entered", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first entry of the recognizer results is copied into the input box.
        if (resultCode == RESULT_OK && requestCode == 1400 && data != null) {
            String spokenText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            // Only fills the box. Translation waits for the Translate button or a target-language
            // change.
            inputText.setText(spokenText);
        }
    }

    @Override
    public void onBackPressed() {
        // The ShowLikeDailog preference defaults to true, so the rating prompt path is taken until
        // something stores false.
        boolean isvisible = preferences.getBoolean("ShowLikeDailog",true);
        // An open drawer is closed first, and that back press goes no further.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        try {
            if(isvisible){
                promptHelper.showRatingDialogIfDue();
            }
            else {
                promptHelper.exitOnDoublePress();
            }
        }
        catch (Exception e) {
            // Any exception from the prompt helper is shown as a toast instead of leaving the
            // screen.
            Toast.makeText(this, "Error : " +e.getMessage().toString() , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id. The cases cover the five buttons that onCreate registers with
        // this listener.
        switch (v.getId())
        {
            case R.id.btnclear_txt:
                inputText.setText("");
                translatedTextBox.setText("");
                break;

            case R.id.btnSpeakTranslation:
                // The speak button records speech rather than playing it. Without media
                // permissions, it requests them, and onRequestPermissionsResult starts recognition
                // when request code 100 is granted.
                boolean hasPermission = promptHelper.hasMediaPermissions();
                if (!hasPermission)
                    try {
                        promptHelper.requestMediaPermissions();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                else
                {
                    startSpeechRecognition();
                }
                break;

            case R.id.btnSwapTranslation:
                // Turns the swap button half a turn about its own center over 600 ms.
                RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(600);
                swapButton.startAnimation(rotate);

                // The 700 ms delay lets the 600 ms animation finish before the spinners change.
                // The texts change boxes with their languages, and the new target selection then
                // retranslates the new input through its listener.
                new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Both positions are read before either setSelection call, so each
                                // spinner receives the other's old choice. For example, source 0
                                // (en) and target 2 (bn) become source 2 and target 0.
                                int sourcePosition = sourceSpinner.getSelectedItemPosition();
                                int targetPosition = targetSpinner.getSelectedItemPosition();
                                String outputText = translatedTextBox.getText().toString();
                                translatedTextBox.setText(inputText.getText());
                                inputText.setText(outputText);
                                sourceSpinner.setSelection(targetPosition);
                                targetSpinner.setSelection(sourcePosition);

                            }
                        }
                        ,700);
                break;

            case R.id.btnTranslate:
                // Stores the input before validating it, so translateText and fetchTranslation
                // read the same text that was checked.
                sourceText = inputText.getText().toString();

                boolean check = validateInput(sourceText);
                if (check)
                {
                    translateText();
                }
                break;

            case R.id.btnlisten:
                // Speaks the output box through TtsSpeaker with targetLocale, not through the
                // textToSpeech field. An empty box only gets the validation error.
                translatedText = translatedTextBox.getText().toString();
                if (translatedText.isEmpty()) {
                    translatedTextBox.setError(getString(R.string.validation));
                    translatedTextBox.requestFocus();
                    return;
                } else {
                    speechPlayer.speak(this, translatedText, targetLocale);
                    return;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inside onCreate, loadSavedLocale runs before setContentView, and bindViews runs before
        // anything that uses the views. The recognizer and preferences are created here before the
        // clicks and back presses that read them.
        super.onCreate(savedInstanceState);
        startHelper = new StartActivity();
        startHelper.loadSavedLocale();
        setContentView(R.layout.activity_translation);
        setTitle(R.string.translation);
        bindViews();
        promptHelper = new AppPromptHelper(this);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        speechPlayer = new TtsSpeaker();
        preferences = getSharedPreferences("MAINPREF", MODE_PRIVATE);

        setupSourceSpinner();
        // Both spinners are set up before the buttons are wired. Until a spinner reports a
        // selection, though, the language fields are still null.
        setupTargetSpinner();

        clearButton.setOnClickListener(this);
        speakButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);

        //Load AD
        loadAdDelayed();
        setupTopMenu();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Releases the speech engine and the recognizer before the superclass tears the activity
        // down.
        if (textToSpeech != null) textToSpeech.shutdown();
        speechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onEndOfSpeech() {
    }

    public void onError(int i) {
    }

    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    public void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 100 with a non-empty result array, and the first grant result
        // alone decides.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSpeechRecognition();
            } else {
                Toast.makeText(this, getString(R.string.prmsndenied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Left empty, like the other recognizer callbacks. Recognized text arrives through
     * onActivityResult from the activity started with request code 1400.
     */
    public void onResults(Bundle bundle) {
    }

    public void onRmsChanged(float f) {

    }

}
