package com.oblatia.framework.ui.widgets.expression.helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells whether a chat text is a gif (custom picture) expression: a text that is exactly the name
 * of one of the custom expressions the expression panel offers.
 */
public class GifExpressionDetector {

    private static final GifExpressionDetector INSTANCE = new GifExpressionDetector();

    private final Set<String> gifNames = Collections.synchronizedSet(new HashSet<String>());

    public static GifExpressionDetector getInstance() {
        return INSTANCE;
    }

    public void addGifExpression(String name) {
        if (name != null && name.length() > 0) {
            gifNames.add(name);
        }
    }

    public boolean isGifExpression(String content) {
        return content != null && gifNames.contains(content.trim());
    }

    public boolean isGif(String content) {
        return isGifExpression(content);
    }
}
