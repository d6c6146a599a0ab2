package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reminders that have fired, newest first, at most {@link #MAX_RECORDS}; the reminder page
 * opened from a notification reads them.
 */
public class ReminderStore {
    public static final int MAX_RECORDS = 50;
    private static final String PREFS_NAME = "reminder_fired";
    private static final String KEY_LIST = "fired";
    private static ReminderStore instance;

    public static synchronized ReminderStore getInstance() {
        if (instance == null) {
            instance = new ReminderStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void save(Reminder reminder) {
        try {
            JSONArray old = new JSONArray(prefs().getString(KEY_LIST, "[]"));
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("reminderId", reminder.reminderId);
            json.put("notifyId", reminder.notifyId);
            json.put("code", reminder.code);
            json.put("type", reminder.type);
            json.put("content", reminder.content == null ? "" : reminder.content);
            json.put("time", reminder.calendar == null ? System.currentTimeMillis() : reminder.calendar.getTimeInMillis());
            array.put(json);
            for (int i = 0; i < old.length() && array.length() < MAX_RECORDS; i++) {
                array.put(old.get(i));
            }
            prefs().edit().putString(KEY_LIST, array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<Reminder> getAll() {
        List<Reminder> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Reminder reminder = new Reminder();
                reminder.reminderId = json.optLong("reminderId");
                reminder.notifyId = json.optInt("notifyId");
                reminder.code = json.optInt("code");
                reminder.setType(json.optInt("type"));
                reminder.content = json.optString("content");
                reminder.calendar = Calendar.getInstance();
                reminder.calendar.setTimeInMillis(json.optLong("time"));
                list.add(reminder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
