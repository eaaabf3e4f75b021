/*
 * Shows dictionary words as RecyclerView cards and filters them by text. allWords keeps the full
 * list given to the constructor, and rows is the list on screen. Each filter run searches allWords
 * on a worker thread. publishResults then replaces rows, copies it into the static wordList that
 * WordViewHolder reads, and redraws the list.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;

import java.util.ArrayList;

/**
 * Word cards for mode 0 (English, Bangla and Chinese). The shown rows and the listener are static
 * because WordViewHolder reads them by adapter position; the last adapter built or filtered wins.
 */
public class WordAdapter extends RecyclerView.Adapter<WordViewHolder> implements Filterable {
    static ArrayList<WordRecord> wordList;
    static ItemClickListener clickListener;
    private final Context context;
    /**
     * Never reassigned, so every filter starts from the full list rather than narrowing the
     * previous result.
     */
    private final ArrayList<WordRecord> allWords;
    private ArrayList<WordRecord> rows;

    public WordAdapter(Context context, ArrayList<WordRecord> words) {
        this.context = context;
        allWords = words;
        // No copy is made: rows, wordList and allWords all start as the caller's own list.
        rows = wordList = words;
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        // position indexes rows, the same list getItemCount counts, so the two always agree.
        WordRecord word = rows.get(position);
        holder.wordIdText.setText(String.valueOf(word.getWordId()));
        holder.englishText.setText(word.getEnglish());
        holder.banglaText.setText(word.getBangla());
        holder.banglaPronText.setText(word.getBanglaPron());
        holder.chineseText.setText(word.getChinese());
        holder.chinesePronText.setText(word.getChinesePron());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults results = new FilterResults();
                // Runs off the main thread; matching only reads allWords and builds a new list,
                // leaving rows untouched until publishResults.
                results.values = matching(allWords, query);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the main thread; both fields change together so that positions read
                // through wordList match the rows just bound.
                rows = wordList = (ArrayList<WordRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The words whose English, Bangla or Chinese contains the query, case aside. Texts a mode
     * leaves null never match.
     */
    static ArrayList<WordRecord> matching(ArrayList<WordRecord> words, CharSequence query) {
        // An empty query matches every word with any non-null text, because every string contains
        // the empty one. Example: the query "WA" lowercases to "wa" and matches "Water".
        String q = query.toString().toLowerCase();
        ArrayList<WordRecord> found = new ArrayList<>();
        for (WordRecord word : words) {
            if (contains(word.getEnglish(), q) || contains(word.getBangla(), q) || contains(word.getChinese(), q))
                found.add(word);
        }
        return found;
    }

    private static boolean contains(String text, String q) {
        return text != null && text.toLowerCase().contains(q);
    }

    /**
     * A tap on the card calls onItemClick and the card's favourite button onFavoriteClick, each
     * with the word's id.
     */
    public interface ItemClickListener {
        void onItemClick(int id, View view);

        void onFavoriteClick(int id, View view);
    }
}
