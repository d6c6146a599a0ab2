package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.calendar.util.panel.model.PanelBean;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Owner of the record panels of the chosen day on the home calendar. The panels of the current
 * mode (period, preparing, pregnant by trimester, mother) come from PanelManager; each is a
 * BasePanelView named by its class, built once and put into the panel list of the home screen,
 * and bound to the chosen day when it changes.
 */
public class BaseHelperOwner {

    /**
     * Told when a panel changed the day's records, so the calendar is redrawn.
     */
    public interface ReloadListener {
        void onReload();
    }

    public final Activity activity;
    /** The root view of the home calendar. */
    public final View panelRootView;
    /** The explanation of the chosen day (period day, prediction, holiday, lunar date). */
    public final ExplainHelper view;

    private final ViewGroup panelContainer;
    private final List<BasePanelView> panelViews = new ArrayList<>();
    private List<PanelBean> shownPanels;
    private CalendarModel calendarModel;
    private ReloadListener reloadListener;
    private boolean dontReceiveAD;
    private boolean paused;

    public BaseHelperOwner(Activity activity, View rootView) {
        this.activity = activity;
        this.panelRootView = rootView;
        View container = rootView.findViewById(R.id.ll_calendar_panel_container);
        this.panelContainer = container instanceof ViewGroup ? (ViewGroup) container : null;
        this.view = new ExplainHelper(this, activity);
        rootView.getViewTreeObserver().addOnScrollChangedListener(new PanelScrollListener(this));
        PanelManager.getInstance().requestPanels();
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Tells the home calendar that a panel changed the chosen day's records.
     */
    public void notifyReload() {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    public void bindModel(CalendarModel calendarModel) {
        this.calendarModel = calendarModel;
        view.setCalendarModel(calendarModel);
    }

    public CalendarModel getCalendarModel() {
        return calendarModel;
    }

    private static boolean isFuture(CalendarModel model) {
        return model != null && model.calendar != null
                && DateUtil.getDayDiff(Calendar.getInstance(), model.calendar) > 0;
    }

    /**
     * A day after today holds no records, so the month is shown instead of the panels.
     */
    public boolean shouldExpandPanel() {
        return isFuture(calendarModel);
    }

    /**
     * The panels of the current mode for model's day.
     */
    List<PanelBean> panelsFor(CalendarModel model) {
        PanelManager manager = PanelManager.getInstance();
        int mode = CalendarController.getInstance().getPeriodManager().getMode();
        List<PanelBean> list;
        switch (mode) {
            case 1:
                if (model != null && model.isPregnancyLater()) {
                    list = manager.thirteenPanels;
                } else if (model != null && model.isPregnancyMiddle()) {
                    list = manager.twelvePanels;
                } else {
                    list = manager.elevenPanels;
                }
                break;
            case 2:
                list = manager.secondPanels;
                break;
            case 3:
                list = manager.threePanels;
                break;
            case 4:
                list = manager.fourPanels;
                break;
            default:
                list = manager.firstPanels;
                break;
        }
        if (list == null || list.isEmpty()) {
            list = manager.firstPanels;
        }
        return list == null ? new ArrayList<PanelBean>() : list;
    }

    private BasePanelView createPanel(PanelBean bean) {
        if (bean == null || bean.className == null || bean.className.length() == 0) {
            return null;
        }
        try {
            Class<?> type = Class.forName(bean.className);
            if (!BasePanelView.class.isAssignableFrom(type)) {
                return null;
            }
            Constructor<?> constructor = type.getConstructor(Context.class);
            BasePanelView panelView = (BasePanelView) constructor.newInstance(activity);
            panelView.setActivity(activity);
            panelView.panel = this;
            return panelView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void rebuildPanels(List<PanelBean> panels) {
        for (BasePanelView panelView : panelViews) {
            panelView.doRecyle();
        }
        panelViews.clear();
        if (panelContainer != null) {
            panelContainer.removeAllViews();
        }
        for (PanelBean bean : panels) {
            BasePanelView panelView = createPanel(bean);
            if (panelView == null) {
                continue;
            }
            panelViews.add(panelView);
            if (panelContainer != null && panelView.rootView != null) {
                panelContainer.addView(panelView.rootView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        shownPanels = panels;
    }

    public List<BasePanelView> getPanelViews() {
        return panelViews;
    }

    /**
     * Shows the panels of model's day; returns false when the day holds no records (a day after
     * today), so the caller shows the day's explanation instead.
     */
    public boolean showContent(CalendarModel model, boolean todayClicked, boolean fromSync) {
        this.calendarModel = model;
        if (model == null || model.calendar == null) {
            return false;
        }
        boolean future = isFuture(model);
        if (panelContainer != null) {
            panelContainer.setVisibility(future ? View.GONE : View.VISIBLE);
        }
        if (future) {
            return false;
        }
        List<PanelBean> panels = panelsFor(model);
        if (panels != shownPanels || panelViews.isEmpty()) {
            rebuildPanels(panels);
        }
        if (model.record == null) {
            model.record = CalendarController.getInstance().getCycleManager().getOrCreateRecord(model.calendar);
        }
        for (BasePanelView panelView : panelViews) {
            try {
                panelView.setCalendarModel(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void onScrolled() {
    }

    public void setDontReceiveAD(boolean dontReceiveAD) {
        this.dontReceiveAD = dontReceiveAD;
    }

    public boolean isDontReceiveAD() {
        return dontReceiveAD;
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        for (BasePanelView panelView : panelViews) {
            panelView.doRecyle();
        }
        panelViews.clear();
        view.unregisterEvents();
        view.removeCallbacks();
    }

    /**
     * A message dialog with one button; closing it, by the button or otherwise, tells
     * cancelListener.
     */
    public static void showCancelableDialog(Activity activity, String title, String content, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
