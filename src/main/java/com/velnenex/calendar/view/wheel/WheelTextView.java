/*
 * A vertical wheel of strings whose selected item is drawn in a different color. Each constructor
 * installs a TextAdapter and a WheelTextSelectListener. When the gallery reports a selection, the
 * listener updates the adapter's selected index, which rebuilds the rows with the new colors, and
 * then passes the event to the listener set by setOnWheelItemSelectListener. setData replaces the
 * items, and setSelect moves the wheel and the highlight together.
 */
package com.velnenex.calendar.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.view.wheel.abs.WheelAdapterView;
import com.velnenex.calendar.view.wheel.abs.WheelGallery;

/*
 * 滚轮文本选择控件，选中项使用不同的文字颜色
 */
public class WheelTextView extends WheelView {
    Context context;
    TextAdapter adapter;

    /**
     * Read by WheelTextSelectListener and may stay null, in which case a selection only changes
     * the highlight.
     */
    OnWheelItemSelectedListener listener;

    private String[] data;
    /**
     * Fallback values only, since every constructor runs init, which replaces both with skin
     * colors.
     */
    private int selectedColor = 0xFFFF5073;//默认 粉红
    private int unselectedColor = 0xFF999999;//默认 灰色

    public WheelTextView(Context context) {
        super(context);
        init(context);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        selectedColor = SkinManager.getInstance().getColor(R.color.red_b);
        unselectedColor = SkinManager.getInstance().getColor(R.color.black_c);
        this.context = context;
        adapter = new TextAdapter(context);
        setAdapter(adapter);
        setOnItemSelectedListener(new WheelTextSelectListener(this));
    }

    /**
     * Changes only the highlight color, and rows already built keep their old color until the
     * adapter next rebuilds them.
     */
    public void setColor(int color) {
        selectedColor = color;
    }

    public void setData(String[] data) {
        this.data = data;
        adapter.setItems(this.data);
        adapter.notifyDataSetChanged();
    }

    public void setOnWheelItemSelectListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelect(int position) {
        // setSelection moves the wheel, and setSelectedIndex also updates the highlight directly
        // here.
        setSelection(position);
        adapter.setSelectedIndex(position);
    }


    protected class TextAdapter extends BaseAdapter {
        String[] items = new String[0];
        int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int itemHeight = 60;
        Context context = null;
        /**
         * Starts at 0, so the first item is highlighted before any selection is made.
         */
        private int selectedIndex;

        public TextAdapter(Context context) {
            this.context = context;
            // Converts the 60 dp default to pixels once, and each row is then full width and this
            // tall.
            itemHeight = DensityUtils.dpToPx(context, itemHeight);
        }

        public void setItems(String[] items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            TextView textView = null;
            if (rowView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new WheelGallery.LayoutParams(itemWidth, itemHeight));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                rowView = textView;
            }
            // Reached only when a recycled view was passed in, which is cast on the assumption
            // that this adapter built it as a TextView.
            if (textView == null) {
                textView = (TextView) rowView;
            }
            textView.setText(items[position]);
            if (selectedIndex == position) {
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(unselectedColor);
            }
            return rowView;
        }

        public void setSelectedIndex(int index) {
            // Skips the rebuild when the index is unchanged, so repeated callbacks for the same
            // position do no work.
            if (selectedIndex != index) {
                selectedIndex = index;
                notifyDataSetChanged();
            }
        }
    }

    public interface OnWheelItemSelectedListener {
        public void onItemSelected(WheelAdapterView<?> view, View child,
                                   int position, long id);
    }

}
