/*
 * Loads the word categories from WordDatabase and shows them as a grid of icon tiles, using the
 * same steps as the sentence category screen but a different query, id range and title. onCreate
 * fetches the list and reads the display size through Display.getSize, then gives each category an
 * icon and a localized title chosen by its id. onCreateView reads the current rotation, turns the
 * saved size into a column width, and passes the decorated list to CategoryAdapter laid out by an
 * AutoFitGridLayoutManager. onCreate has to run first, because the view code depends on the size
 * fields it fills.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.AppState;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.R;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.AutoFitGridLayoutManager;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.CategoryAdapter;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.CategoryItem;
import com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.database.WordDatabase;

import java.util.ArrayList;

public class SubCategoryFragment extends Fragment {

    CategoryAdapter adapter;
    WordDatabase repository;
    ArrayList<CategoryItem> items;
    View rootView;
    /**
     * Pixel width per grid column, computed in onCreateView from the saved size and the rotation.
     */
    int columnWidth;
    /**
     * Filled in onCreate from Display.getSize, which reports the display area available to the app
     * rather than DisplayMetrics; both stay 0 if the try block throws before they are set.
     */
    int screenHeight,screenWidth;
    private RecyclerView recyclerView;
    private TextView titleView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository=new WordDatabase(getActivity());
        items =new ArrayList<CategoryItem>();

        // The query and the size lookup share one try block. A failed query leaves items as the
        // empty list, so no category is decorated. A failure after the query keeps the loaded
        // categories but leaves the size fields at 0.
        try{
            items =repository.getWordCategories();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        }catch(Exception e){
            e.printStackTrace();
        }
        // This loop decorates each category with an icon and a title string. Ids 14 to 27 have
        // their own resources and any other id falls to the default branch, so every title read
        // from the database is replaced.
        for(CategoryItem ci: items){
            switch (ci.getId()){
                case 14:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_heart,null));
                    ci.setTitle(getActivity().getString(R.string.manbody));
                    break;
                case 15:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_bathroom,null));
                    ci.setTitle(getActivity().getString(R.string.toilet));
                    break;
                case 16:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_house,null));
                    ci.setTitle(getActivity().getString(R.string.househld));
                    break;
                case 17:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_kitchen,null));
                    ci.setTitle(getActivity().getString(R.string.ktchen));
                    break;
                case 18:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_computer,null));
                    ci.setTitle(getActivity().getString(R.string.computer));
                    break;
                case 19:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_fruits,null));
                    ci.setTitle(getActivity().getString(R.string.fruit));
                    break;
                case 20:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_vegetable,null));
                    ci.setTitle(getActivity().getString(R.string.vegitble));
                    break;
                case 21:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_family,null));
                    ci.setTitle(getActivity().getString(R.string.famly));
                    break;
                case 22:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_cloths,null));
                    ci.setTitle(getActivity().getString(R.string.cloth));
                    break;
                case 23:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_color,null));
                    ci.setTitle(getActivity().getString(R.string.color));
                    break;
                case 24:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_professn,null));
                    ci.setTitle(getActivity().getString(R.string.prffsn));
                    break;
                case 25:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_number,null));
                    ci.setTitle(getActivity().getString(R.string.number));
                    break;
                case 26:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_spices,null));
                    ci.setTitle(getActivity().getString(R.string.masala));
                    break;
                case 27:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_camel,null));
                    ci.setTitle(getActivity().getString(R.string.anml));
                    break;
                default:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_default,null));
                    ci.setTitle(getActivity().getString(R.string.dflt));
                    break;
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_sub_cat,container,false);

         recyclerView=rootView.findViewById(R.id.fragment_recyclerview);
         titleView=rootView.findViewById(R.id.fragment_title);
         titleView.setText(R.string.usfulwrd);

        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // Rotation is read here, at view creation, while the size was stored in onCreate. In
        // landscape the shorter side is the height, so 1080 px gives a column of (int)(1080/3.5) =
        // 308 px.
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){
            columnWidth = (int)( screenHeight/3.5);
        }else{
            // Portrait screens under 500 px divide by 2.5 to keep columns usable: 480 px gives
            // 192, and 720 px gives (int)(720/3.5) = 205. A width left at 0 by a failed lookup
            // takes this branch and gives 0.
            if(screenWidth < 500){
                columnWidth = (int)( screenWidth/2.5);
            }else{columnWidth = (int)( screenWidth/3.5);}
        }

         // The adapter gets the same list that was decorated in onCreate, plus the dictionary
         // mode from AppState.
         adapter=new CategoryAdapter(items,getActivity(),AppState.dictionaryMode);

        // The grid receives the computed pixel width. Adapter and manager are set each time
        // onCreateView runs, so a recreated view gets a new adapter over the same items list.
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(getActivity(),columnWidth);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
