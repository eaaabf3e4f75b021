/*
 * Robolectric tests for DatabaseCopier and WordDatabase. setUp copies dictionary.db into the app's
 * database folder and opens a WordDatabase on it. The tests check when the copier keeps or
 * replaces the file, based on the ISALREADYCPYV2 flag in MAINPREF and on whether the file exists.
 * They also check favourites by word id, the whole-word searches per language, the word list of
 * each mode and the category tables. The english helper reads column 1 of each row as the English
 * word and closes the cursor.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.CategoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        new DatabaseCopier(ctx).copyDatabase();
        db = new WordDatabase(ctx);
    }

    /** English words of the cursor's rows, in order. */
    private static String english(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(s.length() > 0 ? "," : "").append(c.getString(1));
        c.close();
        return s.toString();
    }

    @Test
    public void copierKeepsTheCopyWhileFlaggedAndReplacesItWhenNot() throws Exception {
        SharedPreferences prefs = ctx.getSharedPreferences("MAINPREF", 0);
        File file = ctx.getDatabasePath("dictionary.db");
        assertTrue(file.exists());
        assertTrue(prefs.getBoolean("ISALREADYCPYV2", false));

        // Word 1 is water. A favourite is stored in the copied file, so it shows whether the file
        // was replaced.
        assertTrue(db.addFavorite(1));
        // With the flag still true and the file present, copying again must leave the file and its
        // favourite as they are.
        new DatabaseCopier(ctx).copyDatabase();
        assertTrue("a second start must keep the favourites", new WordDatabase(ctx).isFavorite(1));

        // Clearing the flag makes the next copy overwrite the file, which loses the favourite, and
        // the flag is set again.
        prefs.edit().putBoolean("ISALREADYCPYV2", false).commit();
        new DatabaseCopier(ctx).copyDatabase();
        assertFalse("flag false: a fresh copy", new WordDatabase(ctx).isFavorite(1));
        assertTrue(prefs.getBoolean("ISALREADYCPYV2", false));

        // A missing file must be copied even while the flag is true; getWordById(1) returning
        // water shows that the new file holds data.
        assertTrue(file.delete());
        new DatabaseCopier(ctx).copyDatabase();
        assertEquals("a missing file is copied despite the flag", "water", english(new WordDatabase(ctx).getWordById(1)));
    }

    @Test
    public void favouritesAddDeleteAndReport() {
        assertFalse(db.isFavorite(1));
        assertTrue(db.addFavorite(1));
        // Word 7 is book. The favourites cursor lists water before book, and deleting 1 leaves
        // only book.
        assertTrue(db.addFavorite(7));
        assertTrue(db.isFavorite(1));
        assertEquals("water,book", english(db.getFavoriteCursor()));
        assertTrue(db.deleteFavorite(1));
        assertFalse(db.isFavorite(1));
        assertEquals("book", english(db.getFavoriteCursor()));
        // An id with no word is not added, not deleted and not reported as a favourite.
        assertFalse("no such word", db.addFavorite(999));
        assertFalse(db.deleteFavorite(999));
        assertFalse(db.isFavorite(999));
    }

    @Test
    public void searchesMatchWholeWordsInTheirLanguages() {
        // Searches ignore case ('WaTer') but need the whole word, so 'wat' and the single 西 find
        // nothing.
        assertEquals("water", english(db.searchEnglishWord("WaTer")));
        assertEquals("", english(db.searchEnglishWord("wat")));
        assertEquals("water", english(db.searchBanglaWord("পানি")));
        assertEquals("watermelon", english(db.searchChineseWord("西瓜")));
        assertEquals("", english(db.searchChineseWord("西")));
        // searchNonBanglaWord accepts Chinese or English, and searchNonChineseWord accepts Bangla
        // or English; the English in both ignores case.
        assertEquals("water", english(db.searchNonBanglaWord("水")));
        assertEquals("walk", english(db.searchNonBanglaWord("WALK")));
        assertEquals("water", english(db.searchNonChineseWord("পানি")));
        assertEquals("wash", english(db.searchNonChineseWord("Wash")));
    }

    @Test
    public void getWordsGivesTheLanguagesOfEachMode() {
        // Mode 0 gives English, Chinese and Bangla per word, mode 1 Bangla and Chinese, mode 2
        // English and Bangla, and mode 3 English and Chinese; the first word is water.
        String[][] expected = {{"water", "水", "পানি"}, {"পানি", "水"}, {"water", "পানি"}, {"water", "水"}};
        for (int mode = 0; mode < 4; mode++) {
            List<String> words = Arrays.asList(db.getWords(mode));
            // The flat array holds 19 words times the number of languages in the mode, for example
            // 57 entries for mode 0.
            assertEquals("mode " + mode, 19 * expected[mode].length, words.size());
            assertEquals("mode " + mode, Arrays.asList(expected[mode]), words.subList(0, expected[mode].length));
        }
    }

    @Test
    public void categoriesAndTheirItems() {
        // Sentence category ids run from 1 to 12 and word category ids from 14 to 27. Id 13 is in
        // neither list and has no items.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, ids(db.getSentenceCategories()));
        assertArrayEquals(new int[]{14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27}, ids(db.getWordCategories()));
        assertEquals("Basic", db.getSentenceCategories().get(0).getTitle());
        assertEquals("Animals", db.getWordCategories().get(13).getTitle());

        Cursor c = db.getSubCategoryItems(19);
        assertEquals(4, c.getCount());
        assertTrue(c.moveToFirst());
        String[] row = new String[5];
        // Columns 1 to 5 of an item row hold English, Chinese, its pinyin, Bangla and its Latin
        // spelling.
        for (int i = 0; i < 5; i++) row[i] = c.getString(i + 1);
        assertArrayEquals(new String[]{"banana", "香蕉", "xiāngjiāo", "কলা", "kola"}, row);
        c.close();
        assertEquals(0, db.getSubCategoryItems(13).getCount());
    }

    private static int[] ids(ArrayList<CategoryItem> items) {
        return items.stream().mapToInt(CategoryItem::getId).toArray();
    }
}
