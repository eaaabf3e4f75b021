/*
 * Wraps every screen that extends it in a shared navigation drawer: a subclass calls
 * setContentView with its own layout, which is inflated into the content area of a common drawer
 * layout before that whole tree becomes the activity's view. The drawer's menu listener handles
 * opening the dictionary, sharing, feedback, an info popup, rating and a privacy dialog. The
 * drawer toggle is built in setContentView and then used by onPostCreate, onConfigurationChanged
 * and onOptionsItemSelected, so a subclass must call setContentView during onCreate. The header
 * title is refreshed from AppState.dictionaryMode whenever the toggle handles the home button.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;
import com.google.android.material.navigation.NavigationView;

public class DrawerActivity extends AppCompatActivity {
    /**
     * Created in setContentView; the lifecycle methods below dereference it, so they fail if no
     * layout was set.
     */
    protected ActionBarDrawerToggle drawerToggle;
    /**
     * This screen's own drawer, set by setContentView.
     */
    public DrawerLayout drawerLayout;
    Toolbar toolbar;
    TextView titleView;
    NavigationView navigationView;
    /**
     * Built in onCreate after super.onCreate; the feedback menu item relies on it existing by the
     * time the drawer can be used.
     */
    AppPromptHelper feedbackHelper;

    /**
     * Maps dictionary modes 0 to 3 to a full name plus the dictionary word, joined by a space; any
     * other mode leaves the header title as it was. titleView must already be found, so this works
     * only after setContentView.
     */
    public void setTitleForMode(int dicMode) {
        switch (dicMode) {
            case 0:
                titleView.setText(getString(R.string.ECBfull) + " " + getString(R.string.dictnary));
                break;
            case 1:
                titleView.setText(getString(R.string.BCfull) + " " + getString(R.string.dictnary));
                break;
            case 2:
                titleView.setText(getString(R.string.EBfull) + " " + getString(R.string.dictnary));
                break;
            case 3:
                titleView.setText(getString(R.string.ECfull) + " " + getString(R.string.dictnary));
                break;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The wrapper is inflated with no parent; super.setContentView at the end installs it as
        // the whole screen.
        ViewGroup fullview = (DrawerLayout) getLayoutInflater().inflate(R.layout.nav_layoutforall, null);
        // The subclass layout is later inflated into this container, so it sits inside the drawer
        // layout next to the navigation view.
        LinearLayout container = fullview.findViewById(R.id.content);
        drawerLayout = fullview.findViewById(R.id.drawer_layout);
        navigationView = fullview.findViewById(R.id.navviewall);
        toolbar = fullview.findViewById(R.id.toolbarDraw);

        // The title view is looked up under navigationView.getHeaderView(0), not in fullview directly.
        titleView=navigationView.getHeaderView(0).findViewById(R.id.txynevheadtitle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // With no toolbar argument, the toggle drives the activity's support action bar home
        // button; syncState in onPostCreate then draws its indicator.
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Raises the navigation view above the content so taps on its items reach it rather than
        // the views behind.
        navigationView.bringToFront();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {


                if (menuItem.isChecked()) menuItem.setChecked(true);
                else menuItem.setChecked(false);
                // Every item closes the drawer first, before any dialog or new screen opens.
                drawerLayout.closeDrawers();

                if (menuItem.getItemId() == R.id.wordAll) {
                    Intent mainActivity = new Intent(getApplicationContext(), DictionaryActivity.class);
                    // The intent is started from the application context rather than an activity,
                    // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainActivity);
                    return true;
                }
                if (menuItem.getItemId() == R.id.share) {

                    // Sends plain text through the system chooser, so the user picks the target
                    // app each time.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Download Bangla Arabic Dictionary App");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Follow the link to Download this App: \n" + "https://play.google.com/store/apps/details?id=com.RenlaVia.asiftamal.chinesebanglaenglishdictionary");
                    startActivity(Intent.createChooser(intent, "Share with"));
                    return true;

                }
                if(menuItem.getItemId()==R.id.feedback){
                    feedbackHelper.createFeedbackDialog().show();

                    return true;
                }

             if (menuItem.getItemId() == R.id.Aboutus) {


                 // Builds a titleless popup from myinfo_popup_dialog; its two buttons open the
                 // store page or cancel the popup.
                 final Dialog dialog = new Dialog(DrawerActivity.this);
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 dialog.setContentView(R.layout.myinfo_popup_dialog);

                 Button openDic = dialog.findViewById(R.id.hello);
                 Button cancel = dialog.findViewById(R.id.close);

                 openDic.setEnabled(true);
                 cancel.setEnabled(true);
                 openDic.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View view) {
                         // Tries the store app's own URI first; ActivityNotFoundException means no
                         // app handles it, so the web page is opened instead.
                         try {
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                         } catch (ActivityNotFoundException anfe) {
                             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                         }

                     }
                 });

                 cancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.cancel();
                     }
                 });
                 dialog.show();
                 return true;
            }
                if (menuItem.getItemId() == R.id.Rating) {


                    // Same store-then-web fallback as the popup's button.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                    return true;
                }

                if (menuItem.getItemId() == R.id.PrivecyPolicy) {


                    AlertDialog.Builder privacyDialog = new AlertDialog.Builder(DrawerActivity.this, R.style.AlertDialogTheme);
                    privacyDialog.setTitle("Privacy Policy");
                    privacyDialog.setMessage(getString(R.string.privacy));

                    // The listener does nothing; the AlertDialog dismisses itself after the Ok
                    // click.
                    privacyDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }


                    });
                    privacyDialog.create().show();

                    return true;
                }

                // Returning false for any other item leaves it unhandled, so NavigationView does
                // not show it as selected.
                return false;
            }


        });

        // The subclass views are attached to the container before super.setContentView, so they
        // are already in place when the tree is installed.
        getLayoutInflater().inflate(layoutResID, container, true);
        super.setContentView(fullview);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackHelper=new AppPromptHelper(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Draws the toggle's indicator to match whether the drawer is open, once the activity
        // state has been restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Back presses are consumed without calling super, so Back neither closes the drawer nor
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle returns true only for the home button, after opening or closing the drawer;
        // the header title is refreshed from AppState.dictionaryMode at that moment so the drawer
        // shows the current mode.
        if(drawerToggle.onOptionsItemSelected(item)){

             setTitleForMode(AppState.dictionaryMode);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
