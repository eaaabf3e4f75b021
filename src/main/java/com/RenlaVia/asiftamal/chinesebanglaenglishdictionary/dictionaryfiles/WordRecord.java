/*
 * Holds one dictionary row copied from a WordDatabase cursor: its id, the English, Bangla and
 * Chinese texts, and the two pronunciations.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary.dictionaryfiles;

public class WordRecord {
    /**
     * Fields a mode does not load stay null, and wordId stays 0 if never set; the getters return
     * them as stored.
     */
    int wordId;
    String english;
    String bangla;
    String chinese;
    String banglaPron;
    String chinesePron;

    public String getEnglish(){return english;}
    public String getBangla(){return bangla;}
    public String getChinese(){return chinese;}
    public String getBanglaPron(){return banglaPron;}
    public String getChinesePron(){return chinesePron;}
    public int getWordId(){return wordId;}

    public void setBangla(String bangla) {
        this.bangla = bangla;
    }
    public void setChinese(String chinese) {
        this.chinese = chinese;
    }
    public void setEnglish(String english){this.english = english;}
    public void setBanglaPron(String banglapron){this.banglaPron = banglapron;}
    public void setChinesePron(String chinesepron){this.chinesePron = chinesepron;}
    public void setWordId(int wordid){this.wordId = wordid;}
}
