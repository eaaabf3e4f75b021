/*
 * Binds each SubCategory entry to a three-row card in a RecyclerView: title in the upper row,
 * description and keyword in the middle row, translation and pronunciation in the lower row, plus
 * the id. DialogItemHolder finds those views once per inflated card. onBindViewHolder hides one
 * row according to layoutType, tints the card by position, makes each row speak its text through
 * the shared TtsSpeaker, and calls animateItem to fade the card in. The scroll listener added in
 * onAttachedToRecyclerView clears animationEnabled, which animateItem reads to switch from delays
 * staggered by position to one fixed delay.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.TtsSpeaker;

import java.util.ArrayList;
import java.util.Locale;

public class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.DialogItemHolder> {
    /**
     * Rows are read from this list by index at bind and click time, so it must still hold the
     * bound position when a row is tapped; the constructor replaces this empty list with the
     * caller's list.
     */
    public ArrayList<SubCategory> items =new ArrayList<SubCategory>();
    Context context;
    TtsSpeaker speaker ;


    /**
     * Selects which row onBindViewHolder hides: 1 hides the upper row, 2 the middle row and 3 the
     * lower row; any other value leaves all three visible.
     */
    int layoutType;
    /**
     * Fade length in milliseconds; animateItem also derives both of its start delays from it.
     */
    long animationDuration=500;
    /**
     * Starts true and is set to false by the first scroll state change; nothing shown sets it
     * back, so once the list has scrolled every later bind uses the fixed delay.
     */
    private boolean animationEnabled = true;
    private Locale locale;


    public DialogItemAdapter(ArrayList<SubCategory> items, Context context,int layoutType) {
        this.items = items;
        this.context=context;
        this.layoutType=layoutType;
        speaker=new TtsSpeaker();
    }


    @Override
    public DialogItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragmnt_recyclr_item_view,parent,false);
        return new DialogItemHolder(itemview);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animationEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(DialogItemHolder holder, final int position) {
        holder.upWordText.setText(items.get(position).getTitle());
        holder.upWordPron.setText(items.get(position).getTitle());
        holder.midWordText.setText(items.get(position).getDescription());
        holder.midWordPron.setText(items.get(position).getKeyword());
        holder.downWordText.setText(items.get(position).getTranslation());
        holder.downWordPron.setText(items.get(position).getPronunciation());
        holder.wordId.setText(String.valueOf(items.get(position).getId()));
        holder.upWordPron.setVisibility(View.INVISIBLE);

        if(layoutType==1){
            holder.upLayout.setVisibility(LinearLayout.GONE);
        }else if(layoutType==2){
            holder.midLayout.setVisibility(LinearLayout.GONE);
        }else if(layoutType==3){
            holder.downLayout.setVisibility(LinearLayout.GONE);
        }
        
        animateItem(holder.itemView,position);

        // Each row speaks its own text in its own language: the upper row speaks the title with an
        // English locale, the middle row the description with Chinese, and the lower row the
        // translation with Bengali, all at the position captured when the row was bound.
        holder.upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locale=new Locale("en");
                speaker.speak(context,items.get(position).getTitle(),locale);
            }
        });
        holder.midLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locale=new Locale("zh");
                speaker.speak(context,items.get(position).getDescription(),locale);
            }
        });
        holder.downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locale=new Locale("bn");
                speaker.speak(context,items.get(position).getTranslation(),locale);
            }
        });
        int color ;
        // The checks run in order, so multiples of 3 win first: positions 0 and 15 are fuchsia, 2
        // and 10 are gold, 5 and 25 are date_color because they are odd and not divisible by 3,
        // and 1 or 7 get cachecolor.
        if (position % 3 == 0) {
            color = ContextCompat.getColor( context, R.color.fuchsia);
        } else if (position % 2 == 0) {
            color = ContextCompat.getColor( context, R.color.gold);
        } else if (position % 5 == 0) {
            color = ContextCompat.getColor(context, R.color.date_color);
        } else {
            color = ContextCompat.getColor( context, R.color.cachecolor);
        }
        holder.cardLayout.setBackgroundColor(color);
    }


    public class DialogItemHolder extends RecyclerView.ViewHolder{
        TextView upWordText,midWordText,downWordText,downWordPron,upWordPron,midWordPron,wordId;
        LinearLayout cardLayout,upLayout,midLayout,downLayout;
        public DialogItemHolder(View itemView) {
            super(itemView);
                upWordText =  itemView.findViewById(R.id.txtUpWordChild);
                wordId =  itemView.findViewById(R.id.txtWordidforlv2itmChild);
                downWordText =  itemView.findViewById(R.id.txtDwnWordChild);
                downWordPron =  itemView.findViewById(R.id.txtDwnWordPronChild);
                upWordPron =  itemView.findViewById(R.id.txtUpWordPronChild);
                midWordText=itemView.findViewById(R.id.txtmdlWordChild);
                midWordPron=itemView.findViewById(R.id.txtmdlWordPronChild);
                upLayout=itemView.findViewById(R.id.LLupCd);
                midLayout=itemView.findViewById(R.id.LLmdlCd);
                downLayout=itemView.findViewById(R.id.LLdwCd);
                cardLayout = itemView.findViewById(R.id.LLcardviewforDialigs);
        }
    }

    // Fades the item in, staggered by position until the list has been scrolled
    private void animateItem(View view, int i) {
        if (!animationEnabled) {
            // After scrolling, every item takes the first-item path with its fixed delay.
            i = -1;
        }
        boolean isFirstItem = i == -1;
        i++;
        // The view starts fully transparent, so the fade begins from nothing even on a recycled
        // view left at full opacity.
        view.setAlpha(0.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f,0.5f,1.0f);
        ObjectAnimator oa =ObjectAnimator.ofFloat(view, "alpha", 0.0f);
        oa.start();
        // With a 500 ms duration and an unscrolled list, position 0 waits 1*500/3 = 166 ms and
        // position 2 waits 3*500/3 = 500 ms, in long arithmetic; after a scroll every item waits
        // 500/2 = 250 ms.
        alpha.setStartDelay(isFirstItem ? animationDuration / 2 : (i * animationDuration / 3));
        alpha.setDuration(animationDuration);
        animatorSet.play(alpha);
        alpha.start();
    }


}
