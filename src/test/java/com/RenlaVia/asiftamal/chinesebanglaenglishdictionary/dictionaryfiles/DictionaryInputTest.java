/*
 * Drives the dictionary screen's input controls under Robolectric: voice search, image search
 * through the cropper, the clear button, the top-menu buttons, the more-apps dialog and the
 * first-run showcase. Permission prompts are answered by answer(), which takes the request the
 * activity queued and returns a result built the way the system would, so the activity sees the
 * same request-then-result order as on a device. Started activities are taken from a queue with
 * getNextStartedActivityForResult, so each helper consumes exactly the request it answers, and the
 * next call sees the one after it. The search box is read through the static
 * DictionaryActivity.searchBox field rather than through a view of a given activity.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.DictionaryScreen;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles.QuizActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.DailogCommonActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation.TranslationActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictionaryInputTest {
    /**
     * Application context, used only to reach the shared preferences that hold the showcase flag.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched; every test then gets its screens from
        // DictionaryScreen.open.
        DictionaryScreen.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the showcase test reads and resets its flag in this
        // file.
        return app.getSharedPreferences("MAINPREF", 0);
    }

    private static String box() {
        return DictionaryActivity.searchBox.getText().toString();
    }

    /** Answers the pending permission request as the system dialog would: grants those named, denies the rest. */
    private static void answer(Activity a, int requestCode, String... granted) {
        // Consumes the queued permission request, so answer must be called once per request; a
        // second call without a new request gets null and fails.
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, req.requestCode);
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        String[] asked = req.intent.getStringArrayExtra(names);
        // Grants on the application first, so later permission checks by the activity also see
        // them; anything not named stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        int[] results = new int[asked.length];
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; for example, asked {READ, WRITE,
        // RECORD_AUDIO} with granted {READ, WRITE} gives {0, 0, -1}.
        for (int i = 0; i < asked.length; i++) results[i] = Arrays.asList(granted).contains(asked[i]) ? 0 : -1;
        // The result echoes the exact names the activity asked for, in the same order as the
        // results array.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra(names, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void voiceSearchAsksPermissionThenFillsTheBox() {
        DictionaryActivity a = DictionaryScreen.open();
        View speak = a.findViewById(R.id.btnSpeechtoText);
        speak.performClick();
        // The first click has no microphone permission yet, so it must request it with code 100
        // before anything else.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        answer(a, 100, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE); // microphone denied
        assertEquals(a.getString(R.string.prmsndenied), ShadowToast.getTextOfLatestToast());
        // Null proves the denial started no recognizer after the permission request was consumed.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        speak.performClick();
        // The microphone is still denied, so the second click asks again; this time every
        // permission is granted.
        answer(a, 100, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        IntentForResult speech = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(1400, speech.requestCode);
        // The recognizer returns a ranked list; only the first entry, "water" rather than
        // "waiter", goes into the box.
        shadowOf(a).receiveResult(speech.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("water", "waiter"))));
        assertEquals("water", box());

        speak.performClick(); // granted now: recognition starts at once
        // No permission request is queued this time, because answer granted all three permissions
        // on the application.
        assertEquals(1400, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Index 0 takes the camera path (request 200, then ACTION_IMAGE_CAPTURE) and index 1 the
     * gallery path (request 400, then ACTION_PICK), as the image test shows.
     */
    private void pickSource(DictionaryActivity a, int which) {
        a.findViewById(R.id.btnOpenCam).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d.getListView()).performItemClick(which);
    }

    /** Runs the cropper stand-in on the picked image and hands its result back to the dictionary. */
    private void crop(DictionaryActivity a, Uri picked) {
        // Answers the pending gallery or camera request with the picked URI, which makes the
        // dictionary start the cropper.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        IntentForResult cropping = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, cropping.requestCode);
        // Builds the real CropImageActivity from the dictionary's intent; it can already be
        // finishing after setup when it cannot load the image, and then its error result is
        // already set.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        if (!cropper.isFinishing()) {
            // Taps the second child of the cropper's root layout; the result code and intent that
            // follow are read back below.
            ViewGroup content = cropper.findViewById(android.R.id.content);
            ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        }
        // Forwards whatever the cropper set, success or error, to the dictionary under the
        // cropping request.
        shadowOf(a).receiveResult(cropping.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageSearchReadsTheCroppedTextIntoTheBox() throws Exception {
        DictionaryActivity a = DictionaryScreen.open();
        pickSource(a, 0);
        // Nothing granted, so the camera choice ends in the denial toast and starts no camera.
        answer(a, 200);
        assertEquals(a.getString(R.string.prmsndenied), ShadowToast.getTextOfLatestToast());
        pickSource(a, 1);
        answer(a, 400, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Peeks instead of taking, so crop() can still consume this gallery request.
        IntentForResult gallery = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(1000, gallery.requestCode);

        // A 900x300 white image with 150-pixel black "water" at (80, 200) gives clear text; NATIVE
        // graphics mode is needed for the canvas to draw real pixels.
        Bitmap page = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        ink.setTextSize(150);
        canvas.drawText("water", 80, 200, ink);
        // Written to the app's files directory so the cropper can open it through a file URI.
        File png = new File(a.getFilesDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        crop(a, Uri.fromFile(png));
        assertEquals("water", box());

        // An image the cropper can't read comes back as its error (204), shown in a toast.
        pickSource(a, 1);
        // The file is never written, so the cropper fails; the box keeps "water" from the previous
        // crop.
        crop(a, Uri.fromFile(new File(a.getFilesDir(), "missing.png")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: "));
        assertEquals("water", box());

        // The camera writes into a new media entry, which then goes to the cropper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // CAMERA was granted above and storage by the earlier answer, so no permission request is
        // queued and the next started activity is the camera itself.
        pickSource(a, 0);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1001, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // Null data because the camera writes to EXTRA_OUTPUT; the dictionary must pass on the URI
        // it created, and the next line checks it arrives as the cropper's "uri" extra.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra("uri"));
    }

    @Test
    public void clearButtonTopMenuAndOtherApps() {
        DictionaryActivity a = DictionaryScreen.open();
        // Set through the static field so the clear button has text to remove.
        DictionaryActivity.searchBox.setText("wat");
        a.findViewById(R.id.btnclear_search).performClick();
        assertEquals("", box());

        // Parallel arrays: button i must open screen i.
        int[] buttons = {R.id.btnTopMenuFav, R.id.btnTopMenuQuiz, R.id.btnTopMenuBasicSentnc};
        Class<?>[] screens = {TranslationActivity.class, QuizActivity.class, DailogCommonActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each iteration checks only what its
            // own click started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(a).clickMenuItem(R.id.Moreapp);
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        apps.findViewById(R.id.txtPopjpd).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with the package suffix, and the click also closes the dialog.
        assertTrue(store.getDataString().endsWith("japanesebangladictionary"));
        assertFalse(apps.isShowing());
    }

    /**
     * Synthesizes a DOWN then an UP with the same time and coordinates on the decor view, then
     * idles the main looper so work posted by the touch has run.
     */
    private static void tap(Activity a, int x, int y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            a.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The showcase overlay on top of the window, or null when none is shown. */
    private static View showcase(DictionaryActivity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The overlay is looked for as the decor view's last child, identified by a first-child
        // TextView whose text starts with the showcase title.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        boolean shown = top instanceof ViewGroup && ((ViewGroup) top).getChildAt(0) instanceof TextView
                && ((TextView) ((ViewGroup) top).getChildAt(0)).getText().toString().startsWith(a.getString(R.string.shwcaseTitle));
        return shown ? top : null;
    }

    @Test
    public void showcaseStaysOverTheModeItemUntilItIsTapped() {
        // Resets the flag so opening the screen shows the showcase.
        prefs().edit().putBoolean("firstRunShowcaseV", false).commit();
        DictionaryActivity a = DictionaryScreen.open();
        View first = showcase(a);
        assertNotNull(first);
        // A tap at the bottom-left corner, away from the mode item, must leave a showcase shown;
        // assertNotSame shows it is a new overlay, and the flag stays false.
        tap(a, 5, a.getWindow().getDecorView().getHeight() - 5);
        assertNotNull(showcase(a));
        assertNotSame(first, showcase(a));
        assertFalse(prefs().getBoolean("firstRunShowcaseV", false));

        View mode = a.findViewById(R.id.appMode);
        int[] at = new int[2];
        mode.getLocationOnScreen(at);
        // Taps the centre of appMode in screen coordinates; this dismisses the showcase and stores
        // true, so a fresh screen shows none.
        tap(a, at[0] + mode.getWidth() / 2, at[1] + mode.getHeight() / 2);
        assertNull(showcase(a));
        assertTrue(prefs().getBoolean("firstRunShowcaseV", false));
        assertNull(showcase(DictionaryScreen.open()));
    }
}
