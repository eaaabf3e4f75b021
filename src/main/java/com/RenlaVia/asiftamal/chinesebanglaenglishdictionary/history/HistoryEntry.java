/*
 * Holds one history text. The no-argument constructor leaves it null, and getText returns it as
 * stored.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.history;

public class HistoryEntry {
    String text;

    public HistoryEntry(){

    }
    public HistoryEntry(String text){
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
