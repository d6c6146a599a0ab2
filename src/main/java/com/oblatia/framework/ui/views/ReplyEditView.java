package com.oblatia.framework.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.framework.ui.R;
import com.velnenex.framework.ui.widgets.emoji.EmojiLayout;

/**
 * The reply bar at the bottom of a screen: an emoji button, the text box and a send button, with
 * the emoji panel under them. show() opens it with the keyboard; dismiss() closes it, unless it is
 * set to stay visible always (then only the keyboard and the panel close).
 */
public class ReplyEditView extends LinearLayout {

    public interface OnReplyEditViewListener {
        void onSendClickListener(android.text.Editable editable);
    }

    private ImageView ivEmoji;
    private EditText editText;
    private TextView tvSend;
    private EmojiLayout emojiLayout;
    private boolean enableAlwayVisibility;
    private OnReplyEditViewListener onReplyEditViewListener;

    public ReplyEditView(Context context) {
        super(context);
        init(context);
    }

    public ReplyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dpToPx(context, 8.0F);
        bar.setPadding(padding, padding, padding, padding);

        ivEmoji = new ImageView(context);
        ivEmoji.setImageResource(android.R.drawable.btn_star);
        bar.addView(ivEmoji, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

        tvSend = new TextView(context);
        tvSend.setText("发送");
        tvSend.setPadding(padding, 0, 0, 0);
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyEditViewListener != null) {
                    onReplyEditViewListener.onSendClickListener(editText.getText());
                }
            }
        });
        bar.addView(tvSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiLayout = (EmojiLayout) LayoutInflater.from(context).inflate(R.layout.layout_emoji, this, false);
        emojiLayout.setEtContent(editText);
        emojiLayout.setIbEmojiKeyboard(ivEmoji);
        if (context instanceof Activity) {
            emojiLayout.setActivity((Activity) context);
        }
        addView(emojiLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getIvEmoji() {
        return ivEmoji;
    }

    public EmojiLayout getEmojiLayout() {
        return emojiLayout;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnReplyEditViewListener(OnReplyEditViewListener listener) {
        this.onReplyEditViewListener = listener;
    }

    /**
     * Keeps the bar on screen; dismiss then closes only the keyboard and the emoji panel.
     */
    public void setEnableAlwayVisibility(boolean enableAlwayVisibility) {
        this.enableAlwayVisibility = enableAlwayVisibility;
        if (enableAlwayVisibility) {
            setVisibility(View.VISIBLE);
        }
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        if (getContext() instanceof Activity) {
            showSoftKeyboard((Activity) getContext(), editText);
        }
    }

    public void dismiss() {
        emojiLayout.hide(false);
        if (getContext() instanceof Activity) {
            hideSoftKeyboard((Activity) getContext());
        }
        if (!enableAlwayVisibility) {
            setVisibility(View.GONE);
        }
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
