/*
 * Drives a list row's highlight during an animation. At the start it clears the model's isAlpha
 * flag, which SwipeItemClickListener sets before refreshing the list, and shows the holder's
 * alphaView. At the end it hides that view again, and repeats change nothing.
 */
package com.velnenex.calendar.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.velnenex.calendar.model.LoveModel;

class SwipeAnimationListener implements Animation.AnimationListener {
   final LoveRecordDialog recordDialog;
   final LoveModel model;
   final LoveRecordDialog.LoveViewHolder holder;

   SwipeAnimationListener(LoveRecordDialog recordDialog, LoveModel model, LoveRecordDialog.LoveViewHolder holder) {
      this.recordDialog = recordDialog;
      this.model = model;
      this.holder = holder;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.holder.alphaView.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      this.model.isAlpha = false;
      this.holder.alphaView.setVisibility(View.VISIBLE);
   }
}
