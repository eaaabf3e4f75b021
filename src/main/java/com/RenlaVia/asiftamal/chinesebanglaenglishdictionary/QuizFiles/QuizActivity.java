/*
 * Builds a multiple-choice quiz from every row of the words table. onCreate reads each row's
 * question and answer text for the current AppState.dictionaryMode into words, wires the four
 * answer buttons and asks the first question. nextQuestion picks a question row, puts its answer
 * on a random button and fills the other three buttons from other rows. rightIndex is written by
 * nextQuestion and read by every button listener, and is the only state the two share. A tap shows
 * a right or wrong toast and at once draws the next question.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.QuizFiles;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.DrawerActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.DailogCommonActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.translation.TranslationActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Asks a word in one language of the dictionary mode with four answers in another, one of them
 * right. A tap says right or wrong and asks the next question.
 */
public class QuizActivity extends DrawerActivity {
    // Question and answer columns per mode (1 English, 2 Bangla, 5 Chinese): 0 English-Chinese,
    // 1 Bangla-Chinese, 2 English-Bangla, 3 English-Chinese.
    private static final int[][] COLUMNS = {{1, 5}, {2, 5}, {1, 2}, {1, 5}};
    /**
     * Pairs of question text and answer text, one per table row, filled once in onCreate and only
     * read afterwards.
     */
    private final ArrayList<String[]> words = new ArrayList<>();
    private final Random random = new Random();
    private final Button[] answers = new Button[4];
    private TextView questionText;
    /**
     * The button that holds the right answer for the question on screen.
     */
    private int rightIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setTitle(R.string.quiz);
        setupTopMenu();

        // dictionaryMode indexes COLUMNS directly, so only modes 0 to 3 are accepted; any other
        // value throws here.
        int[] columns = COLUMNS[AppState.dictionaryMode];
        Cursor cursor = new WordDatabase(this).getAllWords();
        while (cursor.moveToNext()) {
            words.add(new String[]{cursor.getString(columns[0]), cursor.getString(columns[1])});
        }
        cursor.close();

        questionText = findViewById(R.id.txtQuizQuestion);
        int[] ids = {R.id.btnQuizAnswer1, R.id.btnQuizAnswer2, R.id.btnQuizAnswer3, R.id.btnQuizAnswer4};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            answers[i] = findViewById(ids[i]);
            answers[i].setOnClickListener(v -> {
                // The right text is read before nextQuestion runs, because that call moves
                // rightIndex and relabels every button.
                String right = answers[rightIndex].getText().toString();
                Toast.makeText(this, index == rightIndex ? getString(R.string.quizRight)
                        : getString(R.string.quizWrong, right), Toast.LENGTH_SHORT).show();
                nextQuestion();
            });
        }
        nextQuestion();
    }

    /** Shows a random word, its answer on a random button and three other words' answers on the rest. */
    private void nextQuestion() {
        // nextInt(0) throws, so an empty words table makes the screen fail on its first question.
        int question = random.nextInt(words.size());
        questionText.setText(words.get(question)[0]);
        rightIndex = random.nextInt(4);
        ArrayList<Integer> shown = new ArrayList<>();
        shown.add(question);
        // Trace with rightIndex 2: buttons 0, 1 and 3 each keep drawing until they get a row not
        // in shown, while button 2 keeps row question and so shows its answer. The drawing ends
        // only when an unshown row exists, so it relies on at least four rows.
        for (int i = 0; i < 4; i++) {
            int row = question;
            // each wrong answer comes from a row not shown yet
            while (i != rightIndex && shown.contains(row)) {
                row = random.nextInt(words.size());
            }
            // For the right button this adds question a second time; contains only asks whether a
            // row is present, so the duplicate changes nothing.
            shown.add(row);
            answers[i].setText(words.get(row)[1]);
        }
    }

    private void setupTopMenu() {
        Button quizButton = findViewById(R.id.btnTopMenuQuiz);
        // Colours this screen's own menu button to mark it as the current one.
        quizButton.setTextColor(getResources().getColor(R.color.colorAccent));
        openOnClick(R.id.btnTopMenuHome, DictionaryActivity.class);
        openOnClick(R.id.btnTopMenuFav, TranslationActivity.class);
        openOnClick(R.id.btnTopMenuBasicSentnc, DailogCommonActivity.class);
    }

    /** The button starts the screen in a new task, as the other screens' top menus do. */
    private void openOnClick(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> {
            Intent intent = new Intent(this, screen);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }
}
