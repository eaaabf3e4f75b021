/*
 * Checks the word-details screen: it opens with the extras a list row sends, hides the language
 * that the dictionary mode leaves out, and turns words in its fields into links that open another
 * details screen. setUp copies the database before each test, so every activity starts with the
 * copied data. click() finds the ClickableSpan covering exactly one word, runs it and returns what
 * it started, so a null return means the link opened nothing and only showed a toast.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from a fresh copy.
        new DatabaseCopier(RuntimeEnvironment.getApplication()).copyDatabase();
    }

    /** The extras WordListFragment.openWordDetails sends for a row. */
    private static WordDetailsActivity open(int id, String en, String bn, String bnPron, String zh,
                                            String zhPron, int hsk, int mode) {
        // ISFAV is always 0 here, which is why the screen reports "Not in your favourites".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WordDetailsActivity.class)
                .putExtra("INTENTWORDID", id).putExtra("INTENTENGLISH", en).putExtra("INTENTBANGLA", bn)
                .putExtra("INTENTPRONCBANGLA", bnPron).putExtra("INTENTCHINESE", zh)
                .putExtra("INTENTPRONCCHINESE", zhPron).putExtra("INTENTHSKELEVEL", hsk)
                .putExtra("ISFAV", 0).putExtra("DICMODE", mode);
        return Robolectric.buildActivity(WordDetailsActivity.class, i).setup().get();
    }

    private static WordDetailsActivity water(int mode) {
        // Word id 1 with HSK level 1; mode selects which language fields show.
        return open(1, "water", "পানি", "pani", "水", "shuǐ", 1, mode);
    }

    /** Clicks the link on word in the given field; returns the details intent it started, or null. */
    private static Intent click(WordDetailsActivity a, int field, String word) {
        TextView view = a.findViewById(field);
        Spanned text = (Spanned) view.getText();
        // Precondition: word appears in the field; indexOf finds its first occurrence only.
        int start = text.toString().indexOf(word);
        ClickableSpan link = null;
        for (ClickableSpan s : text.getSpans(start, start + word.length(), ClickableSpan.class)) {
            // Requires exact bounds so a span over a longer phrase is not taken; for example "করা"
            // in "অপেক্ষা করা" starts at 8 (seven UTF-16 chars plus a space) and must end at 11.
            if (text.getSpanStart(s) == start && text.getSpanEnd(s) == start + word.length()) link = s;
        }
        assertNotNull("no link on " + word, link);
        link.onClick(view);
        // Null when the link started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static int shown(WordDetailsActivity a, int field) {
        // Returns View.VISIBLE or View.GONE as the mode tests expect.
        return a.findViewById(field).getVisibility();
    }

    @Test
    public void showsAllFieldsInModeZeroAndALinkOpensThatWord() {
        WordDetailsActivity a = water(0);
        assertEquals("water", ((TextView) a.findViewById(R.id.txtDetailEnglish)).getText().toString());
        assertEquals("পানি", ((TextView) a.findViewById(R.id.txtDetailBangla)).getText().toString());
        assertEquals("pani", ((TextView) a.findViewById(R.id.txtDetailBanglaPron)).getText().toString());
        assertEquals("水", ((TextView) a.findViewById(R.id.txtDetailChinese)).getText().toString());
        assertEquals("shuǐ", ((TextView) a.findViewById(R.id.txtDetailChinesePron)).getText().toString());
        assertEquals("HSK level: 1", ((TextView) a.findViewById(R.id.txtDetailHsk)).getText().toString());
        assertEquals("Not in your favourites", ((TextView) a.findViewById(R.id.txtDetailFav)).getText().toString());

        // A link on the English word must reopen the full row, with the mode carried in DICMODE.
        Intent next = click(a, R.id.txtDetailEnglish, "water");
        assertEquals(WordDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("INTENTWORDID", 0));
        assertEquals("পানি", next.getStringExtra("INTENTBANGLA"));
        assertEquals("pani", next.getStringExtra("INTENTPRONCBANGLA"));
        assertEquals("水", next.getStringExtra("INTENTCHINESE"));
        assertEquals("shuǐ", next.getStringExtra("INTENTPRONCCHINESE"));
        assertEquals(1, next.getIntExtra("INTENTHSKELEVEL", 0));
        assertEquals(0, next.getIntExtra("DICMODE", -1));

        // Building a screen from the returned intent shows that it carries enough extras to show
        // the word.
        WordDetailsActivity opened = Robolectric.buildActivity(WordDetailsActivity.class, next).setup().get();
        assertEquals("water", ((TextView) opened.findViewById(R.id.txtDetailEnglish)).getText().toString());
    }

    @Test
    public void eachModeHidesItsMissingLanguageAndLinksKeepTheMode() {
        // Mode 1 hides English, yet the link's intent still carries "water" as INTENTENGLISH.
        WordDetailsActivity bc = water(1);
        assertEquals(View.GONE, shown(bc, R.id.txtDetailEnglish));
        assertEquals(View.VISIBLE, shown(bc, R.id.txtDetailBangla));
        Intent next = click(bc, R.id.txtDetailBangla, "পানি");
        assertEquals("water", next.getStringExtra("INTENTENGLISH"));
        assertEquals(1, next.getIntExtra("DICMODE", -1));

        // Mode 2 hides both Chinese fields and keeps Bangla.
        WordDetailsActivity eb = water(2);
        assertEquals(View.GONE, shown(eb, R.id.txtDetailChinese));
        assertEquals(View.GONE, shown(eb, R.id.txtDetailChinesePron));
        assertEquals(View.VISIBLE, shown(eb, R.id.txtDetailBangla));
        assertEquals(2, click(eb, R.id.txtDetailEnglish, "water").getIntExtra("DICMODE", -1));

        // Mode 3 hides both Bangla fields and keeps Chinese.
        WordDetailsActivity ec = water(3);
        assertEquals(View.GONE, shown(ec, R.id.txtDetailBangla));
        assertEquals(View.GONE, shown(ec, R.id.txtDetailBanglaPron));
        assertEquals(View.VISIBLE, shown(ec, R.id.txtDetailChinese));
        next = click(ec, R.id.txtDetailChinese, "水");
        assertEquals("water", next.getStringExtra("INTENTENGLISH"));
        assertEquals(3, next.getIntExtra("DICMODE", -1));
    }

    @Test
    public void aWordTheDictionaryLacksGivesTheToastEvenAfterAFoundOne() {
        WordDetailsActivity a = open(3, "wait", "অপেক্ষা করা", "opekkha kora", "等", "děng", 2, 0);
        String notAvailable = a.getString(R.string.wrdnotavlbl);

        // "করা" alone has no entry, so no screen starts and a toast appears.
        assertNull(click(a, R.id.txtDetailBangla, "করা"));
        assertEquals(notAvailable, ShadowToast.getTextOfLatestToast());

        assertEquals(3, click(a, R.id.txtDetailEnglish, "wait").getIntExtra("INTENTWORDID", 0));
        // Clears the earlier toast so the next check sees a toast raised by the new click.
        ShadowToast.reset();
        // After a found word, an unknown word must still toast rather than reopen the previous
        // match.
        assertNull("the last found word was opened again", click(a, R.id.txtDetailBangla, "অপেক্ষা"));
        assertEquals(notAvailable, ShadowToast.getTextOfLatestToast());
    }
}
