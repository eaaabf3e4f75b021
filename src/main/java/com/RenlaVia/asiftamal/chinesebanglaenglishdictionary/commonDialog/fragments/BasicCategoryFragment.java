/*
 * Loads the sentence categories from WordDatabase and shows them as a grid of icon tiles. onCreate
 * fetches the list and the screen size in pixels, then gives each category an icon and a localized
 * title chosen by its id. onCreateView later reads the current rotation, derives a column width
 * from the saved screen size, and hands the decorated list to CategoryAdapter inside an
 * AutoFitGridLayoutManager. onCreate must fill the screen fields before onCreateView reads them.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class BasicCategoryFragment extends Fragment {
    CategoryAdapter adapter;
    WordDatabase repository;
    ArrayList<CategoryItem> items;
    View rootView;
    /**
     * Pixel width per grid column, set in onCreateView from the saved screen size and the
     * rotation.
     */
    int columnWidth;
    RecyclerView recyclerView;
    TextView titleView;
    /**
     * Display size in pixels from DisplayMetrics, captured in onCreate; both stay 0 if the try
     * block throws before they are set.
     */
    int screenHeight,screenWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository=new WordDatabase(getActivity());
        items =new ArrayList<CategoryItem>();
        // One try block covers both the query and the screen metrics. If the query throws, items
        // stays the empty list and the loop below does nothing. If only the metrics fail, the
        // categories still load but the screen fields stay 0.
        try{
            items =repository.getSentenceCategories();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Every item gets a new icon and title here, because the default branch covers any id
        // outside 1 to 12, so a title read from the database is always replaced by a string
        // resource.
        for(CategoryItem ci: items){
            switch (ci.getId()){
                case 1:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_basic,null));
                    ci.setTitle(getActivity().getString(R.string.basic));
                    break;
                case 2:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_food,null));
                    ci.setTitle(getActivity().getString(R.string.food));
                    break;
                case 3:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_emergency,null));
                    ci.setTitle(getActivity().getString(R.string.emergency));
                    break;
                case 4:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_health,null));
                    ci.setTitle(getActivity().getString(R.string.health));
                    break;
                case 5:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_shopping,null));
                    ci.setTitle(getActivity().getString(R.string.shopping));
                    break;
                case 6:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_entertainment,null));
                    ci.setTitle(getActivity().getString(R.string.entertainment));
                    break;
                case 7:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_flirt,null));
                    ci.setTitle(getActivity().getString(R.string.flirting));
                    break;
                case 8:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_sight,null));
                    ci.setTitle(getActivity().getString(R.string.sight));
                    break;
                case 9:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_sign,null));
                    ci.setTitle(getActivity().getString(R.string.sign));
                    break;
                case 10:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_accmdtn,null));
                    ci.setTitle(getActivity().getString(R.string.accommodation));
                    break;
                case 11:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_calendar,null));
                    ci.setTitle(getActivity().getString(R.string.weekmonth));
                    break;
                case 12:
                    ci.setIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tools,null));
                    ci.setTitle(getActivity().getString(R.string.tools));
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
        rootView=inflater.inflate(R.layout.fragment_basic_dialogs,container,false);

         recyclerView=rootView.findViewById(R.id.fragment_recyclerview);
         titleView=rootView.findViewById(R.id.fragment_title);
         titleView.setText(R.string.usfulsntnc);

        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // In landscape the column width comes from screenHeight, which is then the shorter side: a
        // height of 1080 px gives (int)(1080/3.5) = 308.
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){
            columnWidth = (int)( screenHeight/3.5);
        }else{
            // Narrow portrait screens get columns that are wider relative to the width: 480 px
            // gives (int)(480/2.5) = 192, while 1080 px gives 308. A width left at 0 by failed
            // metrics gives 0.
            if(screenWidth < 500){
                columnWidth = (int)( screenWidth/2.5);
            }else{columnWidth = (int)( screenWidth/3.5);}
        }

         // The adapter gets the same list that was decorated in onCreate, plus the dictionary
         // mode from AppState.
         adapter=new CategoryAdapter(items,getActivity(), AppState.dictionaryMode);

        // The manager receives the computed column width, and the manager and adapter are attached
        // again each time the view is created.
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(getActivity(),columnWidth);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
