/*
 * Supplies the three intro pages of a ViewPager: for each position it inflates one slider layout
 * and fills it with the image, title and description at that index of three parallel arrays. The
 * page view itself is the key the pager keeps, so isViewFromObject compares identities and
 * destroyItem removes that same view.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class IntroSliderAdapter extends PagerAdapter {



    /**
     * The three arrays are indexed in step; getCount uses titles, so images and descriptions must
     * hold at least as many entries.
     */
    public int[] images = {R.drawable.bangla, R.drawable.chinese, R.drawable.english};
    public String[] titles = {"বাংলা", "中文", "ENGLISH"};
    Context context;
    LayoutInflater inflater;
    public String[] descriptions = {"\u0985\u09a8\u09cd\u09af \u09ad\u09be\u09b7\u09be \u09b6\u09bf\u0996\u09a4\u09c7 \u0986\u09b0\u09c7\u0995 \u09ac\u09bf\u09a6\u09c7\u09b6\u09c0 \u09ad\u09be\u09b7\u09be\u09b0 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 , \u09a4\u09be  \u09b9\u09ac\u09c7 \u09a8\u09be \u09a4\u09be \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 \u098f\u09ac\u09be\u09b0 \u09ae\u09be\u09df\u09c7\u09b0 \u09ad\u09be\u09b7\u09be\u09df\u0987 \u09b6\u09bf\u0996\u09c1\u09a8 \u0985\u09a8\u09cd\u09af \u09ad\u09be\u09b7\u09be\u0964 \u09ad\u09be\u09b2\u09cb\u09ac\u09be\u09b8\u09c1\u09a8 \u09ae\u09be\u09a4\u09c3\u09ad\u09be\u09b7\u09be\u0995\u09c7\u0964 ",

            "\u5982\u679c\u60a8\u524d\u5f80\u5b5f\u52a0\u62c9\u56fd\u6216\u4efb\u4f55\u82f1\u8bed\u56fd\u5bb6\uff0c\u8fd9\u5c06\u975e\u5e38\u6709\u7528\u3002",
            "If you want to learn Bangla or Chinese/Mandarin, You will find This App as your BEST FRIEND."};

    public IntroSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the view is added explicitly below; returning it makes the view
        // this page's key.
        View view = inflater.inflate(R.layout.start_slider_layout, container, false);

        ImageView imageView = view.findViewById(R.id.imageViewslider);
        TextView txtTitle = view.findViewById(R.id.txtheader);
        TextView txtDescription = view.findViewById(R.id.txtdesc);

        imageView.setImageResource(images[position]);
        txtTitle.setText(titles[position]);
        txtDescription.setText(descriptions[position]);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of start_slider_layout to be a LinearLayout; any other root
        // type throws ClassCastException here and in destroyItem.
        return view== ((LinearLayout) object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }



}
