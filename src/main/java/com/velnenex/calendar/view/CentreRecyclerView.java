/*
 * RecyclerView that works with BaseCentreRecyclerViewAdapter to keep a chosen item near the middle
 * of a horizontal list. Setting the adapter wires this view in as its click listener. The first
 * measure with centring enabled hands the usable width to the adapter and starts the scroll
 * listener. Item clicks scroll the list relative to lastClickPosition, and bindItem keeps that
 * position and the adapter's selection in step.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CentreRecyclerView extends RecyclerView implements OnRecyclerViewItemClickListener {

  LinearLayoutManager layoutManager;

  /**
   * recyclerview 真实可用的宽度
   */
  private int availableWidth = 0;

  private int cachedItemWidth = 0;
  private int firstVisiblePosition = 0;
  private int lastVisiblePosition = 0;

  private RecyclerView.OnScrollListener scrollListener = new CentreScrollListener(this);

  // note: 这里没有考虑数据集的变化
  int boundPosition = -1;  // 当前绑定的 item 的位置
  int lastClickPosition = -1; // 当前用户点击的 item 位置
  BaseCentreRecyclerViewAdapter mAdapter;

  /**
   * Records the raw position, then shifts it back by half the count from getShowItemSize before
   * telling the adapter and storing it as the last click; for example, count 5 and position 7 give
   * 5.
   */
  final synchronized void bindItem(ViewHolder holder, int position) {
    boundPosition = position;
    position = toCenteredPosition(position);

    mAdapter.updateSelectedHolder(holder, position);
    lastClickPosition = position;
  }

  boolean centerPending;

  boolean userClicked; // 用户点击
  boolean ignoreClick;


  private int getItemWidth() {
    if (cachedItemWidth <= 0) {
      int position = layoutManager.findFirstVisibleItemPosition();
      View view = layoutManager.findViewByPosition(position);
      // Taken from the first visible child and cached, so every item is treated as having that
      // width; it needs at least one laid-out child.
      cachedItemWidth = view.getWidth();
    }
    return cachedItemWidth;
  }

  /**
   * 获取 item 总大小与可见区域的差距
   */
  final int getOverFlowSize() {
    // Width left over after the shown items; for example, 1080 usable and five 200 px items leave
    // 80, and onItemClick offsets by half of it.
    return availableWidth - getItemWidth() * getShowItemSize();
  }


  final int getShowItemSize() {

    if (mAdapter != null) {
      return mAdapter.centerPadding;
    }
    return -1;
  }


  public CentreRecyclerView(Context context) {
    super(context);
  }

  public CentreRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CentreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 获取当前居中的位置position
   */
  final int getCenterPosition() {
    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    // Picks the middle of the visible range, or the left of the two middles when the count is
    // even: visible 0..4 gives 2, and visible 0..3 gives 1.
    int showNum = lastVisiblePosition - firstVisiblePosition + 1;
    int add = 0;
    if (showNum % 2 != 0) {
      add = showNum / 2;
    } else {
      add = showNum / 2 - 1;
    }

    return firstVisiblePosition + add;
  }

  /**
   * 是否是居中轮播的
   */
  private boolean isCenterIndexEnabled() {
    return mAdapter != null && mAdapter.isUseCenterIdex()
            && layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
  }


  /**
   * 将RecyclerView实际可展示内容宽度设置给adapter
   */
  private void setRecyclerViewWidthInAdapter(int width) {

    mAdapter.setContainerWidth(width);
    // Registered here, and this runs only while availableWidth is unset, so the listener is added
    // once.
    addOnScrollListener(scrollListener);

  }


  @Override
  public void onItemClick(View v, int position) {


    // While ignoreClick is set, a click during scrolling is dropped, and the first click after
    // scrolling stops is also dropped and clears the flag.
    if (getScrollState() == SCROLL_STATE_IDLE && ignoreClick) {
      ignoreClick = false;
      return;
    }
    if (ignoreClick) {
      return;
    }

    userClicked = true;
    // Clicking to the right puts the item at the left edge; clicking to the left puts it half the
    // leftover width in, except position 0, which sits at the edge. A click on the same position
    // does not scroll.
    if (position > lastClickPosition) {
      layoutManager.scrollToPositionWithOffset(position, 0);
    } else if (position < lastClickPosition) {

      if (position == 0) {
        layoutManager.scrollToPositionWithOffset(position, 0);
      } else {
        layoutManager.scrollToPositionWithOffset(position, (int) (getOverFlowSize() / 2.0f));
      }
    }

    lastClickPosition = position;
  }

  @Override
  public void onItemLongClick(View v, int position) {

  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {

    // The width is taken once, minus padding, and only when the adapter and a horizontal
    // LinearLayoutManager are already set.
    if (isCenterIndexEnabled() && availableWidth <= 0) {
      availableWidth = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
      setRecyclerViewWidthInAdapter(availableWidth);
    }
    super.onMeasure(widthSpec, heightSpec);
  }

  @Override
  public void setAdapter(Adapter adapter) {

    // Other adapters are passed through without the centring wiring.
    if (adapter instanceof BaseCentreRecyclerViewAdapter) {
      this.mAdapter = (BaseCentreRecyclerViewAdapter) adapter;
      mAdapter.addOnRecycleViewItemClickListener(this);
      mAdapter.setCentreRecyclerView(this);
    }

    super.setAdapter(adapter);
  }

  @Override
  public void setLayoutManager(LayoutManager layout) {
    if (layout instanceof LinearLayoutManager) {
      layoutManager = (LinearLayoutManager) layout;
    }
    super.setLayoutManager(layout);
  }

  private int toCenteredPosition(int position) {
    return position - getShowItemSize() / 2;
  }
}
