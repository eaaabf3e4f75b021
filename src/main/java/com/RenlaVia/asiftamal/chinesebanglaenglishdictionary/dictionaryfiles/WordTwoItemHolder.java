/*
 * Holds one two-line word row and forwards its taps to the static listener on HistoryAdapter. The
 * word id is looked up in HistoryAdapter's static word list at this holder's adapter position.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;

class WordTwoItemHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{

    TextView wordIdView,upWord,upWordPron,downWord,downWordPron;
    LinearLayout cardLayout;
    Button favButton;

    public WordTwoItemHolder(View itemView) {
        super(itemView);

        wordIdView = itemView.findViewById(R.id.txtWordidforlv2itm);
        upWord = itemView.findViewById(R.id.txtUpWord);
        upWordPron = itemView.findViewById(R.id.txtUpWordPron);
        downWord = itemView.findViewById(R.id.txtDwnWord);
        downWordPron = itemView.findViewById(R.id.txtDwnWordPron);
        cardLayout = itemView.findViewById(R.id.LLcardviewforTwoItem);
        favButton = itemView.findViewById(R.id.btnCrdfavtwoitem);

        // One handler serves both the whole row and the favorite button; onClick tells them apart
        // by view id.
        itemView.setOnClickListener(this);
        favButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The favorite button goes to onFavoriteClick, which on the favorites screen removes the
        // word. Both branches use the static listener and list last set on HistoryAdapter.
        if(v.getId()==R.id.btnCrdfavtwoitem){
            // If the adapter position is not a valid index into the list, for example -1 while the
            // row is being laid out, the lookup throws. The catch then logs the error and the tap
            // is dropped.
            try
            {
                HistoryAdapter.listener.onFavoriteClick(HistoryAdapter.wordList.get(getAdapterPosition()).getWordId(),v);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("Favvisible","setMenuFavvisibleVisibility: "+ex.getMessage());
            }

        }
        else{
            try {
                HistoryAdapter.listener.onItemClick(HistoryAdapter.wordList.get(getAdapterPosition()).getWordId(), v);
            }
            catch (Exception ex)
            {
                Log.d("Favvisible","setMenuFavvisibleVisibility: "+ex.getMessage());
                ex.printStackTrace();
            }
        }
    }
}
