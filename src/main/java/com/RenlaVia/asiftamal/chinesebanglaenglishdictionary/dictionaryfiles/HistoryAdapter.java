/*
 * Shows a list of word records as two-line cards, choosing which language goes on each line from
 * the mode given at construction, and lets the list be narrowed by a text query. The filter always
 * matches against the full list passed to the constructor and then replaces the shown rows, which
 * both the count and the binding read.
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
 * Two-line word cards for modes 1 to 3: 1 Bangla over Chinese, 2 English over Bangla, 3 English
 * over Chinese. Like WordAdapter, the shown rows and the listener are static for
 * WordTwoItemHolder.
 */
public class HistoryAdapter extends RecyclerView.Adapter<WordTwoItemHolder> implements Filterable {
    static ArrayList<WordRecord> wordList;
    static HistoryAdapterListener listener;
    private final Context context;
    private final int mode;
    /**
     * Kept unchanged so that each query is matched against every word, not against the result of
     * the previous query.
     */
    private final ArrayList<WordRecord> allWords;
    private ArrayList<WordRecord> rows;

    public HistoryAdapter(ArrayList<WordRecord> words, Context context, int mode) {
        this.context = context;
        this.mode = mode;
        allWords = words;
        // The static list is overwritten here, so the newest adapter decides which rows every
        // holder sees.
        rows = wordList = words;
    }

    public void setClickListener(HistoryAdapterListener l) {
        // Being static, a listener set on one adapter replaces the one used by cards of any other
        // adapter.
        listener = l;
    }

    @Override
    public WordTwoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordTwoItemHolder(LayoutInflater.from(context).inflate(R.layout.word_two_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WordTwoItemHolder holder, int position) {
        WordRecord word = rows.get(position);
        holder.wordIdView.setText(String.valueOf(word.getWordId()));
        // English has no pronunciation line.
        holder.upWord.setText(mode == 1 ? word.getBangla() : word.getEnglish());
        holder.upWordPron.setText(mode == 1 ? word.getBanglaPron() : "");
        // Any mode other than 1 or 2 falls through to the mode 3 layout: mode 2 gives English over
        // Bangla with Bangla pronunciation, mode 3 English over Chinese with Chinese
        // pronunciation.
        holder.downWord.setText(mode == 2 ? word.getBangla() : word.getChinese());
        holder.downWordPron.setText(mode == 2 ? word.getBanglaPron() : word.getChinesePron());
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
                results.values = WordAdapter.matching(allWords, query);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Both references are set together so holder lookups by position match the shown
                // rows, and a full refresh is used because the row count may change.
                rows = wordList = (ArrayList<WordRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * As WordAdapter.ItemClickListener: the card calls onItemClick, its button onFavoriteClick.
     */
    public interface HistoryAdapterListener {
        void onItemClick(int id, View view);

        void onFavoriteClick(int id, View view);
    }
}
