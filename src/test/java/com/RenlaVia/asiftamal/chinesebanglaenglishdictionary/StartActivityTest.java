/*
 * Robolectric tests for StartActivity, launched with a launcher intent, on a first run and on a
 * later run. The first run must copy the database, set ISALREADYCPYV2 and show a three-page
 * slider. Its back, next and enter buttons and its dots follow the page, and both Enter and Skip
 * open DictionaryActivity. A later run is prepared through MAINPREF values. It must raise the
 * launch count, record the first-launch time and start a fade. Once frames are drawn while the
 * clock advances, it must switch to a slide and open the dictionary. setUp resets the static
 * AppState launch fields that the screen reads and writes.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * This is the same preferences file the screen uses; the values written here decide which
     * start path the second test takes.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("MAINPREF", 0);

    @Before
    public void setUp() {
        // These static fields outlive a single test, so they are reset to keep the counting and
        // timing checks independent.
        AppState.countPending = true;
        AppState.startTime = 0;
        AppState.firstLaunchDate = 0;
    }

    private static ActivityController<StartActivity> launcher() {
        // The MAIN and LAUNCHER intent matches a start from the home screen.
        return Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void assertDictionary(Intent next) {
        assertNotNull("the dictionary was not started", next);
        assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Checks the selected page, the bar's buttons and the lit dot; collects the pages' titles. */
    private static void assertPage(StartActivity a, int page, Set<String> titles) {
        ViewPager pager = a.findViewById(R.id.sliderViewpager);
        assertEquals(page, pager.getCurrentItem());
        // Page 0 hides back, and the last page (2) swaps btnGuest for btnEnter; page 1, for
        // example, shows back and btnGuest and hides btnEnter.
        assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.btnback).getVisibility());
        assertEquals(page == 2 ? View.GONE : View.VISIBLE, a.findViewById(R.id.btnGuest).getVisibility());
        assertEquals(page == 2 ? View.VISIBLE : View.GONE, a.findViewById(R.id.btnEnter).getVisibility());
        LinearLayout dots = a.findViewById(R.id.dotlayoutidforslide);
        assertEquals(3, dots.getChildCount());
        // Exactly one dot, the one at the current page, is white.
        int white = a.getResources().getColor(R.color.colorWhite);
        for (int i = 0; i < 3; i++) {
            assertEquals("dot " + i, i == page, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == white);
        }
        // The pager's children are only the pages it currently keeps, so titles build up over
        // several calls.
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.txtheader)).getText().toString());
        }
    }

    @Test
    public void firstRunSlidesThroughThreePagesAndEnterOrSkipOpensTheDictionary() {
        StartActivity a = launcher().setup().get();
        assertTrue(a.getDatabasePath("dictionary.db").exists());
        assertTrue(prefs.getBoolean("ISALREADYCPYV2", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSkip).getVisibility());
        // Nothing has been started yet, because the first run waits on the slider.
        assertNull(shadowOf(a).getNextStartedActivity());

        Set<String> titles = new TreeSet<>();
        Button next = a.findViewById(R.id.btnGuest), back = a.findViewById(R.id.btnback);
        assertPage(a, 0, titles);
        next.performClick();
        assertPage(a, 1, titles);
        next.performClick();
        assertPage(a, 2, titles);
        back.performClick();
        assertPage(a, 1, titles);
        back.performClick();
        assertPage(a, 0, titles);
        // The TreeSet ignores order, so this only requires that all three page headers were seen
        // during the walk.
        assertEquals(new TreeSet<>(Arrays.asList("বাংলা", "中文", "ENGLISH")), titles);

        // Two next clicks reach page 2, where btnEnter is visible.
        next.performClick();
        next.performClick();
        a.findViewById(R.id.btnEnter).performClick();
        assertDictionary(shadowOf(a).getNextStartedActivity());
        // Skip is still on screen after Enter and must also open the dictionary.
        a.findViewById(R.id.btnSkip).performClick();
        assertDictionary(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void laterRunPlaysTheSplashOpensTheDictionaryAndRecordsTheLaunch() {
        prefs.edit().putBoolean("firstRun", false).putInt("count", 4).putString("Currentlang", "bn").commit();
        long before = System.currentTimeMillis();
        // Only create runs here, so the splash has begun but nothing has been started yet.
        ActivityController<StartActivity> controller = launcher().create();
        StartActivity a = controller.get();
        View image = a.findViewById(R.id.imageViewforanim);
        assertTrue(image.getAnimation() instanceof AlphaAnimation);
        assertNull(shadowOf(a).getNextStartedActivity());

        assertEquals(5, prefs.getInt("count", 0));
        long first = prefs.getLong("date_firstlaunch", 0);
        // The stored first-launch time must fall between the clock readings taken before and after
        // the launch.
        assertTrue(first >= before && first <= System.currentTimeMillis());
        assertNotEquals(0, AppState.startTime);
        assertTrue(a.getDatabasePath("dictionary.db").exists());
        assertEquals("© RenlaVia। সর্বস্বত্ব সংরক্ষিত।",
                ((TextView) a.findViewById(R.id.txtcopyright)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btnGuest).getVisibility());

        // The animations advance only while the screen is drawn as time passes.
        controller.start().postCreate(null).resume().visible();
        View root = a.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view; drawing into it is what moves the view
        // animations forward.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Intent started = null;
        // Each frame draws and then moves the main looper clock 16 ms. That allows at most 600
        // frames, about 9.6 seconds, for the splash to hand over.
        for (int frame = 0; frame < 600 && started == null; frame++) {
            root.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            started = shadowOf(a).getNextStartedActivity();
        }
        // The fade must be followed by a TranslateAnimation on the same image before the
        // dictionary opens.
        assertTrue("no slide after the fade", image.getAnimation() instanceof TranslateAnimation);
        assertDictionary(started);
    }
}
