package com.syrora.ui.search.fragment;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.ui.search.SearchDimens;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The search history tags. When the history needs more than COLLAPSED_LINES lines of the screen
 * width, the fragment's mMaskNum is set to the number of tags those lines hold, and (while the
 * fragment shows the arrow) the last of them becomes the expand tag.
 */
class HistoryTagAdapter extends TagAdapter<String> {

    private static final int COLLAPSED_LINES = 2;
    private static final String EXPAND_TAG = "∨";

    final SearchFragment fragment;

    HistoryTagAdapter(SearchFragment fragment, List<String> datas, int screenWidthPx) {
        super(datas);
        this.fragment = fragment;
        if (fragment.mShowArrow && fragment.mMaskNum == 0) {
            fragment.mMaskNum = countCollapsedTags(datas, screenWidthPx);
        }
    }

    /**
     * How many tags fit in the collapsed lines; 0 when all of them fit.
     */
    private static int countCollapsedTags(List<String> words, int screenWidthPx) {
        if (words == null || screenWidthPx <= 0) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(SearchDimens.dip2px(13));
        int lineWidth = screenWidthPx - SearchDimens.dip2px(32);
        int extra = SearchDimens.dip2px(16 + 8);
        int line = 1;
        int used = 0;
        for (int i = 0; i < words.size(); i++) {
            int width = (int) paint.measureText(words.get(i) == null ? "" : words.get(i)) + extra;
            if (used + width > lineWidth && used > 0) {
                line++;
                used = 0;
                if (line > COLLAPSED_LINES) {
                    return i;
                }
            }
            used += width;
        }
        return 0;
    }

    @Override
    public View getView(FlowLayout parent, int position, String word) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fh_main_flow_textview, parent, false);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        boolean isExpandTag = fragment.mShowArrow && fragment.mMaskNum != 0 && position == fragment.mMaskNum - 1;
        tv.setText(isExpandTag ? EXPAND_TAG : word);
        return tv;
    }
}
