/*
 * Pairs a RecyclerView.ViewHolder with a position so both travel as one object; either can be
 * replaced through the setters.
 */
package com.velnenex.calendar.model;

import android.support.v7.widget.RecyclerView;

public class RecyclerviewBaseModel {

    private RecyclerView.ViewHolder mHolder;
    private int mPosition;

    public RecyclerviewBaseModel(RecyclerView.ViewHolder holder, int mPosition) {
        this.mHolder = holder;
        this.mPosition = mPosition;
    }

    public RecyclerView.ViewHolder getHolder() {
        return mHolder;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setHolder(RecyclerView.ViewHolder mHolder) {
        this.mHolder = mHolder;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
