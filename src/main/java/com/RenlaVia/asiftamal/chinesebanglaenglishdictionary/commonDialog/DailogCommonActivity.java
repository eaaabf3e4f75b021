/*
 * Shows two tabs of category fragments, words and sentences, under the navigation drawer, with a
 * top menu that links to other screens and ads that appear after a delay. onCreate loads the saved
 * locale, sets the layout, and creates the prompt helper and preferences before anything else
 * reads them. It then wires the top menu, creates both fragments and only after that calls
 * setupTabs, since setupTabs adds those fragments to the pager. A back press first closes an open
 * drawer; otherwise it shows the rating prompt or handles exit, depending on a stored flag.
 * onDestroy cancels the pending ad task and destroys any banner.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppPromptHelper;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.DrawerActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.InterstitialAdLoaderA;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles.QuizActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.StartActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.TabPagerAdapter;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.fragments.BasicCategoryFragment;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.fragments.SubCategoryFragment;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation.TranslationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class DailogCommonActivity extends DrawerActivity{
    Button homeButton;
    Button favButton;
    Button quizButton;
    Button sentenceButton;
    TabPagerAdapter tabPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Indexed by page position, so the order must match the order of addFragment calls in
     * setupTabs. A page with no entry here makes setupTabIcons throw
     * ArrayIndexOutOfBoundsException, and its catch only logs it.
     */
    private int[] tabIcons = {
            R.drawable.ic_usefulwords,
            R.drawable.ic_basic
    };
    /**
     * Opened as "MAINPREF" in onCreate. onBackPressed reads the "ShowLikeDailog" flag from it.
     */
    SharedPreferences prefs;
    //Start Activity
    StartActivity startHelper;

    //Category Fragment for words and sentences
    BasicCategoryFragment categoryFragment;
    SubCategoryFragment categoryWordFragment;

    //AppPromptHelper
    private AppPromptHelper promptHelper;

    //Ad things
    InterstitialAd interstitialAd;
    AdView bannerAd;
    AdRequest adRequest;
    /**
     * Created on the thread that builds the activity, so the delayed ad task runs on that thread's
     * looper. onDestroy clears it.
     */
    private final Handler adHandler = new Handler();

    private void setupTabs(){
        tabLayout = findViewById(R.id.tablayoutid);
        viewPager = findViewById(R.id.Pagerid);
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the tab order: words at 0, sentences at 1.
        tabPagerAdapter.addFragment(categoryWordFragment,getString(R.string.usfulwrd));
        tabPagerAdapter.addFragment(categoryFragment,getString(R.string.usfulsntnc));

        // The display size is read here so the tab bar's height can be scaled to the screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenHeight = screenSize.y;

        try{
            viewPager.setAdapter(tabPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);


            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            // Example: a screen 1920 px tall gives a tab bar 64 px tall.
            params.height = screenHeight / 30;
            tabLayout.setLayoutParams(params);


            // Must follow setupWithViewPager, which creates one tab per adapter page. Before that,
            // getTabAt returns null.
            setupTabIcons();


        }catch (Exception e){
            e.printStackTrace();

        }
        // Reselecting does nothing. Unselecting tints the tab's icon black, selecting tints it
        // MediumSeaGreen.
        // Both tints run only on API 19 and above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int textColor = ContextCompat.getColor(DailogCommonActivity.this, R.color.black);

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                    // SRC_IN swaps the icon's colours for the tint and keeps the icon's shape.
                    tab.getIcon().setColorFilter(textColor,PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int textColor = ContextCompat.getColor(DailogCommonActivity.this, R.color.MediumSeaGreen);

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                    tab.getIcon().setColorFilter(textColor,PorterDuff.Mode.SRC_IN);
                }
            }
        });


    }
    /**
     * The home, favourite and quiz buttons open the dictionary, translation and quiz screens
     * without finishing this one. The sentence button gets no listener here; on API 21 and above
     * its text only takes colorAccent.
     */
    private void setupTopMenu(){

        homeButton = findViewById(R.id.btnTopMenuHome);
        favButton = findViewById(R.id.btnTopMenuFav);
        quizButton = findViewById(R.id.btnTopMenuQuiz);
        sentenceButton = findViewById(R.id.btnTopMenuBasicSentnc);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            sentenceButton.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(DailogCommonActivity.this, DictionaryActivity.class);
                // Each of the three buttons starts its screen with FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);


            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DailogCommonActivity.this, TranslationActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DailogCommonActivity.this, QuizActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });
    }

    /**
     * Only posting the task is inside this try. The task runs 1000 ms later, outside it, so an
     * exception thrown while it runs is not caught here.
     */
    private void setupAds() {
        try {
            /*--------------------- Advertise Here ----------------------*/
            adHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // show() is called only when InterstitialAdLoaderA.getLoadedAd returns non-null.
                    interstitialAd = InterstitialAdLoaderA.getLoadedAd();

                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                    // Below API 24 no banner is built, so bannerAd stays null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        MobileAds.initialize(DailogCommonActivity.this);
                        final LinearLayout bannerLayout = findViewById(R.id.llfbadsHomeBanner);
                        bannerAd = new AdView(DailogCommonActivity.this);
                        bannerAd.setAdUnitId("YOUR_DIALOG_BANNER_AD_UNIT_ID");
                        bannerAd.setAdSize(AdSize.BANNER);
                        bannerLayout.addView(bannerAd);
                        adRequest = new AdRequest.Builder().build();

                        bannerAd.loadAd(adRequest);

                    }
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setupTabIcons(){
        try{
            // Example: with 2 pages, tab 0 gets ic_usefulwords and tab 1 gets ic_basic.
            for (int i = 0; i < tabPagerAdapter.getCount(); i++){
                tabLayout.getTabAt(i).setIcon(tabIcons[i]);
            }
            // The selection listener is added only after this runs and is not called for the tab
            // already selected at start, so tab 0 is tinted here by hand.
            int color = ContextCompat.getColor(this, R.color.MediumSeaGreen);
            // Tab 0 starts with the same MediumSeaGreen tint that onTabSelected applies.
            tabLayout.getTabAt(0).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public void onBackPressed() {
        // Defaults to true, so the rating-prompt path runs until something stores false under this
        // key.
        boolean showPrompt = prefs.getBoolean("ShowLikeDailog",true);

        // A press that closes the drawer does only that.
        if (drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        try{
            if (showPrompt){
                promptHelper.showRatingDialogIfDue();
            }else {
                // With the flag false, the back press is passed to the helper's double-press exit
                // handling.
                promptHelper.exitOnDoublePress();
            }
        }catch (Exception e){
            Toast.makeText(this, "Error : "+e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved locale is loaded before setContentView and setTitle run.
        startHelper = new StartActivity();
        startHelper.loadSavedLocale();

        setContentView(R.layout.activity_dailog_common);

        setTitle(R.string.dailogTitle);

        // promptHelper and prefs are both set here, before any back press can use them.
        promptHelper= new AppPromptHelper(this);

        prefs = this.getSharedPreferences("MAINPREF", MODE_PRIVATE);

        //Setup top menu
        setupTopMenu();

        //Category Fragment Words
        categoryFragment = new BasicCategoryFragment();
        // Both fragments must exist before setupTabs adds them to the pager adapter.
        categoryWordFragment = new SubCategoryFragment();
        //Setup
        setupTabs();
        // Starts the 1 s ad delay counted from creation.
        setupAds();

    }

    @Override
    protected void onDestroy() {
        // A screen left within the 1 s builds no banner.
        adHandler.removeCallbacksAndMessages(null);
        try{
            if (bannerAd != null){
                // bannerAd is null if the delayed task had not run yet or the API level is below
                // 24.
                bannerAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The banner is destroyed before the superclass tears down the activity.
        super.onDestroy();
    }
}
