package com.velnenex.framework.ui.widgets.expression.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velnenex.framework.ui.R;
import com.velnenex.framework.ui.widgets.emoji.EmojiLayout;
import com.velnenex.framework.ui.widgets.expression.EmojiManager;
import com.velnenex.framework.ui.widgets.expression.manager.ExpressionManager;
import com.velnenex.framework.ui.widgets.expression.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the expression panel: grids of emoji, each ending with the delete key. A tap puts
 * the emoji into the layout's input box, or deletes before its cursor.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private final EmojiLayout emojiLayout;

    public ExpressionPagerAdapter(EmojiLayout emojiLayout, int currentPage) {
        this.emojiLayout = emojiLayout;
    }

    @Override
    public int getCount() {
        return ExpressionManager.getInstance().getPageTotal();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        GridView grid = new GridView(context);
        List<EmojiModel> all = EmojiManager.getInstance().getEmojis(context);
        int from = ExpressionManager.getInstance().getDotCount(position) * ExpressionManager.EMOJI_PAGE_SIZE;
        final List<EmojiModel> keys = new ArrayList<>(all.subList(from, Math.min(all.size(), from + ExpressionManager.EMOJI_PAGE_SIZE)));
        keys.add(new EmojiModel(R.drawable.btn_emoji_del_selector, ""));
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<EmojiModel>(context, 0, keys) {
            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                ImageView face = new ImageView(context);
                face.setImageResource(keys.get(index).getId());
                face.setContentDescription(keys.get(index).getCharacter());
                face.setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
                return face;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                emojiLayout.insertEmoji(keys.get(index));
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
