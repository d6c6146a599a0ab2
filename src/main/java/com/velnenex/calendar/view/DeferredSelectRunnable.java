package com.velnenex.calendar.view;

/**
 * Retries the selection UI of BaseCentreRecyclerViewAdapter once the selected row is laid out;
 * keeps retrying every 20 ms until the holder exists or the selection moved on.
 */
class DeferredSelectRunnable implements Runnable {
    private final BaseCentreRecyclerViewAdapter adapter;
    private final int position;
    private int tries;

    DeferredSelectRunnable(BaseCentreRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        this.position = adapter.selectedPosition;
    }

    @Override
    public void run() {
        if (adapter.selectedPosition != position) {
            return;
        }
        BaseViewHold holder = adapter.findHolderByPosition(position);
        if (holder != null) {
            adapter.selectedHolder = holder;
            adapter.onItemSelected(holder, position);
        } else if (++tries < 25 && adapter.recyclerView != null) {
            adapter.recyclerView.postDelayed(this, 20);
        }
    }
}
