/*
 * Calendar panel row for test papers: fillData shows it only when a calendar setting is on or the
 * day's record holds ovulation test paper or dipstick counts, and a tap on the row calls
 * openPaperDetail. openPaperDetail opens the app database read-only, selects the current user's
 * OvulatePaperDO rows for the model's day and, when rows exist and the record has counts, puts the
 * day's time into a JSON object. The query goes through ApmProxy with a join point built from
 * rawQueryStaticPart, which the static initializer sets once when the class loads; rawQueryPaper
 * runs a rawQuery with the same kind of arguments.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.common.apm.aop.ApmProxy;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarSettings;
import com.velnenex.calendar.util.CalendarComparer;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class PaperView extends BasePanelView {
    private RelativeLayout paperLayout;
    private ImageView nextImage;
    private TextView paperText;

    public PaperView(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        super.infactor(R.layout.layout_calendar_panel_paper);
        paperLayout = (RelativeLayout) findViewById(R.id.linearPaper);
        paperText = (TextView) findViewById(R.id.record_tv_paper);
        nextImage = (ImageView) findViewById(R.id.record_tv_paper_next);
        paperLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPaperDetail();
            }
        });
    }

    @Override
    public void fillResource() {
        SkinManager.getInstance().setBackground(rootView.findViewById(R.id.linearPaper), R.drawable.trans);
        SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tvPaper), R.color.black_a);
        SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.record_tv_paper), R.color.red_b);
        SkinManager.getInstance().setBackground(rootView.findViewById(R.id.dividerPaper), R.drawable.trans);
        SkinManager.getInstance().setBackground(rootView.findViewById(R.id.record_tv_paper_next), R.drawable.icon_detail_selector);
    }

    @Override
    public void fillData() {
        try {
            boolean hasData = CalendarController.getInstance().getSetting().isPaperHidden();
            // A true isPaperHidden value alone shows the row; otherwise a positive paper or
            // dipstick count in the record is needed.
            if ((hasData || mCalendarModel.record.getmOvulationTestPaper() > 0 || mCalendarModel.record.getDipstick() > 0)) {
                paperLayout.setVisibility(View.VISIBLE);
            } else {
                paperLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    void openPaperDetail() {
        // Copies are used so add does not move the model's calendar; if the model holds noon of
        // one day, rows shot from that noon up to noon the next day match.
        Calendar c = mCalendarModel.calendar;
        Calendar minCal = CalendarComparer.copyCalendar(mCalendarModel.calendar);
        Calendar maxCal = CalendarComparer.copyCalendar(mCalendarModel.calendar);
        maxCal.add(Calendar.DAY_OF_YEAR, 1);
        long id = CalendarSettings.getUserId(AppContext.getContext());

        JSONObject args = new JSONObject();
        SQLiteDatabase db;
        try {

            // Opened read-only, since this method only reads.
            db = SQLiteDatabase.openDatabase(mActivity.getDatabasePath("").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Lower bound inclusive, upper exclusive, so a row at exactly maxCal's time belongs to
            // the next day.
            String sql = "select * from com.velnenex.pregnancy_data_OvulatePaperDO where shootTime >= " + minCal.getTimeInMillis() + " and shootTime < " + maxCal.getTimeInMillis() + " and userId = " + id;
            // The ClosureWrapper carries this, the database, the SQL, null selection arguments and
            // a join point from rawQueryStaticPart; ApmProxy.invoke returns the Cursor, and a null
            // result skips the cursor block.
            Cursor redCursor = (Cursor) ApmProxy.getInstance().invoke(new ClosureWrapper(new Object[]{this, db, sql, null, Factory.makeJP(rawQueryStaticPart, this, db, sql, null)}).linkClosureAndJoinPoint(4112));
            if (redCursor != null) {
                redCursor.moveToFirst();
                // The count check, not moveToFirst, decides whether rows exist, so an empty result
                // adds nothing.
                if (redCursor.getCount() > 0) {
                    // The time is stored only if the record itself also has a paper or dipstick
                    // count.
                    if (mCalendarModel.record.getmOvulationTestPaper() > 0 || mCalendarModel.record.getDipstick() > 0) {
                        args.put("time", c.getTimeInMillis());
                    }
                }
                redCursor.close();
            }
            db.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs rawQuery on arg0 with arg1 as SQL and arg2 as selection arguments and returns its
     * Cursor.
     */
    static final /* synthetic */ Cursor rawQueryPaper(PaperView paperView, SQLiteDatabase arg0, String arg1, String[] arg2, JoinPoint pjp) {

        return arg0.rawQuery(arg1, arg2);
    }

    /**
     * Describes the call to SQLiteDatabase.rawQuery(String, String[]) returning Cursor;
     * openPaperDetail passes it to Factory.makeJP.
     */
    private static /* synthetic */ JoinPoint.StaticPart rawQueryStaticPart;

    static {
        // Runs at class load, so rawQueryStaticPart is set before any instance can call
        // openPaperDetail.
        initRawQueryPointcut();
    }

    private static void initRawQueryPointcut() {
        // The Factory is keyed by this source name and class; makeSJP marks the part as a
        // method-call join point.
        Factory factory = new Factory("PaperView.java", PaperView.class);
        rawQueryStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 141);
    }

}
