/*
 * A bottom menu bar: a thin divider sits above a horizontal row of equal-width cells built from
 * JSON. setDatas parses top-level entries, plus one level of child items, into BottomModel
 * objects. It then has createView drop the old cells and popups and build one cell per entry.
 * Tapping a cell with a blank uri opens a popup of its children above it, with a down arrow
 * pointing at the cell's center. Any other cell tap, and every child tap, sends the entry's text
 * and uri to the OnBottomMenuClickListener. Popups are cached per cell until the next setDatas.
 */
package com.oblatia.message.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.message.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomMenuLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Row that holds the cells and the dividers between them; every createView removes and
     * rebuilds its children.
     */
    private LinearLayout contentLinear;
    /**
     * Entries from the latest setDatas call, in JSON array order.
     */
    private ArrayList<BottomModel> datas;
    /**
     * Side length in pixels of the square arrow view, computed once at construction from 15dp.
     */
    private int triangleWidth = dp2px(15);
    /**
     * May stay null; then taps that would report anything do nothing, though submenu popups still
     * open.
     */
    private OnBottomMenuClickListener onClickListener;
    /**
     * Popups keyed by the cell view's hashCode. showChildMenu fills it lazily and createView
     * empties it.
     */
    private HashMap<Integer, PopupWindow> popMaps;

    /**
     * One menu entry: display text, target uri and child entries. Child entries built by setDatas
     * keep childDatas null.
     */
    private static class BottomModel {
        public ArrayList<BottomModel> getChildDatas() {
            return childDatas;
        }

        public String getText() {
            return text;
        }

        public String getUri() {
            return uri;
        }

        public void setChildDatas(ArrayList<BottomModel> childDatas) {
            this.childDatas = childDatas;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        private String text;
        private String uri;
        private ArrayList<BottomModel> childDatas;
    }

    /**
     * Receives the tapped entry's text as the first argument and its uri as the second.
     */
    public interface OnBottomMenuClickListener {
        void onBottomMenuClick(String uic, String uri);
    }

    public void setOnBottomMenuClickListener(OnBottomMenuClickListener listener) {
        this.onClickListener = listener;
    }

    public BottomMenuLayout(Context context) {
        this(context, null);
    }

    public BottomMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomMenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Vertical orientation stacks the divider added in initView above the row.
        setOrientation(LinearLayout.VERTICAL);
        initView();
        datas = new ArrayList<>();
        popMaps = new HashMap<>();
    }

    private void initView() {
        View line = new View(getContext());
        addView(line, LayoutParams.MATCH_PARENT, dp2px(0.5f));
        line.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_e));
        contentLinear = new LinearLayout(getContext());
        contentLinear.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLinear, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 0.5dp
     * at density 3.0 is 1.5 and becomes 1 px.
     */
    private int dp2px(float dpvalue) {
        int result = 0;
        result = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpvalue, getContext().getResources().getDisplayMetrics()));
        return result;
    }

    /**
     * Expects an array of objects with "name", "redirect_uri" and an optional "items" array of
     * name and redirect_uri objects. Deeper levels are ignored, and a missing string becomes "".
     * datas is cleared first, so a parse failure leaves only the entries read before it. In that
     * case createView is skipped and the old cells stay on screen.
     */
    public void setDatas(String json) {
        try {
            datas.clear();
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                BottomModel model = new BottomModel();
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.optString("name");
                String redirectUri = jsonObject.optString("redirect_uri");
                ArrayList<BottomModel> childs = new ArrayList<BottomModel>();
                JSONArray childArray = jsonObject.optJSONArray("items");
                if (childArray != null) {
                    int childLength = childArray.length();

                    for (int j = 0; j < childLength; j++) {
                        BottomModel childModel = new BottomModel();
                        JSONObject childJson = childArray.getJSONObject(j);
                        String childName = childJson.optString("name");
                        String childUri = childJson.optString("redirect_uri");
                        childModel.setText(childName);
                        childModel.setUri(childUri);
                        childs.add(childModel);
                    }
                }
                model.setText(name);
                model.setUri(redirectUri);
                model.setChildDatas(childs);
                datas.add(model);
            }
            createView();
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createView() {
        // The old popups belong to cells about to be removed. So any that are showing are
        // dismissed, and the cache is cleared before rebuilding.
        for (PopupWindow window : popMaps.values()) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        popMaps.clear();
        contentLinear.removeAllViews();
        int length = datas.size();
        for (int i = 0; i < length; i++) {
            LinearLayout linear = new LinearLayout(getContext());
            linear.setOrientation(LinearLayout.HORIZONTAL);
            SkinManager.getInstance().setBackgroundResource(linear, R.drawable.apk_all_white_selector);
            // Width 0 with weight 1 gives every cell an equal share of the row.
            contentLinear.addView(linear, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            linear.setGravity(Gravity.CENTER);

            ImageView img = new ImageView(getContext());
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.message_ico_menu);
            img.setImageDrawable(drawable);
            img.setPadding(0, 0, dp2px(5), 0);
            linear.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(getContext());
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            textView.setLines(1);
            SkinManager.getInstance().setColor(textView, R.color.black_a);
            linear.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A divider follows every cell except the last, so three entries give two dividers.
            if (length > 1 && i < length - 1) {//添加分割线
                View view = new View(getContext());
                view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_e));
                contentLinear.addView(view, new LayoutParams(dp2px(0.5f), LayoutParams.MATCH_PARENT));
            }
            BottomModel bottomModel = datas.get(i);
            // The menu icon appears only on entries that have children.
            if (!bottomModel.getChildDatas().isEmpty()) {
                img.setVisibility(VISIBLE);
            } else {
                img.setVisibility(GONE);
            }
            textView.setText(bottomModel.getText());
            linear.setTag(bottomModel);
            linear.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            BottomModel model = (BottomModel) view.getTag();
            String uri = model.getUri();
            ArrayList<BottomModel> childDatas = model.getChildDatas();
            // A uri that is empty or only whitespace marks a submenu entry. setDatas stores ""
            // rather than null for a missing uri.
            if (TextUtils.isEmpty(uri.trim())) {//子菜单
                showChildMenu(view, childDatas);
            } else {
                if (onClickListener != null) {
                    onClickListener.onBottomMenuClick(model.getText(), uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tap builds the popup and measures its content; later taps reuse the cached window
     * and that earlier measurement. The popup is centered over the cell, with its bottom at the
     * cell's top. A cell at x 100 that is 200 px wide, with a 300 px popup, gives x = 100 + (200 −
     * 300) / 2 = 50.
     */
    private void showChildMenu(View ancher, ArrayList<BottomModel> childDatas) {
        PopupWindow window;
        if (popMaps.containsKey(ancher.hashCode())) {
            window = popMaps.get(ancher.hashCode());
        } else {
            LinearLayout linear = createChildView(ancher, childDatas);
            window = getPopupWindow(getContext(), linear);
            popMaps.put(ancher.hashCode(), window);
            // Measuring here fills in the measured width and height read just below, before the
            // window has laid anything out.
            linear.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        int location[] = new int[2];
        ancher.getLocationOnScreen(location);

        int popH = window.getContentView().getMeasuredHeight();
        int popW = window.getContentView().getMeasuredWidth();
        int x = location[0] + (ancher.getMeasuredWidth() - popW) / 2;
        int y = location[1] - popH;
        window.showAtLocation(ancher, Gravity.TOP | Gravity.START, x, y);
    }


    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The popup is focusable and outside-touchable and has a non-null background, so a tap outside
     * it dismisses it.
     */
    private PopupWindow getPopupWindow(Context context, View conentView) {
        PopupWindow mPopWindow = null;
        mPopWindow = new PopupWindow(context);
        mPopWindow.setWidth(LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setContentView(conentView);
        return mPopWindow;
    }

    /**
     * Builds the popup content: one 44dp single-line item per child, with 0.5dp dividers between
     * them. reSetPopWidth then widens everything, and the arrow is appended last so it sits below
     * the items.
     */
    private LinearLayout createChildView(View ancher, ArrayList<BottomModel> childDatas) {
        LinearLayout linear = new LinearLayout(getContext());
        linear.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linear.setOrientation(LinearLayout.VERTICAL);
        int length = childDatas.size();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(getContext());
            textView.setPadding(dp2px(10), 0, dp2px(10), 0);
            textView.setTextSize(16);
            textView.setLines(1);
            textView.setGravity(Gravity.CENTER);
            SkinManager.getInstance().setColor(textView, R.color.black_a);
            // Background shapes follow position: a lone child gets the all-round selector, the
            // first of several the up one, the last of several the down one, and any others the
            // plain one. Three children give up, plain, down.
            if (i == 0 && length == 1) {
                SkinManager.getInstance().setBackgroundResource(textView, R.drawable.bottom_menu_item_all_selector);
            } else if (i == 0 && length > 1) {
                SkinManager.getInstance().setBackgroundResource(textView, R.drawable.bottom_menu_item_up_selector);
            } else if (i > 0 && i == length - 1) {
                SkinManager.getInstance().setBackgroundResource(textView, R.drawable.bottom_menu_item_down_selector);
            } else {
                SkinManager.getInstance().setBackgroundResource(textView, R.drawable.apk_all_white_selector);
            }
            linear.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(44)));
            if (i != length - 1) {
                View lineView = new View(getContext());
                // The "line" tag lets reSetPopWidth tell dividers apart from items.
                lineView.setTag("line");
                lineView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_e));
                linear.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(0.5f)));
            }
            BottomModel model = childDatas.get(i);
            textView.setText(model.getText());
            textView.setTag(model);
            // Child taps go to childClick rather than onClick, so they never open another popup.
            textView.setOnClickListener(childClick);
        }
        reSetPopWidth(linear);
        createTriangleView(ancher, linear);
        return linear;
    }

    /**
     * Dismisses every cached popup that is showing, not only the one tapped in, and then reports
     * the child's text and uri.
     */
    private OnClickListener childClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            BottomModel model = (BottomModel) v.getTag();
            String uri = model.getUri();
            Iterator<Map.Entry<Integer, PopupWindow>> iterator = popMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, PopupWindow> next = iterator.next();
                PopupWindow window = next.getValue();
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
            if (onClickListener != null)
                onClickListener.onBottomMenuClick(model.getText(), uri);
        }
    };

    /**
     * Sets the arrow's left margin so its center lines up with the cell's center. minX is the
     * popup's intended left edge, clamped at 0. With the cell at 100, 200 px wide, and 300 px of
     * content, minX is 50 and the margin is 100 − 50 + 100 − triangleWidth / 2. That puts the
     * arrow's center 150 px into the popup. Otherwise the arrow is centered in the popup.
     */
    private void createTriangleView(View ancher, LinearLayout linear) {
        // Measured after reSetPopWidth has widened the children, so contentW is the final popup
        // width.
        linear.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int contentW = linear.getMeasuredWidth();
        int location[] = new int[2];
        ancher.getLocationOnScreen(location);
        int minX = location[0] + (ancher.getMeasuredWidth() - contentW) / 2;
        if (minX < 0) {
            minX = 0;
        }
        int trianglePadding;
        if (location[0] >= minX) {
            trianglePadding = location[0] - minX + ancher.getMeasuredWidth() / 2 - triangleWidth / 2;
        } else {
            trianglePadding = linear.getMeasuredWidth() / 2 - triangleWidth / 2;
        }
        View triangleView = new View(getContext());
        triangleView.setTag("triangle");
        SkinManager.getInstance().setBackgroundResource(triangleView, R.drawable.triangle_down_shape);
        LayoutParams params = new LayoutParams(triangleWidth, triangleWidth);
        params.leftMargin = trianglePadding;
        linear.addView(triangleView, params);
    }

    /**
     * Clamps the content's natural width to between 105dp and the screen width; items that measure
     * 80dp are widened to 105dp. That width then goes to the container and to every child except
     * the arrow.
     */
    private void reSetPopWidth(LinearLayout linear) {
        linear.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int childCount = linear.getChildCount();
        int width = linear.getMeasuredWidth();
        if (width < dp2px(105)) {
            width = dp2px(105);
        } else if (width > getScreenWidth()) {
            width = getScreenWidth();
        }
        ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
        layoutParams.width = width;
        linear.setLayoutParams(layoutParams);
        for (int i = 0; i < childCount; i++) {
            View view = linear.getChildAt(i);
            try {
                if (!view.getTag().equals("triangle")) {
                    LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                    params.width = width;
                    view.setLayoutParams(params);
                    if (view.getTag().equals("line")) {
                        // Dividers keep their 0.5dp height; the change lands on the same params
                        // object already set on the view.
                        params.height = dp2px(0.5f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
