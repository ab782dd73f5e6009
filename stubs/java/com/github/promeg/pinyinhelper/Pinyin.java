// Stand-in for the TinyPinyin library (com.github.promeg.pinyinhelper), which no registry serves:
// the pinyin of a Chinese character in capitals, through the platform's ICU Han-Latin
// transliteration; any other character is returned as it is.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {

    private static Transliterator sHanToAscii;

    private Pinyin() {
    }

    public static String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (sHanToAscii == null) {
                sHanToAscii = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return sHanToAscii.transliterate(String.valueOf(c)).toUpperCase(Locale.ROOT);
        }
    }
}
