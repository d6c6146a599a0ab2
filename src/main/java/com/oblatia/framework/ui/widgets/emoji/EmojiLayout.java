package com.oblatia.framework.ui.widgets.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.expression.model.ExpressionSubModel;

/**
 * The emoji panel under an input box: a grid of emoji and a delete key. A tap on an emoji puts
 * it into the input box at the cursor; the toggle button switches between the panel and the soft
 * keyboard. Listeners hear when the panel shows or hides.
 */
public class EmojiLayout extends LinearLayout {

    public interface OnEmojiViewShowListener {
        default void onShow() {
        }

        default void onHide() {
        }

        default void onEmojiViewShow(boolean isShow) {
        }
    }

    public interface OnItemCustomExpressionClickListener {
        void OnItemClic(ExpressionSubModel expressionSubModel);
    }

    static final String DELETE = "\u232B";

    static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1A", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE1E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE20",
            "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83E\uDD14", "\uD83D\uDE44",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF82", "\uD83C\uDF81", "\u2600\uFE0F", "\uD83C\uDF19"};

    private final GridView emojiView;
    private EditText etContent;
    private ImageView ibEmojiKeyboard;
    private Activity activity;
    private OnEmojiViewShowListener onEmojiViewShowListener;
    private OnItemCustomExpressionClickListener onItemCustomExpressionClickListener;
    private boolean showCustomExpression = true;
    private boolean showCustomExpressionInEdit = true;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emojiView = new GridView(context);
        emojiView.setNumColumns(7);
        emojiView.setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        emojiView.setPadding(padding, padding, padding, padding);
        emojiView.setAdapter(new EmojiAdapter());
        emojiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                if (DELETE.equals(item)) {
                    deleteBeforeCursor();
                } else {
                    insert(item);
                }
            }
        });
        emojiView.setVisibility(GONE);
        addView(emojiView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (220 * context.getResources().getDisplayMetrics().density)));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEtContent(EditText editText) {
        this.etContent = editText;
        if (editText != null) {
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmojiView();
                }
            });
        }
    }

    public void setIbEmojiKeyboard(ImageView button) {
        this.ibEmojiKeyboard = button;
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEmojiViewShowing()) {
                        hide(false);
                        showSoftKeyboard();
                    } else {
                        show();
                    }
                }
            });
        }
    }

    public void setOnEmojiViewShowListener(OnEmojiViewShowListener listener) {
        this.onEmojiViewShowListener = listener;
    }

    public void setOnItemCustomExpressionClickListener(OnItemCustomExpressionClickListener listener) {
        this.onItemCustomExpressionClickListener = listener;
    }

    /**
     * Whether the custom (picture) expressions are offered; this panel holds emoji only.
     */
    public void setShowCustomExpression(boolean show) {
        this.showCustomExpression = show;
    }

    public void setShowCustomExpressionInEdit(boolean show) {
        this.showCustomExpressionInEdit = show;
    }

    public View getEmojiView() {
        return emojiView;
    }

    public boolean isEmojiViewShowing() {
        return emojiView.getVisibility() == VISIBLE;
    }

    /**
     * Shows the panel; the soft keyboard goes away.
     */
    public void show() {
        hideSoftKeyboard();
        setVisibility(VISIBLE);
        emojiView.setVisibility(VISIBLE);
        if (onEmojiViewShowListener != null) {
            onEmojiViewShowListener.onShow();
            onEmojiViewShowListener.onEmojiViewShow(true);
        }
    }

    /**
     * Hides the panel.
     *
     * @param isHideKeyboard the soft keyboard goes away too
     */
    public void hide(boolean isHideKeyboard) {
        boolean wasShowing = isEmojiViewShowing();
        emojiView.setVisibility(GONE);
        if (isHideKeyboard) {
            hideSoftKeyboard();
        }
        if (wasShowing && onEmojiViewShowListener != null) {
            onEmojiViewShowListener.onHide();
            onEmojiViewShowListener.onEmojiViewShow(false);
        }
    }

    /**
     * @return true when the panel was showing (and is now hidden)
     */
    public boolean hideEmojiView() {
        boolean wasShowing = isEmojiViewShowing();
        hide(false);
        return wasShowing;
    }

    private EditText target() {
        if (etContent != null) {
            return etContent;
        }
        if (activity != null && activity.getCurrentFocus() instanceof EditText) {
            return (EditText) activity.getCurrentFocus();
        }
        return null;
    }

    void insert(String emoji) {
        EditText editText = target();
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    void deleteBeforeCursor() {
        EditText editText = target();
        if (editText != null) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity != null ? activity.getCurrentFocus() : etContent;
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void showSoftKeyboard() {
        EditText editText = target();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return EMOJIS.length + 1;
        }

        @Override
        public String getItem(int position) {
            return position < EMOJIS.length ? EMOJIS[position] : DELETE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setText(getItem(position));
            return view;
        }
    }
}
