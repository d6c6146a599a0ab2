package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.util.panel.LoveView;
import com.velnenex.calendar.view.ListViewWithDelete;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog listing LoveModel records inside a bottom sheet; every setContentView call is wrapped by
 * createSheetContent, so the content always sits in the sheet container.
 */
public class LoveRecordDialog extends Dialog implements View.OnClickListener {
    BottomSheetBehavior<FrameLayout> sheetBehavior;
    LoveAdapter adapter;
    ListViewWithDelete listView;
    private CoordinatorLayout coordinator;
    FrameLayout sheetContainer;
    boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private boolean touchOutsideLoaded;
    Rect tempRect = new Rect();
    LoveView loveView;
    List<LoveModel> loveModels = new ArrayList<>();

    public LoveRecordDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LoveRecordDialog(@NonNull Context context, @StyleRes int theme) {
        // A theme of 0 is replaced by the theme's bottomSheetDialogTheme, or the design library's
        // light bottom sheet theme when that attribute is absent.
        super(context, resolveTheme(context, theme));
        // Must run before initViews, because Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    /**
     * Without a LoveView, the add button does nothing.
     */
    public LoveRecordDialog(Activity activity, LoveView view) {
        super(activity, resolveTheme(activity, 0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.loveView = view;
        initViews();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.record_cancel_iv) {
            dismiss();

        } else if (i == R.id.ll_love_add) {
            if (loveView != null)
                loveView.showLoveAddDialog(-1);

        }
    }


    /**
     * Fewer than 5 rows get a fixed height of 5 rows, so the sheet does not shrink. With a 60px
     * item height and 3 rows that is 300px; 5 or more rows wrap their content. Needs listView,
     * which stays null if initViews failed.
     */
    final void adjustListHeight() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int hintHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.record_love_item_height);
        if (loveModels.size() < 5) {
            params.height = 5 * hintHeight;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Full width; the height follows the sheet content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initViews() {
        try {
            View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_love_record, null, false);
            // A null listener still makes the panel clickable, so taps on it are consumed instead
            // of reaching the outside-touch area behind it.
            inflatedView.findViewById(R.id.record_dialog_rl).setOnClickListener(null);
            ((ImageView) inflatedView.findViewById(R.id.record_cancel_iv)).setOnClickListener(this);
            ((LinearLayout) inflatedView.findViewById(R.id.ll_love_add)).setOnClickListener(this);
            listView = (ListViewWithDelete) inflatedView.findViewById(R.id.dialog_love_record_lv);
            adapter = new LoveAdapter();
            listView.setAdapter(adapter);
            listView.setOnTouchListener(new SwipeTouchListener(this));
            listView.setOnItemClickListener(new SwipeItemClickListener(this));
            this.setOnDismissListener(new SwipeDismissListener(this));
            // Goes through the overridden setContentView, which builds the coordinator that
            // setupTouchListener needs; before this, setupTouchListener returns early.
            setContentView(inflatedView);
            // setCanceledOnTouchOutside(true) also forces cancelable to true, so
            // setCancelable(true) afterwards changes nothing.
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            setupTouchListener();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    final void postLoveEvent() {
        // Sends the current list itself, under type 1000.
        EventBus.getDefault().post(new TypedResult(1000, loveModels));

    }

    public void refreshList() {
        // Null only if initViews failed before the adapter was created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads windowCloseOnTouchOutside from the theme once and caches it. Below API 11 the value
     * defaults to true. After setCanceledOnTouchOutside the theme is never read, because that call
     * marks the value as loaded.
     */
    boolean isCancelOnTouchOutside() {
        if (!touchOutsideLoaded) {
            if (Build.VERSION.SDK_INT < 11) {
                cancelOnTouchOutside = true;
            } else {
                TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                cancelOnTouchOutside = a.getBoolean(0, true);
                a.recycle();
            }
            touchOutsideLoaded = true;
        }
        return cancelOnTouchOutside;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(createSheetContent(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(createSheetContent(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createSheetContent(0, view, params));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null only while no content has been set. Runs on every start, so each show resets the
        // sheet.
        if (null != sheetBehavior) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Forwarded to the behavior only on a change. A behavior created later picks up the field
        // in createSheetContent.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (null != sheetBehavior) {
                sheetBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Allowing touch-outside cancel implies the dialog is cancelable.
        if (cancel && !cancelable) {
            this.cancelable = true;
            if (null != sheetBehavior) {
                sheetBehavior.setHideable(true);
            }
        }
        cancelOnTouchOutside = cancel;
        touchOutsideLoaded = true;
    }

    /**
     * Field initializers run before the constructor body, so this is non-null by the time
     * initViews reaches createSheetContent.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new SwipeBottomSheetCallback(this);

    /**
     * Keeps the caller's list without copying it and does not notify the adapter; call refreshList
     * to redraw. A null list makes adjustListHeight throw, which is caught here, and the adapter
     * then shows 0 rows.
     */
    public void setLoveData(List<LoveModel> list, Calendar nowCal, boolean isWinDir) {
        try {
            this.loveModels = list;
            adjustListHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAlpha(final LoveViewHolder holder, final LoveModel data) {
        // Rows are recycled, so the non-animated branch must hide the overlay that an earlier item
        // may have left visible.
        if (data.isAlpha) {
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.record_list_alpha);
            holder.alphaView.startAnimation(anim);
            anim.setAnimationListener(new SwipeAnimationListener(this, data, holder));
        } else {
            holder.alphaView.setVisibility(View.GONE);
        }
    }

    public void setupTouchListener() {
        if (coordinator == null) return;
        // The 130dp distance in pixels, e.g. 260px at density 2.0.
        int exit = DensityUtils.dpToPx(this.getContext(), 130.0F);
        coordinator.setOnTouchListener(new SwipeTopTouchListener(this, exit));
    }

    private View createSheetContent(int resourceId, View contentView, ViewGroup.LayoutParams params) {
        // Each call builds a fresh frame and replaces coordinator, sheetContainer and
        // sheetBehavior.
        FrameLayout frame = (FrameLayout) View.inflate(getContext(), R.layout.custom_sheet_layout, null);
        coordinator = (CoordinatorLayout) frame.findViewById(R.id.coordinator);
        // When a view is given, resourceId is ignored.
        if (resourceId != 0 && contentView == null) {
            // Inflated against coordinator so XML layout params resolve, but not attached; it is
            // added to sheetContainer below.
            contentView = getLayoutInflater().inflate(resourceId, coordinator, false);
        }

        sheetContainer = (FrameLayout) coordinator.findViewById(R.id.sub);
        sheetContainer.setBackgroundResource(android.R.color.transparent);
        sheetBehavior = BottomSheetBehavior.from(sheetContainer);
        sheetBehavior.setPeekHeight(DensityUtils.getDisplayHeight(getContext()));
        sheetBehavior.setBottomSheetCallback(sheetCallback);
        // Mirrors the current cancelable value onto the new behavior.
        sheetBehavior.setHideable(cancelable);
        sheetContainer.addView(contentView);
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new SwipeCancelClickListener(this));
        return frame;
    }

    private static int resolveTheme(Context context, int theme) {
        if (theme == 0) {
            // If the provided theme is 0, then retrieve the bottomSheetDialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(
                    android.support.design.R.attr.bottomSheetDialogTheme, outValue, true)) {
                theme = outValue.resourceId;
            } else {
                theme = android.support.design.R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        // A non-zero theme is returned unchanged.
        return theme;
    }

    /**
     * Stored in each row's tag so recycled rows skip the findViewById lookups.
     */
    public class LoveViewHolder {
        View alphaView;
        TextView tvTime;
        TextView tvLoveMethod;
        TextView tvDelete;
        ImageView ivMethod;

        public void bindViews(View view) {
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLoveMethod = (TextView) view.findViewById(R.id.tv_love_method);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            ivMethod = (ImageView) view.findViewById(R.id.iv_method);
            alphaView = view.findViewById(R.id.record_alpha_view);
        }

    }

    class LoveAdapter extends BaseAdapter {
        final LoveRecordDialog dialog = LoveRecordDialog.this;

        @Override
        public int getCount() {
            return null == loveModels ? 0 : loveModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null == loveModels ? null : loveModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when rows are deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LoveViewHolder holder;
            View v;
            if (null == convertView) {
                holder = new LoveViewHolder();
                v = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.layout_love_record_dialog_item, null);
                holder.bindViews(v);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (LoveViewHolder) v.getTag();
            }
            if (null == loveModels) {
                return null;
            }
            final LoveModel data = loveModels.get(position);
            if (null != data) {
                Calendar cal = data.calendar;
                String time = data.time;
                // Placeholder text shown when no time is recorded.
                if (TextUtils.isEmpty(time)) {
                    holder.tvTime.setText("未记时间");
                } else {
                    holder.tvTime.setText(time);
                }
                holder.tvLoveMethod.setText(data.getCnname());
                bindAlpha(holder, data);
                switch (data.loveMethod) {
                    case 1://无措施
                        holder.ivMethod.setBackgroundResource(R.drawable.yima_aajl_wucuoshi);
                        break;
                    case 2://避孕套
                        holder.ivMethod.setBackgroundResource(R.drawable.yima_aiajl_biyuntao);
                        break;
                    case 4://避孕药
                        holder.ivMethod.setBackgroundResource(R.drawable.yima_aajl_biyunyao);
                        break;
                    case 8://其它措施
                        holder.ivMethod.setBackgroundResource(R.drawable.yima_aajl_qitacuoshi);
                        break;
                }

                // A new listener on each bind, so it carries the row's current position rather
                // than the one it had when first inflated.
                holder.tvDelete.setOnClickListener(new SwipeDeleteListener(this, position));
            }
            return v;
        }
    }


}
