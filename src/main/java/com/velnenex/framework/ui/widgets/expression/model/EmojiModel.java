package com.velnenex.framework.ui.widgets.expression.model;

/**
 * One key of the emoji panel: its picture (a drawable id) and the text it stands for, such as
 * "[微笑]"; the delete key has the delete picture and no text.
 */
public class EmojiModel {
    private final int id;
    private final String character;

    public EmojiModel(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
