/*
 * Listens to page changes of the ViewPager found by VideoInViewPagerChangeHelper. When a page is
 * selected and the helper's video view is the current bridge with the helper enabled, it pauses
 * playback, clears the user-pause flag and resets the view. It ignores scroll callbacks.
 */
package com.oblatia.framework.ui.video2.autoplay;

import android.support.v4.view.ViewPager;

import com.oblatia.sdk.core.LogUtils;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
  final VideoInViewPagerChangeHelper helper;

  ViewPagerPageListener(VideoInViewPagerChangeHelper helper) {
    this.helper = helper;
  }
  
  /**
   * Any selected page triggers the pause; position is not compared with the video's page.
   */
  @Override
  public void onPageSelected(int position) {
    // 当前桥接器正在播放视频
    if (helper.videoView.isCurrentBridge()) {
      if (helper.videoView.isUseVideoInViewPagerChangeHelper()) {
        LogUtils.logWarnFormatted(VideoInViewPagerChangeHelper.TAG, "VideoInViewPagerChangeHelper...onPageSelected....pausePlay");
        helper.videoView.pausePlay();
        helper.videoView.pausePlayByUser(false);
        helper.videoView.initView();
      }
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
    // do nothing
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // do nothing
  }
}
