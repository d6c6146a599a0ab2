package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.ui.activity.user.controller.UserController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stores each user's reminders (a JSON list in the "reminder_store" preferences, one entry per
 * user id) and hands out copies of them.
 */
public class ReminderDataManager {
    private static final String PREFS_NAME = "reminder_store";
    private static final String KEY_NEXT_ID = "next_id";
    private static ReminderDataManager instance;

    public static synchronized ReminderDataManager getInstance() {
        if (instance == null) {
            instance = new ReminderDataManager();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(int userId) {
        return "reminders_" + userId;
    }

    private synchronized List<ReminderModel> readAll(Context context, int userId) {
        List<ReminderModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key(userId), "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private synchronized boolean writeAll(Context context, int userId, List<ReminderModel> list) {
        try {
            JSONArray array = new JSONArray();
            for (ReminderModel model : list) {
                array.put(toJson(model));
            }
            return prefs(context).edit().putString(key(userId), array.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The user's reminders of one type, oldest first.
     */
    public List<ReminderModel> queryReminders(Context context, int reminderType, int userId) {
        return filterByType(readAll(context, userId), reminderType);
    }

    /**
     * All reminders of the current user; the type is chosen afterwards with filterByType.
     */
    public ArrayList<ReminderModel> queryReminders(Context context, int reminderType) {
        return new ArrayList<>(readAll(context, UserController.getInstance().getUserIdentity(context)));
    }

    public List<ReminderModel> filterByType(List<ReminderModel> list, int reminderType) {
        List<ReminderModel> result = new ArrayList<>();
        if (list != null) {
            for (ReminderModel model : list) {
                if (model.reminderType == reminderType) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * null when the user has no reminder with this id.
     */
    public ReminderModel loadReminder(Context context, long id, int userId) {
        for (ReminderModel model : readAll(context, userId)) {
            if (model.id == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Adds the reminder with a new id, which is also set on it; -1 when it could not be stored.
     */
    public synchronized long insertReminder(Context context, ReminderModel reminder, boolean enabled, int userId) {
        reminder.unify();
        SharedPreferences prefs = prefs(context);
        long id = prefs.getLong(KEY_NEXT_ID, 1);
        prefs.edit().putLong(KEY_NEXT_ID, id + 1).commit();
        reminder.id = id;
        List<ReminderModel> list = readAll(context, userId);
        list.add(reminder);
        return writeAll(context, userId, list) ? id : -1;
    }

    /**
     * Replaces the stored reminder with the same id; a reminder not stored yet is added. enabled
     * tells whether the switch is kept as the model has it (false turns it off).
     */
    public synchronized boolean saveReminder(Context context, ReminderModel reminder, boolean enabled, int userId) {
        if (!enabled) {
            reminder.enabled = false;
        }
        reminder.unify();
        if (reminder.id < 0) {
            return insertReminder(context, reminder, enabled, userId) >= 0;
        }
        List<ReminderModel> list = readAll(context, userId);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == reminder.id) {
                list.set(i, reminder);
                found = true;
                break;
            }
        }
        if (!found) {
            list.add(reminder);
        }
        return writeAll(context, userId, list);
    }

    public boolean updateReminder(Context context, ReminderModel reminder, boolean enabled, int userId) {
        return saveReminder(context, reminder, enabled, userId);
    }

    /**
     * available false deletes the reminder from the store; true keeps it as saveReminder does.
     */
    public synchronized boolean updateReminderByDisable(Context context, ReminderModel reminder, boolean available, int userId) {
        if (available) {
            return saveReminder(context, reminder, true, userId);
        }
        List<ReminderModel> list = readAll(context, userId);
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == reminder.id) {
                list.remove(i);
                removed = true;
            }
        }
        return removed && writeAll(context, userId, list);
    }

    public List<ReminderModel> loadAllReminders(Context context, int userId) {
        return readAll(context, userId);
    }

    /**
     * Sends the user's reminders to the server with the settings (ReminderUploadTask).
     */
    public void uploadReminders(Context context) {
        ThreadUtil.addTask(context, new ReminderUploadTask(this, context));
    }

    /**
     * The reminders as the server's "remind" list.
     */
    public JSONArray buildSyncPayload(List<ReminderModel> reminders) {
        JSONArray array = new JSONArray();
        try {
            for (ReminderModel model : reminders) {
                model.unify();
                array.put(toJson(model));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * The payload as Base64 of its UTF-8 JSON text.
     */
    public String encodeReminders(JSONArray payload) {
        try {
            return Base64.encodeToString(payload.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static JSONObject toJson(ReminderModel model) throws Exception {
        JSONObject json = new JSONObject();
        json.put("id", model.id);
        json.put("type", model.reminderType);
        json.put("enabled", model.enabled);
        json.put("repeatRule", model.repeatRule == null ? JSONObject.NULL : model.repeatRule);
        json.put("time", model.timeOfDay == null ? JSONObject.NULL : model.timeOfDay);
        json.put("alarmTime", model.alarmTime == null ? 0 : model.alarmTime.getTimeInMillis());
        json.put("content", model.content == null ? JSONObject.NULL : model.content);
        return json;
    }

    private static ReminderModel fromJson(JSONObject json) {
        ReminderModel model = new ReminderModel();
        model.id = json.optLong("id", -1);
        model.setType(json.optInt("type"));
        model.enabled = json.optBoolean("enabled");
        model.repeatRule = json.isNull("repeatRule") ? null : json.optString("repeatRule");
        model.timeOfDay = json.isNull("time") ? null : json.optString("time");
        long alarm = json.optLong("alarmTime");
        if (alarm > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(alarm);
            model.alarmTime = c;
        }
        model.content = json.isNull("content") ? null : json.optString("content");
        model.unify();
        return model;
    }
}
