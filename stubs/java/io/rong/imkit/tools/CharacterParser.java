// Stand-in for RongCloud IMKit: spells Chinese text in lower-case pinyin (ICU Han-Latin) for member search.
package io.rong.imkit.tools;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private Transliterator mTransliterator;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Pinyin of every Han character, without tones or spaces; other characters stay, lower-cased. */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        String out = text;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (mTransliterator == null) {
                    mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                out = mTransliterator.transliterate(text).replace(" ", "");
            } catch (RuntimeException e) {
                out = text;
            }
        }
        return out.toLowerCase(Locale.ROOT);
    }
}
