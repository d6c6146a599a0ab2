/*
 * Inflates view_layout_trend_chart into this LinearLayout and keeps the
 * Weather15DayTrendChartDrawer found under customContentView. setData scans the entries for their
 * temperature range, passes the list, range and chart size to that drawer and invalidates it. The
 * other methods pass their flags straight through.
 */
package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;

import java.util.ArrayList;

public class Weather15DayTrendChartView extends LinearLayout {

    private ArrayList<DayTrendEntry> dataList;

    private Weather15DayTrendChartDrawer chartDrawer;

    private ImageView imageView;

    public Weather15DayTrendChartView(Context context) {
        this(context, null);
    }

    public Weather15DayTrendChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather15DayTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dataList = new ArrayList<DayTrendEntry>();
        View view = LinearLayout.inflate(context, R.layout.view_layout_trend_chart, this);
        // The cast throws ClassCastException if the view under this id is of another type.
        chartDrawer = (Weather15DayTrendChartDrawer) view.findViewById(R.id.customContentView);
    }

    public void setData(ArrayList<DayTrendEntry> _data, int chartWidth, int chartHeight) {
        dataList = _data;
        // A null list is stored, but the drawer is then neither updated nor invalidated.
        if (dataList == null) {
            return;
        }
        // An empty list gives a range of 0 to 0; otherwise the first entry replaces both
        // sentinels, and temperatures 18, 25 and 21 give low 18 and high 25.
        int highY = dataList.isEmpty() ? 0 : Integer.MIN_VALUE;
        int lowY = dataList.isEmpty() ? 0 : Integer.MAX_VALUE;
        for (DayTrendEntry item : dataList) {
            int temperature = item.getTemperature();
            if (temperature > highY) {
                highY = temperature;
            }
            if (temperature < lowY) {
                lowY = temperature;
            }
        }
        // The fourth argument is the range plus 2, so 18 to 25 passes 9 and an empty list passes
        // 2.
        chartDrawer.setData(dataList, lowY, highY, highY - lowY + 2, chartWidth, chartHeight);
        chartDrawer.invalidate();
    }

    public void setDrawBackgroundGridHLine(boolean drawBackgroundGridHLine) {
        chartDrawer.setDrawBackgroundGridHLine(drawBackgroundGridHLine);
    }

    public void setDrawBackgroundGridVLine(boolean drawBackgroundGridVLine) {
        chartDrawer.setDrawBackgroundGridVLine(drawBackgroundGridVLine);
    }

    public void setDrawExplain(boolean flag) {
        chartDrawer.setDrawExplain(flag);
    }

    public void setDrawHighAndLowCircle(boolean flag) {
        chartDrawer.setDrawHighAndLowCircle(flag);
    }
}
