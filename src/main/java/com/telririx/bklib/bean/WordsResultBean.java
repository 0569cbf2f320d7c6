package com.telririx.bklib.bean;

import java.io.Serializable;

/**
 * One recognised text and where it sits.
 */
public class WordsResultBean implements Serializable {

    private String words;
    /**
     * Must stay Serializable, since WordsResultBean is. Null when the reply omits location.
     */
    private IdCardInch location;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
