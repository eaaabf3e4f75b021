/*
 * Binds saved history entries to ListView rows, each with a title and a delete button. Deleting
 * removes the entry from the list the adapter was given, saves the remaining list as JSON under
 * MAINPREF's JSONKEY and redraws the list. Tapping a title copies its text into
 * DictionaryActivity's search box. View holders stored in the row tags let recycled rows skip the
 * view lookups.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles.DictionaryActivity;

import com.google.gson.Gson;

import java.util.List;

/**
 * Adapter for the history list. Positions index straight into the shared items list, which the
 * delete button edits in place.
 */
public class HistoryListAdapter extends BaseAdapter{
    /**
     * The caller's list, not a copy, so deletions made here reach every other holder of the same
     * reference.
     */
    List<HistoryEntry> items;
    Context context;
    /**
     * Serializes the whole remaining list on each delete, so the stored JSON always matches items.
     */
    Gson jsonWriter;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public HistoryListAdapter(List<HistoryEntry> items,Context context){
        this.items = items;
        this.context = context;
        // The same "MAINPREF" file is opened by DailogCommonActivity.
        prefs = context.getSharedPreferences("MAINPREF", Context.MODE_PRIVATE);
        // One editor is kept for the adapter's lifetime; each delete overwrites JSONKEY through
        // it.
        editor = prefs.edit();
        jsonWriter = new Gson();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return items == null ? 0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final HistoryViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.history_listitem, null);
                // well set up the ViewHolder
                holder = new HistoryViewHolder();
                holder.title = convertView.findViewById(R.id.txt_listhistory);
                holder.deleteButton = convertView.findViewById(R.id.btn_listhistory);
                // store the holder with the view.
                convertView.setTag(holder);
            } else {
                // we've just avoided calling findViewById() on resource everytime
                // just use the viewHolder
                holder = (HistoryViewHolder) convertView.getTag();
            }

            HistoryEntry item = items.get(position);
            holder.title.setText(item.getText());
            // position is captured at bind time. The listener is replaced on every getView, so a
            // recycled row always deletes the entry it currently shows.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remove first so the string built next no longer contains the deleted entry.
                    // commit() writes synchronously, before notifyDataSetChanged redraws the rows.
                    items.remove(position);
                    // Example: with entries a, b and c and position 1 tapped, the list becomes a
                    // and c, and that two-entry array is what JSONKEY stores.
                    String deletedJsonString = jsonWriter.toJson(items);
                    editor.putString("JSONKEY",deletedJsonString);
                    editor.commit();
                    notifyDataSetChanged();

                }
            });


            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the row's text into DictionaryActivity's static searchBox.
                    DictionaryActivity.searchBox.setText(holder.title.getText());
                }
            });


        }catch (Exception e){
            // On failure, whatever convertView holds at this point is returned, possibly inflated
            // but unbound.
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself enabled, so the list treats each one as clickable.
        return true;
    }

    /**
     * Holds the two child views of one history_listitem row.
     */
    static class HistoryViewHolder {
        TextView title;
        ImageButton deleteButton;
    }
}
