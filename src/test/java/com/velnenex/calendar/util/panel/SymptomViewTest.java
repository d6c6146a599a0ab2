package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.symptom.SymptomActivity;
import com.velnenex.calendar.activity.symptom.SymptomBaseActivity;
import com.velnenex.calendar.activity.symptom.SymptomPregnancyActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.mananger.analysis.SympDescManager;
import com.velnenex.calendar.model.SympDescModel;
import com.velnenex.calendar.model.SymptomCommonModel;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.util.AssetJsonReader;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntFunction;

/** The symptom panel of a day: its screen names each symptom at a tappable size; the symptoms ticked there are kept in the day's row and named on the panel, each as its box and its description name it. */
@RunWith(RobolectricTestRunner.class)
public class SymptomViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar();


    @Test
    public void symptomsTickedForADayAreStoredAndNamedOnItsPanel() throws Exception {
        Calendar day = HomeCalendar.daysAgo(1);
        app.openDay(day);
        app.home.findViewById(R.id.rl_symptom_layout).performClick();
        Intent started = shadowOf(app.home).getNextStartedActivity();
        assertEquals(SymptomActivity.class.getName(), started.getComponent().getClassName());
        SymptomActivity screen = AppUnderTest.open(started);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup symptoms = (ViewGroup) screen.findViewById(R.id.linearUncomfort);
        assertEquals("头痛", ((TextView) symptoms.getChildAt(0)).getText().toString());
        for (int i = 0; i < symptoms.getChildCount(); i++) {
            assertShown(symptoms.getChildAt(i));
        }
        assertShown(screen.findViewById(R.id.tv_confirm));
        screen.findViewById(R.id.chk_uncomfort_headache).performClick();
        screen.findViewById(R.id.chk_uncomfort_diandichuxue).performClick();
        ((TitleBarCommon) screen.getTitleBar()).getRightTextView().performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getmSymptom().hasRecord(), 60000));
        records.resetDbHelper();
        boolean[] ticked = records.getOrCreateRecord(day).getmSymptom().symptomArray;
        assertTrue(ticked[0] && ticked[33]);
        assertEquals(2, countTicked(ticked));
        app.openDay(Calendar.getInstance());
        assertEquals("", ((TextView) app.home.findViewById(R.id.tv_symptom_content)).getText().toString());
        app.openDay(day);
        assertEquals("头痛,点滴出血", ((TextView) app.home.findViewById(R.id.tv_symptom_content)).getText().toString());
    }

    @Test
    public void eachBoxIsNamedAsItsSlotIsOnThePanelAndInTheDescriptions() throws Exception {
        AtomicReference<SymptomCommonModel> saved = new AtomicReference<>();
        SymptomBaseActivity.ResultListener listener = new SymptomBaseActivity.ResultListener() {
            @Override
            public void onResult(SymptomCommonModel symModel) {
                saved.set(symModel);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        };
        SymptomActivity.enterActivity(app.home, new SymptomModel(), listener, SymptomActivity.STATE_PERIOD);
        SymptomActivity period = AppUnderTest.open(shadowOf(app.home).getNextStartedActivity());
        List<SympDescModel> symptoms = descriptions(period, "symptom.json");
        assertBoxesNameTheirSlots(period, R.id.linearUncomfort, saved,
                slot -> symptoms.stream().filter(desc -> desc.id == slot).findFirst().get().name);

        SymptomPregnancyActivity.enterActivity(app.home, new SymptomModel(), listener);
        SymptomPregnancyActivity pregnancy = AppUnderTest.open(shadowOf(app.home).getNextStartedActivity());
        List<SympDescModel> pregnancySymptoms = descriptions(pregnancy, "pregnancy.json");
        assertBoxesNameTheirSlots(pregnancy, R.id.linearContainer, saved, slot -> pregnancySymptoms.get(slot).name);
    }

    private static List<SympDescModel> descriptions(Context context, String asset) {
        return SympDescManager.parseJsonArray(AssetJsonReader.readAsset(context, asset), SympDescModel.class);
    }

    /** Ticks every box of the group and confirms: the panel and the descriptions name the slots ticked as their boxes do. */
    private static void assertBoxesNameTheirSlots(SymptomBaseActivity screen, int group, AtomicReference<SymptomCommonModel> saved,
                                                  IntFunction<String> described) {
        List<String> boxes = new ArrayList<>();
        ViewGroup boxGroup = (ViewGroup) screen.findViewById(group);
        for (int i = 0; i < boxGroup.getChildCount(); i++) {
            if (boxGroup.getChildAt(i) instanceof CheckBox) {
                ((CheckBox) boxGroup.getChildAt(i)).setChecked(true);
                boxes.add(((CheckBox) boxGroup.getChildAt(i)).getText().toString());
            }
        }
        ((TitleBarCommon) screen.getTitleBar()).getRightTextView().performClick();
        SymptomModel model = (SymptomModel) saved.get();
        List<String> panel = new ArrayList<>(Arrays.asList(model.getRecordReal(screen).split(",")));
        List<String> descriptions = new ArrayList<>();
        for (int slot = 0; slot < model.symptomArray.length; slot++) {
            if (model.symptomArray[slot]) {
                descriptions.add(described.apply(slot));
            }
        }
        Collections.sort(boxes);
        Collections.sort(panel);
        Collections.sort(descriptions);
        assertEquals(boxes, panel);
        assertEquals(boxes, descriptions);
    }

    /** A control a person reads or taps: it has a word (its own or its first child's) and a size. */
    static void assertShown(View view) {
        TextView text = (TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0));
        assertTrue(text.getText().length() > 0);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static int countTicked(boolean[] flags) {
        int n = 0;
        for (boolean flag : flags) {
            if (flag) n++;
        }
        return n;
    }
}
