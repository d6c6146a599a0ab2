package com.oblatia.framework.ui.widgets.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns expression tokens in a text ("[name]") into their pictures, sized to the given width and
 * height. Tokens with no picture registered stay as text.
 */
public class ExpressionHelper {

    private static final ExpressionHelper INSTANCE = new ExpressionHelper();
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]{1,10}\\]");

    private final Map<String, Integer> expressionDrawables = new ConcurrentHashMap<>();
    private Context context;

    public static ExpressionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void registerExpression(String token, int drawableResId) {
        if (token != null && drawableResId != 0) {
            expressionDrawables.put(token, drawableResId);
        }
    }

    public SpannableString getExpressionString(Context context, CharSequence text, int width, int height) {
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text
                : new SpannableString(text == null ? "" : text);
        if (expressionDrawables.isEmpty() || context == null) {
            return spannable;
        }
        Matcher matcher = TOKEN.matcher(spannable);
        while (matcher.find()) {
            Integer resId = expressionDrawables.get(matcher.group());
            if (resId == null) {
                continue;
            }
            try {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, width, height);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannable;
    }

    public SpannableString parseExpression(Context context, CharSequence text, int width, int height) {
        return getExpressionString(context, text, width, height);
    }
}
