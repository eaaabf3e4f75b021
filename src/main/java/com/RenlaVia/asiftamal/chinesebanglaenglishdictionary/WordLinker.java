/*
 * Makes each word of a text clickable and, on a click, looks the word up in the dictionary
 * database and opens a details screen for it. The three link methods split the text into words and
 * attach one span per word, tagged with a language code; a click opens a WordDatabase, runs the
 * search that code selects, and leaves the cursor in a field for openWordDetails to read, close
 * and turn into intent extras. All spans from one linker share that cursor, the query and the word
 * fields, so each click overwrites what the last one left.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.WordDetailsActivity;

import java.text.BreakIterator;
import java.util.Locale;

public class WordLinker {
    /**
     * Fields of the last row read by openWordDetails; they are copied into the next screen's
     * extras.
     */
    int wordId, favorite, hskLevel;
    String englishWord, banglaWord, chineseWord, banglaPronunciation, chinesePronunciation;
    private String query = "";
    private WordDetailsActivity activity;
    private Cursor cursor;
    WordDatabase dictionaryDb;
    /**
     * Passed on unchanged as the DICMODE extra of every details screen this linker opens.
     */
    int mode;

    /**
     * The activity starts the details screens and shows the not-found toast; the database itself
     * is opened from the clicked view's context.
     */
    public WordLinker(WordDetailsActivity wordDetailsActivity, int dmode) {
        this.activity = wordDetailsActivity;
        mode = dmode;
    }

    private void openWordDetails() {

        try {
            Intent wordDetailsIntent = new Intent(activity, WordDetailsActivity.class);
            // One linker serves every link on the screen: forget the word the last click found.
            wordId = 0;
            englishWord = null;

            // Each row overwrites the fields, so when the search returns several rows the last one
            // wins; an empty cursor leaves the reset values.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    wordId = cursor.getInt(0);
                    englishWord = cursor.getString(1);
                    banglaWord = cursor.getString(2);
                    chineseWord = cursor.getString(5);
                    banglaPronunciation = cursor.getString(3);
                    chinesePronunciation = cursor.getString(6);
                    // Column indexes are fixed: 0 id, 1 English, 2 Bangla, 3 Bangla pronunciation,
                    // 5 Chinese, 6 Chinese pronunciation, 10 favorite, 11 level.
                    hskLevel = cursor.getInt(11);
                    favorite = cursor.getInt(10);

                }
                cursor.close();
            }
            // Not found means both values still hold the reset above; a row with id 0 but an
            // English word still opens the details screen.
            if (wordId == 0 && englishWord == null) {
                try {
                    Toast.makeText(activity, R.string.wrdnotavlbl, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException nfe) {
                    nfe.printStackTrace();
                }


            } else {


                wordDetailsIntent.putExtra("INTENTWORDID", wordId);
                wordDetailsIntent.putExtra("INTENTENGLISH", englishWord);
                wordDetailsIntent.putExtra("INTENTBANGLA", banglaWord);
                wordDetailsIntent.putExtra("INTENTPRONCBANGLA", banglaPronunciation);
                wordDetailsIntent.putExtra("INTENTCHINESE", chineseWord);
                wordDetailsIntent.putExtra("INTENTPRONCCHINESE", chinesePronunciation);
                wordDetailsIntent.putExtra("INTENTHSKELEVEL", hskLevel);
                wordDetailsIntent.putExtra("ISFAV", favorite);
                wordDetailsIntent.putExtra("DICMODE", mode);


                activity.startActivity(wordDetailsIntent);

            }
        } catch (Exception e) {
            // Any failure while reading the cursor or starting the screen is printed and the click
            // does nothing further.
            e.printStackTrace();
        }


    }

    /**
     * Creates a span that remembers one word and its language code; only "bn", "cn" and "en"
     * select a search, matching the codes the three link methods pass.
     */
    private ClickableSpan createWordLink(final String word, final String language) {


        return new ClickableSpan() {
            final String selectedWord = word;


            @Override
            public void onClick(View v) {
                 // A new WordDatabase is opened on every click, from the clicked view's context,
                 // and closed once the word is read.
                 dictionaryDb = new WordDatabase(v.getContext());
                query = selectedWord;

                // For bn, a word with any Bengali character goes to searchBanglaWord and any other
                // word to searchNonBanglaWord; cn picks the same way by Chinese characters, and en
                // always uses searchEnglishWord.
                if (language.equals("bn")) {


                    if (containsBengali(query))
                        cursor = dictionaryDb.searchBanglaWord(query);
                    else

                        cursor = dictionaryDb.searchNonBanglaWord(query);
                }

                if (language.equals("cn")) {
                    if (containsChinese(query))
                        cursor = dictionaryDb.searchChineseWord(query);
                    else
                        cursor = dictionaryDb.searchNonChineseWord(query);
                }

                if (language.equals("en")) {

                    cursor = dictionaryDb.searchEnglishWord(query);
                }

                // openWordDetails runs before the database is closed, so the cursor is read while
                // the database is still open.
                openWordDetails();
                dictionaryDb.close();

            }




            @Override
            public void updateDrawState(TextPaint ds)  // override updateDrawState
            {
                // Keeps the default link drawing unchanged.
                super.updateDrawState(ds);
            }
        };
    }

    /**
     * Checks one UTF-16 char at a time and returns at the first one in the Bengali block; an empty
     * string, or "abc", gives false.
     */
    public static boolean containsBengali(String text) {
        int length = text.length();

        for (int k = 0; k < length; k++) {
            char c = text.charAt(k);
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock
                    .of(c);

            if (Character.UnicodeBlock.BENGALI.equals(unicodeBlock)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Accepts CJK unified ideographs, the compatibility block and extension A; since each char is
     * tested alone, characters stored as surrogate pairs, such as extension B, are never matched.
     */
    public static boolean containsChinese(String text) {
        int length = text.length();

        for (int k = 0; k < length; k++) {
            char c = text.charAt(k);
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock
                    .of(c);

            if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(unicodeBlock)||Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(unicodeBlock)
                    || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(unicodeBlock)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Replaces the text of textView with input and links every word for a Bengali-mode lookup; the
     * movement method is what routes taps to the spans.
     */
    public void linkBanglaWords(String input, TextView textView) {
        try {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Setting the text as SPANNABLE is what lets the cast to Spannable below succeed.
            textView.setText(input, TextView.BufferType.SPANNABLE);
            Spannable mySpannable = (Spannable) textView.getText();
            // Boundaries from the word iterator cut input into runs of words, spaces and
            // punctuation; for an empty input next() is DONE at once and nothing is linked.
            BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
            breakIterator.setText(input);

            int start = breakIterator.first();

            for (int end = breakIterator.next();

                 end != BreakIterator.DONE;

                 start = end, end = breakIterator.next()) {
                String word = input.substring(start, end);

                // Only runs starting with a letter or digit are linked: "hello, world" splits into
                // "hello", ",", " " and "world", giving two links.
                if (Character.isLetterOrDigit(word.charAt(0))) {
                    ClickableSpan myClickableSpan = createWordLink(word, "bn");
                    mySpannable.setSpan(myClickableSpan, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Colours each linked word white.
                    mySpannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }


        } catch (Exception e) {
            // An exception stops the loop and is printed, leaving the words already linked in
            // place.
            e.printStackTrace();
        }

    }
    /**
     * Same splitting and linking as linkBanglaWords, but each span searches with the cn code.
     */
    public void linkChineseWords(String input, TextView textView) {
        try {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(input, TextView.BufferType.SPANNABLE);
            Spannable mySpannable = (Spannable) textView.getText();
            BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
            breakIterator.setText(input);

            int start = breakIterator.first();

            for (int end = breakIterator.next();

                 end != BreakIterator.DONE;

                 start = end, end = breakIterator.next()) {
                String word = input.substring(start, end);

                if (Character.isLetterOrDigit(word.charAt(0))) {
                    ClickableSpan myClickableSpan = createWordLink(word, "cn");
                    mySpannable.setSpan(myClickableSpan, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mySpannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same splitting and linking as linkBanglaWords, but each span always runs the English search.
     */
    public void linkEnglishWords(String input, TextView textView) {
        try {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(input, TextView.BufferType.SPANNABLE);
            Spannable mySpannable = (Spannable) textView.getText();
            BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
            breakIterator.setText(input);

            int start = breakIterator.first();

            for (int end = breakIterator.next();

                 end != BreakIterator.DONE;

                 start = end, end = breakIterator.next()) {
                String word = input.substring(start, end);

                if (Character.isLetterOrDigit(word.charAt(0))) {
                    ClickableSpan myClickableSpan = createWordLink(word, "en");
                    mySpannable.setSpan(myClickableSpan, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mySpannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
