package com.oblatia.framework.ui.widgets.wheel;

/**
 * 滚轮值变化监听 (the same as {@link WheelView.OnWheelChangedListener}).
 */
public interface OnWheelChangedListener extends WheelView.OnWheelChangedListener {
}
