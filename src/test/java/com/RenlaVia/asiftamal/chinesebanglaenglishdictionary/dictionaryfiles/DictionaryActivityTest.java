/*
 * Robolectric tests that drive DictionaryActivity through its static searchBox, its two pager tabs
 * and its options menu. The screen does part of its work on other threads, so open waits up to 20
 * seconds for the search box to get its adapter. settle then twice idles every non-main looper and
 * advances the main looper by 500 ms. Every typed query, click and page change is followed by
 * settle before the views are read. setUp resets the static AppState fields, copies the database
 * and sets firstRunShowcaseV in MAINPREF. The mode is passed in through CurrentDicMode, and search
 * history is stored as a JSON array under JSONKEY.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.DatabaseCopier;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 3-6 and 8-10: the dictionary screen, its two tabs, search, history, favourites, menus. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // These static fields carry over between tests and screens, so each test starts in mode 0
        // with an empty query and favourites not shown.
        AppState.dictionaryMode = 0;
        AppState.searchQuery = "";
        AppState.favoritesShown = false;
        AppState.countPending = true;
        AppState.startTime = 0;
        ctx = RuntimeEnvironment.getApplication();
        new DatabaseCopier(ctx).copyDatabase();
        prefs = ctx.getSharedPreferences("MAINPREF", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("firstRunShowcaseV", true).commit();
    }

    private DictionaryActivity open(int mode) {
        // commit writes the value at once, so the screen built next reads this mode.
        prefs.edit().putInt("CurrentDicMode", mode).commit();
        return open(new Intent(ctx, DictionaryActivity.class));
    }

    /** Starts the screen; its search watcher is set up from a thread that posts back. */
    private DictionaryActivity open(Intent intent) {
        // The static query is cleared on every open, including a reopen from an intent, so the
        // previous screen's text does not carry over.
        AppState.searchQuery = "";
        DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // Thread.yield gives the setup thread time to run between idles. After 20 seconds the loop
        // gives up and the test carries on.
        while (DictionaryActivity.searchBox.getAdapter() == null && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        settle();
        return a;
    }

    /** Lets the filters' background threads finish, then the main looper's posts. */
    private static void settle() {
        for (int i = 0; i < 2; i++) {
            // Two rounds catch work passed from a background looper to the main looper and then
            // back again.
            for (Looper l : ShadowLooper.getAllLoopers()) {
                try {
                    // Only background loopers are idled here; the main looper is advanced
                    // separately, by 500 ms.
                    if (l != Looper.getMainLooper()) shadowOf(l).idle();
                } catch (IllegalStateException quit) { // a filter thread that has just ended
                }
            }
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    private static void type(String s) {
        // setText fires the search box's text watcher, which filters the lists.
        DictionaryActivity.searchBox.setText(s);
        settle();
    }

    /** Types the word and picks it from the search box's suggestion drop-down. */
    private static void pick(String word) {
        AutoCompleteTextView box = DictionaryActivity.searchBox;
        box.requestFocus();
        // Robolectric's getCurrentFocus only reports what the shadow was told.
        shadowOf((DictionaryActivity) box.getContext()).setCurrentFocus(box);
        type(word);
        // The drop-down is opened directly, and its adapter is scanned for the first entry equal
        // to the word.
        box.showDropDown();
        ShadowLooper.idleMainLooper();
        ListAdapter shown = box.getAdapter();
        int p = 0;
        while (!word.equals(shown.getItem(p))) p++;
        // Clicking that position in the popup is what the screen treats as picking a suggestion.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(p));
        settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    private static AlertDialog choose(DictionaryActivity a, int menuId, int which) {
        shadowOf(a).clickMenuItem(menuId);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        // performItemClick on the dialog's list stands in for tapping choice which, for example 2
        // for the third row.
        lv.performItemClick(lv.getChildAt(which), which, which);
        ShadowLooper.idleMainLooper();
        return d;
    }

    private List<String> history(ListView lv) {
        List<String> out = new ArrayList<>();
        // Only the rows the ListView has laid out are read.
        for (int i = 0; i < lv.getChildCount(); i++) out.add(text(lv.getChildAt(i), R.id.txt_listhistory));
        return out;
    }

    @Test
    public void eachModesListRowsShowThatModesLanguages() {
        // Modes 1 to 3 use a two-line row with ids for the upper and lower word and pronunciation;
        // mode 0 uses the three-language row.
        int[] two = {R.id.txtUpWord, R.id.txtUpWordPron, R.id.txtDwnWord, R.id.txtDwnWordPron};
        int[][] ids = {{R.id.txtEnglishWordid, R.id.txtBanglaWordid, R.id.txtBanglaWordPronid,
                R.id.txtChineseWordid, R.id.txtChineseWordPronid}, two, two, two};
        // For watermelon, mode 1 shows Bangla above Chinese, mode 2 English above Bangla and mode
        // 3 English above Chinese. An English upper word has an empty pronunciation.
        String[][] want = {{"watermelon", "তরমুজ", "tormuj", "西瓜", "xīguā"},
                {"তরমুজ", "tormuj", "西瓜", "xīguā"}, {"watermelon", "", "তরমুজ", "tormuj"},
                {"watermelon", "", "西瓜", "xīguā"}};
        for (int mode = 0; mode < 4; mode++) {
            DictionaryActivity a = open(mode);
            RecyclerView rv = a.findViewById(R.id.DefaultRcVwId);
            // With an empty query the history shows and the results list is hidden; typing a word
            // swaps them.
            assertEquals(View.VISIBLE, a.findViewById(R.id.lvHistory).getVisibility());
            assertEquals(View.GONE, rv.getVisibility());
            type(want[mode][0]);
            assertEquals(View.GONE, a.findViewById(R.id.lvHistory).getVisibility());
            assertEquals(View.VISIBLE, rv.getVisibility());
            assertEquals("mode " + mode, 1, rv.getChildCount());
            for (int i = 0; i < ids[mode].length; i++) {
                assertEquals("mode " + mode, want[mode][i], text(rv.getChildAt(0), ids[mode][i]));
            }
        }
    }

    @Test
    public void typingFiltersAndPickingASuggestionFillsSavesAndHidesKeyboard() {
        DictionaryActivity a = open(0);
        ListAdapter all = DictionaryActivity.searchBox.getAdapter();
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < all.getCount(); i++) suggestions.add((String) all.getItem(i));
        assertTrue(suggestions.containsAll(List.of("watermelon", "西瓜", "তরমুজ")));
        RecyclerView rv = a.findViewById(R.id.DefaultRcVwId);
        type("wa");
        // The query 'wa' leaves 6 rows in the results list.
        assertEquals(6, rv.getAdapter().getItemCount());

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so that hiding it after the pick can be checked.
        imm.showSoftInput(DictionaryActivity.searchBox, 0);
        pick("watermelon");
        assertEquals("watermelon", DictionaryActivity.searchBox.getText().toString());
        // Picking saves the word to JSONKEY as a one-entry JSON array and narrows the list to that
        // single word.
        assertEquals("[{\"text\":\"watermelon\"}]", prefs.getString("JSONKEY", ""));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void historyListsSavedSearchesTapFillsBoxDeleteRemovesIt() {
        // History is seeded as a JSON array of text objects, and the list shows the entries in
        // stored order.
        prefs.edit().putString("JSONKEY", "[{\"text\":\"book\"},{\"text\":\"tea\"}]").commit();
        DictionaryActivity a = open(0);
        ListView lv = a.findViewById(R.id.lvHistory);
        assertEquals(List.of("book", "tea"), history(lv));
        // Tapping a history entry fills the box, which hides the history; clearing the box shows
        // it again.
        click(lv.getChildAt(1), R.id.txt_listhistory);
        assertEquals("tea", DictionaryActivity.searchBox.getText().toString());
        assertEquals(View.GONE, lv.getVisibility());
        type("");
        assertEquals(View.VISIBLE, lv.getVisibility());
        // The delete button on row 0 removes book from both the list and JSONKEY.
        click(lv.getChildAt(0), R.id.btn_listhistory);
        assertEquals(List.of("tea"), history(lv));
        assertEquals("[{\"text\":\"tea\"}]", prefs.getString("JSONKEY", ""));
    }

    @Test
    public void favouriteButtonTogglesAndFavouritesTabListsFiltersAndRemoves() {
        DictionaryActivity a = open(0);
        RecyclerView rv = a.findViewById(R.id.DefaultRcVwId);
        String added = a.getString(R.string.favadd), removed = a.getString(R.string.favdlt);
        type("fish");
        // Tapping the same card's favourite button toggles it through add, remove and add, with a
        // toast each time. fish ends up a favourite, and then dog is added.
        for (String toast : new String[]{added, removed, added}) {
            click(rv.getChildAt(0), R.id.btnCrdfav);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        type("dog");
        click(rv.getChildAt(0), R.id.btnCrdfav);
        type("");

        ((ViewPager) a.findViewById(R.id.Pagerid)).setCurrentItem(1);
        // Page 1 is the favourites tab, which now lists fish and dog.
        settle();
        RecyclerView fav = a.findViewById(R.id.FavRcVwId);
        assertEquals(2, fav.getAdapter().getItemCount());
        // The typed query also filters the favourites tab, so 'fi' leaves only fish.
        type("fi");
        assertEquals(1, fav.getAdapter().getItemCount());
        assertEquals("fish", text(fav.getChildAt(0), R.id.txtEnglishWordid));
        type("");
        assertEquals(2, fav.getAdapter().getItemCount());
        // Row 0 here is dog, since removing it leaves fish.
        click(fav.getChildAt(0), R.id.btnCrdfav);
        assertEquals(removed, ShadowToast.getTextOfLatestToast());
        assertEquals(1, fav.getAdapter().getItemCount());
        assertEquals("fish", text(fav.getChildAt(0), R.id.txtEnglishWordid));
    }

    @Test
    public void modeDialogSavesModeAndReopensWithItsShortName() {
        DictionaryActivity a = open(0);
        // The mode menu item's title is the short name of the current mode.
        assertEquals("ECB", shadowOf(a).getOptionsMenu().findItem(R.id.appMode).getTitle().toString());
        String[] shortName = {"ECB", "CB", "BE", "EC"};
        // Modes are picked in the order 2, 1, 3, 0 so that each differs from the one before. Each
        // pick saves CurrentDicMode, closes the dialog and restarts the screen.
        for (int mode : new int[]{2, 1, 3, 0}) {
            AlertDialog d = choose(a, R.id.appMode, mode);
            assertFalse(d.isShowing());
            assertEquals(mode, prefs.getInt("CurrentDicMode", -1));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
            // Reopening from the fired intent makes the new screen load the saved mode into
            // AppState.dictionaryMode.
            a = open(next);
            assertEquals(mode, AppState.dictionaryMode);
            assertEquals(shortName[mode],
                    shadowOf(a).getOptionsMenu().findItem(R.id.appMode).getTitle().toString());
        }
    }

    @Test
    public void languageDialogReopensTheScreenInThatLanguage() {
        DictionaryActivity a = open(0);
        String[] lang = {"en", "bn", "zh"};
        String[] dictionary = {"Dictionary", "অভিধান", "词典"};
        // Choices 0, 1 and 2 map to en, bn and zh. The first tab's title shows that the screen
        // reloaded in that language.
        for (int which : new int[]{1, 2, 0}) {
            choose(a, R.id.language, which);
            assertEquals(lang[which], prefs.getString("Currentlang", ""));
            a = open(shadowOf(a).getNextStartedActivity());
            TabLayout tabs = a.findViewById(R.id.tablayoutid);
            assertEquals(dictionary[which], tabs.getTabAt(0).getText().toString());
        }
    }

    @Test
    public void recogniserSpinnerSavesLanguageCodeAndPosition() {
        DictionaryActivity a = open(0);
        Spinner spinner = a.findViewById(R.id.SpnrShowLang);
        List<String> names = List.of("English", "Chinese", "Bangla");
        String[] codes = {"en", "zh", "bn"};
        // The saved code is looked up by the spinner item's name, so the check holds whatever the
        // spinner's order. The last choice, position 1, must be selected again after reopening.
        for (int p : new int[]{2, 1}) {
            spinner.setSelection(p);
            settle();
            assertEquals(codes[names.indexOf((String) spinner.getItemAtPosition(p))],
                    prefs.getString("LanguageCode", ""));
            assertEquals(p, prefs.getInt("LanguagePosition", -1));
        }
        Spinner reopened = open(0).findViewById(R.id.SpnrShowLang);
        assertEquals(1, reopened.getSelectedItemPosition());
    }

    @Test
    public void historyKeepsNoDuplicatesInFirstPlaceAndListsWhatWasSaved() {
        prefs.edit().putString("JSONKEY", "[{\"text\":\"book\"}]").commit();
        DictionaryActivity a = open(0);
        // tea goes in front of book. Picking book again moves it back to the front instead of
        // adding a second entry, which gives book, then tea.
        pick("tea");
        pick("book");
        assertEquals("[{\"text\":\"book\"},{\"text\":\"tea\"}]", prefs.getString("JSONKEY", ""));
        type("");
        ListView lv = a.findViewById(R.id.lvHistory);
        assertEquals(List.of("book", "tea"), history(lv));
        click(lv.getChildAt(0), R.id.btn_listhistory);
        assertEquals("[{\"text\":\"tea\"}]", prefs.getString("JSONKEY", ""));
    }

    @Test
    public void filterIgnoresCaseMatchesBanglaAndChineseAndEmptyQueryShowsHistory() {
        DictionaryActivity a = open(0);
        RecyclerView rv = a.findViewById(R.id.DefaultRcVwId);
        // Expected row counts per query: 'WaTeR' in any case finds 2, the Bangla and Chinese words
        // for water find 1 each, and an unknown word finds none.
        String[][] cases = {{"WaTeR", "2"}, {"পানি", "1"}, {"水", "1"}, {"xyz", "0"}};
        for (String[] c : cases) {
            type(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), rv.getAdapter().getItemCount());
        }
        type("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lvHistory).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void twoLineFavouriteButtonTogglesOnListButRemovesOnFavouritesTab() {
        // Mode 2 uses the two-line row, so favourites use the button btnCrdfavtwoitem.
        DictionaryActivity a = open(2);
        RecyclerView rv = a.findViewById(R.id.DefaultRcVwId);
        String added = a.getString(R.string.favadd), removed = a.getString(R.string.favdlt);
        type("fish");
        for (String toast : new String[]{added, removed, added}) {
            click(rv.getChildAt(0), R.id.btnCrdfavtwoitem);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        type("");
        ViewPager pager = a.findViewById(R.id.Pagerid);
        pager.setCurrentItem(1);
        settle();
        RecyclerView fav = a.findViewById(R.id.FavRcVwId);
        // On the favourites tab the lower word is fish's Bangla text.
        assertEquals("মাছ", text(fav.getChildAt(0), R.id.txtDwnWord));
        // On this tab the button only removes, so the tab empties and the toast says removed.
        click(fav.getChildAt(0), R.id.btnCrdfavtwoitem);
        assertEquals(removed, ShadowToast.getTextOfLatestToast());
        assertEquals(0, fav.getAdapter().getItemCount());

        pager.setCurrentItem(0);
        settle();
        type("fish");
        // Back on the list tab fish is no longer a favourite, so the same button adds it again.
        click(rv.getChildAt(0), R.id.btnCrdfavtwoitem);
        assertEquals(added, ShadowToast.getTextOfLatestToast());
    }
}
