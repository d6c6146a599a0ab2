package com.velnenex.calendar.util.panel;

import android.view.View;

class PaperViewClickListener implements View.OnClickListener {

    final PaperView paperView;

    PaperViewClickListener(PaperView paperView) {
        this.paperView = paperView;
    }

    @Override
    public void onClick(View view) {
        // Every click, from whichever view, goes to openPaperDetail.
        paperView.openPaperDetail();
    }
}
