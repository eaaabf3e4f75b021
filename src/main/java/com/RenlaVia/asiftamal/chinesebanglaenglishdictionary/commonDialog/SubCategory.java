/*
 * Holds one row of a subcategory list. loadSubCategories in SubCategoryDetailsActivity fills it
 * from cursor columns 0 to 5 in the order id, title, description, keyword, translation and
 * pronunciation, then hands the list to DialogItemAdapter. Each field stays 0 or null until its
 * setter is called, and each getter returns the value as stored.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.commonDialog;

public class SubCategory {
    int id;
    String title;
    String description;
    String keyword;
    String translation;
    String pronunciation;


    public int getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }

    public String getDescription() {
        return description;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }



    public void setId(int id) {
        this.id = id;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
