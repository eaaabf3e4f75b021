/*
 * Holds one read-write SQLite connection to the copied dictionary and answers the app's queries on
 * it: exact-match word searches, favourite flags, search suggestions, phrase categories and their
 * items. Every lookup binds its values as arguments. Methods that return a Cursor leave closing it
 * to the caller, while those that return lists or booleans close their own cursor.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.CategoryItem;

import java.util.ArrayList;

/**
 * Reads the dictionary copied by DatabaseCopier. Word rows are whole rows of table words, in
 * column order: 0 id, 1 english, 2 bangla, 3 bangla_pron, 4 part_of_speech, 5 chinese,
 * 6 chinese_pron, 7 usage_count, 8 example, 9 example_en, 10 favorite, 11 hsk.
 */
public class WordDatabase {
    private final SQLiteDatabase db;

    public WordDatabase(Context context) {
        // Opened without a create flag, so the file must already exist:
        // DatabaseCopier.copyDatabase has to run before the first WordDatabase is built.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseCopier.NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    // where is fixed SQL; values always go in args.
    private Cursor words(String where, String... args) {
        return db.rawQuery("SELECT * FROM words WHERE " + where, args);
    }

    public void close() {
        db.close();
    }

    public Cursor getAllWords() {
        // Returns every row with every column in table order, so the column numbers listed above
        // apply to its cursor.
        return db.rawQuery("SELECT * FROM words", null);
    }

    public Cursor getWordById(int id) {
        return words("id = ?", String.valueOf(id));
    }

    public Cursor getFavoriteCursor() {
        return words("favorite = ?", "1");
    }

    public boolean isFavorite(int id) {
        Cursor c = words("id = ? AND favorite = ?", String.valueOf(id), "1");
        // moveToFirst is true when at least one row matched, so an unknown id and an unflagged
        // word both give false.
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public boolean addFavorite(int id) {
        return setFavorite(id, 1);
    }

    public boolean deleteFavorite(int id) {
        return setFavorite(id, 0);
    }

    private boolean setFavorite(int id, int flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        // update returns the number of rows changed. With an unknown id that number is 0, and the
        // method returns false.
        return db.update("words", values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    // English compares without case (column collation).
    public Cursor searchEnglishWord(String q) {
        return words("english = ?", q);
    }

    public Cursor searchBanglaWord(String q) {
        return words("bangla = ?", q);
    }

    public Cursor searchChineseWord(String q) {
        return words("chinese = ?", q);
    }

    // For a word without Bangla script: looks in English and Chinese.
    public Cursor searchNonBanglaWord(String q) {
        // The same text is bound twice, once for each placeholder.
        return words("english = ? OR chinese = ?", q, q);
    }

    // For a word without Chinese script: looks in English and Bangla.
    public Cursor searchNonChineseWord(String q) {
        return words("english = ? OR bangla = ?", q, q);
    }

    /**
     * Search box suggestions: the words of the languages mode shows. 1 Bangla-Chinese,
     * 2 English-Bangla, 3 English-Chinese, anything else English-Chinese-Bangla.
     */
    public String[] getWords(int mode) {
        String[] columns = mode == 1 ? new String[]{"bangla", "chinese"}
                : mode == 2 ? new String[]{"english", "bangla"}
                : mode == 3 ? new String[]{"english", "chinese"}
                : new String[]{"english", "chinese", "bangla"};
        Cursor c = db.query("words", columns, null, null, null, null, null);
        ArrayList<String> words = new ArrayList<>();
        while (c.moveToNext()) {
            // Rows are flattened column by column: in mode 2 each row adds its english and then
            // its bangla. The result therefore holds rows times columns entries, in table order,
            // with nulls included.
            for (int i = 0; i < columns.length; i++) words.add(c.getString(i));
        }
        c.close();
        return words.toArray(new String[0]);
    }

    public ArrayList<CategoryItem> getSentenceCategories() {
        return categories(1, 12);
    }

    public ArrayList<CategoryItem> getWordCategories() {
        return categories(14, 27);
    }

    private ArrayList<CategoryItem> categories(int from, int to) {
        // BETWEEN is inclusive at both ends, so sentence categories are ids 1 to 12 and word
        // categories 14 to 27; id 13 falls in neither.
        Cursor c = db.rawQuery("SELECT id, title FROM categories WHERE id BETWEEN ? AND ? ORDER BY id",
                new String[]{String.valueOf(from), String.valueOf(to)});
        ArrayList<CategoryItem> list = new ArrayList<>();
        while (c.moveToNext()) {
            CategoryItem item = new CategoryItem();
            item.setId(c.getInt(0));
            item.setTitle(c.getString(1));
            list.add(item);
        }
        c.close();
        return list;
    }

    // id, title (English), description (Chinese), keyword (pinyin), translation (Bangla),
    // pronunciation (Bangla romanized).
    public Cursor getSubCategoryItems(int categoryId) {
        // The cursor's column indices follow the list above, from 0 id to 5 pronunciation.
        return db.rawQuery("SELECT id, title, description, keyword, translation, pronunciation"
                + " FROM items WHERE category_id = ?", new String[]{String.valueOf(categoryId)});
    }
}
