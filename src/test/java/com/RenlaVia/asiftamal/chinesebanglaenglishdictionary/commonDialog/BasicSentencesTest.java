/*
 * Robolectric tests for the category screen DailogCommonActivity, its item screen
 * SubCategoryDetailsActivity, and the swipe and auto-fit grid helpers. open builds a screen and
 * idles for a second. grid selects a tab and reaches into the TabPagerAdapter fragment for its
 * RecyclerView. tapCard combines the two to return the intent a card starts, which later tests
 * pass back to open. fling builds touch streams, so SwipeGestureHandler can be driven directly or
 * through an activity's dispatchTouchEvent. setUp resets the static AppState mode and query and
 * copies the database before any screen reads it.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.SwipeGestureHandler;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.TabPagerAdapter;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BasicSentencesTest {
    @Before
    public void setUp() throws Exception {
        AppState.dictionaryMode = 0;
        AppState.searchQuery = "";
        new DatabaseCopier(RuntimeEnvironment.getApplication()).copyDatabase();
    }

    /**
     * Setup runs the lifecycle through to resume; the extra second of looper time lets posted work
     * finish before any view is read.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private static RecyclerView grid(DailogCommonActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.Pagerid)).setCurrentItem(tab);
        // Idling after the tab change lets the pager build and lay out that fragment before its
        // view is looked up.
        ShadowLooper.idleMainLooper();
        // This relies on getItem(tab) returning the fragment the pager shows, because getView must
        // not be null here.
        return ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.Pagerid)).getAdapter())
                .getItem(tab).getView().findViewById(R.id.fragment_recyclerview);
    }

    /** Taps the card at pos of the given tab and returns the intent the tap starts. */
    private static Intent tapCard(int tab, int pos) {
        DailogCommonActivity a = open(DailogCommonActivity.class, null);
        // getChildAt counts laid-out children, so pos is the visible card at that position.
        grid(a, tab).getChildAt(pos).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Sends a fling of dx, dy pixels over ms milliseconds in ten steps. */
    private static void fling(View.OnTouchListener l, View v, float dx, float dy, long ms) {
        // All events share one down time t, and event i is stamped t + i*ms/10; with ms 100, for
        // example, they are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Step 0 is the DOWN, step 10 the UP, and steps 1 to 9 are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The pointer starts at (40, 200) and moves in a straight line; at step 5 of a 250 by
            // 20 fling it is at (165, 210).
            l.onTouch(v, MotionEvent.obtain(t, t + i * ms / 10, action, 40 + dx * i / 10, 200 + dy * i / 10, 0));
        }
    }

    @Test
    public void twoTabsOfCategoryCardsOpenTheirItems() {
        DailogCommonActivity a = open(DailogCommonActivity.class, null);
        TabLayout tabs = a.findViewById(R.id.tablayoutid);
        // The words tab (0) has 14 cards with ids 14 to 27, and the sentences tab (1) has 12 cards
        // with ids 1 to 12.
        int[] first = {14, 1}, count = {14, 12};
        // For each tab, these are the titles of its first card and of its last card.
        int[][] titles = {{R.string.manbody, R.string.anml}, {R.string.basic, R.string.tools}};
        for (int t = 0; t < 2; t++) {
            assertEquals(a.getString(t == 0 ? R.string.usfulwrd : R.string.usfulsntnc), tabs.getTabAt(t).getText());
            assertNotNull(tabs.getTabAt(t).getIcon());
            RecyclerView grid = grid(a, t);
            CategoryAdapter cats = (CategoryAdapter) grid.getAdapter();
            assertEquals(count[t], cats.getItemCount());
            for (int i = 0; i < count[t]; i++) {
                assertEquals(first[t] + i, cats.items.get(i).getId());
                assertNotNull(cats.items.get(i).getIcon());
                // No card may fall back to the dflt title.
                assertNotEquals(a.getString(R.string.dflt), cats.items.get(i).getTitle());
            }
            assertEquals(a.getString(titles[t][1]), cats.items.get(count[t] - 1).getTitle());
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            View card = grid.getChildAt(0);
            assertEquals(a.getString(titles[t][0]), ((TextView) card.findViewById(R.id.txtSubCatTitle)).getText());
            assertNotNull(((ImageView) card.findViewById(R.id.SubCatIcon)).getDrawable());
        }
        // Card 5 of the words tab has id 14 + 5 = 19, whose title is fruit; the intent carries
        // both as extras.
        grid(a, 0).getChildAt(5).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubCategoryDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(19, next.getIntExtra("SubCategoryId", 0));
        assertEquals(a.getString(R.string.fruit), next.getStringExtra("SubCatTitle"));
    }

    @Test
    public void itemsAreSpokenAndSwipeOrUpGoesBack() {
        // Card 0 of the sentences tab is category 1, whose title is basic.
        SubCategoryDetailsActivity a = open(SubCategoryDetailsActivity.class, tapCard(1, 0));
        // The screen title is the category title and reltdsntnc joined by a space.
        assertEquals(a.getString(R.string.basic) + " " + a.getString(R.string.reltdsntnc), a.getTitle().toString());
        RecyclerView list = a.findViewById(R.id.fragment_recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        int[] ids = {R.id.LLupCd, R.id.LLmdlCd, R.id.LLdwCd};
        // Row 0's text in each language, with the locale code the speech must switch to before
        // speaking it.
        String[] said = {"Thank you.", "谢谢。", "ধন্যবাদ।"}, lang = {"en", "zh", "bn"};
        for (int i = 0; i < 3; i++) {
            // Registers the locale as available with the shadow before the tap, so setting that
            // language can succeed.
            ShadowTextToSpeech.addLanguageAvailability(new Locale(lang[i]));
            assertEquals(View.VISIBLE, row.findViewById(ids[i]).getVisibility());
            row.findViewById(ids[i]).performClick();
            ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            // Calling the init listener with SUCCESS by hand lets the screen's callback set the
            // language and speak, which the next two lines read back.
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(said[i], tts.getLastSpokenText());
            assertEquals(lang[i], tts.getCurrentLanguage().getLanguage());
        }
        // A finger's right swipe over the rows, through the screen as a touch arrives.
        fling((v, e) -> a.dispatchTouchEvent(e), list, 250, 20, 100);
        assertEquals(DailogCommonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The action bar's home item must also lead back to the category screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(DailogCommonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachModeHidesTheRowOfTheLanguageItLacks() {
        // The fruit card's intent (category 19) is reused for every mode.
        Intent fruits = tapCard(0, 5);
        int[] ids = {R.id.LLupCd, R.id.LLmdlCd, R.id.LLdwCd};
        for (int mode = 1; mode <= 3; mode++) {
            AppState.dictionaryMode = mode;
            SubCategoryDetailsActivity a = open(SubCategoryDetailsActivity.class, fruits);
            assertEquals(a.getString(R.string.fruit) + " " + a.getString(R.string.relatdwrd), a.getTitle().toString());
            View row = ((RecyclerView) a.findViewById(R.id.fragment_recyclerview)).getChildAt(0);
            for (int i = 0; i < 3; i++) {
                // Mode m hides row m-1 and shows the other two. Mode 1 hides LLupCd, mode 2 hides
                // LLmdlCd and mode 3 hides LLdwCd.
                assertEquals("mode " + mode + " row " + i, i == mode - 1 ? View.GONE : View.VISIBLE,
                        row.findViewById(ids[i]).getVisibility());
            }
        }
    }

    @Test
    public void swipeDirectionFollowsTheLongerTravelAndNeedsDistanceAndSpeedOver100() {
        final StringBuilder seen = new StringBuilder();
        // Each callback records one letter and a comma closes each fling, so a fling that is not
        // taken leaves an empty slot.
        SwipeGestureHandler h = new SwipeGestureHandler() {
            public boolean onSwipeRight() { seen.append("R"); return true; }
            public boolean onSwipeLeft() { seen.append("L"); return true; }
            public boolean onSwipeUp() { seen.append("U"); return true; }
            public boolean onSwipeDown() { seen.append("D"); return true; }
        };
        View v = new View(RuntimeEnvironment.getApplication());
        // Expected results in order: 300 right gives R, -300 gives L, -300 up gives U, and 300
        // down beats 30 right for D. 250 right beats 200 up for R, and the 200 by 200 tie gives D.
        // The 90 px and -90 px flings travel too little. 150 px over 1875 ms is about 80 px per
        // second, which is too slow.
        float[][] flings = {{300, 20}, {-300, 0}, {0, -300}, {30, 300}, {250, -200}, {200, 200},
                {90, 0}, {0, -90}, {150, 0}};
        long[] ms = {100, 100, 100, 100, 100, 100, 50, 50, 1875};
        for (int i = 0; i < flings.length; i++) {
            fling(h, v, flings[i][0], flings[i][1], ms[i]);
            seen.append(',');
        }
        assertEquals("R,L,U,D,R,D,,,,", seen.toString());
    }

    @Test
    public void autoFitGridTakesSpansFromTheColumnWidth() {
        RecyclerView r = new RecyclerView(RuntimeEnvironment.getApplication());
        // 226 is the starting column width; setColumnWidth replaces it before each layout.
        AutoFitGridLayoutManager m = new AutoFitGridLayoutManager(r.getContext(), 226);
        r.setLayoutManager(m);
        r.setAdapter(new CategoryAdapter(new ArrayList<>(), r.getContext(), 0));
        // Padding of 50 px on each side leaves the width minus 100 for columns. So 900/226 gives
        // 3, 900/450 gives 2, and 400/600 gives 0, which becomes at least 1.
        r.setPadding(50, 0, 50, 0);
        int[][] steps = {{1000, 226, 3}, {1000, 450, 2}, {500, 600, 1}};
        for (int[] s : steps) {
            m.setColumnWidth(s[1]);
            // Requests a fresh layout pass so that the new column width is used when spans are
            // worked out.
            r.requestLayout();
            r.measure(View.MeasureSpec.makeMeasureSpec(s[0], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, s[0], 800);
            assertEquals("width " + s[0] + " column " + s[1], s[2], m.getSpanCount());
        }
    }
}
