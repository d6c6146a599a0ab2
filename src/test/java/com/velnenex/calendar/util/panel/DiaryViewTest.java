package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblatia.framework.imageuploader.ImageCacheFiles;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.PhotoActivityTest.Gallery;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.MooddiaryActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.period.base.view.DymAlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The mood and diary panels of a day: the mood tapped and the diary written, with its emoji and its photo (uploaded, shown from the server on a fresh install), are kept in the day's row. */
@RunWith(RobolectricTestRunner.class)
public class DiaryViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar();

    @Before
    public void setUp() throws Exception {
        Gallery.photos.clear();
        Gallery.photos.add(photo("river.png"));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }


    @Test
    public void aMoodAndADiaryWrittenForADayAreStoredAndShownAgain() throws Exception {
        Calendar day = HomeCalendar.daysAgo(2);
        app.openDay(day);
        RecordManager records = CalendarController.getInstance().getCycleManager();
        app.home.findViewById(R.id.checkHappy).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getHappy() == 1, 60000));

        MooddiaryActivity diary = openDiary();
        ((EditText) diary.findViewById(R.id.edit_id)).setText("walked by the river");
        diary.findViewById(R.id.mooddiary_takephoto_iv).performClick();
        // the picker, created and resumed but not drawn, as PhotoActivityTest opens it
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().get();
        ((GridView) picker.findViewById(com.oblatia.framework.ui.R.id.photo_grid)).performItemClick(null, 0, 0);
        picker.findViewById(com.oblatia.framework.ui.R.id.photo_confirm).performClick();
        assertTrue("the photo uploaded", AppUnderTest.idleUntil(() -> !app.server.blobPaths().isEmpty(), 60000));
        diary.onBackPressed();
        assertTrue(AppUnderTest.idleUntil(diary::isFinishing, 60000));

        records.resetDbHelper();
        CalendarRecordModel stored = records.getOrCreateRecord(day);
        assertEquals("walked by the river", stored.getmExtend());
        assertEquals(1, stored.convertDiaryImg2Set().size());
        assertEquals(1, stored.getHappy());
        app.openDay(Calendar.getInstance());
        assertEquals(View.VISIBLE, app.home.findViewById(R.id.record_iv_no_content).getVisibility());
        app.openDay(day);
        assertEquals(View.VISIBLE, app.home.findViewById(R.id.record_tv_extend_mood_ctn).getVisibility());
        assertEquals(View.VISIBLE, app.home.findViewById(R.id.record_tv_extend_mood_pic).getVisibility());
        assertEquals(View.GONE, app.home.findViewById(R.id.record_iv_no_content).getVisibility());
        assertTrue(((CheckBox) app.home.findViewById(R.id.checkHappy)).isChecked());

        // on a fresh install the photo has no local copy: the diary shows it from the server
        assertTrue(ImageCacheFiles.getFile(app.home, stored.convertDiaryImg2Set().get(0)).delete());
        ViewGroup photos = (ViewGroup) openDiary().findViewById(R.id.mood_image_container);
        assertTrue("the photo shows", AppUnderTest.idleUntil(() -> photos.getChildCount() == 1
                && ((ImageView) photos.getChildAt(0)).getDrawable() instanceof BitmapDrawable, 60000));
    }

    @Test
    public void anEmojiTappedInTheDiaryIsWrittenIntoIt() throws Exception {
        Calendar day = HomeCalendar.daysAgo(3);
        app.openDay(day);
        MooddiaryActivity diary = openDiary();
        diary.findViewById(R.id.mooddiary_inputCheck_iv).performClick();
        View panel = diary.findViewById(R.id.ll_emojichoose);
        ViewPager emojis = (ViewPager) diary.findViewById(R.id.vp_contains);
        assertTrue("the emoji panel shows", AppUnderTest.idleUntil(() -> panel.getVisibility() == View.VISIBLE && emojis.getChildCount() > 0, 5000));
        ((GridView) emojis.getChildAt(0)).performItemClick(null, 0, 0);
        diary.onBackPressed();
        assertTrue(AppUnderTest.idleUntil(diary::isFinishing, 60000));

        RecordManager records = CalendarController.getInstance().getCycleManager();
        records.resetDbHelper();
        assertEquals("[微笑]", records.getOrCreateRecord(day).getmExtend());
    }

    @Test
    public void theDeleteKeyTakesOnlyTheBracketTypedAfterAnEmoji() throws Exception {
        app.openDay(HomeCalendar.daysAgo(4));
        MooddiaryActivity diary = openDiary();
        EditText text = (EditText) diary.findViewById(R.id.edit_id);
        text.setText("[微笑] ok]");
        text.setSelection(text.length());
        diary.findViewById(R.id.mooddiary_inputCheck_iv).performClick();
        ViewPager emojis = (ViewPager) diary.findViewById(R.id.vp_contains);
        assertTrue("the emoji panel shows", AppUnderTest.idleUntil(() -> emojis.getChildCount() > 0, 5000));
        GridView page = (GridView) emojis.getChildAt(0);
        page.performItemClick(null, page.getCount() - 1, 0);
        assertEquals("[微笑] ok", text.getText().toString());
    }

    @Test
    public void aBabyDiaryDeletedIsGoneFromItsDay() throws Exception {
        Calendar day = HomeCalendar.daysAgo(5);
        app.openDay(day);
        RecordManager records = CalendarController.getInstance().getCycleManager();
        CalendarRecordModel record = records.getOrCreateRecord(day);
        record.setmBabyExtend("first steps");
        records.updateRecord(record);

        MooddiaryActivity.enterActivity(app.home, CalendarRecordModel.TYPE_BABY, day);
        MooddiaryActivity diary = AppUnderTest.open(shadowOf(app.home).getNextStartedActivity());
        ViewGroup pages = (ViewGroup) diary.findViewById(R.id.viewpager);
        assertTrue(AppUnderTest.idleUntil(() -> pages.getChildCount() > 0, 60000));
        diary.findViewById(R.id.mooddiary_del_b_iv).performClick();
        ((DymAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_dialog_ok).performClick();
        assertTrue(AppUnderTest.idleUntil(diary::isFinishing, 60000));

        records.resetDbHelper();
        assertFalse(records.getOrCreateRecord(day).hasBabyMoodDiary());
    }

    /** Taps the open day's mood row, as the user does, and waits for the diary's page. */
    private MooddiaryActivity openDiary() throws Exception {
        app.home.findViewById(R.id.linearMood).performClick();
        Intent started = shadowOf(app.home).getNextStartedActivity();
        assertEquals(MooddiaryActivity.class.getName(), started.getComponent().getClassName());
        MooddiaryActivity diary = AppUnderTest.open(started);
        ViewGroup pages = (ViewGroup) diary.findViewById(R.id.viewpager);
        assertTrue(AppUnderTest.idleUntil(() -> pages.getChildCount() > 0, 60000));
        return diary;
    }
}
