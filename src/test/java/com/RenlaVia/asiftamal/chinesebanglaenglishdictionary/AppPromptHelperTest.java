/*
 * Robolectric tests of what the back key does on the dictionary screen. They cover closing an open
 * drawer, the double-press exit with its hint toast, and the rating prompt that appears on exit
 * once usage passes its thresholds. used fakes usage: it writes the launch count to MAINPREF and
 * sets AppState's first-launch and start times. AppState.todayDate is set by hand so the
 * once-a-day rule can be moved forward a day at a time. Each test starts from
 * DictionaryScreen.prepare, so the database exists and the first-run showcase stays off.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppPromptHelperTest {
    /**
     * Millisecond units for the times passed to used.
     */
    private static final long MINUTE = 60_000, DAY = 24 * 60 * MINUTE;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = DictionaryScreen.prepare();
        // A fixed day for the once-a-day check; the tests move it forward to make the prompt due
        // again.
        AppState.todayDate = "16-12-2026";
    }

    /** Usage as StartActivity records it: launches, days since the first launch, minutes since start. */
    private void used(int launches, long sinceFirstLaunch, long sinceStart) throws Exception {
        prefs.edit().putInt("count", launches).commit();
        AppState.firstLaunchDate = System.currentTimeMillis() - sinceFirstLaunch;
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm:ss aa");
        // Formatting and then parsing keeps only the time of day, so startTime is the current
        // clock time on 1 January 1970 in the default zone, minus sinceStart.
        AppState.startTime = clock.parse(clock.format(new Date())).getTime() - sinceStart;
    }

    private static String exitHint(DictionaryActivity a) {
        return a.getString(R.string.exitDoublepress);
    }

    @Test
    public void backClosesTheDrawerAndTwoQuickPressesExit() {
        DictionaryActivity a = DictionaryScreen.open();
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        for (int frame = 0; frame < 40; frame++) { // the drawer slides shut as frames are drawn
            a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("the press only closes the drawer", 0, ShadowToast.shownToastCount());
        a.onBackPressed();
        assertEquals(exitHint(a), ShadowToast.getTextOfLatestToast());
        // 2100 ms lies past the double-press window, so the next press counts as a first press
        // again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        a.onBackPressed(); // too late for the first press: only the hint again
        assertFalse(a.isFinishing());
        // One hint for each first press: the press after the drawer closed and the press after the
        // wait.
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes right after the hint, so it is the quick second press that exits.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dueRatingDialogLeadsToFeedbackOrStore() throws Exception {
        // Exactly at every threshold: 20 launches, three days since the first launch and two
        // minutes since start.
        used(20, 3 * DAY, 2 * MINUTE);
        DictionaryActivity a = DictionaryScreen.open();
        a.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals(a.getString(R.string.hllo), ((TextView) rating.findViewById(R.id.txt_ratingTitle)).getText().toString());
        // Cancelling the rating prompt replaces it with the feedback form instead of exiting.
        rating.findViewById(R.id.btn_cancel_rating).performClick();
        assertFalse(rating.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.btnfeedbackclose).performClick(); // closing it here ends the exit
        assertTrue(a.isFinishing());

        AppState.todayDate = "17-12-2026"; // once a day
        DictionaryActivity b = DictionaryScreen.open();
        b.onBackPressed();
        // On the next day a new screen shows the prompt again, and okay leads to a second dialog
        // whose button reads ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay_rating).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView rateNow = rate.findViewById(R.id.btn_okay_rating);
        assertEquals(b.getString(R.string.ok), rateNow.getText().toString());
        rateNow.performClick();
        // getNextStartedActivity returns the store intent that the ok button started.
        Intent store = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + b.getPackageName(), store.getDataString());
        // After three seconds the rate dialog is gone and the screen is finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(rate.isShowing());
        assertTrue(b.isFinishing());
    }

    @Test
    public void ratingDialogNotDueOrDeclinedGivesTheExitPrompt() throws Exception {
        DictionaryActivity a = DictionaryScreen.open();
        // Each case misses one threshold by one step: 19 launches, three days minus a minute, or
        // only one minute since start.
        long[][] notDue = {{19, 3 * DAY, 2 * MINUTE}, {20, 3 * DAY - MINUTE, 2 * MINUTE}, {20, 3 * DAY, MINUTE}};
        for (long[] use : notDue) {
            used((int) use[0], use[1], use[2]);
            a.onBackPressed();
            // No dialog has been built in this test yet, so the prompt never appeared.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(exitHint(a), ShadowToast.getTextOfLatestToast());
            // Waiting past the exit window stops the next press from counting as the second one
            // and finishing the screen.
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        }

        used(20, 3 * DAY, 2 * MINUTE);
        a.onBackPressed();
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.btnCancelfloat).performClick();
        a.onBackPressed(); // shown once today already
        // The latest dialog is still the closed one, so no new prompt was built on the same day.
        assertSame(closed, ShadowDialog.getLatestDialog());
        assertEquals(exitHint(a), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        AppState.todayDate = "17-12-2026";
        a.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotSame(closed, rating);
        // Clears the earlier toasts so the last assertion can only see a toast from the press on
        // the 18th.
        ShadowToast.reset();
        rating.findViewById(R.id.chkDntShow).performClick();
        assertFalse(rating.isShowing());
        // Don't show again is stored as ShowLikeDailog false in MAINPREF.
        assertFalse(prefs.getBoolean("ShowLikeDailog", true));
        AppState.todayDate = "18-12-2026";
        a.onBackPressed();
        // Even on a new day no prompt is built while that preference is false.
        assertSame(rating, ShadowDialog.getLatestDialog());
        assertEquals(exitHint(a), ShadowToast.getTextOfLatestToast());
    }
}
