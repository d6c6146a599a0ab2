/*
 * Routes a back-control tap to ReviewActivity.onBackPressed, the same method the system back key
 * calls.
 */
package com.oblatia.framework.ui.photo;

import android.view.View;

class ReviewBackClickListener implements View.OnClickListener{
final ReviewActivity activity;

ReviewBackClickListener(ReviewActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	activity.onBackPressed();
}
}
