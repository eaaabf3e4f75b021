/*
 * Binds the views of one word card and turns taps into callbacks on WordAdapter's shared listener.
 * Both the card and its favourite button route to onClick, which tells them apart by view id. It
 * then looks up the row in WordAdapter.wordList by adapter position and passes that word's id, not
 * the position, to the listener.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;

class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView wordIdText;
    TextView englishText;
    TextView chineseText;
    TextView banglaText;
    TextView banglaPronText;
    TextView chinesePronText;
    LinearLayout cardLayout;
    Button favButton;

    public WordViewHolder(View itemView) {
        super(itemView);
        wordIdText = itemView.findViewById(R.id.txtWordidforlv);
        englishText = itemView.findViewById(R.id.txtEnglishWordid);
        chineseText = itemView.findViewById(R.id.txtChineseWordid);
        banglaText = itemView.findViewById(R.id.txtBanglaWordid);
        banglaPronText = itemView.findViewById(R.id.txtBanglaWordPronid);
        chinesePronText = itemView.findViewById(R.id.txtChineseWordPronid);
        cardLayout = itemView.findViewById(R.id.LLcardviewforDiffrentColor);
        favButton = itemView.findViewById(R.id.btnCrdfav);
        itemView.setOnClickListener(this);
        favButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btnCrdfav)
        {
            try {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
                // bound, so get(pos) throws; the catch logs it and the tap is dropped.
                int pos = getAdapterPosition();
                WordAdapter.clickListener.onFavoriteClick(WordAdapter.wordList.get(pos).getWordId(), view);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Favvisible", "setMenuFavvisibleVisibility: "+e.getMessage());
            }

        }else {
            try {
                int pos = getAdapterPosition();
                // A tap anywhere else on the card does the same lookup and opens the word through
                // onItemClick.
                WordAdapter.clickListener.onItemClick(WordAdapter.wordList.get(pos).getWordId(), view);
            } catch (Exception e) {
                Log.d("Favvisible", "setMenuFavvisibleVisibility: "+e.getMessage());
                e.printStackTrace();
            }

        }

    }
}
