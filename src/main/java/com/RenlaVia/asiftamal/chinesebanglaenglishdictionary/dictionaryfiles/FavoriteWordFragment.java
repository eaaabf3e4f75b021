/*
 * Shows the user's favorite words in a RecyclerView and lets each one be opened or removed from
 * favorites. When the fragment becomes visible, a delayed task reloads the favorites from
 * WordDatabase into WordRecord objects and builds an adapter for the current
 * AppState.dictionaryMode. It then attaches click listeners and reapplies any stored search text.
 * Item taps fetch the word's row by id and send its columns as extras to WordDetailsActivity;
 * favorite taps delete the favorite and reload the list. loadWords must run before setupAdapter,
 * because setupAdapter uses the adapter that loadWords has just created.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;

/**
 * Lists favorite words. AppState.dictionaryMode picks the adapter: 0 uses WordAdapter, any other
 * value uses HistoryAdapter with that value as its mode.
 */
public class FavoriteWordFragment extends Fragment {
   RecyclerView favRecyclerView;
    WordAdapter wordAdapter;
    WordDatabase wordDb;

   /**
    * Scratch fields that openDetails fills from the tapped word's row and then copies into the
    * intent extras.
    */
   String bangla,english,banglaPronunciation,chinese,chinesePronunciation;
   int wordId,hskLevel,favorite;
    View rootView;
   ArrayList<WordRecord> wordList;
    /**
     * Shared by loadWords and both click paths; each use reassigns it, and the code that reads it
     * closes it.
     */
    private Cursor cursor;
    /**
     * Used instead of wordAdapter whenever the mode is nonzero; setupAdapter and filterWords
     * choose between the two with the same mode == 0 test.
     */
    private HistoryAdapter modeAdapter;

    /**
     * Deletes only when the database still marks the id as a favorite, and toasts only when the
     * delete reports success. The list is reloaded in either case, so a tap on a word that is no
     * longer a favorite just refreshes the screen.
     */
    private void removeFavorite(int id) {
        try {
            if (wordDb.isFavorite(id)) {
                if (wordDb.deleteFavorite(id)) {
                    Toast.makeText(getActivity(),
                            getString(R.string.favdlt),
                            Toast.LENGTH_LONG).show();

                }
            }
            loadWords(AppState.dictionaryMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the word by column index (0 id, 1 English, 2 Bangla, 3 Bangla pronunciation, 5
     * Chinese, 6 Chinese pronunciation, 10 favorite flag, 11 HSK level) and starts
     * WordDetailsActivity with those values plus the mode.
     */
    private void openDetails(Cursor cr, final int mode) {
        try {
            Intent myIntent = new Intent(getActivity(), WordDetailsActivity.class);
            {
                if (cr != null) {
                    // With several rows the fields end up holding the last row. With no rows, or a
                    // null cursor, the extras carry whatever the fields held from an earlier call.
                    while (cr.moveToNext()) {
                        wordId = cr.getInt(0);
                        english = cr.getString(1);
                        bangla = cr.getString(2);
                        chinese = cr.getString(5);
                        banglaPronunciation = cr.getString(3);
                        chinesePronunciation = cr.getString(6);

                        hskLevel = cr.getInt(11);
                        favorite = cr.getInt(10);
                    }
                    cr.close();

                }
            }

            myIntent.putExtra("INTENTWORDID", wordId);
            myIntent.putExtra("INTENTENGLISH", english);
            myIntent.putExtra("INTENTBANGLA", bangla);
            myIntent.putExtra("INTENTPRONCBANGLA", banglaPronunciation);
            myIntent.putExtra("INTENTCHINESE", chinese);
            myIntent.putExtra("INTENTPRONCCHINESE", chinesePronunciation);
            myIntent.putExtra("INTENTHSKELEVEL", hskLevel);
            myIntent.putExtra("ISFAV", favorite);
            myIntent.putExtra("DICMODE", mode);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before the delayed load or any click handler queries it.
        wordDb = new WordDatabase(getActivity());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_word, container, false);
        favRecyclerView = rootView.findViewById(R.id.FavRcVwId);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppState.favoritesShown=true;
            try {
                // Inside the posted task the order matters: loadWords creates the adapter,
                // setupAdapter dereferences it, and the filter must act on that fresh adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadWords(AppState.dictionaryMode);
                        setupAdapter(AppState.dictionaryMode);
                        // Reapplies any filter text held in AppState.searchQuery to the reloaded
                        // list.
                        if (!AppState.searchQuery.isEmpty()){
                            filterWords(AppState.searchQuery,null

                            );
                        }
                    }
                }, 100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both branches send item taps to openDetails with the row fetched by id, and favorite taps to
     * removeFavorite; only the adapter and listener types differ.
     */
    void setupAdapter(final int mode) {
        if (mode == 0) {
            wordAdapter.setClickListener(new WordAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int id, View view) {

                        // display word details
                        cursor = wordDb.getWordById(id);
                        openDetails(cursor, mode);


                }

                @Override
                public void onFavoriteClick(int id, View view) {
                    // remove the favorite
                    removeFavorite(id);
                }
            });
        } else {
            modeAdapter.setClickListener(new HistoryAdapter.HistoryAdapterListener() {
                @Override
                public void onFavoriteClick(int id, View view) {
                    removeFavorite(id);
                }

                @Override
                public void onItemClick(int id, View view) {

                        cursor = wordDb.getWordById(id);
                        openDetails(cursor, mode);


                }
            });
        }
    }

    /**
     * Rebuilds the list from scratch on every call, so removed favorites drop out; only id, text
     * and pronunciation columns are copied into each WordRecord. Every call installs a new
     * adapter.
     */
    void loadWords(int mode) {
        try {
            wordList = new ArrayList<>();
            cursor = wordDb.getFavoriteCursor();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WordRecord word = new WordRecord();
                    word.setWordId(cursor.getInt(0));
                    word.setEnglish(cursor.getString(1));
                    word.setBangla(cursor.getString(2));
                    word.setBanglaPron(cursor.getString(3));
                    word.setChinese(cursor.getString(5));
                    word.setChinesePron(cursor.getString(6));
                    wordList.add(word);
                }
                cursor.close();
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            favRecyclerView.setLayoutManager(layoutManager);
            favRecyclerView.setHasFixedSize(true);
            RecyclerView.Adapter adapter;
            if (mode == 0) {
                wordAdapter = new WordAdapter(getActivity(), wordList);
                favRecyclerView.setAdapter(wordAdapter);
                adapter = wordAdapter;
            } else {
                modeAdapter = new HistoryAdapter(wordList, getActivity(), mode);
                favRecyclerView.setAdapter(modeAdapter);
                adapter = modeAdapter;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }
    /**
     * An empty query restores the full list by reloading rather than filtering; otherwise the
     * filter of the adapter that matches the current mode narrows the list.
     */
    public void filterWords(CharSequence s,DictionaryActivity activity){
        if (s.toString().isEmpty()){
            loadWords(AppState.dictionaryMode);
        }
        else {
            // search for words
            (AppState.dictionaryMode==0 ? wordAdapter.getFilter() : modeAdapter.getFilter()).filter(s);
        }
    }
}
