/*
 * Runs the app through a fresh launch and then a second launch under native graphics, and saves a
 * PNG of each screen without asserting anything. launch builds an activity and idles the main
 * looper for one second. draw renders the decor view into a bitmap, and shot writes that bitmap to
 * a file and prints its path. The splash loop calls draw between 16 ms clock steps, so the splash
 * animations keep advancing until it starts the next screen.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher would, on a fresh install and then once more, and writes a PNG of
 * each screen it shows under target/screens. README: mvn -B test -Dtest=StartApp ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // First run: the intro slider; Enter on its last page opens the dictionary.
        Activity intro = launch(StartActivity.class, launcherIntent());
        shot(intro, "1-intro");
        intro.findViewById(R.id.btnGuest).performClick();
        // Two next clicks move the slider from page 0 to page 2, where btnEnter appears.
        intro.findViewById(R.id.btnGuest).performClick();
        ShadowLooper.idleMainLooper();
        shot(intro, "2-intro-last-page");
        intro.findViewById(R.id.btnEnter).performClick();
        // The intent that StartActivity fired is replayed to build the dictionary screen, since
        // Robolectric only records started activities.
        shot(launch(DictionaryActivity.class, shadowOf(intro).getNextStartedActivity()), "3-dictionary");

        // A later run: the splash is drawn as time passes until it opens the dictionary by itself.
        Activity splash = launch(StartActivity.class, launcherIntent());
        // This second launch within the same test is the one the frame loop below waits on.
        shot(splash, "4-splash");
        Intent next = null;
        // The loop allows at most 600 frames of 16 ms, about 9.6 seconds of clock time; it stops
        // as soon as an intent has been started.
        for (int frame = 0; frame < 600 && next == null; frame++) {
            draw(splash);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        shot(launch(DictionaryActivity.class, next), "5-dictionary-after-splash");
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Activity launch(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // One second of main-looper time lets posted work and short animations run before the
        // screen is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1 by 1, because createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void shot(Activity activity, String name) throws Exception {
        File dir = new File("target/screens");
        // Creates target/screens and any missing parent folders; a folder that already exists is
        // left as it is.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png") + " shows "
                + activity.getClass().getSimpleName());
    }
}
