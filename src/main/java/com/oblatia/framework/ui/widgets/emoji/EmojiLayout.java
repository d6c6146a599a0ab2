package com.oblatia.framework.ui.widgets.emoji;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.framework.ui.widgets.expression.model.ExpressionSubModel;

/**
 * The emoji panel under an input box: a grid of emoji that, when tapped, go into the linked edit
 * text at its cursor. The linked button toggles the panel and the soft keyboard.
 */
public class EmojiLayout extends LinearLayout {

    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE21", "\uD83D\uDE34", "\uD83D\uDE37",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF39"};

    /**
     * Told when the panel shows or hides; implement the form you need.
     */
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

    private GridView emojiView;
    private EditText etContent;
    private ImageView ibEmojiKeyboard;
    private Activity activity;
    private boolean showCustomExpression = true;
    private boolean showCustomExpressionInEdit = true;
    private OnEmojiViewShowListener onEmojiViewShowListener;
    private OnItemCustomExpressionClickListener onItemCustomExpressionClickListener;

    public EmojiLayout(Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        emojiView = new GridView(context);
        emojiView.setNumColumns(6);
        emojiView.setGravity(Gravity.CENTER);
        emojiView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJIS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        emojiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insertEmoji(EMOJIS[position]);
            }
        });
        emojiView.setVisibility(View.GONE);
        addView(emojiView, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 200.0F)));
    }

    private void insertEmoji(String emoji) {
        if (etContent == null) {
            return;
        }
        Editable editable = etContent.getText();
        int start = Math.max(etContent.getSelectionStart(), 0);
        int end = Math.max(etContent.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    public void setEtContent(EditText etContent) {
        this.etContent = etContent;
    }

    /**
     * The button that switches between the panel and the soft keyboard.
     */
    public void setIbEmojiKeyboard(ImageView ibEmojiKeyboard) {
        this.ibEmojiKeyboard = ibEmojiKeyboard;
        if (ibEmojiKeyboard == null) {
            return;
        }
        ibEmojiKeyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmojiViewShowing()) {
                    hide(false);
                    if (activity != null && etContent != null) {
                        etContent.requestFocus();
                        showSoftKeyboard(activity, etContent);
                    }
                } else {
                    if (activity != null) {
                        hideSoftKeyboard(activity);
                    }
                    show();
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowCustomExpression(boolean showCustomExpression) {
        this.showCustomExpression = showCustomExpression;
    }

    public void setShowCustomExpressionInEdit(boolean showCustomExpressionInEdit) {
        this.showCustomExpressionInEdit = showCustomExpressionInEdit;
    }

    public View getEmojiView() {
        return emojiView;
    }

    public void setOnEmojiViewShowListener(OnEmojiViewShowListener listener) {
        this.onEmojiViewShowListener = listener;
    }

    public void setOnItemCustomExpressionClickListener(OnItemCustomExpressionClickListener listener) {
        this.onItemCustomExpressionClickListener = listener;
    }

    public boolean isEmojiViewShowing() {
        return emojiView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (isEmojiViewShowing()) {
            return;
        }
        emojiView.setVisibility(View.VISIBLE);
        if (onEmojiViewShowListener != null) {
            onEmojiViewShowListener.onShow();
            onEmojiViewShowListener.onEmojiViewShow(true);
        }
    }

    /**
     * Hides the panel, and the soft keyboard too when asked.
     */
    public void hide(boolean hideKeyboard) {
        if (hideKeyboard && activity != null) {
            hideSoftKeyboard(activity);
        }
        if (!isEmojiViewShowing()) {
            return;
        }
        emojiView.setVisibility(View.GONE);
        if (onEmojiViewShowListener != null) {
            onEmojiViewShowListener.onHide();
            onEmojiViewShowListener.onEmojiViewShow(false);
        }
    }

    /**
     * Hides the panel; true when it was showing.
     */
    public boolean hideEmojiView() {
        boolean showing = isEmojiViewShowing();
        hide(false);
        return showing;
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private static void showSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
