package com.velnenex.framework.ui.widgets.expression;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.velnenex.framework.ui.R;
import com.velnenex.framework.ui.widgets.expression.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji of the expression panel (the arrays emoji_names and emoji_faces): each is a text such
 * as "[微笑]" that an input box shows as its picture.
 */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();
    private final List<EmojiModel> emojis = new ArrayList<>();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<EmojiModel> getEmojis(Context context) {
        if (emojis.isEmpty()) {
            String[] names = context.getResources().getStringArray(R.array.emoji_names);
            TypedArray faces = context.getResources().obtainTypedArray(R.array.emoji_faces);
            for (int i = 0; i < names.length; i++) {
                emojis.add(new EmojiModel(faces.getResourceId(i, 0), names[i]));
            }
            faces.recycle();
        }
        return emojis;
    }

    /** How many emoji texts the text holds. */
    public synchronized int countEmojis(String text) {
        int count = 0;
        for (EmojiModel emoji : emojis) {
            for (int at = text.indexOf(emoji.getCharacter()); at >= 0; at = text.indexOf(emoji.getCharacter(), at + 1)) {
                count++;
            }
        }
        return count;
    }

    /** The emoji's text shown as its picture, as tall as the text. */
    public SpannableString buildSpannable(Context context, int id, String character) {
        SpannableString spannable = new SpannableString(character);
        Drawable face = context.getResources().getDrawable(id);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        face.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(face), 0, character.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
