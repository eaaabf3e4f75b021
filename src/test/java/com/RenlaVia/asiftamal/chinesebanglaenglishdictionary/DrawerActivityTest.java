/*
 * Robolectric tests of the navigation drawer that the dictionary screen inherits from
 * DrawerActivity. They cover the header title set by the toggle, what each menu item starts or
 * shows, and the feedback form's field checks. pick fires menu items. Started intents are read
 * from the activity's shadow, and dialogs from ShadowDialog's latest one. Every test begins with
 * DictionaryScreen.prepare, so each screen opens with reset static state and a copied database.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        DictionaryScreen.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    private static void pick(DrawerActivity a, int item) {
        // The assertion fails unless the menu reports the item as performed.
        assertTrue(a.navigationView.getMenu().performIdentifierAction(item, 0));
    }

    /**
     * Checks that an intent views the app's own store page under the given scheme, matching only
     * the start and the details?id=package end of the link.
     */
    private static void assertStorePage(String scheme, Intent view) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(scheme));
        assertTrue(view.getDataString().endsWith("details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void toggleShowsTheModeTitleInTheHeader() {
        // Stored before the screen opens, so the header is built for mode 2.
        app.getSharedPreferences("MAINPREF", 0).edit().putInt("CurrentDicMode", 2).commit();
        DictionaryActivity a = DictionaryScreen.open();
        // The home item is the drawer toggle; after it is handled, the header title names mode 2's
        // dictionary.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertEquals(a.getString(R.string.EBfull) + " " + a.getString(R.string.dictnary),
                ((TextView) a.findViewById(R.id.txynevheadtitle)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndDialogs() {
        DictionaryActivity a = DictionaryScreen.open();
        pick(a, R.id.wordAll);
        // getNextStartedActivity returns and removes the oldest started intent, so each later call
        // sees the next start.
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), all.getComponent().getClassName());
        // The new-task bit is tested with a mask, so other flags set on the intent don't matter.
        assertNotEquals(0, all.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        pick(a, R.id.share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName()));

        pick(a, R.id.Aboutus);
        Dialog about = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.hello).performClick();
        assertStorePage("market://", shadowOf(a).getNextStartedActivity());
        about.findViewById(R.id.close).performClick();
        assertFalse(about.isShowing());

        pick(a, R.id.PrivecyPolicy);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(a.getString(R.string.privacy), ((TextView) privacy.findViewById(android.R.id.message)).getText().toString());

        pick(a, R.id.Rating);
        assertStorePage("market://", shadowOf(a).getNextStartedActivity());
        // Without a store app the market link can't open: the web page opens in a browser instead.
        shadowOf(app).checkActivities(true);
        // A resolver for the https store page only, so the market link stays unresolved while the
        // page link resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName())), browser);
        pick(a, R.id.Rating);
        assertStorePage("https://", shadowOf(a).getNextStartedActivity());
    }

    /**
     * Fills the latest dialog, taken to be the feedback form, and presses submit; returns the form
     * for the caller's checks.
     */
    private static Dialog fillFeedback(String name, String email, String message) {
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edttxtfeedbackUserNameid)).setText(name);
        ((EditText) form.findViewById(R.id.edttxtfeedbackUserEmailid)).setText(email);
        ((EditText) form.findViewById(R.id.edttxtfeedbackUserOpinionid)).setText(message);
        form.findViewById(R.id.btnfeedbackSubmit).performClick();
        return form;
    }

    @Test
    public void feedbackFormChecksItsFields() {
        DictionaryActivity a = DictionaryScreen.open();
        // All fields empty, or an email that is not one: the form fails and stays open as typed.
        String[][] invalid = {{"", "", ""}, {"Rahim", "rahim@", "Good app"}};
        for (String[] fields : invalid) {
            pick(a, R.id.feedback);
            Dialog form = fillFeedback(fields[0], fields[1], fields[2]);
            assertEquals(a.getString(R.string.feedbackFail), ShadowToast.getTextOfLatestToast());
            // A rejected form starts nothing, not even the chooser.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(form.isShowing());
            // The typed email is still in its field, so a failed submit clears nothing.
            assertEquals(fields[1], ((EditText) form.findViewById(R.id.edttxtfeedbackUserEmailid)).getText().toString());
        }

        pick(a, R.id.feedback);
        // An email with a domain passes the check where "rahim@" failed.
        Dialog form = fillFeedback("Rahim", "rahim@mail.example", "Good app");
        // A valid submit closes the form and offers the mail through a chooser.
        assertFalse(form.isShowing());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Good app"));

        pick(a, R.id.feedback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnfeedbackclose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("closing the form also ends the activity", a.isFinishing());
    }
}
