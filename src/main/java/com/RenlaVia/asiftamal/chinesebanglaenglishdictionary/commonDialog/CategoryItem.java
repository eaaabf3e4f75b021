/*
 * Holds one category card: the id sent on when it is tapped, the title that is shown and sent
 * along, and the icon drawable. Each field stays 0 or null until its setter is called.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

import android.graphics.drawable.Drawable;

public class CategoryItem {
    int id;
    String title;
    Drawable icon;


    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
