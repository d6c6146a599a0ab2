package com.oblatia.message.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的列表：每一行向左滑动露出 SwipeMenuCreator 创建的按钮，点按钮回调
 * OnMenuItemClickListener（返回 false 时菜单收起）。setSwpieEnable(false) 关闭侧滑（编辑模式）。
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnItemViewCreateListener mOnItemViewCreateListener;
    private boolean mSwipeEnable = true;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mSwiping;
    private SwipeMenuLayout mTouchLayout;
    private SwipeMenuLayout mOpenLayout;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(View view, int position, SwipeMenu menu, int index);
    }

    /**
     * Told each time the list builds or reuses the view of a row.
     */
    public interface OnItemViewCreateListener {
        void onItemViewCreate(int position, View itemView);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnItemViewCreateListener(OnItemViewCreateListener listener) {
        mOnItemViewCreateListener = listener;
    }

    public void setSwpieEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            closeMenu();
        }
    }

    public boolean isSwpieEnable() {
        return mSwipeEnable;
    }

    public void closeMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.close();
            mOpenLayout = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private SwipeMenuLayout layoutAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        }
        if (mSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchLayout = layoutAt(mDownX, mDownY);
        if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
            closeMenu();
        }
        mStartOffset = mTouchLayout == null ? 0 : mTouchLayout.getOffset();
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return mTouchLayout != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mTouchLayout == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && isHorizontalDrag(ev)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchLayout.setOffset(mStartOffset + (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    if (mTouchLayout.getOffset() > mTouchLayout.getMenuWidth() / 2f) {
                        mTouchLayout.open();
                        mOpenLayout = mTouchLayout;
                    } else {
                        mTouchLayout.close();
                        if (mOpenLayout == mTouchLayout) {
                            mOpenLayout = null;
                        }
                    }
                    mSwiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps each row of the user's adapter in a SwipeMenuLayout with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuItemClickListener {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View content = mAdapter.getView(position, layout.getContentView(), parent);
                if (content != layout.getContentView()) {
                    layout = newLayout(position, content);
                } else {
                    layout.close();
                }
            } else {
                layout = newLayout(position, mAdapter.getView(position, null, parent));
            }
            layout.setPosition(position);
            if (mOnItemViewCreateListener != null) {
                mOnItemViewCreateListener.onItemViewCreate(position, layout.getContentView());
            }
            return layout;
        }

        private SwipeMenuLayout newLayout(int position, View content) {
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            return new SwipeMenuLayout(getContext(), content, menu, this);
        }

        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index, View view) {
            boolean keepOpen = false;
            if (mOnMenuItemClickListener != null) {
                keepOpen = mOnMenuItemClickListener.onMenuItemClick(view, layout.getPosition(), menu, index);
            }
            if (!keepOpen) {
                layout.close();
                if (mOpenLayout == layout) {
                    mOpenLayout = null;
                }
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
