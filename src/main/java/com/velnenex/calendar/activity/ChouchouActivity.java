package com.velnenex.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.velnenex.calendar.R;
import com.velnenex.calendar.adapter.ChouchouAdapter;
import com.velnenex.calendar.adapter.ChouchouRecentRecordAdapter;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.ChouchouController;
import com.velnenex.calendar.event.ChouchouEvent;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.model.ChouchouSelectionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝便便记录：选颜色和性状，记在所选那天的此刻，下面列出那天的记录
 */
public class ChouchouActivity extends CalendarBaseActivity implements View.OnClickListener {

    private static final String EXTRA_DAY = "chouchou_day";

    ChouchouController mController;
    private Calendar calendar;
    private List<ChouchouSelectionModel> colorOptions;
    private List<ChouchouSelectionModel> textureOptions;
    private ChouchouAdapter colorAdapter;
    private ChouchouAdapter textureAdapter;
    private final List<ChouchouModel> records = new ArrayList<>();
    private ChouchouRecentRecordAdapter recordAdapter;

    public static void enterActivity(Activity activity, Calendar day) {
        Intent intent = new Intent(activity, ChouchouActivity.class);
        intent.putExtra(EXTRA_DAY, day == null ? System.currentTimeMillis() : day.getTimeInMillis());
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chouchou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getIntent().getLongExtra(EXTRA_DAY, System.currentTimeMillis()));
        mController = new ChouchouController();
        AppContextHolder.inject(mController);
        titleBarCommon.setTitle(R.string.chouchou_title);

        colorOptions = mController.getColorOptions();
        textureOptions = mController.getTextureOptions();
        ChouchouAdapter.OnSelectionListener selectionListener = new ChouchouAdapter.OnSelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Saving needs both a colour and a texture.
                findViewById(R.id.tv_chouchou_save).setEnabled(colorAdapter.getSelectedPosition() >= 0
                        && textureAdapter.getSelectedPosition() >= 0);
            }
        };
        colorAdapter = new ChouchouAdapter(this, colorOptions, selectionListener);
        textureAdapter = new ChouchouAdapter(this, textureOptions, selectionListener);
        RecyclerView colorView = (RecyclerView) findViewById(R.id.rv_chouchou_color);
        colorView.setLayoutManager(new GridLayoutManager(this, 4));
        colorView.setAdapter(colorAdapter);
        RecyclerView textureView = (RecyclerView) findViewById(R.id.rv_chouchou_shape);
        textureView.setLayoutManager(new GridLayoutManager(this, 4));
        textureView.setAdapter(textureAdapter);
        findViewById(R.id.tv_chouchou_save).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_chouchou_records);
        recordAdapter = new ChouchouRecentRecordAdapter(this, records, false);
        listView.setAdapter(recordAdapter);
        loadRecords();
    }

    private void loadRecords() {
        records.clear();
        List<ChouchouModel> list = mController.getRecordsOn(calendar);
        if (list != null) {
            records.addAll(list);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chouchou_save) {
            int color = colorAdapter.getSelectedPosition();
            int shape = textureAdapter.getSelectedPosition();
            if (color < 0 || shape < 0) {
                Toast.makeText(this, R.string.chouchou_choose_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // The chosen day at the present time of day; stored in seconds, colour and texture as
            // 1-based codes.
            Calendar now = Calendar.getInstance();
            Calendar time = (Calendar) calendar.clone();
            time.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            time.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            time.set(Calendar.SECOND, now.get(Calendar.SECOND));
            ChouchouModel model = new ChouchouModel();
            model.setDatetime(time.getTimeInMillis() / 1000L);
            model.setColor(color + 1);
            model.setShape(shape + 1);
            mController.saveRecord(model, false);
            mController.uploadRecords(Collections.singletonList(model));
            records.add(0, model);
            recordAdapter.notifyDataSetChanged();
        }
    }

    /** A stool deleted with its row's swipe (event 1003) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChouchouEvent(ChouchouEvent event) {
        if (event.type == 1003) {
            mController.removeRecord(event.model.getDatetime(), records);
            recordAdapter.notifyDataSetChanged();
        }
    }
}
