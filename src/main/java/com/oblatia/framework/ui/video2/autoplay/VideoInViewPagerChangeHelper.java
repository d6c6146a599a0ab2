/*
 * Pauses a video when the ViewPager that contains it changes page. attach finds the nearest
 * ViewPager ancestor and registers a ViewPagerPageListener on it, and detach unregisters it.
 * videoView is package-visible so the listener can reach the player.
 */
package com.oblatia.framework.ui.video2.autoplay;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.LogUtils;

public class VideoInViewPagerChangeHelper {
  static final String TAG = "w";
  
  BaseVideoView videoView;
  private ViewPager viewPager;
  /**
   * Created once per helper, so detach removes the same object that attach added.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPagerPageListener(this);

  public VideoInViewPagerChangeHelper(BaseVideoView videoView) {
    this.videoView = videoView;
  }
  
  private void findViewPager() {
    // 全屏切换、全屏状态忽略
    if (videoView.getOperateLayout().isFullScreenSwitching() ||
        videoView.getOperateLayout().isFullScreen()) {
      return;
    }

    ViewParent parent = videoView.getParent();
    // Climbs until a ViewPager is found or the parent is no longer a ViewGroup. If none is found,
    // viewPager keeps any earlier value.
    while (parent != null && parent instanceof ViewGroup) {
      if (parent instanceof ViewPager) {
        viewPager = (ViewPager) parent;
        break;
      }
      
      parent = parent.getParent();
    }
    
    LogUtils.logErrorFormatted(TAG, "findViewPager...mViewPager=" + viewPager);
  }
  
  public void attach() {
    findViewPager();
    
    if (viewPager != null) {
      // No remove happens first, so each attach adds one more registration; pair attach and detach
      // calls.
      if (!videoView.getOperateLayout().isFullScreenSwitching() && !videoView.getOperateLayout().isFullScreen()) {
        viewPager.addOnPageChangeListener(pageChangeListener);
      }
    }
  }
  
  public void detach() {
    if (viewPager != null) {
      if (!videoView.getOperateLayout().isFullScreenSwitching() && !videoView.getOperateLayout().isFullScreen()) {
        viewPager.removeOnPageChangeListener(pageChangeListener);
      }
    }
  }

}
