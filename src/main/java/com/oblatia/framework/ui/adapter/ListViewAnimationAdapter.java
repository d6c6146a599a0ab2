/*
 * Wraps another BaseAdapter, forwarding data, view type and observer calls to it, and animates
 * newly appended rows in getView. A DataChangeObserver on the delegate sets needAnimate on each
 * change. getView then compares the position with oldCount, the count seen at the last fill, to
 * decide whether a row is new.
 */
package com.oblatia.framework.ui.adapter;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.oblatia.framework.ui.animator.rv.ViewResetHelper;

/**
 * 为ListView的Item添加动画效果
 * 本着Delegate模式的思想，因为Adapter是ListView的数据、视图和动画显示的的核心，所以在Adapter
 * 本身上做动画，就能实现很好的扩展性。而其他的直接再该Adapter上实现就可以了。
 */
public class ListViewAnimationAdapter extends BaseAdapter {

    private final BaseAdapter delegate;

    /**
     * Item count recorded when a row at or past the old count was last bound; it stays 0 until
     * then, which keeps the first fill from animating.
     */
    private int oldCount;

    private boolean debug = false;
    boolean needAnimate = true;
    private Interpolator interpolator;
    /**
     * Slide-in duration in milliseconds.
     */
    private long duration = 300;

    public ListViewAnimationAdapter(BaseAdapter adapter) {
        delegate = adapter;
        adapter.registerDataSetObserver(new DataChangeObserver(this));
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = delegate.getView(position, convertView, parent);
        //先获取View来计算
        final int height = view.getHeight();
        if (debug) {
            Log.d("ListViewAnimationAdapter", "position=" + position + ",mOldCount=" + oldCount + ",isNeedAnimate=" + needAnimate + ",height=" + height);
        }
        //新增的item从自身高度处滑入，其余item复位
        if (position >= oldCount && needAnimate && (oldCount != 0) &&
                (oldCount != getCount())) {
            ViewCompat.setTranslationY(view, height);
            ViewCompat.animate(view).translationY(0).setDuration(duration).setInterpolator(interpolator).start();
            needAnimate = false;
        } else {
            ViewResetHelper.reset(view);
        }
        // oldCount advances only when a row at or past it is bound, e.g. to 15 in the case above.
        if (position >= oldCount) {
            oldCount = getCount();
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.isEnabled(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        //ArrayAdapter不需要转发
        if (!(delegate instanceof ArrayAdapter)) {
            delegate.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        delegate.notifyDataSetInvalidated();
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        // Registration goes to the delegate, so observers of this wrapper hear the delegate's
        // notifications.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    /**
     * 设置动画间隔时间
     *
     * @param duration
     */
    public void setDuration2(long duration) {
        this.duration = duration;
    }

    /**
     * 设置动画加速器
     *
     * @param interpolator
     */
    public void setInterpolator2(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

}
