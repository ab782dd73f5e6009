package com.ralrovo.withpath.data.extra;

import java.io.Serializable;

/**
 * Row of the country code list: a letter header (type 0) or a country (type 1) with its English
 * and Chinese names, dialling code and phone number length. Passed back in the result Intent.
 */
public class CountryCode implements Serializable {

    String letter;
    String english;
    String chinese;
    String code;
    int length;
    int type;

    public CountryCode(String letter) {
        this.letter = letter;
        this.type = 0;
    }

    public CountryCode(String english, String chinese, String code, int length) {
        this.english = english;
        this.chinese = chinese;
        this.code = code;
        this.length = length;
        this.type = 1;
    }

    public String getLetter() {
        return letter;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }

    public String getCode() {
        return code;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }
}
