package com.velnenex.ui.activity.my.myprofile.city;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Orders the group keys of an index list (a country or city list): keys that are a single letter
 * come in alphabetical order after the other keys (such as a "常用" group), which keep the
 * order they came in.
 */
public class CharacterParser {
    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance(Context context) {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public List<String> sortKeys(Iterator<String> keys) {
        List<String> others = new ArrayList<String>();
        List<String> letters = new ArrayList<String>();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key != null && key.length() == 1 && Character.isLetter(key.charAt(0)) && key.charAt(0) < 128) {
                letters.add(key);
            } else {
                others.add(key);
            }
        }
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.compareToIgnoreCase(b);
            }
        });
        others.addAll(letters);
        return others;
    }
}
