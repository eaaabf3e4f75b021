/*
 * Hosts the main dictionary screen, with a two-tab pager holding the word list and the favorites
 * fragments. Text typed into the search box filters whichever fragment is marked as shown. The box
 * can also be filled from autocomplete picks, from speech recognition, or from text recognized in
 * a cropped camera or gallery image. Picked words go into a deduplicated history stored as JSON in
 * the "MAINPREF" shared preferences. Interface language and dictionary mode are saved there too,
 * and take effect by starting a new instance of this activity, whose onCreate applies the saved
 * locale before inflating the layout and reading the mode.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppPromptHelper;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.DrawerActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.TabPagerAdapter;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles.QuizActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.DailogCommonActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.history.HistoryEntry;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation.TranslationActivity;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DictionaryActivity extends DrawerActivity implements RecognitionListener
{

    /**
     * Static, so it holds the box of whichever instance ran onCreate last. Each onCreate reassigns
     * it, and the text watcher, speech, OCR and back-press code all write to it.
     */
    public static AppCompatAutoCompleteTextView searchBox;

    private TabLayout tabLayout;
    private GuideView.Builder showcaseBuilder;
    private GuideView showcaseView;
    private ViewPager viewPager;
    /**
     * Replaced on every resume and destroyed on every pause, so its listener callbacks only arrive
     * while the activity is in the foreground.
     */
    private android.speech.SpeechRecognizer speechRecognizer=null;
    private ImageView pickedImageView;
    /**
     * A new fragment is made on each onCreate and registered as the first tab. Search text filters
     * it whenever AppState.favoritesShown is false.
     */
    WordListFragment dictionaryFragment;
    private FavoriteWordFragment favoriteFragment;
    TabPagerAdapter tabPagerAdapter;
    android.content.Intent speechIntent;
    AppPromptHelper permissionHelper;
    Spinner languageSpinner;
    /**
     * Set to the "MAINPREF" preferences by loadSavedLocale, so any code reading it must run after
     * that call in onCreate.
     */
    SharedPreferences prefs;
    /**
     * Assigned only in applyLocale, which loadSavedLocale reaches during onCreate. The spinner
     * listener, addToHistory, the showcase and the mode dialog all write through this editor.
     */
    SharedPreferences.Editor prefsEditor;
    Button openCameraButton;
    Button clearSearchButton;
    Button speechButton;
    WordDatabase wordProvider;
    /**
     * Row URI that launchCamera creates before the capture. The request-code-1001 result crops
     * from here rather than from the returned intent.
     */
    Uri cameraImageUri;
    Gson gson;
    /**
     * Rebuilt on each addToHistory call. It collects the first entry for each distinct text while
     * duplicates are dropped.
     */
    List<HistoryEntry> filteredHistory;
    List<HistoryEntry> historyItems;
    MenuItem languageMenuItem, appModeMenuItem;
    Button homeButton, favButton, quizButton, basicSentenceButton;
    /**
     * True from the start of speech until its end. onError restarts listening only while this is
     * false.
     */
    boolean speechActive = false;

    /**
     * Registration order fixes the tab positions: dictionary at 0, favorites at 1. A failure
     * wiring the pager is only printed, and the tab listener is still attached afterwards.
     */
    private void setupTabs()
    {
        tabLayout=findViewById(R.id.tablayoutid);
        viewPager=findViewById(R.id.Pagerid);
        tabPagerAdapter =new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(dictionaryFragment,getString(R.string.dictnary));
        tabPagerAdapter.addFragment(favoriteFragment,getString(R.string.favbartitle));
        try
        {
            viewPager.setAdapter(tabPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {}
        });
    }

    /**
     * The home button gets only the accent colour, and only on API 21 and up. It has no click
     * listener. Each of the other three buttons starts its screen with FLAG_ACTIVITY_NEW_TASK.
     */
    private void setupTopButtons() {
        // hooking up the top menu buttons
        homeButton = findViewById(R.id.btnTopMenuHome);
        favButton = findViewById(R.id.btnTopMenuFav);
        quizButton = findViewById(R.id.btnTopMenuQuiz);
        basicSentenceButton = findViewById(R.id.btnTopMenuBasicSentnc);

        // setting home button to be selected
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            homeButton.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        favButton.setOnClickListener(v -> {
            Intent intent = new Intent(DictionaryActivity.this, TranslationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        basicSentenceButton.setOnClickListener(v -> {
            Intent intent = new Intent(DictionaryActivity.this, DailogCommonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        quizButton.setOnClickListener(v -> {
            Intent i = new Intent(DictionaryActivity.this, QuizActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });
    }


    /**
     * Spinner entries come straight from the supported_locales array, in array order. That order
     * has to match the position-to-code mapping in setupLanguageListener.
     */
    private void setupLanguageSpinner()
    {
        List<String> categories=new ArrayList<>();
        String[] lang=getResources().getStringArray(R.array.supported_locales);
        for(int c=0;c<=lang.length-1;c++)
        {
            categories.add(lang[c]);
        }
        ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item,categories);
        languageSpinner.setAdapter(spinnerAdapter);
        if(prefs!=null)
        {
            // Restores the last chosen spinner row, defaulting to the first, so the language code
            // used for speech stays in step with what the spinner shows.
            languageSpinner.setSelection(prefs.getInt("LanguagePosition",0));
        }
    }

    /**
     * Each text change filters the favorites fragment while AppState.favoritesShown is true, otherwise
     * the dictionary fragment. AppState.searchQuery receives the raw query text.
     */
    private void setupSearchWatcher()
    {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(AppState.favoritesShown) {
                    favoriteFragment.filterWords(s,DictionaryActivity.this);
                }
                else {
                    dictionaryFragment.filterWords(s,DictionaryActivity.this);
                }
                AppState.searchQuery = s.toString();
            }
        });
        // Suggestions are attached only after the watcher. Both run once per onCreate, through
        // SearchSetupTask.
        setupSuggestions();

    }

    /**
     * Builds the speech intent in a field, because onEndOfSpeech and onError reuse it to restart
     * listening. Until this method first runs, the field is null.
     */
    private void startVoiceRecognition() {

        speechIntent = new android.content.Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Uses the code stored by the spinner listener ("en", "zh" or "bn"). It falls back to an
        // empty string when the spinner has never been used.
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,prefs.getString("LanguageCode",""));

        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT
                ,getString(R.string.speakDialogTitle));

        // The same intent drives two recognizers. The in-process one reports to this activity's
        // RecognitionListener methods. The activity started with request code 1400 returns its
        // results to onActivityResult, which fills the search box.
        speechRecognizer.startListening(speechIntent);
        try
        {
            // A missing recognizer activity is ignored. In that case only the in-process
            // recognizer started just above keeps listening.
            startActivityForResult(speechIntent,1400);
        }
        catch (ActivityNotFoundException exception)
        {}

    }

    /**
     * Suggestions come from wordProvider for the current dictionary mode, which onCreate reads
     * from CurrentDicMode into AppState.dictionaryMode. Exceptions are only logged, leaving the box
     * without suggestions.
     */
    private void setupSuggestions()
    {
        try
        {
            // The whole word list for the mode is loaded at once and copied into a list backing
            // the dropdown adapter.
            final String[] words=wordProvider.getWords(AppState.dictionaryMode);
            ArrayList<String> wordList = new ArrayList<>();
            for(int i=0;i<words.length;i++) {
                wordList.add(words[i]);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1,android.R.id.text1, wordList);
            // While favorites are shown, the adapter is built but neither it nor the item listener
            // is attached. The box then keeps whatever adapter it had before.
            if(AppState.favoritesShown)
                return;
            searchBox.setAdapter(dataAdapter);
            searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      // Setting the text fires the search watcher, so picking a suggestion filters
                      // the list to that word. It also records the word in history and hides the
                      // keyboard.
                      String selectedWord = (String) parent.getItemAtPosition(position);
                      searchBox.setText(""+selectedWord);
                      addToHistory(selectedWord);
                      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                 }
            });
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }


    /**
     * Sets the short label on the mode menu item and the full name as the window title. For
     * example, mode 2 gives item label BE and title EBfull followed by a space and dictnary. Any
     * other mode sets only the title, leaving the item label unchanged.
     */
    private void updateModeTitle(int mode, MenuItem item){
        try {
            String title = "";
            switch (mode) {

                case 0:
                    // english-chinese-bangla
                    item.setTitle(R.string.ECB);
                    title = getString(R.string.ECBfull) + " " + getString(R.string.dictnary);
                    break;


                case 1:
                    item.setTitle(R.string.CB);
                    title = getString(R.string.BCfull) + " " + getString(R.string.dictnary);
                    break;


                case 2:
                    item.setTitle(R.string.BE);
                    title = getString(R.string.EBfull) + " " + getString(R.string.dictnary);
                    break;


                case 3:
                    item.setTitle(R.string.EC);
                    title = getString(R.string.ECfull) + " " + getString(R.string.dictnary);
                    break;


                default:
                    title = getString(R.string.ECBfull) + " " + getString(R.string.dictnary);
                    break;
            }
            setTitle(title);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Maps spinner position to a speech language code: 0 gives en, 1 gives zh, 2 gives bn,
     * anything else en. These codes feed startVoiceRecognition only. The interface locale is
     * separate, stored under Currentlang by applyLocale, and its dialog uses a different order (1
     * is bn, 2 is zh).
     */
    private void setupLanguageListener() {
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch(position) {
                    case 2:
                        // commit writes synchronously. The position is then committed in a second
                        // write, so one selection costs two disk writes.
                        prefsEditor.putString("LanguageCode","bn").commit();
                        break;
                    case 1:
                        prefsEditor.putString("LanguageCode","zh").commit();
                        break;
                    case 0:
                        prefsEditor.putString("LanguageCode","en").commit();
                        break;
                    default:
                        prefsEditor.putString("LanguageCode","en").commit();
                        break;
                }
                prefsEditor.putInt("LanguagePosition",position).commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }

    /**
     * Every app entry opens its listing URL with ACTION_VIEW and then cancels the dialog. The
     * floating button only cancels it.
     */
    private void showOtherAppsDialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogCustomTheme);

        try
        {
            View view = LayoutInflater.from(this).inflate(R.layout.other_apps_dialog, null);
            dialog.setContentView(view);
            TextView txtTitle=view.findViewById(R.id.txtPopTitleother);
            TextView txtStT=view.findViewById(R.id.txtPopStT);
            TextView txtJDic=view.findViewById(R.id.txtPopjpd);
            TextView txtCal=view.findViewById(R.id.txtPopCal);
            TextView txtDW=view.findViewById(R.id.txtPopDW);
            TextView txtTTS=view.findViewById(R.id.txtPopTTS);
            TextView txtAbD=view.findViewById(R.id.txtPopAbD);
            TextView txtAK=view.findViewById(R.id.txtPopAK);
            TextView txtNS=view.findViewById(R.id.txtPopNS);
            TextView txtImgDE=view.findViewById(R.id.txtPopImgtxt);
            FloatingActionButton btnCancelApp=view.findViewById(R.id.btnCancelOtherApp);

            txtTitle.setText(R.string.otherAppTitle);

            txtAbD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".banglaarabicenglishdictionary";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

            txtAK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps"+".aytul_kursi";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });
            txtNS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".namazshikkha";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });
            txtImgDE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".imagetotext";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

            btnCancelApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            txtTTS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".texttospeechfromimage";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

            txtStT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".speechtotextdocument";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

            txtJDic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".japanesebangladictionary";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();

                }
            });

            txtCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".calculatorconverter";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

            txtDW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String otherApp="https://play.google.com/store/apps/details?id=com" +
                            ".example.otherapps" +".dogwhistletrainer";
                    Uri uri=Uri.parse(otherApp);
                    Intent otherapp = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(otherapp);
                    dialog.cancel();
                }
            });

        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Error : " + ex.getMessage().toString(),
                   Toast.LENGTH_LONG).show();
        }
        // Shown even after a setup exception, with whatever content and listeners were set before
        // it was thrown.
        dialog.show();

    }

    /**
     * The returned URI points at an empty image row. The camera writes the full picture there, and
     * onActivityResult for code 1001 sends that same URI to the cropper.
     */
    private void launchCamera()
    {
        // creates an empty media entry for the camera app to write the photo into
        ContentValues values=new ContentValues();
        values.put(MediaStore.Images.Media.TITLE,"New Pic");
        values.put(MediaStore.Images.Media.DESCRIPTION,"Dictionary OCR");
        cameraImageUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraImageUri);
        startActivityForResult(intent,1001);
    }

    /**
     * The picked image arrives as the data URI of the result for request code 1000, which is
     * passed to the cropper.
     */
    private void launchGallery()
    {
        Intent galleryIntent=new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent,1000);

    }

    /**
     * Updates the configuration only; nothing here rebuilds views. Callers start a new activity
     * instance so resources load in the new locale. The language and its dialog position are saved
     * for loadSavedLocale and for the dialog's checked row.
     */
    private void applyLocale(String lang,int position)
    {
        try
        {
            Configuration configuration;
            Resources resources;
            // From API 17 the locale is set on both the activity's and the application's
            // resources, so strings loaded through either context switch. Older versions replace
            // the default locale and the base context configuration instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                android.content.res.Resources res=getResources();
                android.content.res.Configuration config=res.getConfiguration();
                Locale locale= new Locale(lang);
                config.setLocale(locale);
                res.updateConfiguration(config,res.getDisplayMetrics());
                resources=getApplicationContext().getResources();
                configuration=resources.getConfiguration();
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
            else
            {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                configuration = new Configuration();
                configuration.locale=locale;
                getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
            }
            // This is where prefsEditor gets its value. If an exception is thrown above, the
            // editor is not assigned and nothing is saved.
            prefsEditor = getSharedPreferences("MAINPREF", MODE_PRIVATE).edit();
            prefsEditor.putInt("CurrentlangNo",position);
            prefsEditor.putString("Currentlang",lang);
            prefsEditor.apply();

        }
        catch (Exception e)
        {
            Toast.makeText(this, "Error : " + e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void showImageSourceDialog()
    {
        final String[] options = {getString(R.string.camera), getString(R.string.gallary)};
        AlertDialog.Builder builder = new AlertDialog.Builder(DictionaryActivity.this);
        builder.setTitle(getString(R.string.imageselect));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is camera and 1 is gallery, matching the options array. A missing
                // permission triggers a request instead of a launch. The launch then comes from
                // onRequestPermissionsResult under codes 200 or 400 once granted.
                if (which == 0) {
                    if (!permissionHelper.hasCameraPermissions()) {
                        permissionHelper.requestCameraPermission();
                    } else {
                        launchCamera();
                    }
                }

                if (which == 1) {
                    if (!permissionHelper.hasStoragePermissions()) {
                        permissionHelper.requestStoragePermissions();
                    } else {
                        launchGallery();
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Runs first in onCreate. It both sets prefs and reapplies the saved locale, using the
     * defaults when nothing was stored yet.
     */
    void loadSavedLocale()
    {
        try
        {
            prefs=getSharedPreferences("MAINPREF",MODE_PRIVATE);
            applyLocale(prefs.getString("Currentlang", ""),prefs.getInt("CurrentlangNo",-1));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends the word to the stored list, then keeps only the first entry per text. For example,
     * stored [a, b] plus a gives [a, b, a], which becomes [a, b], so a repeated word keeps its old
     * place. Stored [a, b] plus c gives [a, b, c].
     */
    public void addToHistory(final String word) {
        filteredHistory = new ArrayList<>();
        historyItems = new ArrayList<>();
        String json;
        try
        {
            json = prefs.getString("JSONKEY", "");
            Type type = new TypeToken<List<HistoryEntry>>() {
            }.getType();
            historyItems.clear();
            historyItems = gson.fromJson(json, type);
            // Gson returns null for the empty string used when no history is stored yet, so a
            // fresh list starts the history.
            if (historyItems == null)
                historyItems = new ArrayList<>();

            for (int i = 0; i < historyItems.size(); i++) {
                Log.d("currentTaskslist", historyItems.get(i).getText());
            }

            historyItems.add(new HistoryEntry(word));
            for (HistoryEntry s : historyItems) {
                boolean found = false;
                for (HistoryEntry s2 : filteredHistory) {
                    // Entries count as duplicates if their texts match or if equals holds. Each
                    // new entry is compared with every kept one, so the cost grows with the square
                    // of the history size.
                    if (s2.getText().equals(s.getText()) ||
                            s2.equals(s)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    filteredHistory.add(s);
                }
            }
            historyItems.clear();
            historyItems.addAll(filteredHistory);
            // Stores the deduplicated list back as JSON under the same key, committed
            // synchronously.
            prefsEditor.putString("JSONKEY", gson.toJson(historyItems));
            prefsEditor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Failures, such as stored JSON that does not parse as a history list, are shown in a
            // toast and leave the stored history unchanged.
            Toast.makeText(this, e.getMessage().toString() ,Toast.LENGTH_LONG).show();
        }
    }

    //*************************************************** overrides ***************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery, camera and speech results are handled only when the request succeeded. Any
        // cancelled request is ignored here.
        if (resultCode == android.app.Activity.RESULT_OK)
        {
            // start cropping for picked or captured images
            if(requestCode==1000)
            {
                // Opens the cropper with guidelines on for the gallery image. Its result returns
                // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
                CropImage.ActivityBuilder croppingfeature = CropImage.activity(data.getData());
                croppingfeature.setGuidelines(CropImageView.Guidelines.ON);
                croppingfeature.start(DictionaryActivity.this);
            }

            if(requestCode==1001)
            {
                // Uses the stored URI because the capture wrote the photo there, as set up in
                // launchCamera.
                CropImage.ActivityBuilder croppingfeature = CropImage.activity(cameraImageUri);
                croppingfeature.setGuidelines(CropImageView.Guidelines.ON);
                croppingfeature.start(DictionaryActivity.this);
            }

            if (requestCode == 1400)
            {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes the first of the returned candidates, which the recognizer orders by
                    // its confidence.
                    String spokenText = text.get(0);
                    // Clearing first fires the search watcher with an empty query, then again with
                    // the spoken text.
                    searchBox.setText("");
                    searchBox.setText(spokenText);
                }
            }


        }

        // Handled outside the RESULT_OK block because the cropping result carries its own codes.
        // The error code takes the error branch, and any other non-OK code returns without a toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // Reads the cropper's result from the returned intent. Its URI or error is used below,
            // depending on the result code.
            CropImageView.CropResult resultWithimage = CropImage.getActivityResult(data);
            String resultText = "";
            if (resultCode == RESULT_OK)
            {
                Uri resultUri = resultWithimage.getUri();
                // The crop is shown in the image view and the bitmap is read back from its
                // drawable, so recognition runs on the image as displayed.
                pickedImageView.setImageURI(resultUri);
                BitmapDrawable drawable = (BitmapDrawable) pickedImageView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();

                TextRecognizer recognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                // When the recognizer cannot run, it is released and the scanerr message is
                // toasted instead of filling the box.
                if (!recognizer.isOperational())
                {
                    resultText = getString(R.string.scanerr);
                    recognizer.release();
                }
                else
                {
                    Frame.Builder frameBuilder = new Frame.Builder();
                    frameBuilder.setBitmap(bitmap);
                    // Detection runs synchronously on this thread. The recognizer is released
                    // right after, so each crop builds a fresh one.
                    SparseArray<TextBlock> textBlockSparseArray = recognizer.detect(frameBuilder.build());
                    recognizer.release();

                    // Blocks are joined by newlines, trimmed. Example: blocks "你好" and "world" give
                    // "你好\nworld". Setting the box fires the search watcher with that text. The
                    // return skips the toast.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < textBlockSparseArray.size(); i++)
                    {
                        TextBlock textBlock = textBlockSparseArray.valueAt(i);
                        stringBuilder.append(textBlock.getValue());
                        stringBuilder.append("\n");
                    }
                    searchBox.setText(stringBuilder.toString().trim());
                    return;

                }
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                resultText = "ERROR: " + resultWithimage.getError();
            }
            else
            {
                return;
            }
            Toast.makeText(this, resultText, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A press that closes the drawer does only that. Otherwise the rating or exit prompt runs and
     * the search text is cleared.
     */
    @Override
    public void onBackPressed()
    {
        // Defaults to true, so the rating prompt path is taken until the ShowLikeDailog flag is
        // stored as false.
        boolean showDailog=prefs.getBoolean("ShowLikeDailog",true);
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        try
        {
            if(showDailog)
            {
                permissionHelper.showRatingDialogIfDue();
            }
            else
            {
                permissionHelper.exitOnDoublePress();
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(this, "Error : " + ex.getMessage().toString(),
                    Toast.LENGTH_LONG).show();
        }
        searchBox.setText("");

    }

    /**
     * Marks speech in progress, so an error during an utterance does not restart listening.
     */
    @Override
    public void onBeginningOfSpeech() {
        speechActive = true;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Order matters: the locale is applied before the layout inflates, and dictionaryMode is
        // read only after loadSavedLocale has set prefs.
        super.onCreate(savedInstanceState);
        loadSavedLocale();
        setContentView(R.layout.activity_dictionary);

        // Read into shared state before the fragments and suggestions are created, because
        // setupSuggestions loads words for this mode.
        AppState.dictionaryMode=prefs.getInt("CurrentDicMode",0);


        searchBox=findViewById(R.id.txtSearchAutoComplete);
        // The query saved under user_name goes back into AppState.searchQuery, not into the search
        // box.
        if(savedInstanceState!=null)
        {
            AppState.searchQuery = savedInstanceState.getString("user_name");
        }
        // Both fragments must exist before setupTabs registers them and before the search watcher
        // can filter them.
        dictionaryFragment=new WordListFragment();
        favoriteFragment=new FavoriteWordFragment();
        setupTabs();


        permissionHelper=new AppPromptHelper(this);
        openCameraButton=findViewById(R.id.btnOpenCam);
        clearSearchButton=findViewById(R.id.btnclear_search);
        gson = new Gson();
        // The word source must exist before SearchSetupTask runs, because setupSuggestions reads
        // from it.
        wordProvider=new WordDatabase(DictionaryActivity.this);

        speechButton=findViewById(R.id.btnSpeechtoText);
        languageSpinner=findViewById(R.id.SpnrShowLang);
        // Created here and again in onResume, which always follows onCreate. The activity is the
        // listener for both.
        speechRecognizer=android.speech.SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        pickedImageView=findViewById(R.id.imageViewForSearch);

        //hooking up the click listener for camera dialogue
        openCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSourceDialog();
            }
        });

        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Voice input starts at once only when the helper reports its permissions as held.
                // Otherwise it starts later from onRequestPermissionsResult under code 100, if
                // granted.
                if(!permissionHelper.hasMediaPermissions())
                {
                    try
                    {
                        permissionHelper.requestMediaPermissions();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else
                {
                    startVoiceRecognition();
                }
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBox.setText("");
            }
        });

        setupLanguageSpinner();

        setupLanguageListener();

        // The worker thread only posts setupSearchWatcher to the UI thread. The watcher and
        // suggestions are therefore attached on the main thread after onCreate returns, not during
        // it.
        class SearchSetupTask implements Runnable {

            @Override
            public void run() {
                try
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupSearchWatcher();
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }


        SearchSetupTask searchSetupTask=new SearchSetupTask();
        new Thread(searchSetupTask).start();


        setupTopButtons();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.topcrnr_right_menu_item,menu);

        MenuItem otherapps=menu.findItem(R.id.Moreapp);
        languageMenuItem = menu.findItem(R.id.language);
        appModeMenuItem = menu.findItem(R.id.appMode);
        // The mode title is set here rather than in onCreate, because the menu item exists only
        // after inflation.
        updateModeTitle(AppState.dictionaryMode, appModeMenuItem );

        // The language item is hidden below API 24, leaving those devices with the saved locale
        // only.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
            languageMenuItem.setVisible(false);

        // Posted so the showcase lookup runs after the current message, once the menu item's view
        // can be found for targeting.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                View v = findViewById(R.id.appMode);

                // The guide shows on every menu creation until the firstRunShowcaseV flag is
                // stored.
                if(!prefs.getBoolean("firstRunShowcaseV",false))
                {
                    showcaseBuilder = new GuideView.Builder(DictionaryActivity.this);
                    showcaseBuilder.setTitle(getString(R.string.shwcaseTitle));
                    showcaseBuilder.setContentText(getString(R.string.shwcaseDesc));
                    showcaseBuilder.setGravity(Gravity.center);
                    showcaseBuilder.setDismissType(DismissType.anywhere);
                    showcaseBuilder.setTargetView(v);
                    showcaseBuilder.setGuideListener(new GuideListener() {
                        @Override
                        public void onDismiss(View view)
                        {
                            // A dismissal reporting the mode item stores the flag, so later
                            // screens skip the guide. A dismissal reporting any other view
                            // rebuilds and reshows it.
                            if (view.getId() != R.id.appMode)
                            {
                                showcaseView = showcaseBuilder.build();
                                showcaseView.show();
                            }
                            else
                            {
                                prefsEditor.putBoolean("firstRunShowcaseV", true).apply();
                            }
                        }
                    });
                    showcaseView = showcaseBuilder.build();
                    showcaseView.show();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Resets these shared AppState fields whenever this activity is destroyed, including when
        // a language or mode change starts a new instance.
        AppState.startTime=0L;
        AppState.countPending=true;
        AppState.todayDate="";
        AppState.lastDate="";
        AppState.firstLaunchDate=0L;

    }

    @Override
    public void onEndOfSpeech() {
        speechActive = false;
        // Restarts with the stored intent, so the in-process recognizer keeps listening after each
        // utterance until the activity pauses.
        speechRecognizer.startListening(speechIntent);
    }

    @Override
    public void onError(int error) {
        // Restarts only when the error came outside an utterance. An error during speech leaves
        // the recognizer stopped until the next start.
        if(!speechActive)
            speechRecognizer.startListening(speechIntent);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if(item.getItemId()==R.id.Moreapp)
        {
            showOtherAppsDialog();
        }
        else if(item.getItemId()==R.id.language)
        {
            // Dialog order is English, Bangla, Chinese, matching the en, bn and zh codes and the
            // positions saved by applyLocale. A saved position of -1 leaves no row checked.
            final String[] appLang={"English", "বাংলা", "中文"};
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DictionaryActivity.this);
            builder.setTitle(getString(R.string.getlangauge));
            builder.setSingleChoiceItems(appLang, prefs.getInt("CurrentlangNo",-1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch(which) {
                        case 0:
                            applyLocale("en",which);
                            break;
                        case 1:
                            applyLocale("bn",which);
                            break;
                        case 2:
                            applyLocale("zh",which);
                            break;
                        default:
                            applyLocale("en",which);
                            break;
                    }
                    dialog.dismiss();
                    // Starts a fresh instance so its onCreate inflates with the new locale. This
                    // instance is not finished here.
                    Intent i = new Intent(DictionaryActivity.this, DictionaryActivity.class);
                    startActivity(i);

                }
            });
            builder.show();
        }
        else if(item.getItemId()==R.id.appMode)
        {
            try{
                final String[] dicMode={
                        getString(R.string.ECBfull),
                        getString(R.string.BCfull),
                        getString(R.string.EBfull),
                        getString(R.string.ECfull)
                };
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DictionaryActivity.this);
                builder.setTitle(getString(R.string.dicmode));
                builder.setSingleChoiceItems(dicMode, AppState.dictionaryMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        switch (which)
                        {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Indices 0 to 3 match the four dicMode names and the cases in
                                // updateModeTitle. Any other index stores 0.
                                prefsEditor.putInt("CurrentDicMode", which).apply();
                                break;
                            default:
                                prefsEditor.putInt("CurrentDicMode", 0).apply();
                                break;
                        }

                        dialog.dismiss();

                        // The new instance reads CurrentDicMode in onCreate, which reloads
                        // suggestions and the menu title for the chosen mode.
                        Intent i = new Intent(DictionaryActivity.this, DictionaryActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                    }
                });
                builder.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }


        // The super result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    /**
     * The recognizer is destroyed on every pause, and onResume makes a new one. Favorites filtering
     * and the query held in AppState.searchQuery are reset too.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(speechRecognizer!=null)
            speechRecognizer.destroy();

        AppState.favoritesShown = false;
        AppState.searchQuery = "";

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new recognizer is needed on every resume because onPause destroys the previous one.
        // Listening does not start until a speech button press or a speech callback.
        speechRecognizer=android.speech.SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {


    }

    /**
     * Code 100 starts voice recognition, 200 the camera and 400 the gallery, each only when
     * the permissions it checks (record audio for 100) are granted. An empty result array, as for an interrupted request, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 100:
            {
                if (grantResults.length > 0)
                {
                    // Code 100 requires the grants at index 0 and index 2 both to be granted
                    // before starting speech.
                    boolean storageAccepted = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean recordAccepted = grantResults[2]
                            == PackageManager.PERMISSION_GRANTED;
                    if (storageAccepted && recordAccepted)
                    {
                        startVoiceRecognition();
                    }
                    else
                    {
                        Toast.makeText(DictionaryActivity.this, getString(R.string.prmsndenied), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
            case 200:

                if (grantResults.length > 0)
                {
                    // Code 200 needs both the first and second grants before the camera launches.
                    // Code 400 needs only the first before the gallery opens.
                    boolean cameraAccepted = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean storageAccepted = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted && storageAccepted)
                    {
                        launchCamera();
                    }
                    else
                    {
                        Toast.makeText(DictionaryActivity.this, getString(R.string.prmsndenied), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case 400:

                if (grantResults.length > 0)
                {
                    boolean storageAccepted = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    if (storageAccepted)
                    {
                        launchGallery();
                    }
                    else
                    {
                        Toast.makeText(DictionaryActivity.this, getString(R.string.prmsndenied), Toast.LENGTH_SHORT).show();
                    }

                }

                break;

            default:
                break;


        }


    }
    @Override
    public void onResults(Bundle results) {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {

        super.onSaveInstanceState(outState);

        // Saved under user_name, which onCreate reads back into AppState.searchQuery rather than
        // into the box.
        outState.putString("user_name", searchBox.getText().toString());

    }
    //******************************************** end of overrides ****************************************

}
