/*
 * Builds and sends automatic click and exposure analytics for Android views. A click enters
 * through trackClick or trackClickFromArgs and must pass isTrackable. buildClickEvent then climbs
 * the view's parents to build a slash-separated class path with sibling indexes, stopping at the
 * content view or at the first list, grid or RecyclerView item. Each click uses a fresh
 * WuKongTracker whose dataMap, viewPath, flags and text buffer collect state along the way, and
 * buildViewProperties and buildEventMap turn that state into the event map. trackClick posts the
 * map to "/whmd", or in sync mode snapshots the view and sends it through QuavolixDilutions; the
 * two deprecated exposure methods read per-view tags and post to "/whmd-bg".
 */
package com.quavolix.wukong;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.core.util.PageNameResolver;
import com.quavolix.wukong.core.util.WuKongLogger;
import com.quavolix.wukong.analytics.callback.OnBiClickListener;
import com.quavolix.wukong.model.BindingEventItem;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.LoaderZoomView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//################################
//**  无痕 无关底层实现
//#################################

@AntiAnna
public class WuKongTracker {

    /**
     * Detail data taken from an ancestor's trace_data_map tag by resolveViewPath. While it stays
     * null, buildClickEvent records positional list indexes, and buildViewProperties only gathers
     * group text while it is null or empty.
     */
    public HashMap<String, Object> dataMap = null;
    /**
     * Set by resolveViewPath only when the tagged ancestor is close in size to the clicked view;
     * when non-empty it becomes eventName in buildEventMap and stops buildViewProperties from
     * recording a TextView's raw text.
     */
    public String viewPath = null;
    /**
     * Latches true once an ancestor with a trace_data path is reached, even if the size test
     * rejected the path, so later searches return at once.
     */
    public boolean pathResolved = false;
    /**
     * Static cache filled once by getStatusBarHeight and shared by all instances; zero means not
     * yet read.
     */
    private static int statusBarHeight = 0;
    private int screenWidth = 0;
    /**
     * Distinct non-empty texts gathered for one ViewGroup; buildViewProperties clears it before
     * and after each use so nothing carries over.
     */
    private List<String> texts = new ArrayList<String>();
    /**
     * Set by the first resolveViewPath call and never reset, so each tracker walks the hierarchy
     * at most once even when that walk found nothing.
     */
    private boolean isFindingPath = false;

    /**
     * Tracks only the first View found in the array; later Views are ignored, and an array with no
     * View reports nothing.
     */
    public static void trackClickFromArgs(int eventType, Object[] args, HashMap<String, Object> variousMap) {
        for (Object t : args) {
            if (t instanceof View) {
                trackClick(eventType, (View) t, variousMap);
                break;
            }
        }
    }

