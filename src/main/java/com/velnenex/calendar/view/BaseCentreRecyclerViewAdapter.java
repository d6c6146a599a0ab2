/*
 * Adapter for a centring recycler view that pads the data with placeholder slots at both ends so
 * the first and last items can sit in the middle. With centring on (centerPadding above 2 and data
 * present), adapter positions are shifted by centerPadding / 2 to data positions, items get a
 * width of container width over centerPadding, and placeholders are bound with valid false.
 * Selection through selectPosition or clicks converts to data positions and calls onItemSelected,
 * and base-class listeners receive data positions. setCentreRecyclerView must be called before
 * selecting or clicking, since those reach into the recycler view.
 */
package com.velnenex.calendar.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * CentreRecycleView集成的Adapter
 *
 */
public abstract class BaseCentreRecyclerViewAdapter<T, H extends BaseViewHold> extends BaseRecyclerViewAdapter<H> {

    CentreRecyclerView recyclerView;

    protected int centerPadding = 0;

    private int containerWidth = -1;

    private int itemWidth = -1;

    /**
     * Data position of the selection; -1 before any.
     */
    protected int selectedPosition = -1;

    protected List<T> datas = new ArrayList<>();

    BaseViewHold selectedHolder;

    protected void setCentreRecyclerView(CentreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public CentreRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    private int toDataPosition(int position) {
        // E.g. centerPadding 5 shifts by 2, so adapter position 2 is data item 0;
        // findHolderByPosition applies the reverse shift.
        return position - centerPadding / 2;
    }

    @Override
    public int getItemCount() {
        if (isUseCenterIdex()) {
            // E.g. centerPadding 5 and 10 items give 14 positions: 0–1 and 12–13 are placeholders,
            // 2–11 map to items 0–9.
            return getCount() + centerPadding - 1;
        } else {
            return getCount();
        }
    }

    public void setDatas(List<T> datas) {
        // A null list keeps the current data and sends no notification.
        if (datas != null) {
            this.datas.clear();
        }
        addDatas(datas);
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public int getItemWidth() {
        if (itemWidth <= 0) {
            measureItemWidth();
        }
        return itemWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        // Clearing first lets measureItemWidth recompute, since it only runs while the width is
        // unset.
        this.itemWidth = -1;
        measureItemWidth();
    }

    public void selectItem(int realIndex) {
        selectPosition(realIndex, false);
    }

    /**
     * 选中
     */
    public void selectPosition(int realPos, boolean fromScroll) {
        selectedHolder = null;
        // A scroll-driven call runs again for the same position; other repeat selections are
        // ignored.
        if (selectedPosition != realPos || fromScroll) {
            selectedPosition = realPos;
            final int pos = selectedPosition;
            recyclerView.onItemClick(null, pos);
            selectedHolder = findHolderByPosition(selectedPosition);
            // If the item is not laid out yet, DeferredSelectRunnable is posted after 20 ms
            // instead of calling onItemSelected now.
            if (selectedHolder == null) {
                recyclerView.postDelayed(new DeferredSelectRunnable(this), 20);
            } else {
                onItemSelected(selectedHolder, selectedPosition);
            }
        }
    }

    /**
     * 选中Item UI更新
     */
    public abstract void onItemSelected(BaseViewHold holder, int pos);

    /**
     * 根据postion 获取holder
     */
    final BaseViewHold findHolderByPosition(int position) {
        return (BaseViewHold) recyclerView.findViewHolderForAdapterPosition(position + centerPadding / 2);
    }

    /**
     * 更新被选中的holder
     */
    public void updateSelectedHolder(RecyclerView.ViewHolder holder, int position) {
        // Takes a data position; does nothing outside centre mode or when that position is already
        // selected.
        if (isUseCenterIdex() && selectedPosition != position) {
            selectedPosition = position;
            onItemSelected((BaseViewHold) holder, selectedPosition);
        }
    }

    protected boolean isUseCenterIdex() {
        return centerPadding > 2 && getCount() > 0;
    }

    /**
     * 计算Item宽度
     */
    protected void measureItemWidth() {
        if (itemWidth <= 0) {
            // centerPadding must be non-zero here, or the integer division throws. For example,
            // 1000 px over 5 gives 200 px. While containerWidth is still -1 the result is 0, so it
            // is recomputed later; once positive it is recomputed only when the container width is set again.
            itemWidth = (int) (((containerWidth / (centerPadding) * 1.0f)));
        }
    }

    @Override
    public void onBindViewHolder(H holder, int postion) {
        if (getCount() <= 0) {
            return;
        }
        if (isUseCenterIdex()) {
            //reset width
            reSetWidth(holder);
            int realPosition = toDataPosition(postion);
            // Placeholder slots get valid false with an out-of-range position that can be
            // negative, so onBindItem must not index the data with it then.
            if (realPosition >= 0 && realPosition < getCount()) {
                onBindItem(holder, realPosition, true);
            } else {
                onBindItem(holder, realPosition, false);
            }
        } else {
            onBindItem(holder, postion, true);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        int realPosition = toDataPosition(postion);
        // Placeholders and the already selected item are ignored; the holder is found by the raw
        // adapter position, while listeners get the data position.
        if (realPosition >= 0 && realPosition < getCount() && selectedPosition != realPosition) {
            selectedPosition = realPosition;
            onItemSelected((BaseViewHold) recyclerView.findViewHolderForAdapterPosition(postion), selectedPosition);
            super.onItemClick(view, realPosition);
        }
    }

    @Override
    public void onItemLongClick(View view, int postion) {
        // Same shift as toDataPosition, but a long press on the selected item is still passed on.
        int realPosition = postion - centerPadding / 2;
        if (realPosition >= 0 && realPosition < getCount()) {
            super.onItemLongClick(view, realPosition);
        }
    }

    /**
     * 重设Item宽度
     */
    protected void reSetWidth(RecyclerView.ViewHolder holder) {
        if (centerPadding <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // New params get MATCH_PARENT height; existing params are only changed when the width
        // differs, avoiding needless layout requests.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (layoutParams.width != itemWidth) {
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public abstract int getCount();

    /**
     * 数据绑定即更新item UI
     *
     * @param holder
     * @param position
     * @param valid    true 原来数据可用 反之 不可用
     */
    public abstract void onBindItem(H holder, int position, boolean valid);

    /**
     * Set this before setContainerWidth, which divides by it; changing it later neither recomputes
     * itemWidth nor notifies.
     */
    public void setCenterPadding(int centerPadding) {
        this.centerPadding = centerPadding;
    }
}
