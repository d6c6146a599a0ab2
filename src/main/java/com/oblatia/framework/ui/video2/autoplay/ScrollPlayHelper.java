/*
 * Pauses and resets a video view when the list row holding it scrolls off screen. attach climbs
 * from the video view to the nearest ListView or RecyclerView and keeps the row directly under it.
 * It then listens for playback starts on the video and for scroll changes on the list's view tree,
 * and records the row's adapter position. onStart records the position again, and onScrollChanged
 * compares it with the first and last visible positions. Once the row is outside that range,
 * playback is paused and the position is cleared to -1, so the pause fires once per start. Every
 * entry point does nothing while the player is full screen or switching to or from it.
 */
package com.oblatia.framework.ui.video2.autoplay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.LogUtils;

/** 播放视频时，如果滑出屏幕就自动停止播放 */
public class ScrollPlayHelper implements ViewTreeObserver.OnScrollChangedListener, IPlayerCallback.OnStartListener {
  private static final String TAG = "u";
  
  private BaseVideoView videoView;
  private RecyclerView recyclerView;
  private ListView listView;
  /**
   * The row found by attach: the direct child of the list that contains the video view. It is the
   * video view itself when that sits straight in the list.
   */
  private ViewGroup itemView;
  // item在ListView/RecyclerView当中的位置
  private int itemPosition = -1;
  
  public ScrollPlayHelper(BaseVideoView videoView) {
    this.videoView = videoView;
  }
  
  /** 记录item在ListView/RecyclerView当中的位置 */
  private void recordItemPosition() {
    // Exceptions are printed and itemPosition keeps its previous value. A row not found in the
    // list gives -1 (INVALID_POSITION / NO_POSITION), which turns checkScrollOut off.
    try {
      if (listView != null) {
        itemPosition = listView.getPositionForView(itemView);
        LogUtils.logErrorFormatted(TAG, "item in ListView position is " + itemPosition + ",first visible position=" + listView.getFirstVisiblePosition() + 
            ",last visible position=" + listView.getLastVisiblePosition());
      } else if (recyclerView != null) {
        itemPosition = recyclerView.getChildAdapterPosition(itemView);
        LogUtils.logErrorFormatted(TAG, "item in RecyclerView position is" + itemPosition);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void registerScrollListener() {
    LogUtils.logErrorFormatted(TAG, "setScrollListener");
    if (listView != null) {
      // Removing before adding keeps repeated attach calls from registering this listener twice on
      // the same observer.
      listView.getViewTreeObserver().removeOnScrollChangedListener(this);
      listView.getViewTreeObserver().addOnScrollChangedListener(this);
    } else if (recyclerView != null) {
      recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
      recyclerView.getViewTreeObserver().addOnScrollChangedListener(this);
    }
  }
  
  /**
   * Binds the helper to the list that contains the video; call it again to rebind after the video
   * view has been placed in a row.
   */
  public void attach() {
    // 全屏切换、全屏状态忽略
    if (videoView.getOperateLayout().isFullScreenSwitching() ||
        videoView.getOperateLayout().isFullScreen()) {
      return;
    }
    
    // 寻找itemView/RecyclerView/ListView
    ViewGroup child = videoView;
    while (child != null) {
      ViewParent listOrRecyclerView = child.getParent();
      if (!(listOrRecyclerView instanceof ViewGroup)) {
        break;
      }
      if (listOrRecyclerView instanceof ListView) {
        itemView = child;
        listView = (ListView) listOrRecyclerView;
        break;
      } else if (listOrRecyclerView instanceof RecyclerView) {
        itemView = child;
        recyclerView = (RecyclerView) listOrRecyclerView;
        break;
      }
      child = (ViewGroup) listOrRecyclerView;
    }
    
    LogUtils.logErrorFormatted(TAG, "mListView=" + listView + "\nmRecyclerView=" + recyclerView);

    // Listeners are registered only when a list was found; recordItemPosition below does nothing
    // without one.
    if ((listView != null) || (recyclerView != null)) {
      videoView.removeOnStartListener(this);
      videoView.addOnStartListener(this);
      registerScrollListener();
    }
    
    recordItemPosition();
  }
  
  /**
   * Only the scroll listener is removed here; the start listener added by attach stays on the
   * video view.
   */
  public void detach() {
    // 全屏切换、全屏状态忽略
    if (videoView.getOperateLayout().isFullScreenSwitching() ||
        videoView.getOperateLayout().isFullScreen()) {
      return;
    }
    
    if (listView != null) {
      listView.getViewTreeObserver().removeOnScrollChangedListener(this);
    } else if (recyclerView != null) {
      recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
  }
  
  /**
   * Scroll-changed events come from the whole view tree, so the current-bridge and itemView checks
   * filter out players that are not playing or not in a list.
   */
  @Override
  public void onScrollChanged() {
    // 当前是播放的对象，且已经寻找到itemView
    if (videoView.isCurrentBridge() && itemView != null) {
      // 全屏，或是全屏切换，不需要理会
      if (videoView.getOperateLayout().isFullScreen() ||
          videoView.getOperateLayout().isFullScreenSwitching()) {
        return;
      }
      
      if (listView != null) {
        // itemView在ListView中是否可见
        checkScrollOut(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
      } else if (recyclerView != null) {
        // itemView在RecyclerView中是否可见
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, offer
        // visible-position queries; any other layout manager is ignored.
        if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
          checkScrollOut(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }
      }
    }
  }

  /**
   * Needed because checkScrollOut clears itemPosition after pausing; without recording it again, a
   * replayed video would never be paused by scrolling.
   */
  @Override
  public void onStart() {
    // 当前是播放的桥接器
    if (videoView.isCurrentBridge()) {
      // 已经寻找到具体的item
      if (itemView != null) {
        // 没有在全屏/全屏模式切换当中
        if (!videoView.getOperateLayout().isFullScreen() && !videoView.getOperateLayout().isFullScreenSwitching()) {
          // 记录item在ListView/RecyclerView当中的位置
          recordItemPosition();
        }
      }
    }
  }
  
  /**
   * Bounds are inclusive, and partly visible rows count as visible. With itemPosition 5, a visible
   * range of 6..12 pauses playback, while 2..8 leaves it running.
   */
  private void checkScrollOut(int firstVisiblePosition, int lastVisibleItem) {
    if (itemPosition == -1) {
      return;
    }
    
    LogUtils.logDebugFormatted(TAG, "checkIsScrollOut...firstVisiblePosition=" + firstVisiblePosition + ",lastVisibleItem=" + lastVisibleItem + ",itemPosition=" + itemPosition);
    
    // 已经滑出屏幕
    if (itemPosition < firstVisiblePosition || itemPosition > lastVisibleItem) {
      LogUtils.logErrorFormatted(TAG, "checkIsScrollOut...pausePlay,firstVisiblePosition=" + firstVisiblePosition + ",lastVisibleItem=" + lastVisibleItem + ",itemPosition=" + itemPosition);
      // 暂停视频播放
      videoView.pausePlay();
      videoView.pausePlayByUser(false);
      // 重新初始化视图
      videoView.initView();
      
      // Cleared so later scroll events do nothing until onStart records the position again.
      itemPosition = -1;
    }
  }
  
}