    /**
     * 收集可见TextView的文本
     *
     * @param v
     */
    private void calculateTextViewCount(ViewGroup v) {

        // A null group adds nothing.
        if (v == null) {
            return;
        }

        for (int i = 0; i < v.getChildCount(); i++) {
            final View child = v.getChildAt(i);

            // Only visible TextViews contribute; nested groups are searched by
            // calculateTextViewCountInViewGroup with the same rule, in depth-first order, which
            // decides ties in getText.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                String text = ((TextView) child).getText().toString();
                // Each text is stored once, so repeated labels do not crowd the buffer.
                if (!StringUtils.isEmpty(text) && !texts.contains(text)) {
                    texts.add(text);
                }
            } else if (child instanceof ViewGroup) {
                calculateTextViewCountInViewGroup((ViewGroup) child);
            }
        }
    }

    /**
     * 进行无痕是否有效性判断
     *
     * @param v
     * @return
     */
    private static boolean isTrackable(View v) {
        // Null views are never tracked. In sync mode every non-null view passes; otherwise the
        // global enable switch and the per-view trace_isneed tag must both allow it.
        if (v == null) {
            return false;
        }
        if (!WuKongManager.getInstance().isSyncMode()) {
            if (!EventBindingManager.getInstance().isEnabled()) {
                return false;
            }
            // buildClickEvent writes false here when the page has no binding events, so later
            // clicks on the same view are dropped before any path building.
            Object obj = v.getTag(R.id.trace_isneed);
            //view被标记为不需要上报时，则不上报
            if (obj != null && !(boolean) obj) {
                return false;
            }
        }
        return true;
    }

    //按375dp宽度换算尺寸
    private int getZoom(Float x) {
        // The screen width in pixels is read once per tracker and reused for every dimension of
        // the frame.
        if (screenWidth == 0) {
            screenWidth = DensityUtils.getDisplayWidth(AppContextProvider.getContext());
        }
        // Converts pixels to dp scaled to a 375-wide screen: dp(x) * 375 / dp(screenWidth). E.g.
        // on a 1080px screen at density 3, x = 540px is 180dp and the screen is 360dp, giving 180
        // * 375 / 360 = 187.5, truncated to 187.
        return (int) (DensityUtils.pxToDp(AppContextProvider.getContext(), x) * (375f / (DensityUtils.pxToDp(AppContextProvider.getContext(), screenWidth) * 1.0f)));
    }

    /**
     * 创建properties属性
     *
     * @param v
     * @param variousMap
     * @param flag       true时采集该ViewGroup 的textvalue
     * @return
     */
    public HashMap<String, Object> buildViewProperties(View v, HashMap<String, Object> variousMap, boolean flag) {
        // A new map every call; a null view gives an empty map without even the variousMap
        // entries.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (v == null) {
            return map;
        }
        // frame is x-y-width-height, each scaled by getZoom so values compare across screens; x
        // and y are relative to the parent view.
        map.put("frame", getZoom(v.getX()) + "-" + getZoom(v.getY()) + "-" + getZoom(v.getWidth() * 1.0f) + "-" + getZoom(v.getHeight() * 1.0f));

        // The branches are tried in order and only the first matching type adds its property.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            // Raw text is recorded only when no viewPath was resolved for this tracker.
            if (StringUtils.isEmpty(viewPath))
                map.put("text", ((TextView) v).getText().toString());
        } else if (v instanceof LoaderImageView) {
            LoaderImageView img = (LoaderImageView) v;
            map.put("imageSource", img.getSource());
        } else if (v instanceof LoaderZoomView) {
            LoaderZoomView img = (LoaderZoomView) v;
            map.put("imageSource", img.getSource());
        } else if (v instanceof GridView) {
            GridView grid = (GridView) v;
            map.put("numColumns", grid.getNumColumns());
        } else if (v instanceof CheckBox) {
            CheckBox check = (CheckBox) v;
            map.put("ischecked", check.isChecked());
        } else if (v instanceof ViewGroup && flag) {
            // Group text is collected only when flag is set and no detail data came from an
            // ancestor; the longest distinct visible descendant text becomes text.
            if (dataMap == null || dataMap.size() == 0) {
                texts.clear();
                calculateTextViewCount((ViewGroup) v);
                String text = getText();
                if (!StringUtils.isEmpty(text)) {
                    map.put("text", text);
                }
                // Cleared again so the buffer is empty for the next group handled by this tracker.
                texts.clear();
            }
        }

        // Caller values are merged last and replace computed keys with the same name.
        if (variousMap != null) {
            map.putAll(variousMap);
        }
        return map;
    }

    private String getText() {
        // Keeps the first longest string, since only a strictly longer one replaces it; an empty
        // buffer yields an empty string, which the caller skips. E.g. ["OK", "Buy now", "Details"]
        // gives "Buy now", tying with "Details" at 7 characters but coming first.
        int max = 0;
        String result = "";
        if (texts.size() > 0) {
            for (String text : texts) {
                if (text.length() > max) {
                    max = text.length();
                    result = text;
                }
            }
        }
        return result;
    }

    /**
     * 向上查找设置了trace_data的父View，取其viewPath与dataMap
     *
     * @param v
     * @return 是否找到viewPath
     */
    public boolean resolveViewPath(View v) {
        // Checks v itself and then up to 25 more ancestors (26 views, as depth runs 0 to 25),
        // stopping before the window's content view or when a parent is not a View.
        try {
            if (!pathResolved && !isFindingPath) {
                isFindingPath = true;
                int depth = 0;
                for (View parent = v; parent.getParent() != null && parent.getParent() instanceof View
                        && parent.getId() != android.R.id.content && depth <= 25; parent = (View) parent.getParent()) {
                    depth++;
                    // Every dataMap met on the way is taken, so the one on the highest level
                    // visited wins, including levels without a path.
                    Object map = parent.getTag(R.id.trace_data_map);
                    String path = (String) parent.getTag(R.id.trace_data);
                    if (map != null) {
                        dataMap = (HashMap<String, Object>) map;
                    }
                    if (!StringUtils.isBlank(path)) {
                        //尺寸与目标View接近时才使用该viewPath
                        if (v.getWidth() + v.getHeight() - (parent.getWidth() + parent.getHeight()) > -10) {
                            viewPath = path;
                        }
                        // Marked resolved even when the path was rejected, so no later call
                        // searches again.
                        pathResolved = true;
                        return true;
                    }
                }
            }
            return pathResolved;
        } catch (Exception e) {
            // Any failure, such as a trace_data tag that is not a String, reports not found and
            // keeps whatever fields were already set.
            return false;
        }
    }

    /**
     * 查找visbile的View，返回dataStr
     *
     * @param v0
     * @param variousMap
     * @return
     */
    public static HashMap<String, Object> buildClickEvent(int eventType, View v0, HashMap<String, Object> variousMap) {
        //判断是否有效
        if (!isTrackable(v0)) {
            // null tells trackClick to report nothing.
            return null;
        }

        View v = v0;
        // A fresh tracker per click, so dataMap, viewPath and the search flags never leak between
        // events.
        WuKongTracker tracer = new WuKongTracker();
        String className = "";
        // Set when the clicked view is itself the direct child of a list or grid; the final
        // className is then just its full class name.
        boolean bReacNeg = false;
        // The first adapter item reached; its full class name prefixes className.
        View childAdpView = null;
        // Set once an adapter item is handled, which ends the climb after that segment.
        boolean bChildAdapter = false;

        String fragmentName = "";
        String listIndex = "";
        String extras = "";
        // Explicit position from the clicked view's trace_data_pos tag; when set it replaces
        // listIndex in the event.
        int userViewPathPos = -1;

        String pageName = PageNameResolver.getPageName(v);
        // The only real path search for this tracker; the calls inside the list branches reuse its
        // result because the tracker never searches twice.
        tracer.resolveViewPath(v);

        int position = tracer.getPosition(v);
        if (position != -1) {
            userViewPathPos = position;
        }
        long start = System.currentTimeMillis();

        final String sType = String.valueOf(eventType);

        int index = 0;
        // Climbs toward the root, prepending one segment per level: TextView[2] becomes
        // LinearLayout[0]/TextView[2] on the next step, with the slash added before each new
        // prefix.
        while (v.getParent() != null && v.getParent() instanceof View) {
            if (!className.equals(""))
                className = "/" + className;
            // Reaching the content view ends the path with ContentView, so paths are relative to
            // the activity content.
            if (v.getId() == android.R.id.content) {
                className = "ContentView" + className;
                break;
            }
            View vParent = null;
            // Simple names are used, so types sharing a simple name in different packages produce
            // the same segment.
            String name = v.getClass().getSimpleName();//兼容proguard的类名

            //规则一对View进行exId构建
            if (v.getParent() != null && v.getParent() instanceof GridView) {
                // Grid items: with detail data the adapter position becomes the segment index;
                // without it, listIndex becomes row-column and the segment has no index.
                vParent = v;
                bReacNeg = v == v0;
                if (childAdpView == null) {
                    int childW = v.getWidth();
                    int childH = v.getHeight();
                    // The position comes from the clicked view's own trace_data_pos tag, not from
                    // this item's.
                    int gridPosition = tracer.getPosition(v0);
                    if (gridPosition != -1) {
                        userViewPathPos = gridPosition;
                    }
                    childAdpView = vParent;
                }
                // Repeats the path search only when no detail data is known; the earlier search
                // result decides it, and a true result resets listIndex.
                if (tracer.dataMap == null && tracer.resolveViewPath(vParent)) {
                    listIndex = null;
                }
                // With detail data the item's adapter position becomes both listIndex and the
                // segment index; an already filled listIndex gives index 0.
                if (tracer.dataMap != null) {
                    if (StringUtils.isBlank(listIndex)) {
                        index = ((GridView) v.getParent()).getPositionForView(v);
                        listIndex = String.valueOf(index);
                    } else {
                        index = 0;
                    }
                } else {
                    GridView gridview = ((GridView) v.getParent());
                    int position2 = gridview.getPositionForView(v);
                    if (!StringUtils.isEmpty(listIndex)) {
                        listIndex = listIndex + ",";
                    }
                    // Row and column come from integer division and remainder, e.g. position 7 in
                    // a 3-column grid gives 7/3 = 2 and 7%3 = 1, so listIndex is 2-1; a column
                    // count of 0 or less records the raw position.
                    int numColumnes = gridview.getNumColumns();
                    if (numColumnes > 0) {
                        int row;
                        int colom;
                        if (position2 % numColumnes == 0) {
                            colom = position2 % numColumnes;
                        } else {
                            colom = position2 % numColumnes;
                        }
                        if (position2 % numColumnes == 0) {
                            row = position2 / numColumnes;
                        } else {
                            row = position2 / numColumnes;
                        }
                        listIndex = String.valueOf(row) + "-" + String.valueOf(colom);
                    } else {
                        listIndex = listIndex + position2;
                    }
                    // -1 leaves the segment without a bracketed number, since listIndex already
                    // carries the position.
                    index = -1;
                }
                bChildAdapter = true;
            }
            //规则一
            else if (v.getParent() != null && v.getParent() instanceof AdapterView) {
                // Other AdapterViews such as ListView get the same handling as grids but record
                // the raw adapter position; GridView is tested first because it is also an
                // AdapterView.
                vParent = v;
                bReacNeg = v == v0;
                if (childAdpView == null) { //取第一级
                    int childW = v.getWidth();
                    int childH = v.getHeight();
                    int listPosition = tracer.getPosition(v0);
                    if (listPosition != -1) {
                        userViewPathPos = listPosition;
                    }
                    childAdpView = vParent;
                }
                if (tracer.dataMap == null && tracer.resolveViewPath(vParent)) {
                    listIndex = "";
                }
                if (tracer.dataMap != null) {
                    if (StringUtils.isBlank(listIndex)) {
                        index = ((AdapterView) v.getParent()).getPositionForView(v);
                        listIndex = String.valueOf(index);
                    } else {
                        index = 0;
                    }
                } else {
                    AdapterView listView = ((AdapterView) v.getParent());
                    int position2 = 0;
                    if (listView != null) {
                        position2 = listView.getPositionForView(v);
                    }
                    if (!StringUtils.isEmpty(listIndex)) {
                        listIndex = listIndex + ",";
                    }
                    listIndex = listIndex + position2;
                    index = -1;
                }
                bChildAdapter = true;
            } else if (v.getParent() != null && v.getParent() instanceof RecyclerView) { //规则一 
                // RecyclerView items use getChildAdapterPosition, which gives
                // RecyclerView.NO_POSITION (-1) for an item not bound to the adapter.
                vParent = v;
                bReacNeg = v == v0;
                if (childAdpView == null) {
                    int childW = v.getWidth();
                    int childH = v.getHeight();
                    int listPosition = tracer.getPosition(v0);
                    if (listPosition != -1) {
                        userViewPathPos = listPosition;
                    }
                    childAdpView = vParent;
                }
                if (tracer.dataMap == null && tracer.resolveViewPath(vParent)) {
                    listIndex = "";
                }
                if (tracer.dataMap != null) {
                    if (StringUtils.isBlank(listIndex)) {
                        index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                        listIndex = String.valueOf(index);
                    } else {
                        index = 0;
                    }
                } else {
                    int position2 = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    if (!StringUtils.isEmpty(listIndex)) {
                        listIndex = listIndex + ",";
                    }
                    listIndex = listIndex + position2;
                    index = -1;
                }
                bChildAdapter = true;
            } else if (v.getParent() != null && v.getParent() instanceof ViewPager) {
                // Pages of a ViewPager are named after their fragment class, and the index counts
                // same-class pages up to the matching page; if getItem returns the same instances,
                // pages [A, B, A] with the third current give A[1].
                ViewPager viewpager = (ViewPager) v.getParent();
                final PagerAdapter adapter = viewpager.getAdapter();
                // Stays the current item when no page matches by identity.
                index = viewpager.getCurrentItem();
                try {
                    if (adapter instanceof FragmentPagerAdapter) {
                        Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(index);
                        int ncount = -1;

                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (((FragmentPagerAdapter) adapter).getItem(i).getClass() == fragment.getClass()) {
                                ncount++;
                            }
                            if (((FragmentPagerAdapter) adapter).getItem(i) == fragment) {
                                index = ncount;
                                break;
                            }
                        }
                        if (fragment != null) {
                            name = fragment.getClass().getSimpleName();
                            fragmentName = "[" + name + "]" + fragmentName;
                        } else {
                            name = viewpager.getClass().getSimpleName();
                        }
                    } else if (adapter instanceof FragmentStatePagerAdapter) {
                        Fragment fragment = ((FragmentStatePagerAdapter) adapter).getItem(index);
                        int ncount = -1;
                        // State adapters are scanned over at most their first 20 pages.
                        int len = 20;
                        len = (adapter.getCount() < len) ? adapter.getCount() : len;

                        for (int i = 0; i < len; i++) {
                            if (((FragmentStatePagerAdapter) adapter).getItem(i).getClass() == fragment.getClass()) {
                                ncount++;
                            }
                            if (((FragmentStatePagerAdapter) adapter).getItem(i) == fragment) {
                                index = ncount;
                                break;
                            }
                        }
                        if (fragment != null) {
                            name = fragment.getClass().getSimpleName();
                            fragmentName = "[" + name + "]" + fragmentName;
                        } else {
                            name = viewpager.getClass().getSimpleName();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a null fragment in the class comparison, falls back to
                    // the ViewPager's class name with the current item as index.
                    name = viewpager.getClass().getSimpleName();
                }

            } else if (v.getParent() != null && v.getParent() instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) v.getParent();
                // The sibling index is computed once and cached in trace_info, so later clicks
                // reuse it without rescanning the parent.
                Object tag = v.getTag(R.id.trace_info);
                if (tag == null) {
                    //这里只处理同级viewGroup的序号
                    Object taghash = vp.getTag(R.id.trace_info_list);
                    HashMap<String, String> tagHash = null;
                    if (taghash == null) {
                        tagHash = new HashMap<>();
                    } else {
                        tagHash = (HashMap<String, String>) taghash;
                    }
                    index = -1;
                    // Counts only earlier siblings of the exact same class, so in [TextView,
                    // ImageView, TextView] the second TextView gets index 1.
                    for (int i = 0; ; i++) {
                        if (i >= vp.getChildCount()) {
                            //未在父容器中找到该View
                            index = 0;
                            break;
                        }
                        if (vp.getChildAt(i).getClass() == v.getClass()) {
                            index++;
                        }
                        if (vp.getChildAt(i) == v) {
                            break;
                        }
                    }
                    v.setTag(R.id.trace_info, index);
                    String extra = "";
                    // When another child later computes a key already recorded, its extra grows by
                    // one plus sign each time ("", "+", "++"), so the segments stay distinct.
                    if (tagHash.containsKey(v.getClass() + "_" + index)) {
                        extra = tagHash.get(v.getClass() + "_" + index);
                        extra = extra + "+";
                        tagHash.put(v.getClass() + "_" + index, extra);
                    } else {
                        tagHash.put(v.getClass() + "_" + index, "");
                    }
                    v.setTag(R.id.trace_info_extra, extra);
                    vp.setTag(R.id.trace_info_list, tagHash);

                } else {
                    // A cached tag that is not an Integer gives index 0.
                    if (tag != null && tag instanceof Integer) {
                        index = (int) tag;
                    } else {
                        index = 0;
                    }
                }
            } else {
                index = 0;
            }

            //为了兼容单一页面无tag无id情况下的上报
            String result = name;

            // extras comes from the tag written above or on an earlier click and goes inside the
            // brackets, e.g. TextView[1+].
            extras = (v.getTag(R.id.trace_info_extra) == null ? "" : (String) v.getTag(R.id.trace_info_extra));
            if (index != -1) {
                className = result + "[" + index + extras + "]" + className;
            } else {
                className = result + className;
            }

            // The climb stops at the first adapter item, so the path runs from the list row down
            // to the clicked view.
            if (bReacNeg || bChildAdapter) {
                break;
            }
            v = (View) v.getParent();

        }
        String textValue = null;
        //规则一
        if (bReacNeg) {
            className = v0.getClass().getName();
            textValue = null;
        } else if (childAdpView != null) {
            // A click inside a list item prefixes the path with the item's full class name and a
            // dash, and keeps visible TextView text.
            String childViewName = childAdpView.getClass().getName();
            if (v0 instanceof TextView && v0.getVisibility() == View.VISIBLE) {
                textValue = ((TextView) v0).getText().toString();
            } else {
                textValue = null;
            }
            className = childViewName + "-" + className;
        } else {
            if (v0 instanceof TextView && v0.getVisibility() == View.VISIBLE) {
                textValue = ((TextView) v0).getText().toString();
            } else {
                textValue = null;
            }
        }

        //规则二 列表二级页面值获取
        if (bChildAdapter && textValue == null && v0 instanceof ViewGroup) {
            ArrayList<TextView> texts = new ArrayList<>();
            tracer.findLargestText((ViewGroup) v0, v0.getWidth(), texts);
            if (texts.size() > 0) {
                TextView textView = texts.get(0);
                texts.clear();
                textValue = textView.getText().toString();
            }
        }

        //数据按规则上报
        if (tracer.dataMap == null) {
            // Created only when no ancestor tag supplied one; otherwise the puts below modify the
            // tagged map object itself.
            tracer.dataMap = new HashMap<>();
        }
        if (!StringUtils.isBlank(textValue)) {
            // Text is cut to its first 10 characters, e.g. "Limited time offer" becomes "Limited
            // ti".
            if (textValue.length() > 10) {
                textValue = textValue.substring(0, 10);
            }
            tracer.dataMap.put("text", textValue);
        }
        // Properties are merged after text, so a text key from buildViewProperties or variousMap
        // replaces it; group text is gathered only when no text value was found.
        tracer.dataMap.putAll(tracer.buildViewProperties(v0, variousMap, StringUtils.isBlank(textValue)));
        // identifier comes from the clicked view's own trace_data tag.
        Object obj = v0.getTag(R.id.trace_data);
        if (obj != null) {
            tracer.dataMap.put("identifier", obj);
        }

        WuKongLogger.log("无痕埋点", className + ";" + pageName + ";" + sType);

        // Bindings are looked up by page, class path and event type. Outside sync mode a page with
        // no bindings at all marks the view trace_isneed=false and reports nothing, while a page
        // that has other bindings still reports without an eventID.
        BindingEventItem bindingEventItem = EventBindingManager.getInstance().findBindingEvent(pageName, className, sType);
        String eventID = null;
        String eventName = null;
        if (bindingEventItem != null) {
            eventID = bindingEventItem.getEventID();
            eventName = bindingEventItem.getEventName();
        } else {
            if (!WuKongManager.getInstance().isSyncMode()) {
                boolean hasEvent = EventBindingManager.getInstance().hasBindingEvent(pageName);
                if (!hasEvent) {
                    v0.setTag(R.id.trace_isneed, false);
                    return null;
                }
            }
        }

        // An explicit trace_data_pos position wins over the computed listIndex.
        HashMap<String, Object> dataStr = tracer.buildEventMap(sType, eventID, className, tracer.viewPath, pageName, tracer.dataMap, userViewPathPos != -1 ? String.valueOf(userViewPathPos) : listIndex);
        WuKongLogger.log("无痕埋点", "无痕数据获取数据;耗时:" + (System.currentTimeMillis() - start));
        return dataStr;

    }

    /**
     * Recursive helper applying the same rule as calculateTextViewCount: visible, non-empty,
     * distinct texts appended in depth-first order.
     */
    private void calculateTextViewCountInViewGroup(ViewGroup v) {

        if (v == null) {
            return;
        }

        for (int i = 0; i < v.getChildCount(); i++) {
            final View child = v.getChildAt(i);

            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                String text = ((TextView) child).getText().toString();
                if (StringUtils.isEmpty(text)) {
                    {
                        continue;
                    }
                }
                if (!texts.contains(text)) {
                    texts.add(text);
                }

            } else if (child instanceof ViewGroup) {
                calculateTextViewCountInViewGroup((ViewGroup) child);
            }
        }
    }

    public HashMap<String, Object> logEventData(HashMap<String, Object> retMap) {
        // Never returns null: a null map becomes an empty one, which is logged and returned.
        if (retMap == null) {
            retMap = new HashMap<>();
        }
        WuKongLogger.log("无痕埋点", "无痕埋点数据", retMap);
        return retMap;
    }

    /**
     * Caches DensityUtils.getScreenHeight in the static field on first use; reportExposure uses it
     * as the upper limit for a view's visible top edge.
     */
    private static int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        statusBarHeight = DensityUtils.getScreenHeight(AppContextProvider.getContext());
        return statusBarHeight;
    }

    /**
     * @param v
     * @param activityRoot 根节点
     */
    @Deprecated
    public static void reportExposure(View v, ViewGroup activityRoot) {
        // Needs the exposure switch, a page allowed by getExposePages (a null list allows every
        // page) and both trace_data_map and trace_data tags; any missing piece returns without
        // reporting.
        if (v == null || !WuKongManager.exposeEnabled) {
            return;
        }
        long start = System.currentTimeMillis();
        WuKongTracker tracer = new WuKongTracker();
        String pageName = PageNameResolver.getPageName(v);
        List<String> pages = WuKongManager.getInstance().getExposePages();
        if (pages != null && !pages.contains(pageName)) {
            return;
        }
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("pageName", pageName);
        Object tag = v.getTag(R.id.trace_data_map);
        if (tag == null) {
            return;
        }
        HashMap<String, Object> detailInfo = (HashMap<String, Object>) tag;
        Object viewPath = v.getTag(R.id.trace_data);
        if (viewPath == null) {
            return;
        }

        if (viewPath != null && detailInfo != null) {
            ret.put("detailInfo", detailInfo);
            ret.put("viewPath", viewPath);
            Object p = v.getTag(R.id.trace_data_pos);
            if (p != null) {
                ret.put("position", p);
            }
        } else {
            return;
        }
        // 外部拦截
        WuKongExposeCallBack listener = WuKongManager.getInstance().getExposeCallBack();
        // A callback returning true consumes the exposure, so nothing is posted.
        if (listener != null)
            if (listener.onExpose(pageName, v, ret)) {
                return;
            }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int statusBarHeight = getStatusBarHeight();
        // Posts only when the visible rectangle's top lies strictly between 0 and the cached
        // screen height, so a rectangle starting at 0 is skipped.
        if (rect.top > 0 && rect.top < statusBarHeight) {
            WuKongLogger.log("无痕埋点", "无痕曝光数据分析上报;", pageName, ",内容:", ret, "耗时:" + (System.currentTimeMillis() - start));
            try {
                Object posTag = v.getTag(R.id.trace_data_pos);
                int pos = posTag == null ? -1 : (Integer) posTag;
                // Without trace_data_pos the position is looked up in activityRoot when it is a
                // ListView, GridView or RecyclerView; otherwise listIndex stays -1.
                if (pos == -1) {
                    if (activityRoot instanceof ListView) {
                        ListView list = (ListView) activityRoot;
                        pos = list.getPositionForView(v);
                    } else if (activityRoot instanceof GridView) {
                        GridView list = (GridView) activityRoot;
                        pos = list.getPositionForView(v);
                    } else if (activityRoot instanceof RecyclerView) {
                        RecyclerView list = (RecyclerView) activityRoot;
                        pos = list.getChildAdapterPosition(v);
                    }
                }
                ret.put("listIndex", String.valueOf(pos));

                WuKongLogger.log("无痕埋点", "无痕曝光数据分析上报;", ret);
                // Failures in this block, such as a position tag that is not an Integer, are
                // swallowed and nothing is sent.
                ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", ret);
            } catch (Exception e) {
            }
        }

    }

    public int getPosition(View view) {
        // Returns the trace_data_pos tag, which must be an Integer, or -1 when absent.
        Object tag = view.getTag(R.id.trace_data_pos);
        int position = tag == null ? -1 : (Integer) tag;
        return position;
    }

    /**
     * @param eventType  事件类型
     * @param v0         被点击的View
     * @param variousMap 自定义变量
     */
    public static void trackClick(int eventType, View v0, HashMap<String, Object> variousMap) {
        // No report and no listener call when buildClickEvent rejects the click.
        HashMap<String, Object> retMap = buildClickEvent(eventType, v0, variousMap);
        if (retMap == null) {
            return;
        }
        // The listener stored under current_click_listener runs after reporting in either mode.
        Object obj = v0.getTag(R.id.current_click_listener);
        OnBiClickListener clickListener = (obj != null && obj instanceof OnBiClickListener) ? (OnBiClickListener) obj : null;
        // 这里进行上报
        if (!WuKongManager.getInstance().isSyncMode()) {
            // Outside sync mode the event goes straight to the "/whmd" stat event.
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd", retMap);
            WuKongLogger.log("无痕埋点", "无痕数据上报:" + retMap.get("eventName"));
        } else {
            try {
                // Sync mode copies the drawing cache into a new bitmap for WuKongManager, then
                // disables the cache; capture errors are ignored and the action is still sent.
                v0.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(v0.getDrawingCache());
                WuKongManager.getInstance().setSnapshot(bitmap);
                v0.setDrawingCacheEnabled(false);
            }catch (Exception e){

            }
            QuavolixDilutions.getInstance().sendAction("wukong", "syncpage", retMap);
        }
        if (clickListener != null) {
            clickListener.onBiClick(eventType);
        }
    }

    /**
     * 获取该ViewGroup中宽度占整个入参的0.8以上的TextView
     *
     * @param v
     * @param containerW
     * @param res
     * @return
     */
    public boolean findLargestText(ViewGroup v, int containerW, ArrayList<TextView> res) {
        // Depth-first search that returns true as soon as a visible TextView is wider than 80% of
        // containerW or longer than 8 characters, leaving only that view in res. E.g. with
        // containerW 300, a 250px view gives 0.83 and wins at once; without such a view res ends
        // with the widest visible TextView and false is returned.
        if (v == null) {
            return false;
        }
        // A null res is replaced only locally, so the caller receives nothing back;
        // buildClickEvent always passes its own list.
        if (res == null) {
            res = new ArrayList<>();
        }
        for (int i = 0, len = v.getChildCount(); i < len; i++) {
            View t = v.getChildAt(i);
            if (t.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (t instanceof TextView) {
                TextView textView = (TextView) t;
                float textW = textView.getWidth();
                String text = textView.getText().toString();
                if (text != null) {
                    if (textW / containerW > 0.8f || text.length() > 8) {
                        res.clear();
                        res.add(textView);
                        return true;
                    }
                }

                // Ties keep the earlier view, since only a strictly wider one replaces it.
                if (res.size() > 0) {
                    TextView result = res.get(0);
                    if (textView.getWidth() > result.getWidth()) {
                        res.clear();
                        res.add(textView);
                    }
                } else {
                    res.add(textView);
                }
            } else if (t instanceof ViewGroup) {
                // res is shared across the recursion, so widths are compared over the whole
                // subtree.
                if (findLargestText((ViewGroup) t, containerW, res)) {
                    return true;
                }
            }
        }
        return false;
    }

    private HashMap<String, Object> buildEventMap(String eventType, String eventId, String className, String viewPath, String pageName, HashMap<String, Object> dataMap, String listIndex) {
        // Without an eventID the event is named by viewPath as eventName when present, else
        // className goes under viewPath; with an eventID that naming is added only in sync mode,
        // and eventID is always set.
        HashMap<String, Object> retMap = new HashMap<>();

        retMap.put("eventType", eventType);

        if (StringUtils.isEmpty(eventId)) {
            if (!TextUtils.isEmpty(viewPath)) {
                retMap.put("eventName", viewPath);
            } else {
                retMap.put("viewPath", className);
            }
        } else {
            if (WuKongManager.getInstance().isSyncMode()) {
                if (!TextUtils.isEmpty(viewPath)) {
                    retMap.put("eventName", viewPath);
                } else {
                    retMap.put("viewPath", className);
                }
            }
            retMap.put("eventID", eventId);
        }
        retMap.put("pageName", pageName);
        retMap.put("detailInfo", dataMap);
        if (!StringUtils.isBlank(listIndex)) {
            retMap.put("listIndex", listIndex);
        }
        // 当前页面Fragment中该View标识
        WuKongManager.getInstance().setLastEventKey(System.currentTimeMillis() + "" + "_" + className);
        if (!retMap.containsKey("event_time")) {
            // event_time is the current time in milliseconds as a string; page_time comes from
            // ChannelUtil.
            retMap.put("event_time", System.currentTimeMillis() + "");
        }
        if (!retMap.containsKey("page_time")) {
            retMap.put("page_time", ChannelUtil.getCurrentPageTime());
        }
        retMap = logEventData(retMap);
        return retMap;
    }

    /**
     * @param v   曝光的View，其R.id.current_viewkey标记需与key一致
     * @param key 当前曝光的key
     * @return
     */
    @Deprecated
    public static boolean reportExposureForKey(View v, String key) {
        // Reports only when the view's current_viewkey tag equals key ignoring case, and returns
        // true only after the event has been posted.
        if (v == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        WuKongTracker tracer = new WuKongTracker();
        String pageName = PageNameResolver.getPageName(v);
        Object vkey = v.getTag(R.id.current_viewkey);
        // Unlike reportExposure there is no global switch, page filter or on-screen test here, and
        // listIndex comes only from trace_data_pos, -1 when absent.
        if (vkey != null && vkey instanceof String && ((String) vkey).equalsIgnoreCase(key)) {
            HashMap<String, Object> ret = new HashMap<>();
            ret.put("pageName", pageName);
            Object tag = v.getTag(R.id.trace_data_map);
            if (tag == null) {
                return false;
            }
            HashMap<String, Object> detailInfo = (HashMap<String, Object>) tag;
            Object viewPath = v.getTag(R.id.trace_data);
            if (viewPath == null) {
                WuKongLogger.log("无痕埋点", "无痕曝光数据不上报 : view_path is null");
                return false;
            } else {
                if (detailInfo == null) {
                    WuKongLogger.log("无痕埋点", "无痕曝光数据不上报 : detailInfo is null");
                    return false;
                }
                ret.put("detailInfo", detailInfo);
                ret.put("viewPath", viewPath);
                Object p = v.getTag(R.id.trace_data_pos);
                if (p != null) {
                    ret.put("position", p);
                }
            }
            // 外部拦截
            WuKongExposeCallBack listener = WuKongManager.getInstance().getExposeCallBack();
            // A callback returning true consumes the exposure and the method reports false.
            if (listener != null)
                if (listener.onExpose(pageName, v, ret)) {
                    WuKongLogger.log("无痕埋点", "无痕曝光数据不上报 : WuKongExposeCallBack外部拦截掉了");
                    return false;
                }

            WuKongLogger.log("无痕埋点", "无痕曝光数据分析上报;", pageName, ",内容:", ret, "耗时:" + (System.currentTimeMillis() - start));
            try {
                Object posTag = v.getTag(R.id.trace_data_pos);
                int pos = posTag == null ? -1 : (Integer) posTag;
                ret.put("listIndex", String.valueOf(pos));
                WuKongLogger.log("无痕埋点", "无痕曝光曝光数据分析", ret);
                ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", ret);
            } catch (Exception e) {
                // A failed post, such as a position tag that is not an Integer, returns false.
                return false;
            }

            return true;
        }
        return false;
    }

}
