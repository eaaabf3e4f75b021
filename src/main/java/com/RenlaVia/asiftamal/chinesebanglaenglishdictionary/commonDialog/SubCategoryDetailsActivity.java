/*
 * Lists the rows of one subcategory picked on the categories grid. onCreate reads the id and title
 * extras, sets up a swipe handler and the screen title, then calls loadSubCategories. That method
 * queries WordDatabase by id, turns each cursor row into a SubCategory, and shows the list through
 * DialogItemAdapter in a vertical RecyclerView. Ads are posted 2 s later, and onDestroy cancels
 * that task and destroys any banner. A right swipe or the up button returns to
 * DailogCommonActivity.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.InterstitialAdLoaderC;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.SwipeGestureHandler;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class SubCategoryDetailsActivity extends AppCompatActivity {
    /**
     * Used only inside loadSubCategories, which closes it in its finally block.
     */
    private Cursor cursor;
    RecyclerView recyclerView;
    TextView titleView;
    ArrayList<SubCategory> subCategories;
    WordDatabase wordDatabase;
    DialogItemAdapter adapter;

    AdView bannerAd;
    AdRequest adRequest;
    InterstitialAd interstitialAd;

    SwipeGestureHandler swipeHandler;

    /**
     * Stays 0 and the title stays null when the intent carries no extras, so the query runs for id
     * 0.
     */
    int subCategoryId;
    String subCatTitle;
    private final Handler adHandler = new Handler();



    //Loading Subcategory
    private void loadSubCategories(){
        try{
            cursor = wordDatabase.getSubCategoryItems(subCategoryId);
            subCategories = new ArrayList<>();
            // A null cursor leaves the list empty, so the adapter is still set and shows no rows.
            if(cursor != null){
                while (cursor.moveToNext()){
                    SubCategory subCategory = new SubCategory();
                    // Columns are read by fixed index, so the query must return them in this
                    // order.
                    subCategory.setId(cursor.getInt(0));
                    subCategory.setTitle(cursor.getString(1));
                    subCategory.setDescription(cursor.getString(2));
                    subCategory.setKeyword(cursor.getString(3));
                    subCategory.setTranslation(cursor.getString(4));
                    subCategory.setPronunciation(cursor.getString(5));


                    subCategories.add(subCategory);

                }
            }
            // The adapter also receives AppState.dictionaryMode.
            adapter = new DialogItemAdapter(subCategories, this, AppState.dictionaryMode);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);


        }catch (Exception e){
            e.printStackTrace();

        }finally {
            // Runs even if setting up the adapter threw. The rows are already copied into
            // SubCategory objects, so closing the cursor does not touch the list.
            if (cursor != null) cursor.close();
        }
    }
    //**  Ads all   **/
    private void loadAds(){

        try{
            /*--------------------- Put an advertise here ----------------------*/
            adHandler.postDelayed(new Runnable() {
                public void run() {
                    // The interstitial comes from InterstitialAdLoaderC and is shown only if the
                    // loader returns one.
                    interstitialAd = InterstitialAdLoaderC.getLoadedAd();
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        MobileAds.initialize(SubCategoryDetailsActivity.this);
                        final LinearLayout bannerLayout = findViewById(R.id.llfbadsHomeBanner);
                        bannerAd = new AdView(SubCategoryDetailsActivity.this);
                        bannerAd.setAdUnitId("YOUR_SUBCATEGORY_BANNER_AD_UNIT_ID");
                        bannerAd.setAdSize(AdSize.BANNER);
                        // The layout must contain llfbadsHomeBanner, or bannerLayout is null and the
                        // run throws.
                        bannerLayout.addView(bannerAd);
                        adRequest = new AdRequest.Builder().build();

                        bannerAd.loadAd(adRequest);


                    }
                }
            }, 2000);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event first, and its result is ignored. The event is then
        // dispatched as usual, so a swipe does not stop row touches.
        swipeHandler.getGestureDetector().onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_details);
        try{
            //Creating database object
            wordDatabase = new WordDatabase(this);
            Bundle bundle = getIntent().getExtras();

            recyclerView = findViewById(R.id.fragment_recyclerview);
            titleView = findViewById(R.id.fragment_title);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            if (bundle != null){
                // getInt returns 0 and getString returns null when a key is absent.
                subCategoryId = bundle.getInt("SubCategoryId");
                subCatTitle = bundle.getString("SubCatTitle");
            }

            // Sees every touch on the screen, rows included. A right (back) swipe opens
            // DailogCommonActivity in a new task.
            swipeHandler = new SwipeGestureHandler(){
                @Override
                public boolean onSwipeRight() {
                    Intent i = new Intent(SubCategoryDetailsActivity.this,DailogCommonActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    return true;
                }
            };
            titleView.setVisibility(View.GONE);
            // Ids above 12 get the relatdwrd suffix; 12 or below get reltdsntnc. Example: id 13
            // gives the title plus relatdwrd, and id 5 gives the title plus reltdsntnc.
            setTitle(subCategoryId > 12 ? subCatTitle + " " + getString(R.string.relatdwrd):subCatTitle + " "+ getString(R.string.reltdsntnc));
            //load subcategories
            loadSubCategories();
            // Runs after the list is built, starting the 2 s delay.
            loadAds();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // A screen left within the 2 s builds no banner.
        adHandler.removeCallbacksAndMessages(null);
        try{
            if (bannerAd != null){
                // bannerAd is still null if the delayed task has not run or the API level is below
                // 24.
                bannerAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // The categories screen below and this one are closed for a new categories screen;
            // the item is still passed on to super.
            startActivity(new Intent(this,DailogCommonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        return super.onOptionsItemSelected(item);
    }
}
