package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own symptom tags: the tags in rows that wrap, followed by an input where a new tag is
 * typed (append mode). submitTag turns the typed text into a tag; a tap on a tag removes it. A hint
 * view shows while there is no tag.
 */
public class TagGroup extends ViewGroup {

    private static final int MAX_TAG_LENGTH = 10;

    /** True while the input for a new tag is shown. */
    public boolean isAppendMode = true;

    private final EditText input;
    private TextView hintView;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        input = new EditText(context);
        input.setSingleLine(true);
        input.setMinEms(4);
        input.setTextColor(Color.parseColor("#FF333333"));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateHint();
            }
        });
        addView(input);
    }

    private TextView newTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextColor(Color.WHITE);
        tag.setPadding(spacing * 2, spacing, spacing * 2, spacing);
        tag.setBackgroundColor(Color.parseColor("#FFFF5073"));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(v);
                updateHint();
            }
        });
        return tag;
    }

    public void setHintTextView(TextView hintView) {
        this.hintView = hintView;
        updateHint();
    }

    private void updateHint() {
        if (hintView != null) {
            boolean empty = getChildCount() <= 1 && TextUtils.isEmpty(input.getText());
            hintView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    /**
     * The tags, in order (the typed text is not a tag until submitted).
     */
    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != input && child instanceof TextView) {
                tags.add(((TextView) child).getText().toString());
            }
        }
        return tags.toArray(new String[0]);
    }

    public void setTags(List<String> tags) {
        setTags(tags == null ? new String[0] : tags.toArray(new String[0]));
    }

    public void setTags(String... tags) {
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    addView(newTag(tag));
                }
            }
        }
        input.setText("");
        addView(input);
        updateHint();
    }

    /**
     * Turns the typed text into a tag. Empty text is accepted (nothing added); text longer than
     * ten characters or a tag already present is refused and false returned.
     */
    public boolean submitTag() {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return true;
        }
        if (text.length() > MAX_TAG_LENGTH) {
            input.setError("最多" + MAX_TAG_LENGTH + "个字");
            return false;
        }
        for (String tag : getTags()) {
            if (tag.equals(text)) {
                input.setError("已有该标签");
                return false;
            }
        }
        addView(newTag(text), getChildCount() - 1);
        input.setText("");
        updateHint();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : Math.min(usedWidth + getPaddingRight(), maxWidth);
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
