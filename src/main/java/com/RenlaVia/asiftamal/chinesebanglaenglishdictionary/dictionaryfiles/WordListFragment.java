/*
 * Lists dictionary words in a RecyclerView and the saved search history in a ListView, and
 * switches between them by the search text. Each time the fragment becomes visible it waits 300
 * ms, then reads the history JSON from shared preferences. It then builds WordRecord rows from the
 * database cursor for AppState.dictionaryMode, attaches click handling and reapplies
 * AppState.searchQuery. A row tap fetches that word from WordDatabase and starts
 * WordDetailsActivity with its fields as extras, while a favourite tap toggles the favourite flag
 * and reloads. onCreate and onCreateView must have run first, since the loads use the database,
 * preferences and views they set.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.history.HistoryEntry;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.history.HistoryListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the stored history list with its title or the word list in the RecyclerView.
 * AppState.dictionaryMode picks the mode: 0 uses WordAdapter and any other value uses
 * HistoryAdapter.
 */
public class WordListFragment extends Fragment {
    View rootView;
    TextView titleText;
    private ListView listView;
    private HistoryAdapter historyAdapter;
    private HistoryListAdapter listAdapter;
    private WordAdapter wordAdapter;
    List<HistoryEntry> words;
    SharedPreferences preferences;
    Gson gson;
    /**
     * Shared by the click listeners and openWordDetails: set from getWordById, then read and
     * closed in openWordDetails; loadWords reuses it for getAllWords.
     */
    private Cursor cursor;
    WordDatabase wordDatabase;
    /**
     * Values of the most recently opened word; they persist between calls, so a null or empty
     * cursor sends the previous word's values (initially null and 0) in the next intent.
     */
    String englishWord, banglaWord, chineseWord, banglaPronWord, chinesePronWord;
    int wordId = 0, hskLevel = 0, isFavorite = 0;
    RecyclerView recyclerView;
    /**
     * Rows for the current mode, rebuilt on each loadWords call and handed to the new adapter.
     */
    ArrayList<WordRecord> historyWords;
    /**
     * The argument is used as a word id, not a list index, because WordViewHolder passes the row's
     * word id. A toast appears only when the database call reports success.
     */
    private void toggleFavorite(int position) {
        try {
            if (wordDatabase.isFavorite(position)) {
                if (wordDatabase.deleteFavorite(position)) {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.favdlt), Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                if (wordDatabase.addFavorite(position)) {
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.favadd), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            try {
                // After 300 ms the list is rebuilt so the new favourite state shows. An active
                // search is reapplied because the new adapter starts unfiltered.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadWords(AppState.dictionaryMode);
                        if(!AppState.searchQuery.isEmpty())
                            filterWords(AppState.searchQuery,null);
                    } }, 300);

            }
            catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadJsonHistory()
    {
        try
        {
            // Reads the history stored as JSON under JSONKEY; the TypeToken keeps the generic
            // element type HistoryEntry for Gson, and malformed JSON is caught below without
            // touching the views.
            String jsonHistoryWord = preferences.getString("JSONKEY", "");
            Type type = new TypeToken<List<HistoryEntry>>() {
            }.getType();
            words =  gson.fromJson(jsonHistoryWord, type);
            listAdapter = new HistoryListAdapter(words, getActivity());
            listView.setAdapter(listAdapter);
            // Showing history hides the RecyclerView; filterWords reverses this for a non-empty
            // query.
            listView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();


        }
        catch (JsonSyntaxException e){e.printStackTrace();}
    }
    private void openWordDetails(Cursor cursor, int appmode)
    {
        try {
            Intent intent = new Intent(getActivity(), WordDetailsActivity.class);
            if (cursor != null) {
                // Every row overwrites the same fields, so if several rows come back the last
                // one's values are sent. Columns used: 0 id, 1 English, 2 Bangla, 3 Bangla
                // pronunciation, 5 Chinese, 6 Chinese pronunciation, 10 favourite flag, 11 HSK
                // level.
                while (cursor.moveToNext()) {
                    wordId = cursor.getInt(0);
                    englishWord = cursor.getString(1);
                    banglaWord = cursor.getString(2);
                    chineseWord = cursor.getString(5);
                    banglaPronWord = cursor.getString(3);
                    chinesePronWord = cursor.getString(6);
                    hskLevel = cursor.getInt(11);
                    isFavorite = cursor.getInt(10);
                }
                cursor.close();
            }
            intent.putExtra("INTENTWORDID", wordId);
            intent.putExtra("INTENTENGLISH", englishWord);
            intent.putExtra("INTENTBANGLA", banglaWord);
            intent.putExtra("INTENTPRONCBANGLA", banglaPronWord);
            intent.putExtra("INTENTCHINESE", chineseWord);
            intent.putExtra("INTENTPRONCCHINESE", chinesePronWord);
            intent.putExtra("INTENTHSKELEVEL", hskLevel);
            intent.putExtra("ISFAV", isFavorite);
            intent.putExtra("DICMODE", appmode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setItemListener(int appmode)
    {
        // Mode 0 attaches to the WordAdapter and any other mode to the HistoryAdapter, matching
        // the adapter loadWords built. This must run after loadWords, or the adapter field is
        // still null.
        if(appmode == 0) {
            wordAdapter.setClickListener(new WordAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                        // position here is the word id supplied by the view holder, so getWordById
                        // receives an id.
                        cursor = wordDatabase.getWordById(position);
                        openWordDetails(cursor, appmode);

                }

                @Override
                public void onFavoriteClick(int position, View v) {
                    toggleFavorite(position);
                }
            });
        }
        else
        {
            historyAdapter.setClickListener(new HistoryAdapter.HistoryAdapterListener() {
                @Override
                public void onFavoriteClick(int position, View view) {
                    toggleFavorite(position);
                }

                @Override
                public void onItemClick(int position, View view) {
                    cursor = wordDatabase.getWordById(position);
                    openWordDetails(cursor, appmode);
                }
            });
        }
    }

    private void loadWords(int appmode)
    {
        try{
            historyWords = new ArrayList<>();

                // Each mode copies only the languages it shows: 0 all three with pronunciations, 1
                // Bangla and Chinese, 2 English and Bangla, 3 English and Chinese. Fields left
                // unset stay null. A mode outside 0 to 3 reads no rows and gives an empty list.
                cursor = wordDatabase.getAllWords();
                if(cursor != null)
                {
                    if(appmode == 0) {
                        while (cursor.moveToNext()) {
                            WordRecord history = new WordRecord();
                            history.setWordId(cursor.getInt(0));
                            history.setEnglish(cursor.getString(1));
                            history.setBangla(cursor.getString(2));
                            history.setBanglaPron(cursor.getString(3));
                            history.setChinese(cursor.getString(5));
                            history.setChinesePron(cursor.getString(6));
                            historyWords.add(history);
                        }
                    }else if(appmode == 1) {
                        while (cursor.moveToNext()) {
                            WordRecord history = new WordRecord();
                            history.setWordId(cursor.getInt(0));
                            history.setBangla(cursor.getString(2));
                            history.setBanglaPron(cursor.getString(3));
                            history.setChinese(cursor.getString(5));
                            history.setChinesePron(cursor.getString(6));
                            historyWords.add(history);
                        }
                    }else if(appmode == 2){
                        while (cursor.moveToNext()) {
                            WordRecord history = new WordRecord();
                            history.setWordId(cursor.getInt(0));
                            history.setEnglish(cursor.getString(1));
                            history.setBangla(cursor.getString(2));
                            history.setBanglaPron(cursor.getString(3));
                            historyWords.add(history);
                        }
                    }
                    else if(appmode == 3)
                    {
                        while (cursor.moveToNext()) {
                            WordRecord history = new WordRecord();
                            history.setWordId(cursor.getInt(0));
                            history.setEnglish(cursor.getString(1));
                            history.setChinese(cursor.getString(5));
                            history.setChinesePron(cursor.getString(6));
                            historyWords.add(history);
                        }
                    }
                    // Closed once copied; the adapters work from historyWords, not from the
                    // cursor.
                    cursor.close();

                }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // A fresh adapter is created on every load, so a filter applied to the previous one is
            // lost and callers reapply AppState.searchQuery afterwards.
            if(appmode == 0){
                wordAdapter = new WordAdapter(getActivity(),historyWords);
                recyclerView.setAdapter(wordAdapter);
                wordAdapter.notifyDataSetChanged();
            }
            else{
                historyAdapter = new HistoryAdapter(historyWords, getActivity(), appmode);
                recyclerView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e){
            // Failure while reading rows or building the adapter is shown as a long toast instead
            // of being rethrown.
            Toast.makeText(getActivity(),"Error "+e.getMessage().toString(),Toast.LENGTH_LONG).show();
        }
    }
    public void filterWords(CharSequence charSequence, DictionaryActivity activity)
    {
        try {
            // The filter comes from whichever adapter matches AppState.dictionaryMode, so
            // loadWords must have built that adapter for the same mode. Example: query "ab"
            // filters the current adapter and shows the RecyclerView, while an empty query brings
            // back the history.
            Filter filterWords = (AppState.dictionaryMode == 0) ? wordAdapter.getFilter() : historyAdapter.getFilter();
            filterWords.filter(charSequence);
            // A non-empty query shows the filtered word list and hides the history list and its
            // title.
            if(charSequence.length() != 0 )
        {
            listView.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
            else{
                // Re-read the saved history, so searches saved since the last load are listed
                // (and a delete does not write back a stale list); this also shows the list.
                loadJsonHistory();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; the delayed loads depend on all three being set.
        wordDatabase = new WordDatabase(getActivity());
        preferences = getActivity().getSharedPreferences("MAINPREF", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                   Bundle savedInstanceState) {
        // The three views found here are used by every load, and loadJsonHistory and filterWords
        // toggle their visibility.
        rootView = inflater.inflate(R.layout.fragment_dictionary_word, parent, false);
        titleText = rootView.findViewById(R.id.txthistorititle);
        listView = rootView.findViewById(R.id.lvHistory);
        recyclerView = rootView.findViewById(R.id.DefaultRcVwId);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("ordvisible", "setMenuVisibility: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; being hidden does nothing beyond the super call.
        if(isVisibleToUser) {
            // Clears the shared favourites flag whenever this list becomes visible.
            AppState.favoritesShown = false;
            try {
                // Posts the loads to run 300 ms later on this thread's looper. The order matters:
                // history first, then loadWords builds the adapter that setItemListener and
                // filterWords need, and a pending search hides the history again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadJsonHistory();
                        loadWords(AppState.dictionaryMode);
                        setItemListener(AppState.dictionaryMode);
                        if(!AppState.searchQuery.isEmpty())
                        filterWords(AppState.searchQuery,null);
                    }
                }, 300);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
