/*
 * Hosts draggable ed tags over a surface and turns raw touches into gestures. A touch down picks
 * the topmost tag under the finger and arms a delayed long press; moves drag that tag within the
 * view's bounds; a short release either shifts the tag sideways through snapToEdge or, with no
 * tag, reports a background tap. Tags are added with addTag, which places them relative to the
 * touch point, and are tracked both as child views and in the tags list.
 */
package io.bugtags.ui.view.tag;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bugtags.library.obfuscated.ed;
import com.bugtags.library.obfuscated.en;

import io.bugtags.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TagCloudView extends RelativeLayout {
    public interface TagCloudListener {
        public void onTagLongPress(ed tag);
        public void onBackgroundTap(int x, int y);
    }

    private ed selectedTag;
    private int tagOffsetX, tagOffsetY;
    private int downX, downY;
    private long downTime;
    /**
     * Set by a fired long press so the release that ends that press is not also reported as a
     * background tap.
     */
    private boolean suppressTap;
    private List<ed> tags = new ArrayList<ed>();
    private Handler handler = new Handler();
    private TagCloudListener listener;
    private Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            handleLongPress();
        }
    };

    public void setTagCloudListener(TagCloudListener listener) {
        this.listener = listener;
    }

    public TagCloudView(Context context) {
        super(context);
        init();
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if(isInEditMode()) {
            return;
        }

        setClipChildren(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        int deltaDownX = x - downX;
        int deltaDownY = y - downY;

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedTag = null;
                suppressTap = false;
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                if(findTagAt(x,y)) {
                    // tagOffsetX/Y keep the tag's position at touch down so drags add the finger
                    // delta to it; the long press fires after 1300 ms unless a move or release
                    // cancels it.
                    tagOffsetX = selectedTag.getLeft();
                    tagOffsetY = selectedTag.getTop();
                    handler.postDelayed(longPressTask, 1300);
                }
                break;
            case  MotionEvent.ACTION_MOVE:
                // Moving more than 10 px on either axis cancels the long press, yet dragging goes
                // on; removeCallbacksAndMessages(null) clears every pending post on this handler,
                // which here is only the long press.
                if(Math.abs(deltaDownX) > 10 || Math.abs(deltaDownY) > 10) {
                    handler.removeCallbacksAndMessages(null);
                }
                dragSelectedTag(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);
                // Only releases within 5 px of the down point on both axes count as taps. On a
                // tag, one released within 800 ms goes through snapToEdge; a slower one is just
                // deselected.
                if(Math.abs(deltaDownX) < 5 && Math.abs(deltaDownY) < 5) {
                    if (selectedTag != null) {
                        if(System.currentTimeMillis() - downTime < 800) {
                            snapToEdge();
                        }
                        selectedTag = null;
                    } else {
                        handleTap(x, y);
                    }
                }
                break;
            default:
                handler.removeCallbacksAndMessages(null);
                selectedTag = null;
                break;
        }
        // Returning true claims the whole gesture so the later move and up events arrive here.
        return true;
    }

    private void handleTap(int x, int y) {
        if(suppressTap) {
            suppressTap = false;
        } else {
            if(listener != null) {
                listener.onBackgroundTap(x, y);
            }
        }
    }

    private void handleLongPress() {
        if(selectedTag != null) {
            if(listener != null) {
                listener.onTagLongPress(selectedTag);
            }
            // Clearing selectedTag stops further drags and sends the coming release to handleTap,
            // where suppressTap absorbs it.
            suppressTap = true;
            selectedTag = null;
        }
    }

    private void snapToEdge() {
            if(selectedTag == null) {
                return;
            }

            final int tx = selectedTag.getLeft();
            final int tw = selectedTag.getWidth();
            int tagWidth = selectedTag.g().getWidth();
            final int tagCloudW = getWidth();

            en.a("tx: ", tx, " tw: ", tagWidth, " tagCloudW: ", tagCloudW);

            final int type = selectedTag.b();

            RelativeLayout.LayoutParams params = (LayoutParams) selectedTag.getLayoutParams();
            // 0 = tag points left, 1 = tag points right
            if(type == 0) {
                // Example: tx = 300 and tagWidth = 120 give a new left margin of 180; with tx at
                // or below tagWidth the tag stays put.
                if(tx> tagWidth) {
                    selectedTag.e();
                    params.leftMargin = tx - tagWidth;
                    selectedTag.setLayoutParams(params);
                }
            } else if(type == 1) {
                // It moves right only if its right edge plus tagWidth still falls inside the cloud
                // width.
                if(tx + tw + tagWidth < tagCloudW) {
                    selectedTag.e();
                    params.leftMargin = tx + tagWidth;
                    selectedTag.setLayoutParams(params);
                }
            }
    }

    public void removeTag(ed tag) {
        // Null or unknown tags are ignored; the child view and the list entry are removed
        // together.
        if(tag != null && tags.indexOf(tag) != -1) {
            removeView(tag);
            tags.remove(tag);
        }
    }

    private void dragSelectedTag(int x, int y) {
        if(selectedTag != null) {
            // Example: a tag at left 100, touched at x = 50 and dragged to 80, goes to 130 before
            // clamping. Fresh WRAP_CONTENT params carry only the two margins.
            Point p = clampToBounds(tagOffsetX + x - downX, tagOffsetY + y - downY);
            int tx = p.x;
            int ty = p.y;

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = tx;
            params.topMargin = ty;
            selectedTag.setLayoutParams(params);
        }
    }

    public ed addTag(int x, int y, String name, int coordW, int coordH) {
        ed tag = new ed(getContext());
        tags.add(tag);

        Point offset = tag.d();
        addView(tag);
        tag.a(coordW, coordH);
        tag.b(R.drawable.btg_bg_tag_left, R.drawable.btg_bg_tag_right);

        int leftMargin = 0;
        // tags on the left half point left (0), the others point right (1)
        if(x < getWidth() * 0.5) {
            tag.a(0);
            leftMargin = x - offset.x;
            tag.b(name, (getWidth() - leftMargin) * 3 / 4);
        } else {
            tag.a(1);
            // The margin is pulled left by whatever tag.a(name, x * 3 / 4) returns; x = 800 passes
            // 600.
            leftMargin = x - offset.x - tag.a(name, x * 3 / 4);
        }

        int topMargin = y - offset.y;

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        tag.setLayoutParams(params);
        tag.a(name);

        return tag;
    }

    private Point clampToBounds(int x, int y) {
        if(selectedTag == null) {
            return new Point(x, y);
        }

        // Measured size is used; with a 1000 px cloud and a 200 px tag, x = 900 clamps to 800 and
        // x = -5 to 0.
        int tw = selectedTag.getMeasuredWidth();
        int th = selectedTag.getMeasuredHeight();

        int tagCloudW = getWidth();
        int tagCloudH = getHeight();

        if(x < 0) {
            x = 0;
        } else if(x > tagCloudW - tw) {
            x = tagCloudW - tw;
        }

        if(y < 0) {
            y = 0;
        } else if(y > tagCloudH - th) {
            y = tagCloudH - th;
        }

        return new Point(x, y);
    }

    private boolean findTagAt(int x, int y) {
        // The topmost (last) child containing the point wins. bringToFront then moves it to the end so it
        // draws above the others.
        for(int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if(child instanceof ed) {
                int left = child.getLeft();
                int top = child.getTop();
                int right = child.getRight();
                int bottom = child.getBottom();
                Rect rect = new Rect(left, top, right, bottom);
                if(rect.contains(x, y)) {
                    this.selectedTag = (ed) child;
                    this.selectedTag.bringToFront();
                    return true;
                }
            }
        }
        selectedTag = null;
        return false;
    }

    public List<ed> getTags() {
        // The live list is returned, so changes by callers alter it.
        return tags;
    }
}
