/*
 * Binds a list of CategoryItem objects to grid cards inflated from card_grid_list_item, showing
 * each item's title and icon. Each card's tap starts SubCategoryDetailsActivity with the item's id
 * and title as extras, and that activity reads them back to load its rows. The adapter keeps the
 * caller's list object itself, so later edits to that list show up in the grid only once the
 * adapter is notified.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;

import java.util.ArrayList;

/**
 * Grid adapter for categories. A tap opens SubCategoryDetailsActivity for that item's id.
 * dicMode is accepted but not used.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The empty list set here is replaced by the constructor's argument. A null argument makes
     * getItemCount throw.
     */
    public ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    Context context;

    public CategoryAdapter(ArrayList<CategoryItem> items, Context context, int dicMode) {
        this.items = items;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, final int position) {

        holder.title.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(items.get(position).getIcon());
        // Below API 24 the card keeps whatever background its layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.itemView.setBackgroundResource(R.drawable.ripple);
        }
        holder.itemView.setClickable(true);
        // A new listener replaces the old one on each bind. It uses the position from bind time,
        // and the catch below only logs a failure such as an index no longer in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    Intent intent = new Intent(context, SubCategoryDetailsActivity.class);
                    // These keys and types must match what SubCategoryDetailsActivity.onCreate
                    // reads: an int under "SubCategoryId" and a String under "SubCatTitle".
                    intent.putExtra("SubCategoryId", items.get(position).getId());
                    intent.putExtra("SubCatTitle",items.get(position).getTitle());
                    context.startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_grid_list_item, parent, false);
        return new CategoryViewHolder(view);


    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        AppCompatImageView icon;
        LinearLayout layout;


        /**
         * These ids must exist in card_grid_list_item, or title and icon are null and
         * onBindViewHolder throws.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.llSubcat);
            title = itemView.findViewById(R.id.txtSubCatTitle);
            icon = itemView.findViewById(R.id.SubCatIcon);

        }
    }
}
