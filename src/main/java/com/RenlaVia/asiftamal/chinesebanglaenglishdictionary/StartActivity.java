/*
 * Runs the app's entry screen and opens the dictionary screen from it. onCreate first restores the
 * saved language, which also fills the shared preferences fields. It then shows a three-page intro
 * slider on the first run, or a fading splash on later runs; both paths copy the database, and the
 * slider, skip button or splash timer open the dictionary. Page changes flow from the ViewPager
 * listener into currentPage, the dot row and the Next/Back/Enter buttons, while onClick moves the
 * pager. It also records launch statistics into AppState and preferences and, on newer Android
 * versions, starts three interstitial ad loaders.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {


    private ViewPager viewPager;
    private IntroSliderAdapter pagerAdapter;
    private LinearLayout dotLayout;
    private TextView[] dots;

    /**
     * prefs is set by loadSavedLocale to the "MAINPREF" store, and editor is set by setAppLocale
     * for the same store, so both stay null until loadSavedLocale has run.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Animation slideAnimation;
    Animation fadeInAnimation;
    Button nextButton;
    Button backButton;
    Button enterButton;
    Button skipButton;
    TextView copyrightText;
    ImageView animImage;
    DatabaseCopier dbCopier;
    /**
     * Holds the stored "count" plus one after updateLaunchStats increments it, and stays 0 when
     * the count was already taken in this process.
     */
    int launchCount = 0;

    RelativeLayout rootLayout;


    private InterstitialAdLoaderA sentencesAdLoader;
    private InterstitialAdLoaderB translationAdLoader;
    private InterstitialAdLoaderC subCategoryAdLoader;
    /**
     * Index of the slider page last reported by onPageSelected; Next and Back step from it.
     */
    private int currentPage;
    /**
     * Runs the delayed start of the dictionary after the splash animation; onDestroy clears its
     * queue.
     */
    private final Handler splashHandler = new Handler();


    /**
     * Records launch data into AppState and preferences; any exception is printed and the
     * remaining steps are skipped.
     */
    private void updateLaunchStats() {

        try {
            // countPending is static, so the stored count goes up once per app process, not each
            // time this activity is recreated; a stored 4 becomes 5 on a fresh start and stays 5
            // after a rotation.
            if (AppState.countPending) {
                launchCount = prefs.getInt("count", 0);
                launchCount++;
                editor.putInt("count", launchCount).apply();
                AppState.countPending = false;
            }

            // A startTime of 0 means unset; onDestroy resets it so the next onCreate takes a new
            // value.
            if (AppState.startTime == 0) {

                Date date;
                long timeMilli = 0;
                String time = "hh:mm:ss aa";
                // Formatting and then re-parsing only the clock time drops the date part, so
                // timeMilli holds a time of day rather than the current instant; if parsing fails,
                // finally still stores 0.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(time);
                String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                try {
                    date = simpleDateFormat.parse(currentDate);
                    timeMilli = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }finally {
                    AppState.startTime  = timeMilli ;
                }
            }
            // A stored 0 means no first launch has been recorded, so the current time is saved
            // once and later launches keep reading that same value.
            AppState.firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
            if (AppState.firstLaunchDate == 0) {
                AppState.firstLaunchDate = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", AppState.firstLaunchDate).apply();
            }

            // todayDate is the device's local day as a two-digit day, two-digit month and
            // four-digit year joined by dashes.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = Calendar.getInstance().getTime();
            AppState.todayDate = dateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Applies the language to the resources and saves it as "Currentlang" in "MAINPREF". It also
     * replaces the editor field with one for that store, which onCreate then uses. Any error shows
     * a long toast with its message.
     */
    private void setAppLocale(String languageCode) {

        try {
            Configuration config;
            Resources resources;
            // From API 17, the locale is set on both the activity's and the application context's
            // configuration, so strings loaded through either context use it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                resources = getResources();
                config = resources.getConfiguration();
                Locale locale = new Locale(languageCode);
                config.setLocale(locale);
                resources.updateConfiguration(config, resources.getDisplayMetrics());

                resources = this.getApplicationContext().getResources();
                config = resources.getConfiguration();
                config.setLocale(locale);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            } else {

                // On older versions, a fresh Configuration carrying only the locale is applied,
                // and the JVM default locale is changed as well.
                resources = getBaseContext().getResources();
                Locale locale = new Locale(languageCode);
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
                resources.updateConfiguration(config, dm);
            }
            SharedPreferences sharedPref = getSharedPreferences("MAINPREF", MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.putString("Currentlang", languageCode);
            editor.apply();
        }catch (Exception e){
            Toast.makeText(this,"Error : "+e.getMessage().toString(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Must run before anything reads prefs or editor, because it assigns prefs directly and editor
     * through setAppLocale.
     */
    public void loadSavedLocale() {

        try {
            prefs = getSharedPreferences("MAINPREF", MODE_PRIVATE);
            String languageCode = prefs.getString("Currentlang", "");
            // An empty saved code falls back to the device language. With nothing saved and a
            // device language of "en", setAppLocale("en") stores "en", so later launches keep
            // English even if the device language changes.
            if (languageCode.equals("")) languageCode = Locale.getDefault().getLanguage().toString();
            setAppLocale(languageCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Drives the intro slider's background and buttons from page events.
     */
    ViewPager.OnPageChangeListener pageChangeListener =new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            try{
                // During a drag, position is the leftmost visible page, so dragging from page 0
                // toward page 1 keeps the first gradient until page 1 is reached; every position
                // past 1 uses the last gradient.
                if (position == 0) {
                    rootLayout.setBackgroundResource(R.drawable.gradient_background_start);
                } else if (position == 1) {
                    rootLayout.setBackgroundResource(R.drawable.gradient_background_chinese);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.gradient_background_english);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // Redraws the dots, stores the page for onClick, then sets the buttons for the first, last
        // or a middle page.
        @Override
        public void onPageSelected(int position) {
            try{
                updateDots(position);
                StartActivity.this.currentPage = position;
                if (position == 0) {
                    nextButton.setEnabled(true);
                    backButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    nextButton.setText(getString(R.string.NEXT));
                    backButton.setText("");
                } else if (position == dots.length - 1) {
                    nextButton.setEnabled(false);
                    backButton.setEnabled(true);
                    enterButton.setEnabled(true);
                    backButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                    enterButton.setText(getString(R.string.ENTER));
                    backButton.setText(getString(R.string.BACK));

                } else {
                    nextButton.setEnabled(true);
                    backButton.setEnabled(true);
                    enterButton.setEnabled(false);
                    backButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                    nextButton.setText(getString(R.string.NEXT));
                    backButton.setText(getString(R.string.BACK));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };


    /**
     * Rebuilds the three-dot indicator from scratch on each call and highlights the dot at
     * currentPage, which must be 0 to 2. It also makes the skip button visible.
     */
    public void updateDots(int currentPage) {


        try {
            skipButton.setVisibility(View.VISIBLE);
            final int LENGTH = 3;
            dots = new TextView[LENGTH];

            dotLayout.removeAllViews();

            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                // Each dot is a bullet drawn from an HTML entity in translucent white; only the
                // current one is recoloured afterwards.
                dots[i].setText(Html.fromHtml("&#8226"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(getResources().getColor(R.color.colorransparentWhite));

                dotLayout.addView(dots[i]);
            }

            if (dots.length > 0) dots[currentPage].setTextColor(getResources().getColor(R.color.colorWhite));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }


    /**
     * Handles the slider's Next, Back and Enter buttons; the skip button has its own listener, set
     * in onCreate.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnGuest) {

            try {
                // Next moves one page on, and the page listener then updates the buttons and dots.
                viewPager.setCurrentItem(currentPage + 1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.btnback) {

            try {
                // After the pager is asked for the previous page, the buttons are set from
                // currentPage, with the page-0 layout used when it reads 0. There Back is
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                viewPager.setCurrentItem(currentPage - 1);

                if (currentPage == 0) {
                    nextButton.setEnabled(true);
                    backButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    backButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                    nextButton.setText(getString(R.string.NEXT));
                    backButton.setText("");
                } else {
                    nextButton.setEnabled(true);
                    backButton.setEnabled(true);
                    enterButton.setEnabled(false);
                    nextButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                    nextButton.setText(getString(R.string.NEXT));
                    backButton.setText(getString(R.string.BACK));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.btnEnter) {

            // Enter starts the dictionary with the new-task flag, and this activity is not
            // finished here.
            Intent i = new Intent(StartActivity.this, DictionaryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        }
    }




    /**
     * Order matters here. loadSavedLocale must come before setContentView so the layout is
     * inflated with the chosen language, and before the prefs check below, which needs the prefs
     * and editor it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadSavedLocale();
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_start);


        nextButton = findViewById(R.id.btnGuest);
        skipButton = findViewById(R.id.btnSkip);
        animImage = findViewById(R.id.imageViewforanim);
        copyrightText = findViewById(R.id.txtcopyright);

        // firstRun defaults to true, so a fresh install takes the slider branch. The flag is
        // committed false at once, so any later launch shows the splash.
        if (prefs.getBoolean("firstRun", true)) {

            try{
                //show indro slider if the app is run for the first time after installation
                editor.putBoolean("firstRun", false);
                editor.commit();
                backButton = findViewById(R.id.btnback);
                enterButton = findViewById(R.id.btnEnter);
                dotLayout = findViewById(R.id.dotlayoutidforslide);
                rootLayout = findViewById(R.id.startllReltv);
                viewPager = findViewById(R.id.sliderViewpager);
                pagerAdapter = new IntroSliderAdapter(this);
                viewPager.setAdapter(pagerAdapter);
                animImage.setVisibility(View.GONE);
                copyrightText.setVisibility(View.GONE);

                nextButton.setOnClickListener(this);
                enterButton.setOnClickListener(this);
                backButton.setOnClickListener(this);

                dbCopier = new DatabaseCopier(this);
                // commit writes synchronously, so the cleared flag is stored before copyDatabase
                // runs.
                editor.putBoolean("ISALREADYCPYV2",false).commit();
                try {
                    dbCopier.copyDatabase();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Page 0's dots are shown before the listener is attached, and Back starts
                // invisible to match page 0.
                updateDots(0);
                viewPager.addOnPageChangeListener(pageChangeListener);
                backButton.setVisibility(View.INVISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {

            // Later runs also call copyDatabase, then skip the slider and play the splash with
            // Next hidden.
            dbCopier = new DatabaseCopier(this);
            try {
                dbCopier.copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            nextButton.setVisibility(View.GONE);

            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            animImage.startAnimation(fadeInAnimation);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // When the fade-in ends, the slide animation starts and the dictionary opens
                    // 900 ms later through splashHandler.
                    slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translation);
                    animImage.startAnimation(slideAnimation);
                    splashHandler.postDelayed(new Runnable() {
                        public void run() {
                            Intent i = new Intent(StartActivity.this, DictionaryActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }, 900L);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }




        // Skip opens the dictionary directly from either branch; on the slider it is made visible
        // by updateDots.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StartActivity.this, DictionaryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Runs on every creation after the branch above; the static guards inside keep the count
        // and start time from changing on recreation.
        updateLaunchStats();

        // The three interstitial loaders are created and start loading only on API 24 and later;
        // below that these fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subCategoryAdLoader = new InterstitialAdLoaderC(StartActivity.this,"YOUR_AD_UNIT_ID_1");
            subCategoryAdLoader.loadAd();
            sentencesAdLoader = new InterstitialAdLoaderA(StartActivity.this, "YOUR_AD_UNIT_ID_2");
            sentencesAdLoader.loadAd();
            translationAdLoader = new InterstitialAdLoaderB(StartActivity.this, "YOUR_AD_UNIT_ID_3");
            translationAdLoader.loadAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing startTime lets the next onCreate record a new start time.
        AppState.startTime = 0;
        // A splash left before it ends does not open the dictionary.
        splashHandler.removeCallbacksAndMessages(null);
    }

}
