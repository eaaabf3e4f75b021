/*
 * Robolectric tests for QuizActivity that drive the quiz only through its buttons, after resetting
 * the shared AppState fields and copying the word database. Questions come up at random, so
 * askKnownWord clicks the first answer until the question matches a word in WORDS. It then finds
 * the single button that carries that word's translation. The tests build on it to check the right
 * and wrong toasts, each mode's question and answer languages, four different answers per question
 * and where the top menu leads.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.DailogCommonActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation.TranslationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    // english, bangla, chinese of a few dictionary words
    private static final String[][] WORDS = {{"water", "পানি", "水"}, {"book", "বই", "书"},
            {"tea", "চা", "茶"}, {"dog", "কুকুর", "狗"}, {"fish", "মাছ", "鱼"}};
    /**
     * answer(i) maps indexes 0 to 3 to these ids in this order, so (right + 1) % 4 always names a
     * different button.
     */
    private static final int[] IDS = {R.id.btnQuizAnswer1, R.id.btnQuizAnswer2, R.id.btnQuizAnswer3, R.id.btnQuizAnswer4};
    private QuizActivity a;

    @Before
    public void setUp() throws Exception {
        // AppState fields are static and survive from one test to the next, so each test starts in
        // mode 0 with an empty query. The database copy must exist before the activity opens.
        AppState.dictionaryMode = 0;
        AppState.searchQuery = "";
        new DatabaseCopier(RuntimeEnvironment.getApplication()).copyDatabase();
    }

    private void open() {
        a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // Runs the work queued during setup, so the first question and its answers are on screen
        // before they are read.
        ShadowLooper.idleMainLooper();
    }

    private String question() {
        return ((TextView) a.findViewById(R.id.txtQuizQuestion)).getText().toString();
    }

    private Button answer(int i) {
        return a.findViewById(IDS[i]);
    }

    /** Asks until one of WORDS comes up; returns the index of the button with its answer. */
    private int askKnownWord(int q, int ans) {
        // Each pass that finds no match clicks answer 0, which moves on to a new question. The 500
        // passes bound the search, after which the test fails.
        for (int n = 0; n < 500; n++) {
            for (String[] w : WORDS) {
                if (w[q].equals(question())) {
                    int right = -1;
                    for (int i = 0; i < 4; i++) {
                        if (answer(i).getText().toString().equals(w[ans])) {
                            // Fails if a second button also carries the expected text, so the
                            // right answer is unique.
                            assertEquals("one right answer", -1, right);
                            right = i;
                        }
                    }
                    assertNotEquals(-1, right);
                    return right;
                }
            }
            answer(0).performClick();
        }
        throw new AssertionError("none of the known words was asked");
    }

    @Test
    public void rightAndWrongAnswersAreToldAndANewQuestionFollows() {
        open();
        // Mode 0 asks in English (index 0) and answers in Chinese (index 2); for water the button
        // reading 水 is the right one.
        int right = askKnownWord(0, 2);
        String rightText = answer(right).getText().toString();
        // The next button round the ring is always a wrong one (right 3 gives button 0). The toast
        // must quote the right answer's text.
        answer((right + 1) % 4).performClick();
        assertEquals(a.getString(R.string.quizWrong, rightText), ShadowToast.getTextOfLatestToast());

        right = askKnownWord(0, 2);
        answer(right).performClick();
        assertEquals(a.getString(R.string.quizRight), ShadowToast.getTextOfLatestToast());

        Set<String> asked = new HashSet<>();
        // Thirty clicks must show more than one distinct question text, which proves the quiz
        // moves on.
        for (int n = 0; n < 30; n++) {
            asked.add(question());
            answer(0).performClick();
        }
        assertTrue(asked.size() > 1);
    }

    @Test
    public void eachModeAsksInOneOfItsLanguagesAndAnswersInTheOther() {
        // Row mode-1 holds the question and answer indexes into WORDS: mode 1 asks in Bangla and
        // answers in Chinese, mode 2 goes from English to Bangla, and mode 3 from English to
        // Chinese.
        int[][] langs = {{1, 2}, {0, 1}, {0, 2}};
        for (int mode = 1; mode <= 3; mode++) {
            AppState.dictionaryMode = mode;
            // A new activity is built after each mode is set in AppState.dictionaryMode.
            open();
            askKnownWord(langs[mode - 1][0], langs[mode - 1][1]);
        }
    }

    @Test
    public void fourDifferentAnswersEachTime() {
        open();
        for (int n = 0; n < 50; n++) {
            Set<String> shown = new HashSet<>();
            // A set drops duplicates, so a size of 4 means the four button texts all differ.
            for (int i = 0; i < 4; i++) shown.add(answer(i).getText().toString());
            assertEquals(shown.toString(), 4, shown.size());
            answer(0).performClick();
        }
    }

    @Test
    public void topMenuOpensTheOtherScreens() {
        open();
        int[] buttons = {R.id.btnTopMenuHome, R.id.btnTopMenuFav, R.id.btnTopMenuBasicSentnc};
        Class<?>[] screens = {DictionaryActivity.class, TranslationActivity.class, DailogCommonActivity.class};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the started intents off in order, so each click is
            // matched with its own target screen.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
