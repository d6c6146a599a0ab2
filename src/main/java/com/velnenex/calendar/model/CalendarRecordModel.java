/*
 * Holds everything recorded for one calendar day: period flow and pain, temperature, weight,
 * symptoms, daily events, habits, intimacy entries, a note with pictures, the baby diary, mood tap
 * counts and sleep spans. The JSONObject constructor fills it from the server's field names and
 * getJson writes it back in the same shape, shifting several values between 1-based wire values
 * and 0-based fields. Groups of booleans are packed into int masks: "thing", habit, love and the
 * pregnancy switch. getDoingWhat, getHabit and getLove pack the booleans, and resetDoingWhat,
 * resetHabit and resetLove unpack them, so a mask and its booleans agree only after one of these
 * runs. The hasRecord family reports whether the day holds any data. setAverageMood turns the mood
 * lists into per-mood totals and a score.
 */
package com.velnenex.calendar.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarDateUtil;
import com.velnenex.calendar.util.CalendarHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so every field that is not transient is written along with it; the nested models,
 * lists and maps need to be serializable for this to succeed.
 */
public class CalendarRecordModel implements Serializable {

    /**
     * 0x1e0 is the union of the four PREGNANCY_STATUS bits 0x20, 0x40, 0x80 and 0x100.
     */
    public static int SWITCH_PREGNANCY_MASK = 0x1e0;

    /**
     * The PREGNANCY_STATUS values are single bits of mPregnancy; the isPregnancy*(int) methods at
     * the end test the same bits with literal values.
     */
    public static final int PREGNANCY_STATUS_BABYOUT = 0x100;
    /** Mood/diary kinds (same values as MoodType). */
    public static final int TYPE_NORMAL = MoodType.TYPE_NORMAL;
    /**
     * getMoodType returns one of these two kinds.
     */
    public static final int TYPE_BABY = MoodType.TYPE_BABY;
    /**
     * Bits in mPregnancy are set independently, so a day can carry several of these statuses at
     * the same time.
     */
    public static final int PREGNANCY_STATUS_YUCHAN = 0x80;
    public static final int PREGNANCY_STATUS_END = 0x40;
    public static final int PREGNANCY_STATUS_START = 0x20;

	private static final long serialVersionUID = 1L;
	/**
	 * Habit bits for mHabit, packed by getHabit and unpacked by resetHabit; each value is a
	 * distinct power of two, so flags combine by OR.
	 */
	public static final int HABIT_BREAKFAST = 1;
	public static final int HABIT_FRUIT = 2;
	public static final int HABIT_DRKING = 4;
	public static final int HABIT_SPORT = 8;
	public static final int HABIT_POOP = 16;
	public static final int HABIT_GAIPIAN = 32;
	public static final int HABIT_SANBU = 64;
	/**
	 * Contraception bits for mLove, packed by getLove and unpacked by resetLove.
	 */
	public static final int SEX_CONDOM = 1;
	public static final int SEX_ACYETERION = 2;
	public static final int SEX_VITRO = 4;
	public static final int SEX_NONE = 8;

	/**
	 * Covers the two low bits of period_status. isMenstrualEnd compares the masked value with
	 * PERIOD_STATUS_END, so it is true only when END is set and BEGAN is clear: a status of 3
	 * masks to 3, which is not 2.
	 */
	static final int PERIOD_STATUS_MASK = 0X03;

	/**
	 * Bit 1 of period_status, set from "is_menstruation_began".
	 */
	public static final int PERIOD_STATUS_BEGAN = 1;
	public static final int PERIOD_STATUS_END = 2;

	private static final String TAG = "CalendarRecordModel";
	/** 日期 */
	private Calendar mCalendar;
	/** 月经量 */
	private int mMenstrual = -1;
	/**
	 * Read from "dipstick" with optInt, so a missing key gives 0; hasRecord counts any value above
	 * 0.
	 */
	private int dipstick = 0;
	/** 在服避孕药 */
	@Deprecated
	private boolean mSexingAcyeterion;
	/** 避孕套 */
	@Deprecated
	private boolean mSexingCondom;
	/** 体外射精 */
	@Deprecated
	private boolean mSexingVitro;
	/** 不做避孕 */
	@Deprecated
	private boolean mSexingNone;
	/** 性生活次数 */
	@Deprecated
	private int mSexingCount = 0;
	/** 同房 */
	@Deprecated
	private int mLove = 0;
	/** 宫颈粘液 */
	private int mCervicalViscosity = -1;
	/** 孕检开关状态 */
	private int mPregnancy = 0;
	/** 体重 */
	private String mWeight = null;
	/** 体温 */
	private String mTemperature = null;
	/** 症状 */
	private SymptomModel mSymptom = new SymptomModel();
	/** 早晨吃早餐 */
	private boolean mBreakfast = false;
	/** 熬夜了 */
	private boolean mStayLate = false;
	/** 早上泡脚 */
	private boolean mWash = false;
	/**
	 * Bit 16 (value 16) of the "thing" mask, handled by getDoingWhat and resetDoingWhat.
	 */
	private boolean mBaba = false;
	/** 锻炼 */
	private boolean mExcercise = false;
	/** 约会 */
	private boolean mDating = false;
	/** 逛街 */
	private boolean mShopping = false;
	/** 化妆 */
	private boolean mMakeup = false;
	/** 护肤 */
	private boolean mSkinCare = false;
	/**
	 * Bit 7 (value 128) of the "thing" mask.
	 */
	private boolean mFAT = false;
	/** 看美剧 */
	private boolean mMovie = false;
	/** 早起 */
	private boolean mZaoqi = false;
	/** 洗澡 */
	private boolean mXizao = false;
	/** 美发 */
	private boolean mMeifa = false;
	/** 美甲 */
	private boolean mMeijia = false;
	/** 胎动 */
	private boolean mTaidong = false;
	/** 胎教 */
	private boolean mTaijiao = false;
	/** 补钙 */
	private boolean mCa = false;
	/** 没吃保胎药 ，或没吃避孕药  */
	private boolean mContraception = false;
	/** 产前诊断 */
	private boolean mPrenatalDiagnosis = false;
	/** 运动 */
	private boolean mSport = false;
	/** 每日图片 */
	private String mImage = "";
	/** 习惯 */
	private int mHabit = 0;
	/** 昨日习惯数 */
	private int mLastHabitCount = -1;
	/** 吃早饭：	1 */
	private boolean mHabitBreakFast = false;
	/** 吃水果	2 */
	private boolean mHabitFruit = false;
	/** 喝水		4 */
	private boolean mHabitDrink = false;
	/** 运动		8 */
	private boolean mHabitSport = false;
	/** 便便	16 */
	private boolean mHabitPoop = false;
	/**
	 * Habit bit HABIT_GAIPIAN (32); getHabit packs it, but getHabitScore, getHabitString and
	 * isExitHabitData do not look at it.
	 */
	private boolean mHabitGaipian = false;
	/** 散步	64 */
	private boolean mHabitSanbu = false;
	/** 白带 */
	private int mLeukorrhea = 0;
	/** 备注 */
	private String mExtend = null;
	/** 心情 */
	private int mMood = -1;
	/** 日记图片集合url地址 */
	private String mDiaryImgSet = null;
	/** 宝宝情绪 */
	private int mBabyMood = 0;
	/** 宝宝事件 */
	private int mBabyThing = 0;
	/** 宝宝图片 */
	private String mBabyImage = "";
	/** 宝宝备注 */
	private String mBabyExtend = "";

	/**
	 * Its calendar is kept in step with mCalendar by the constructors and setmCalendar.
	 */
	private DysmenorrheaModel mDysmenorrhea = new DysmenorrheaModel();
	/**
	 * Bit field using PERIOD_STATUS_BEGAN and PERIOD_STATUS_END, filled by decodeMenstrualStatus
	 * or setMenstrual_status; hasRecord treats any value above 0 as data.
	 */
	private int period_status;


	/**
	 * -1 means no test-paper value; hasPerpar treats 0 and above as recorded.
	 */
	private int mOvulationTestPaper = -1;

	/**
	 * Five maps in the order of exIds (happy, kiss, normal, angry, cry). Each map uses an "HH:mm"
	 * time from stampToDate as its key and a tap count as its value; setAverageMood and
	 * getTotalByPosition read them by index, so the list must keep at least five entries.
	 */
	private ArrayList<Map<String, Integer>> moodsList = new ArrayList<Map<String, Integer>>() {{
		add(new HashMap<String, Integer>());
		add(new HashMap<String, Integer>());
		add(new HashMap<String, Integer>());
		add(new HashMap<String, Integer>());
		add(new HashMap<String, Integer>());
	}};
	
	/**
	 * hasLoveRecord, hasSexWithNone and the final "is_made_love" in getJson are all taken from
	 * this list.
	 */
	private ArrayList<LoveModel> loveList = new ArrayList<LoveModel>();

	/**
	 * Baby symptoms, sent as "baby_symptoms" and "selfdefine_symptoms_baby".
	 */
	private SymptomBabyModel symptomBabyModel = new SymptomBabyModel();

	/**
	 * Start and end are held in milliseconds here; the server constructor multiplies the received
	 * seconds by 1000 and getJson divides by 1000.
	 */
	private List<SleepingRecordModel> sleepingRecordModels = new ArrayList<SleepingRecordModel>();

	/**
	 * Leaves mCalendar null; toString checks for that.
	 */
	public CalendarRecordModel() {
	}

	/**
	 * Copies the scalar day data from another record. The calendar is cloned, so the two records
	 * do not share it. The love list, moods, sleep records, baby symptoms, pregnancy switch and
	 * period status are not assigned here and keep their defaults. The habit and sex booleans are
	 * rebuilt from the copied masks at the end.
	 */
	public CalendarRecordModel(CalendarRecordModel model) {
		mCalendar = model.mCalendar == null ? Calendar.getInstance() : model.mCalendar;
        mCalendar = (Calendar) mCalendar.clone();
		this.mDysmenorrhea.setCalendar(mCalendar);
		mMenstrual = model.mMenstrual;
		// Built from the source's string form, so the new record gets its own dysmenorrhea object
		// rather than sharing the source's.
		mDysmenorrhea = new DysmenorrheaModel(model.mDysmenorrhea.toString());

		mLove = model.mLove;
		mSexingCount = model.mSexingCount;
		mLeukorrhea = model.mLeukorrhea;
		// Normalised through format1, so a weight of "52" becomes "52.0".
		mWeight = format1(model.mWeight);
		mTemperature = model.mTemperature;
		// Rebuilt from the source's DB string, with the tongjing value carried over separately.
		mSymptom = new SymptomModel(model.mSymptom.getSymptomPartToDB());
		mSymptom.setTongjing(model.mSymptom.getStrTongjing());
		mBaba = model.mBaba;
		mExcercise = model.mExcercise;
		mExtend = model.mExtend;
		mMood = model.mMood;

		mBreakfast = model.mBreakfast;
		mStayLate = model.mStayLate;
		mWash = model.mWash;
		mCervicalViscosity = model.mCervicalViscosity;
		mOvulationTestPaper = model.mOvulationTestPaper;
		dipstick = model.dipstick;

		mMakeup = model.mMakeup;
		mShopping = model.mShopping;
		mSkinCare = model.mSkinCare;
		mDating = model.mDating;
		mCa = model.mCa;
		mSport = model.mSport;
		mContraception = model.mContraception;
		mFAT = model.mFAT;
		mPrenatalDiagnosis = model.mPrenatalDiagnosis;
		mXizao = model.mXizao;
		mZaoqi = model.mZaoqi;
		mMovie = model.mMovie;
		mMeifa = model.mMeifa;
		mMeijia = model.mMeijia;
		mTaidong = model.mTaidong;
		mTaijiao = model.mTaijiao;

		mDiaryImgSet = model.mDiaryImgSet;
		mImage = model.mImage;
		mHabit = model.mHabit;
		mBabyMood = model.mBabyMood;
		mBabyThing = model.mBabyThing;
		mBabyExtend = model.mBabyExtend;
		mBabyImage = model.mBabyImage;
		
		// Both masks were copied as ints, so these calls regenerate the habit and sex booleans
		// from them; the source's own sex booleans are not read.
		resetHabit();
		resetLove();
	}

	/**
	 * from server
	 *
	 * @param context
	 * @param item                  数据,must not null
	 * @param isUpdateLocalDateBase
	 */
	public CalendarRecordModel(Context context, JSONObject item, boolean isUpdateLocalDateBase) {
		// Everything is parsed in one try block. An exception, for example from getInt on a
		// missing "love_times", stops parsing at that point and leaves the fields read so far,
		// with the rest at their defaults.
		try {
			// "date" is required. If it cannot be parsed the record keeps all defaults and
			// mCalendar stays null.
			Calendar calendar = CalendarDateUtil.parseCalendar(item.getString("date"));
			if (calendar == null) {
				return;
	        }
			mCalendar = (Calendar) calendar.clone();
			this.mDysmenorrhea.setCalendar(mCalendar);
			// The server's flow value is 1-based and the field is 0-based: a server value of 3 is
			// stored as 2, and a missing key gives -1. getJson adds the 1 back.
			mMenstrual = item.has("menstrual_volume") ? item.getInt("menstrual_volume") - 1 : -1;

			// dysmenorrhea_level is shifted down by one in the same way, so -1 here means the key
			// is absent.
			int dysmenorrhea = item.has("dysmenorrhea") ? item.getInt("dysmenorrhea") : 0;
			int dysmenorrhealevel = item.has("dysmenorrhea_level") ? item.getInt("dysmenorrhea_level") - 1 : -1;
			mDysmenorrhea = new DysmenorrheaModel(dysmenorrhea, mCalendar);
			// Chooses the pain level. When the model built from "dysmenorrhea" reports a negative
			// menalgia and a level was sent, a dysmenorrhea of -2 stores the shifted level and any
			// other value stores the server value. For a server level of 3 (shifted to 2), -2
			// stores 2 and other values store 3. Otherwise a positive dysmenorrhea with a level
			// stores the shifted level.
			if (this.mDysmenorrhea.getMenalgia() < 0 && dysmenorrhealevel != -1) {
				if (dysmenorrhea == -2) {
					mDysmenorrhea.setMenalgia(dysmenorrhealevel);
				} else {
					mDysmenorrhea.setMenalgia(dysmenorrhealevel + 1);
				}
			} else if (dysmenorrhealevel != -1 && dysmenorrhea > 0) {
				mDysmenorrhea.setMenalgia(dysmenorrhealevel);
			}
			// "feeling" is 1-based on the wire and mMood is 0-based, so a missing key gives -1,
			// meaning no mood.
			mMood = item.has("feeling") ? item.getInt("feeling") - 1 : -1;
			// A temperature of "0" is treated as absent.
			mTemperature = (item.has("temperature") && (!item.getString("temperature").equals("0"))) ? item.getString("temperature") : null;
			if (mTemperature != null) {
				// Pads a one-digit fraction to two digits, so "36.5" becomes "36.50". "36" and
				// "36.55" are left as they are.
				String[] temper = mTemperature.split("\\.");
				if (temper.length == 2) {
					if (temper[1].length() == 1) {
						temper[1] = "0" + temper[1];
						mTemperature = temper[0] + "." + temper[1];
					}
				}
			}
			// A weight of "0" counts as absent; any other value is normalised to one decimal by
			// format1.
			mWeight = (item.has("weight") && (!item.getString("weight").equals("0"))) ? item.getString("weight") : null;
			mWeight = format1(mWeight);
			// Image URLs are stored comma-joined in mDiaryImgSet. An empty array clears it, and a
			// missing key leaves it untouched.
			JSONArray diaryimgs = item.has("memo_imgs") ? item.getJSONArray("memo_imgs") : null;
			JSONArray babyDiaryImags = null;
			if (diaryimgs != null) {
				if (diaryimgs.length() <= 0) {
					babyDiaryImags = null;
					mDiaryImgSet = null;
				} else {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < diaryimgs.length(); i++) {
						list.add(diaryimgs.get(i).toString());
	                }
					mDiaryImgSet = convertDiaryImg2Str(list).toString();
                }
	        }
			// A JSON null or an empty "daily_photo" gives a null mImage.
			mImage = (!item.isNull("daily_photo") && !StringUtils.isEmpty(item.getString("daily_photo"))) ? item.getString("daily_photo") : null;
			// getInt throws when "love_times" is missing, which ends the parse through the catch
			// below.
			mSexingCount = item.getInt("love_times");
			boolean made_love = item.optBoolean("is_made_love");
			mSexingAcyeterion = item.optBoolean("is_taken_birth_control_pill");
			mSexingCondom = item.optBoolean("is_used_condom");
			mSexingNone = item.optBoolean("is_safety_measure");
			mSexingVitro = item.optBoolean("is_outside_spermiation");
			// When love is flagged but the count is 0, the method derives the measures itself.
			// "None" is set when no condom was used, but a pill clears it again, and the count
			// becomes 1. getLove then packs the booleans; with no condom and no pill this gives
			// SEX_NONE = 8.
			if (made_love) { // 发生了同房
				if (mSexingCount == 0) {
					mSexingNone = !mSexingCondom;
					if (mSexingAcyeterion) {
						mSexingNone = false;
					}
					mSexingCount = 1;
				}
				getLove();
			} else {
				// Without "is_made_love" the mask is zeroed, and resetLove clears the four
				// booleans parsed just above.
				mLove = 0;
				resetLove();
			}
			mLeukorrhea = item.has("leukorrhea") ? item.getInt("leukorrhea") : 0;
			//孕检开关状态
			if (item.has("switch")) {
				// If "switch" is absent, mPregnancy keeps its default of 0.
				mPregnancy = item.getInt("switch");
			}

			String strSymptom = item.has("symptom_part") ? item.getString("symptom_part") : "";
			mSymptom = new SymptomModel(strSymptom);
			mSymptom.setTongjing(item.has("new_dysmenorrhea") ? item.getLong("new_dysmenorrhea") : 0);
			// Unpacks the "thing" bit mask into the event booleans; a missing key gives 0 and
			// clears all of them.
			resetDoingWhat(item.has("thing") ? item.getInt("thing") : 0);

			// Only a string "memo" is used; a JSON null or any other type leaves mExtend null.
			if (item.has("memo")) {
				Object memoObj = item.get("memo");
				if (memoObj instanceof String) {
					mExtend = memoObj.toString();
				}
			}

			// The habit mask is read first and then unpacked into the habit booleans.
			mHabit = item.has("habit") ? item.getInt("habit") : 0;
			resetHabit();

			// optInt returns 0 when the key is missing.
			mOvulationTestPaper = item.optInt("luteinizing_hormone_level");

			// "baby_record" is itself JSON text and is parsed a second time; the baby pictures are
			// read from the top-level "baby_imgs".
			String babyrecord = item.has("baby_record") ? item.getString("baby_record") : null;
			if (babyrecord != null) {
				JSONObject babystatus = new JSONObject(babyrecord);
				mBabyMood = ListUtils.getInt(babystatus, "baby_mood");
				mBabyThing = ListUtils.getInt(babystatus, "baby_thing");
				mBabyExtend = ListUtils.getString(babystatus, "baby_memo");
				// An empty "baby_imgs" array reaches convertDiaryImg2Str with an empty list, which
				// returns null.
				babyDiaryImags = item.has("baby_imgs") ? item.getJSONArray("baby_imgs") : null;
				if (babyDiaryImags != null) {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < babyDiaryImags.length(); i++) {
						list.add(babyDiaryImags.get(i).toString());
	                }
					mBabyImage = convertDiaryImg2Str(list).toString();
	            }
	        }
			// Each entry is parsed by fastjson as a LoveUploadModel, converted and appended to the
			// love list.
			String jsonObj = item.optString("multiple_times_love");
			if (!TextUtils.isEmpty(jsonObj)) {
				List<LoveUploadModel> list = JSON.parseArray(jsonObj, LoveUploadModel.class);
				for (LoveUploadModel loveUploadModel : list) {
					LoveModel loveModel = loveUploadModel.convertToLoveModel();
					loveList.add(loveModel);
				}
			}
			// optString gives "" when the key is missing, so the custom symptoms are then set to
			// an empty string.
			String sympCustom = item.optString("selfdefine_symptoms");
			mSymptom.setSympCustom(sympCustom);
			int baby_symptoms = item.optInt("baby_symptoms");
			String sympBaby = item.optString("selfdefine_symptoms_baby");
			symptomBabyModel.setSympBaby(baby_symptoms);
			symptomBabyModel.setSympCustom(sympBaby);
			dipstick = item.optInt("dipstick");
			// fastjson parses the "sleep" array. A null result is replaced by an empty list, so
			// later code can iterate it without a null check.
			JSONArray jsonArray = item.optJSONArray("sleep");
			if (jsonArray != null)
				sleepingRecordModels = JSON.parseArray(jsonArray.toString(), SleepingRecordModel.class);
			if (sleepingRecordModels == null) {
				sleepingRecordModels = new ArrayList<SleepingRecordModel>();
			} else if (sleepingRecordModels.size() > 0) {
				for (SleepingRecordModel model : sleepingRecordModels) {
					// Server times are in seconds; for example 1000 becomes 1000000 ms.
					model.start = model.start * 1000;
					model.end = model.end * 1000;
				}
			}
			// A non-empty "moods" string replaces the default five empty maps completely through
			// Gson.
			String moodsStr = item.optString("moods");
			if (!ListUtils.isEmpty(moodsStr)) {
				moodsList = new Gson().fromJson(moodsStr, new TypeToken<ArrayList<Map<String, Integer>>>() {
				}.getType());
			}
			// Recomputes the per-mood totals and the score from the moods just parsed.
			setAverageMood();

			// Runs last, so period_status is set only when every step above succeeded.
			decodeMenstrualStatus(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each flag sets or clears its own bit and leaves the other bits of period_status unchanged; a
	 * missing key counts as false.
	 */
	private void decodeMenstrualStatus(JSONObject jsonObject) {
		int menStarted = 0, menEnded = 0;
		try {
			menStarted = jsonObject.has("is_menstruation_began") &&
					jsonObject.getBoolean("is_menstruation_began") ? 1 : 0;
			menEnded = jsonObject.has("is_menstruation_finished") &&
					jsonObject.getBoolean("is_menstruation_finished") ? 1 : 0;
			if (menStarted != 0) {
                period_status |= PERIOD_STATUS_BEGAN;
			} else {
				period_status &= ~PERIOD_STATUS_BEGAN;
			}
			if (menEnded != 0) {
				period_status |= PERIOD_STATUS_END;
			} else {
				period_status &= ~PERIOD_STATUS_END;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    /**
     * Normalises a numeric string to one decimal place. Null or empty input is returned as is, and
     * input that is not a number is returned unchanged.
     */
    private String format1(String originString) {
        if(StringUtils.isNullOrEmpty(originString)) {
            return originString;
        }
        try {
            Double i = Double.valueOf(originString);
            // US symbols keep '.' as the decimal separator whatever the device locale, so the
            // result can still be split on "\\." and parsed by Double. For example "52" becomes
            // "52.0" and "52.50" becomes "52.5".
            DecimalFormat df = new DecimalFormat("##.0", new DecimalFormatSymbols(Locale.US));
            return df.format(i);
        } catch (Exception e) {
            //不能转换的string
            e.printStackTrace();
        }
        // Reached only after a parse failure, so the caller gets the original text back.
        return originString;
    }

	/**
	 * Both methods work on the list returned by getLoveList, which is the field itself.
	 */
	public void addLoveModel(LoveModel loveModel) {
		getLoveList().add(loveModel);
	}

	public void cleanLoveList() {
		getLoveList().clear();
	}

	public void cleanSymptom() {
		mSymptom.clear();
	}

	public void cleanSymptomBabyModel() {
		symptomBabyModel.clear();
	}

	/**
	 * Resets flow, love, weight, temperature, leukorrhea, symptoms and events. Habits, the note
	 * pictures, mImage, the love list, moods and sleep records keep their values.
	 */
	public void clear() {
		mMenstrual = -1;
		mLove = 0;
		mSexingCount = 0;
		resetLove();
		mWeight = null;
		mTemperature = null;
		mLeukorrhea = 0;
		mSymptom.clear();
        clearEvent();
	}

    /**
     * 清除事件
     */
    public void clearEvent() {
        mBreakfast = false;
        mStayLate = false;
        mWash = false;
        mBaba = false;
        mExcercise = false;
        mExtend = null;
        mMood = -1;
        mContraception = false;
        mDating = false;
        mShopping = false;
        mSkinCare = false;
        mFAT = false;
        mCa = false;
        mPrenatalDiagnosis = false;
        mMakeup = false;
        mXizao = false;
        mZaoqi = false;
        mMovie = false;
        mMeifa = false;
        mMeijia = false;
        mTaidong = false;
        mTaijiao = false;
        mSport = false;

        mBabyMood = 0; //宝宝情绪
        mBabyThing = 0;
        mBabyImage = "";
        mBabyExtend = "";
    }

	//将宝宝图片字符串转换成url集合
	public List<String> convertBabyDiaryImg2Set() {
		List<String> list = new ArrayList<String>();
		if (mBabyImage != null && mBabyImage.contains(",")) {
			String[] strArr = mBabyImage.split(",");
			for (String str : strArr) {
				list.add(str);
	        }
        } else if (mBabyImage != null && mBabyImage.length() > 1) {
	        list.add(mBabyImage);
	    }
		return list;
	}

	//将备注图片字符串转换成url集合
	public List<String> convertDiaryImg2Set() {
		List<String> list = new ArrayList<String>();
		if (mDiaryImgSet != null && mDiaryImgSet.contains(",")) {
			String[] strArr = mDiaryImgSet.split(",");
			for (String str : strArr) {
				list.add(str);
	        }
        } else if (mDiaryImgSet != null && mDiaryImgSet.length() > 1) {
	        list.add(mDiaryImgSet);
	    }
		return list;
	}
    //将图片集合url转成字符串
	public StringBuilder convertDiaryImg2Str(List<String> set) {
		StringBuilder builder = new StringBuilder();
		// Returns null rather than an empty builder for a null or empty list, so callers that call
		// toString on the result must pass at least one entry.
		if (set == null || set.size() == 0) {
            return null;
        }
        for (int i = 0; i < set.size(); i++) {
            builder.append(set.get(i));
            if(i !=  set.size() -1 ){
                builder.append(",");
            }
        }
		return builder;
    }

	public int getAngry() {
		return mAngry;
	}

	public int getAverageMood() {
		return mAverageMood;
	}

	public int getCry() {
		return mCry;
	}

	public int getDipstick() {
		return dipstick;
	}

	/**
	 * Packs the 21 event booleans into the "thing" mask, one bit each in the order resetDoingWhat
	 * reads them. Breakfast plus sport, for example, gives 1 + 1048576 = 1048577.
	 */
	public int getDoingWhat() {
		int ret = 0;
		ret |= (mBreakfast ? 1 : 0) << 0;
		ret |= (mStayLate ? 1 : 0) << 1;
		ret |= (mWash ? 1 : 0) << 2;
		ret |= (mExcercise ? 1 : 0) << 3;
		ret |= (mBaba ? 1 : 0) << 4;
		ret |= (mPrenatalDiagnosis ? 1 : 0) << 5;
		ret |= (mCa ? 1 : 0) << 6;
		ret |= (mFAT ? 1 : 0) << 7;
		ret |= (mSkinCare ? 1 : 0) << 8;
		ret |= (mShopping ? 1 : 0) << 9;
		ret |= (mDating ? 1 : 0) << 10;
		ret |= (mContraception ? 1 : 0) << 11;
		ret |= (mMakeup ? 1 : 0) << 12;
		ret |= (mXizao ? 1 : 0) << 13;
		ret |= (mZaoqi ? 1 : 0) << 14;
		ret |= (mMovie ? 1 : 0) << 15;
		ret |= (mMeifa ? 1 : 0) << 16;
		ret |= (mMeijia ? 1 : 0) << 17;
		ret |= (mTaidong ? 1 : 0) << 18;
		ret |= (mTaijiao ? 1 : 0) << 19;
		ret |= (mSport ? 1 : 0) << 20;
		// Logs the packed value on every call, including each call from isDiaryEqual.
		LogUtils.logInfo("qqqq: ret: " + ret);
		return ret;
	}

	public String[] getExDescriptions() {
		return exDescriptions;
	}

	public String[] getExDescriptionsBaby() {
		return exDescriptionsBaby;
	}

	public int[] getExIcons() {
		return exIcons;
	}

	public int[] getExIconsBaby() {
		return exIconsBaby;
	}

	public int[] getExIds() {
		return exIds;
	}

	public int[] getExIdsBaby() {
		return exIdsBaby;
	}

	/**
	 * Rebuilds mHabit from the habit booleans and overwrites the field, so after a setter has
	 * changed a boolean, this call brings the mask back in line with it. Fruit plus poop gives 2 +
	 * 16 = 18.
	 */
	public int getHabit() {
		mHabit = 0;
		mHabit |= ismHabitBreakFast() ? HABIT_BREAKFAST : 0;
		mHabit |= ismHabitFruit() ? HABIT_FRUIT : 0;
		mHabit |= ismHabitDrink() ? HABIT_DRKING : 0;
		mHabit |= ismHabitSport() ? HABIT_SPORT : 0;
		mHabit |= ismHabitPoop() ? HABIT_POOP : 0;
		mHabit |= ismHabitGaipian() ? HABIT_GAIPIAN : 0;
		mHabit |= ismHabitSanbu() ? HABIT_SANBU : 0;
		return mHabit;
	}

	/**
	 * 用于统计数目
	 *
	 * @param hasSanbu true:使用散步替换运动
	 * @return 习惯数目
	 */
	public int getHabitCount(boolean hasSanbu) {
		// Each counted habit adds 20 to the score, so dividing by 20 gives the count. Drink, fruit
		// and sanbu with hasSanbu true score 60, which is 3.
		return getHabitScore(hasSanbu) / 20;
	}

	/**
	 * Five habits are worth 20 each, up to 100. The flag chooses whether sanbu or sport fills the
	 * fifth place; gaipian is not scored.
	 */
	public int getHabitScore(boolean hasSanbu) {
		int score = 0;
		if (ismHabitDrink())
			score += 20;
		if (ismHabitPoop())
			score += 20;
		if (ismHabitFruit())
			score += 20;
		if (ismHabitBreakFast())
			score += 20;
		if (hasSanbu ? ismHabitSanbu() : ismHabitSport())
			score += 20;
		return score;
	}

	/**
	 * 返回非空习惯
	 */
	public String getHabitString() {
		// Builds a list of labels separated by "、". Only the first label found has no separator.
		// The order is breakfast, fruit, drink, sport, sanbu, poop; with no habits set the result
		// is "".
		String result = "";
		result += ismHabitBreakFast() ? "早饭" : "";
		result = StringUtils.isEmpty(result) ? result + (ismHabitFruit() ? "水果" : "") : result
                + (ismHabitFruit() ? "、水果" : "");
		result = StringUtils.isEmpty(result) ? result + (ismHabitDrink() ? "喝水" : "") : result
                + (ismHabitDrink() ? "、喝水" : "");
		result = StringUtils.isEmpty(result) ? result + (ismHabitSport() ? "运动" : "") : result
                + (ismHabitSport() ? "、运动" : "");
		result = StringUtils.isEmpty(result) ? result + (ismHabitSanbu() ? "散步" : "") : result
				+ (ismHabitSanbu() ? "、散步" : "");
		result = StringUtils.isEmpty(result) ? result + (ismHabitPoop() ? "便便" : "") : result
                + (ismHabitPoop() ? "、便便" : "");
		return result;
	}

	public int getHappy() {
		return mHappy;
	}

	/**
	 * Takes the menstrual models from the controller singleton; if that or the upload build
	 * throws, the empty JSONObject created above is returned.
	 */
	public JSONObject getJson(Context context) {
		JSONObject json = new JSONObject();
		try {
			json = getJson(context, CalendarController.getInstance()
					.getCalendarManager().getMenstrualModels());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getKiss() {
		return mKiss;
	}

	/**
	 * Returns the last entry in the map's iteration order, which for a HashMap is not insertion
	 * order. Each time it meets a zero count it removes that key and starts over, so the result is
	 * never a zero entry. An empty map gives null.
	 */
	public Map.Entry<String, Integer> getLastEntry(Map<String, Integer> map) {
		Map.Entry<String, Integer> entry = null;
		Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			entry = iterator.next();
			if (entry.getValue() == 0) {
				map.remove(entry.getKey());
				return getLastEntry(map);
			}
		}
		return entry;
	}

	public int getLastHabitCount() {
		return mLastHabitCount;
	}

	/**
	 * Rebuilds mLove from the four sex booleans and overwrites the field. Condom plus vitro gives
	 * 1 + 4 = 5.
	 */
	public int getLove() {
		mLove = 0;
		mLove |= ismSexingCondom() ? SEX_CONDOM : 0;
		mLove |= ismSexingAcyeterion() ? SEX_ACYETERION : 0;
		mLove |= ismSexingVitro() ? SEX_VITRO : 0;
		mLove |= ismSexingNone() ? SEX_NONE : 0;
		return mLove;
	}

	/**
	 * Joins each entry's Chinese name with "," and then drops the trailing comma. Two entries "A1"
	 * and "B2" give "A1,B2".
	 */
	public String getLoveDesc() {
		String str = "";
		StringBuilder sb = new StringBuilder();
		for (LoveModel loveModel : loveList) {
			sb.append(loveModel.getCnname());
            sb.append(",");
        }
		str = sb.toString();
		if (str.length() > 2) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	public String getLoveJson() {
		String ret = "";
		ret = new Gson().toJson(loveList);
		return ret;
	}

	public ArrayList<LoveModel> getLoveList() {
		return loveList;
	}

	/**
	 * Returns -1 when there is no dysmenorrhea model.
	 */
	public int getMenalgia() {
		return (this.mDysmenorrhea != null) ? this.mDysmenorrhea.getMenalgia() : -1;
	}

	/**
	 * The static update is run with this day's calendar before the value is read, so
	 * getMenalgiaCalc depends on that call coming first.
	 */
	public int getMenalgiaCalc() {
		if (this.mDysmenorrhea != null) {
			DysmenorrheaModel.updateGreatPaintValue(AppContextProvider.getContext(), mCalendar);
			return this.mDysmenorrhea.getMenalgiaCalc();
		}
		return -1;
	}

	public int getMenstrual_status() {
		return period_status;
	}

	//获得当前情绪
	public int getMoodByType(int sourceType) {
		// Type 1 is the user's mood and type 2 the baby's; any other type gives 0.
		if (sourceType == 1) {
			return getmMood();
		} else if (sourceType == 2) {
			return getmBabyMood();
        }
		return 0;
	}

	//获得当前心情记录的类型
	public int getMoodType() {
		// A normal mood diary wins when both kinds exist. When neither exists, the value from the
		// previous call is returned, starting with TYPE_NORMAL.
		if (hasMoodDiary()) {
            mMoodType = TYPE_NORMAL;
		} else if (hasBabyMoodDiary()) {
            mMoodType = TYPE_BABY;
		}
		return mMoodType;
	}

	/**
	 * Inverse of setMoodByType. Type 1 maps mMood 0–4 to an exIds entry. Type 2 accepts only a
	 * single bit (1, 2, 4, 8 or 16) and uses its bit position as the index into exIdsBaby.
	 * Anything else gives -1.
	 */
	public int getMoodViewIdByType(int sourceType) {
		if (sourceType == 1) {
			if (mMood < 5 && mMood >= 0) {
				return exIds[mMood];
	        }
		} else if (sourceType == 2) {
			if (mBabyMood == 1) {
				return exIdsBaby[0];
			} else if (mBabyMood == 2) {
				return exIdsBaby[1];
			} else if (mBabyMood == 4) {
				return exIdsBaby[2];
			} else if (mBabyMood == 8) {
				return exIdsBaby[3];
			} else if (mBabyMood == 16) {
				return exIdsBaby[4];
			}
		}
		return -1;
	}

	public ArrayList<Map<String, Integer>> getMoodsList() {
		return moodsList;
	}

	public int getNormal() {
		return mNormal;
	}

	/**
	 * Linear search that returns the first matching index, or -1 when moodViewId is not in the
	 * array.
	 */
	public int getPosition(int moodViewId, int[] arrId) {
		for (int i = 0; i < arrId.length; i++) {
			int id = arrId[i];
			if (id == moodViewId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads pregnancy, which is separate from mPregnancy (the switch bits); its default is -1.
	 */
	public int getPregnancy() {
		return pregnancy;
	}

	public List<SleepingRecordModel> getSleepingRecordModels() {
		return sleepingRecordModels;
	}

	public SymptomBabyModel getSymptomBabyModel() {
		return symptomBabyModel;
	}

	/**
	 * Splits the stored temperature into integer and fraction. "36.50" gives ["36", "50"], "37"
	 * gives ["37", "00"], and null gives [null, null].
	 */
	public String[] getTemperature() {
		if (mTemperature != null) {
			String[] temper = mTemperature.split("\\.");
			if (temper.length == 0) {
				temper = new String[]{null, null};
			} else if (temper.length == 1) {
				temper = new String[]{temper[0], "00"};
	        }
			return temper;
	    }
		return new String[]{null, null};
	}

	//获得每种心情总数
	public int getTotalByPosition(int position) {
		// Sums every time bucket for one mood, for example {"09:10": 2, "10:05": 1} gives 3;
		// updateMoodsList uses this to cap a mood at 99.
		Collection<Integer> values = moodsList.get(position).values();
		int r = 0;
		for (Integer integer : values) {
			r += integer;
		}
		return r;
	}

	/**
	 * Normalises to one decimal before splitting, so "52" gives ["52", "0"] and "52.50" gives
	 * ["52", "5"].
	 */
	public String[] getWeight() {
		if (mWeight != null) {
			String weight = format1(mWeight);
			LogUtils.logDebug("fuck", "myWeight=" + weight);
			String[] tempers = weight.split("\\.");
			if (tempers.length == 0) {
				tempers = new String[]{null, null};
			} else if (tempers.length == 1) {
				tempers = new String[]{tempers[0], "0"};
	        }
			return tempers;
	    }
		return new String[]{null, null};
	}

	public String getmBabyExtend() {
		return mBabyExtend;
	}

	public String getmBabyImage() {
		return mBabyImage;
	}

	public int getmBabyMood() {
		return mBabyMood;
	}

	public int getmBabyThing() {
		return mBabyThing;
	}

	public Calendar getmCalendar() {
		return mCalendar;
	}

	public int getmCervicalViscosity() {
		return mCervicalViscosity;
	}

	public String getmDiaryImgSet() {
		return mDiaryImgSet;
	}

	public DysmenorrheaModel getmDysmenorrhea() {
		return mDysmenorrhea;
	}

	public String getmExtend() {
		return mExtend;
	}

	public int getmHabit() {
		return mHabit;
	}

	public String getmImage() {
		return mImage;
	}

	public int getmLeukorrhea() {
		return mLeukorrhea;
	}

	public int getmLove() {
		return mLove;
	}

	public int getmMenstrual() {
		return mMenstrual;
	}

	public int getmMood() {
		return mMood;
	}

	public int getmOvulationTestPaper() {
		return mOvulationTestPaper;
	}

	public int getmPregnancy() {
		return mPregnancy;
	}

	public int getmSexingCount() {
		return mSexingCount;
	}

	public SymptomModel getmSymptom() {
		return mSymptom;
	}

	public String getmTemperature() {
		return mTemperature;
	}

	public String getmWeight() {
		return mWeight;
	}

	//判断是否有宝宝心情事件的填写记录
	public boolean hasBabyMoodDiary() {
		// True as soon as any baby field holds data: a note, a positive mood, pictures or a
		// positive event mask.
		return ((!StringUtils.isEmpty(mBabyExtend))// 宝宝备注
                || (mBabyMood > 0)// 宝宝情绪
                || (!StringUtils.isEmpty(mBabyImage)) // 宝宝图片
                || (mBabyThing > 0));// 宝宝事件
	}

	//判断是否有心情的日记记录
	public boolean hasDiary() {
		// Unlike hasMoodDiary, the mood value itself is not checked here, only the note, the
		// pictures and the newer events.
		return (!StringUtils.isEmpty(mExtend)) // 备注
                || !StringUtils.isEmpty(mDiaryImgSet) // 日记图片
                || hasEventNew(); //新的事件
	}

	//判断是否有新的备注的填写记录
	public boolean hasEventNew() {
		// Checks the events from the "thing" mask except breakfast, exercise and baba.
		return (mZaoqi || mWash || mXizao || mStayLate
				|| mCa || mContraception || mFAT || mPrenatalDiagnosis
				|| mDating || mShopping || mSkinCare || mMakeup
				|| mMovie || mMeifa || mMeijia || mTaidong
				|| mTaijiao || mSport);
	}

	//判断是否有同房记录
	public boolean hasLoveRecord() {
		return loveList.size() > 0;
	}

	// 如果有大姨妈或痛经记录则返回true，否则返回false.
	public boolean hasMenstrualDysmenorrhea() {
		// mMenstrual 0 and above means a flow entry, since -1 is the empty value.
		return (mMenstrual >= 0 || this.mDysmenorrhea.hasRecord() || getMenalgia() > 0);
	}

	//判断是否有mMood的日记记录
	public boolean hasMoodDiary() {
		// Same as hasDiary but also counts a chosen mood (mMood of 0 or more); getMoodType and
		// ismIsMoodFinish rely on it.
		return (!StringUtils.isEmpty(mExtend)) // 备注
                || (mMood >= 0) // 情绪
                || !StringUtils.isEmpty(mDiaryImgSet)// 日记图片
                || hasEventNew();
	}

	/**
	 * True when any tap count in any mood map is not zero; a null list gives false.
	 */
	public boolean hasMoodsRecord() {
		if (moodsList == null) {
			return false;
		}
		for (int i = 0; i < moodsList.size(); i++) {
			Collection<Integer> list = moodsList.get(i).values();
			for (Integer integer : list) {
				if (integer != 0) {
					return true;
				}
		    }
	    }
		return false;
	}

	/**
	 * Any value from 0 up counts as a recorded test paper.
	 */
	public boolean hasPerpar() {
		return mOvulationTestPaper >= 0;
	}

	//当前日期是否含有孕检过程记录
	public boolean hasPregnancyStatus() {
		// True when any of the four pregnancy status bits is set in mPregnancy.
		return isPregnancyStart() || isPregnancyEnd() || isPregnancyYuChanQi() || isPregnancyBabyOut();
	}

	/**
	 * False only when every tracked field is empty: events, love, flow and pain, weight,
	 * temperature, symptoms, test paper, mucus, pictures, habits, notes, baby data, love list,
	 * dipstick, period status, sleep and moods.
	 */
	public boolean hasRecord() {
		// With a mask of 0 these reset calls clear the matching booleans. A caller that set habit
		// or sex booleans without updating mHabit or mLove should call getHabit or getLove first,
		// or those flags are lost here.
		if (mHabit == 0) {
			resetHabit();
	    }
		if (mLove == 0) {
			resetLove();
	    }

		if (mLove <= 0 && !mExcercise && !mBaba && !mBreakfast && !mCa && !mSport) {
			// 约会，化妆，护肤等其他事件
			if (!mDating && !mMakeup && !mPrenatalDiagnosis && !mContraception && !mShopping
                    && !mSkinCare && !mFAT && !mStayLate && !mWash && !mXizao && !mZaoqi
                    && !mMovie && !mMeifa && !mMeijia && !mTaidong && !mTaijiao) {

				if (mMenstrual < 0 && !mDysmenorrhea.hasRecord()) {
					// A weight or temperature that parses to 0 or less counts as empty.
					if ((mWeight == null || !(Double.valueOf(mWeight) > 0))
                            && (mTemperature == null || !(Double.valueOf(mTemperature) > 0))
                            && !mSymptom.hasRecord() && mOvulationTestPaper < 0 && mCervicalViscosity < 0
					) {
						// An image that is blank or the literal text "null" counts as no image.
						if (((mImage == null || mImage.trim().equals("") || mImage.trim().equals("null")) && mHabit <= 0
                                && mLeukorrhea <= 0) && mMood < 0
                                && ((mExtend == null || mExtend.equals("")))
									&& (StringUtils.isEmpty(mDiaryImgSet) || convertDiaryImg2Set().size() <= 0)
									&& mBabyMood <= 0 && mBabyThing <= 0 && StringUtils.isEmpty(mBabyExtend) && StringUtils.isEmpty(mBabyImage)
									&& loveList.isEmpty() && !symptomBabyModel.hasRecord() && dipstick <= 0
									&& period_status <= 0 && !hasSleepingRecord() && !hasMoodsRecord()) {
								return false;
	                    }
	                }
	            }
	        }
	    }
		return true;
	}

	//判断是否有记录（除去测试纸类型）
	public boolean hasRecordWithoutPaper() {
		// Same checks as hasRecord, but the test paper, mucus, love list, baby symptoms, dipstick,
		// period status, sleep and moods are ignored; the habit and love masks are re-synced in
		// the same way first.
		if (mHabit == 0) {
			resetHabit();
		}
		if (mLove == 0) {
			resetLove();
		}
		if (mLove <= 0 && !mExcercise && !mBaba && !mBreakfast && !mCa && !mSport) {
			// 约会，化妆，护肤等其他事件
			if (!mDating && !mMakeup && !mPrenatalDiagnosis && !mContraception && !mShopping
                    && !mSkinCare && !mFAT && !mStayLate && !mWash && !mXizao && !mZaoqi
					&& !mMovie && !mMeifa && !mMeijia && !mTaidong && !mTaijiao) {
				if (mMenstrual < 0 && !mDysmenorrhea.hasRecord()) {
					if ((mWeight == null || !(Double.valueOf(mWeight) > 0))
                            && (mTemperature == null || !(Double.valueOf(mTemperature) > 0))
							&& !mSymptom.hasRecord() && mHabit <= 0 && mLeukorrhea <= 0) {
						if (((mImage == null || mImage.trim().equals("") || mImage.trim().equals("null")) && mMood < 0)
								&& ((mExtend == null || mExtend.equals("")))
									&& (StringUtils.isEmpty(mDiaryImgSet) || convertDiaryImg2Set().size() <= 0)
									&& mBabyMood <= 0 && mBabyThing <= 0 && StringUtils.isEmpty(mBabyExtend) && StringUtils.isEmpty(mBabyImage)) {
								return false;
							}
						}
					}
				}
			}
		return true;
	}

	/**
	 * Just the negation of hasSexWithNone, so an empty love list gives true.
	 */
	public boolean hasSexWithMeasure() {
		return !hasSexWithNone();
	}

	/**
	 * True when any love entry has loveMethod equal to 1.
	 */
	public boolean hasSexWithNone() {
		for (LoveModel loveModel : loveList) {
			if (loveModel.loveMethod == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否有睡眠记录
	 */
	public boolean hasSleepingRecord() {
		return sleepingRecordModels != null && sleepingRecordModels.size() > 0;
	}

	/**
	 * 宝宝日记数据是否相等
	 *
	 * @param recordModel 比较的实体
	 */
	public boolean isBabyDiaryEqual(CalendarRecordModel recordModel) {
		// Compares the four baby diary fields and stops at the first difference.
		if (!ListUtils.isEqual(mBabyExtend, recordModel.mBabyExtend)) { // 备注
			return false;
		}
		if (mBabyMood != recordModel.mBabyMood) {// 情绪
			return false;
		}
		if (!ListUtils.isEqual(mBabyImage, recordModel.mBabyImage)) {// 日记图片
			return false;
		}
		if (mBabyThing != recordModel.mBabyThing) { //事件
			return false;
		}
		return true;
	}

	/**
	 * 日记数据是否相等
	 *
	 * @param recordModel 比较的实体
	 */
	public boolean isDiaryEqual(CalendarRecordModel recordModel) {
		// Compares note, mood, pictures and the packed event mask; the first difference is logged
		// with both values before returning false.
		if (!ListUtils.isEqual(mExtend, recordModel.mExtend)) { // 备注
			LogUtils.logInfoFormatted("CalendarRecordModel", "备注不相等：" + mExtend + "--->" + recordModel.mExtend);
			return false;
		}
		if (mMood != recordModel.mMood) {// 情绪
			LogUtils.logInfoFormatted("CalendarRecordModel", "mMood不相等：" + mMood + "--->" + recordModel.mMood);
			return false;
		}
		if (!ListUtils.isEqual(mDiaryImgSet, recordModel.mDiaryImgSet)) {// 日记图片
			LogUtils.logInfoFormatted("CalendarRecordModel", "mDiaryImgSet不相等：" + mDiaryImgSet + "--->" + recordModel.mDiaryImgSet);
			return false;
		}
		if (recordModel.getDoingWhat() != getDoingWhat()) { //备注事件
			LogUtils.logInfoFormatted("CalendarRecordModel", "getDoingWhat：" + getDoingWhat() + "--->" + recordModel.getDoingWhat());
			return false;
		}
		return true;
	}

	/**
	 * True if any of six habit booleans is set; gaipian is not checked.
	 */
	public boolean isExitHabitData() {
		if (ismHabitDrink()) {
			return true;
		}
		if (ismHabitPoop()) {
			return true;
		}
		if (ismHabitFruit()) {
			return true;
		}
		if (ismHabitBreakFast()) {
			return true;
		}
		if (ismHabitSanbu()) {
			return true;
		}
		if (ismHabitSport()) {
			return true;
		}
		return false;
	}

	/**
	 * With period_status 2 this returns true; with 3 it returns false because BEGAN is set as
	 * well.
	 */
	public boolean isMenstrualEnd() {
		return (PERIOD_STATUS_END == (period_status & PERIOD_STATUS_MASK));
	}

	/**
	 * Based on the pregnancy field, not on the mPregnancy switch bits.
	 */
	public boolean isPregnancy() {
		return pregnancy >= 0;
	}

	//判断孕检开关的宝宝出生状态
	public boolean isPregnancyBabyOut() {
		// These four wrappers test the current mPregnancy through the int overloads at the end of
		// the class.
		return isPregnancyBabyOut(getmPregnancy());
	}

	//判断孕检开关的结束状态
	public boolean isPregnancyEnd() {
		return isPregnancyEnd(getmPregnancy());
	}

	//判断孕检开关的开始状态
	public boolean isPregnancyStart() {
		return isPregnancyStart(getmPregnancy());
	}

	//判断孕检开关的预产期状态
	public boolean isPregnancyYuChanQi() {
		return isPregnancyYuChanQi(getmPregnancy());
	}

	/**
	 * Empty when the text is missing or parses to 0 or less.
	 */
	public boolean isTemperatureEmpty() {
		return StringUtils.isEmpty(mTemperature) || !(StringUtils.parseFloat(mTemperature) > 0);
	}

	/**
	 * True when at least one of the four sex booleans is set.
	 */
	public boolean isValidInputForSexing() {
		return mSexingAcyeterion || mSexingCondom || mSexingVitro || mSexingNone;
	}

	public boolean ismBaba() {
		return mBaba;
	}

	public boolean ismBreakfast() {
		return mBreakfast;
	}

	public boolean ismCa() {
		return mCa;
	}

	public boolean ismContraception() {
		return mContraception;
	}

	public boolean ismDating() {
		return mDating;
	}

	public boolean ismExcercise() {
		return mExcercise;
	}

	public boolean ismFAT() {
		return mFAT;
	}

	public boolean ismHabitBreakFast() {
		return mHabitBreakFast;
	}

	public boolean ismHabitDrink() {
		return mHabitDrink;
	}

	public boolean ismHabitFruit() {
		return mHabitFruit;
	}

	public boolean ismHabitGaipian() {
		return mHabitGaipian;
	}

	public boolean ismHabitPoop() {
		return mHabitPoop;
	}

	public boolean ismHabitSanbu() {
		return mHabitSanbu;
	}

	public boolean ismHabitSport() {
		return mHabitSport;
	}

	public boolean ismMakeup() {
		return mMakeup;
	}

	public boolean ismMeifa() {
		return mMeifa;
	}

	public boolean ismMeijia() {
		return mMeijia;
	}

	public boolean ismMovie() {
		return mMovie;
	}

	public boolean ismPrenatalDiagnosis() {
		return mPrenatalDiagnosis;
	}

	public boolean ismSexingAcyeterion() {
		return mSexingAcyeterion;
	}

	public boolean ismSexingCondom() {
		return mSexingCondom;
	}

	public boolean ismSexingNone() {
		return mSexingNone;
	}

	public boolean ismSexingVitro() {
		return mSexingVitro;
	}

	public boolean ismShopping() {
		return mShopping;
	}

	public boolean ismSkinCare() {
		return mSkinCare;
	}

	public boolean ismSport() {
		return mSport;
	}

	public boolean ismStayLate() {
		return mStayLate;
	}

	public boolean ismTaidong() {
		return mTaidong;
	}

	public boolean ismTaijiao() {
		return mTaijiao;
	}

	public boolean ismWash() {
		return mWash;
	}

	public boolean ismXizao() {
		return mXizao;
	}

	public boolean ismZaoqi() {
		return mZaoqi;
	}

	/**
	 * 
	 * @param pos
	 *            删除第pos张图片
	 */
	public void reduceBabyDiaryImage(int pos) {
		// Removes the picture at pos and re-joins the rest, so "a,b,c" with pos 1 gives "a,c". A
		// single picture clears the field, and a pos at or beyond the list size changes nothing.
		List<String> list = convertBabyDiaryImg2Set();
		if (list != null && list.size() > pos) {
			if (list.size() == 1) {
				mBabyImage = null;
	        } else {
	            list.remove(pos);
	            mBabyImage = convertDiaryImg2Str(list).toString();
	        }
	    } else if (list == null) {
	        mBabyImage = null;
	    }
	}

	/**
	 * 
	 * @param pos
	 *            删除第pos张图片
	 */
	public void reduceDiaryImage(int pos) {
		// Same removal for the note pictures in mDiaryImgSet.
		List<String> list = convertDiaryImg2Set();
		if (list != null && list.size() > pos) {
			if (list.size() == 1) {
				mDiaryImgSet = null;
	        } else {
	            list.remove(pos);
	            mDiaryImgSet = convertDiaryImg2Str(list).toString();
	        }
	    } else if (list == null) {
	        mDiaryImgSet = null;
	    }
	}

	/**
	 * Unpacks each bit of the "thing" mask into its event boolean, in the same order getDoingWhat
	 * packs them. A negative flag is ignored entirely and keeps the current values; bits above 20
	 * are not used.
	 */
	public void resetDoingWhat(int flag) {
		if (flag >= 0) {
			mBreakfast = (flag & 1) > 0 ? true : false;
			mStayLate = (flag & 2) > 0 ? true : false;
			mWash = (flag & 4) > 0 ? true : false;
			mExcercise = (flag & 8) > 0 ? true : false;
			mBaba = (flag & 16) > 0 ? true : false;
			mPrenatalDiagnosis = (flag & 32) > 0 ? true : false;
			mCa = (flag & 64) > 0 ? true : false;
			mFAT = (flag & 128) > 0 ? true : false;
			mSkinCare = (flag & 256) > 0 ? true : false;
			mShopping = (flag & 512) > 0 ? true : false;
			mDating = (flag & 1024) > 0 ? true : false;
			mContraception = (flag & 2048) > 0 ? true : false;
			mMakeup = (flag & 4096) > 0 ? true : false;
			mXizao = (flag & 8192) > 0 ? true : false;
			mZaoqi = (flag & 16384) > 0 ? true : false;
			mMovie = (flag & 32768) > 0 ? true : false;
			mMeifa = (flag & 65536) > 0 ? true : false;
			mMeijia = (flag & 131072) > 0 ? true : false;
			mTaidong = (flag & 262144) > 0 ? true : false;
			mTaijiao = (flag & 524288) > 0 ? true : false;
			mSport = (flag & 1048576) > 0 ? true : false;
		}
	}

	/**
	 * A positive mask sets each habit boolean from its bit; a mask of 0 or less clears them all.
	 */
	public void resetHabit() {
		if (mHabit > 0) {
			mHabitBreakFast = (mHabit & HABIT_BREAKFAST) > 0 ? true : false;
			mHabitFruit = (mHabit & HABIT_FRUIT) > 0 ? true : false;
			mHabitDrink = (mHabit & HABIT_DRKING) > 0 ? true : false;
			mHabitSport = (mHabit & HABIT_SPORT) > 0 ? true : false;
			mHabitPoop = (mHabit & HABIT_POOP) > 0 ? true : false;
			mHabitGaipian = (mHabit & HABIT_GAIPIAN) > 0 ? true : false;
			mHabitSanbu = (mHabit & HABIT_SANBU) > 0 ? true : false;
		} else {
			mHabitBreakFast = false;
			mHabitFruit = false;
			mHabitDrink = false;
			mHabitSport = false;
			mHabitPoop = false;
			mHabitGaipian = false;
			mHabitSanbu = false;
		}
	}

	/**
	 * A positive mask sets each sex boolean from its bit; a mask of 0 or less clears all four.
	 */
	public void resetLove() {
		if (mLove > 0) {
			mSexingCondom = (mLove & SEX_CONDOM) > 0 ? true : false;
			mSexingAcyeterion = (mLove & SEX_ACYETERION) > 0 ? true : false;
			mSexingVitro = (mLove & SEX_VITRO) > 0 ? true : false;
			mSexingNone = (mLove & SEX_NONE) > 0 ? true : false;
		} else {
			mSexingCondom = false;
			mSexingAcyeterion = false;
			mSexingVitro = false;
			mSexingNone = false;
		}
	}

	public void setAngry(int mAngry) {
		this.mAngry = mAngry;
	}

	/**
	 * Overwrites the score directly; the next private setAverageMood() call recomputes it from the
	 * moods list.
	 */
	public void setAverageMood(int AverageMood) {
		this.mAverageMood = AverageMood;
	}

	public void setCry(int mCry) {
		this.mCry = mCry;
	}

	public void setDipstick(int dipstick) {
		this.dipstick = dipstick;
	}

	public void setExDescriptions(String[] exDescriptions) {
		this.exDescriptions = exDescriptions;
	}

	public void setExDescriptionsBaby(String[] exDescriptionsBaby) {
		this.exDescriptionsBaby = exDescriptionsBaby;
	}

	public void setExIcons(int[] exIcons) {
		this.exIcons = exIcons;
	}

	public void setExIconsBaby(int[] exIconsBaby) {
		this.exIconsBaby = exIconsBaby;
	}

	public void setExIds(int[] exIds) {
		this.exIds = exIds;
	}

	public void setExIdsBaby(int[] exIdsBaby) {
		this.exIdsBaby = exIdsBaby;
	}

	public void setHappy(int mHappy) {
		this.mHappy = mHappy;
	}

	public void setKiss(int mKiss) {
		this.mKiss = mKiss;
	}

	public void setLastHabitCount(int lastHabitCount) {
		this.mLastHabitCount = lastHabitCount;
	}

	public void setLoveList(ArrayList<LoveModel> loveList) {
		this.loveList = loveList;
	}

	/**
	 * Replaces the whole period_status bit field, including both flags.
	 */
	public void setMenstrual_status(int menstrual_status) {
		this.period_status = menstrual_status;
	}

	//设置当前情绪Id
	public void setMoodByType(int sourceType, int moodViewId) {
		// For type 1, mMood becomes the index in exIds, and an unknown id gives -1, which clears
		// the mood. For type 2, the baby mood becomes 1 shifted by the index in exIdsBaby, so
		// index 2 gives 4, and an unknown id gives 0. The two arrays list the ids in different
		// orders.
		if (sourceType == 1) {
			setmMood(getPosition(moodViewId, exIds));
		} else if (sourceType == 2) {
			int position = getPosition(moodViewId, exIdsBaby);
			if (position == -1) {
				setmBabyMood(0);
			} else {
				int d = 1;
				setmBabyMood(d << position);
			}
	    }
	}

	public void setMoodsList(ArrayList<Map<String, Integer>> moodsList) {
		this.moodsList = moodsList;
	}

	public void setNormal(int mNormal) {
		this.mNormal = mNormal;
	}

	public void setPregnancy(int pregnancy) {
		this.pregnancy = pregnancy;
	}

	public void setSleepingRecordModels(List<SleepingRecordModel> sleepingRecordModels) {
		this.sleepingRecordModels = sleepingRecordModels;
	}

	public void setSymptomBabyModel(SymptomBabyModel symptomBabyModel) {
		this.symptomBabyModel = symptomBabyModel;
	}

	/**
	 * Joins the parts with no padding, so ("36", "5") gives "36.5".
	 */
	public void setTemperature(String integer, String dec) {
		mTemperature = integer + "." + dec;
	}

	/**
	 * Delegates to setmPregnancy, so the previous switch value is remembered in the same way.
	 */
	public void setTracePregnancy(int value) {
		setmPregnancy(value);
	}

	/**
	 * Joins and then normalises, so ("52", "50") gives "52.5".
	 */
	public void setWeight(String integer, String dec) {
		mWeight = integer + "." + dec;
        mWeight = format1(mWeight);
	}

	public void setmBaba(boolean mBaba) {
		this.mBaba = mBaba;
	}

	public void setmBabyExtend(String mBabyExtend) {
		this.mBabyExtend = mBabyExtend;
	}

	public void setmBabyImage(String mBabyImage) {
		this.mBabyImage = mBabyImage;
	}

	public void setmBabyMood(int mBabyMood) {
		this.mBabyMood = mBabyMood;
	}

	public void setmBabyThing(int mBabyThing) {
		this.mBabyThing = mBabyThing;
	}

	public void setmBreakfast(boolean mBreakfast) {
		this.mBreakfast = mBreakfast;
	}

	// 钙
	public void setmCa(boolean mCa) {
		this.mCa = mCa;
	}

	/**
	 * Stores the given Calendar itself, unlike the constructors, which clone it, and passes it on
	 * to the dysmenorrhea model.
	 */
	public void setmCalendar(Calendar ts) {
		this.mCalendar = ts;
		this.mDysmenorrhea.setCalendar(mCalendar);
	}

	public void setmCervicalViscosity(int mCervicalViscosity) {
		this.mCervicalViscosity = mCervicalViscosity;
	}

	// 避孕   怀孕期间没有吃保胎药  / 月经期间没吃避孕药
	public void setmContraception(boolean mContraception) {
		this.mContraception = mContraception;
	}

	// 约会
	public void setmDating(boolean mDating) {
		this.mDating = mDating;
	}

	public void setmDiaryImgSet(String mDiaryImgSet) {
		this.mDiaryImgSet = mDiaryImgSet;
	}

	public void setmDysmenorrhea(DysmenorrheaModel mDysmenorrhea) {
		this.mDysmenorrhea = mDysmenorrhea;
	}

	public void setmExcercise(boolean mExcercise) {
		this.mExcercise = mExcercise;
	}

	public void setmExtend(String mExtend) {
		this.mExtend = mExtend;
	}

	public void setmFAT(boolean mFAT) {
		this.mFAT = mFAT;
	}

	public void setmHabit(int mHabit) {
		this.mHabit = mHabit;
	}

	public void setmHabitBreakFast(boolean mHabitBreakFast) {
		this.mHabitBreakFast = mHabitBreakFast;
	}

	public void setmHabitDrink(boolean mHabitDrink) {
		this.mHabitDrink = mHabitDrink;
	}

	public void setmHabitFruit(boolean mHabitFruit) {
		this.mHabitFruit = mHabitFruit;
	}

	public void setmHabitGaipian(boolean mHabitGaipian) {
		this.mHabitGaipian = mHabitGaipian;
	}

	public void setmHabitPoop(boolean mHabitPoop) {
		this.mHabitPoop = mHabitPoop;
	}

	public void setmHabitSanbu(boolean mHabitSanbu) {
		this.mHabitSanbu = mHabitSanbu;
	}

	public void setmHabitSport(boolean mHabitSport) {
		this.mHabitSport = mHabitSport;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public void setmLeukorrhea(int mLeukorrhea) {
		this.mLeukorrhea = mLeukorrhea;
	}

	public void setmLove(int mLove) {
		this.mLove = mLove;
	}

	public void setmMakeup(boolean mMakeup) {
		this.mMakeup = mMakeup;
	}

	public void setmMeifa(boolean mMeifa) {
		this.mMeifa = mMeifa;
	}

	public void setmMeijia(boolean mMeijia) {
		this.mMeijia = mMeijia;
	}

	public void setmMenstrual(int mMenstrual) {
		this.mMenstrual = mMenstrual;
	}

	public void setmMood(int mMood) {
		this.mMood = mMood;
	}

	public void setmMovie(boolean mMovie) {
		this.mMovie = mMovie;
	}

	public void setmOvulationTestPaper(int paper) {
		this.mOvulationTestPaper = paper;
	}

	/**
	 * Saves the old switch value in mLastTempmPregnancy before replacing it.
	 */
	public void setmPregnancy(int mPregnancy) {
        this.mLastTempmPregnancy = this.mPregnancy;
		this.mPregnancy = mPregnancy;
	}

	// 产前诊断
	public void setmPrenatalDiagnosis(boolean mPrenatalDiagnosis) {
		this.mPrenatalDiagnosis = mPrenatalDiagnosis;
	}

	public void setmSexingAcyeterion(boolean mSexingAcyeterion) {
		this.mSexingAcyeterion = mSexingAcyeterion;
	}

	public void setmSexingCondom(boolean mSexingCondom) {
		this.mSexingCondom = mSexingCondom;
	}

	public void setmSexingCount(int mSexingCount) {
		this.mSexingCount = mSexingCount;
	}

	public void setmSexingNone(boolean mSexingNone) {
		this.mSexingNone = mSexingNone;
	}

	public void setmSexingVitro(boolean mSexingVitro) {
		this.mSexingVitro = mSexingVitro;
	}

	public void setmShopping(boolean mShopping) {
		this.mShopping = mShopping;
	}

	public void setmSkinCare(boolean mSkinCare) {
		this.mSkinCare = mSkinCare;
	}

	public void setmSport(boolean mSport) {
		this.mSport = mSport;
	}

	public void setmStayLate(boolean mStayLate) {
		this.mStayLate = mStayLate;
	}

	public void setmSymptom(SymptomModel mSymptom) {
		this.mSymptom = mSymptom;
	}
 	
	public void setmTaidong(boolean mTaidong) {
		this.mTaidong = mTaidong;
	}

	public void setmTaijiao(boolean mTaijiao) {
		this.mTaijiao = mTaijiao;
	}

	public void setmTemperature(String mTemperature) {
		this.mTemperature = mTemperature;
	}

	public void setmWash(boolean mWash) {
		this.mWash = mWash;
	}
//初始化体重数据
	public void setmWeight(String calendarRecordModel) {
		// Normalises through format1; null and empty values pass through unchanged.
		this.mWeight = calendarRecordModel;
        this.mWeight = format1(mWeight);
	}

	public void setmXizao(boolean mXizao) {
		this.mXizao = mXizao;
	}

	public void setmZaoqi(boolean mZaoqi) {
		this.mZaoqi = mZaoqi;
	}

	/**
	 * Formats the current wall-clock time as "HH:mm" in the default time zone, for example
	 * "09:15". It is used as the mood bucket key, so taps within the same minute share one bucket.
	 */
	public String stampToDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		Calendar instance = Calendar.getInstance();
		long timeInMillis = instance.getTimeInMillis();
		Date date = new Date(timeInMillis);
		String res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * A debug line: the date followed by record flags, several of them repeated.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(mCalendar == null ? "" : mCalendar.getTime().toLocaleString());
		buffer.append("->>").append(mLove)
				.append("-").append(mLove).append("-").append(mExcercise)
				.append("-").append(mBaba).append("-").append(mMenstrual >= 0)
				.append("-").append(mDysmenorrhea.hasRecord()).append("-->>")
				.append(mLove)
				.append("-").append(mLove).append("-").append(mMenstrual >= 0)
				.append("-").append(mDysmenorrhea.hasRecord()).append("-")
				.append(mMood >= 0).append("-").append(mWeight != null)
				.append("-").append(mTemperature != null).append("-")
				.append(mSymptom.hasRecord()).append("-")
				.append(mExtend != null && !mExtend.equals(""));
		return buffer.toString();
	}

	/**
	 * Adds or removes one tap for the mood whose view id is given, in the current minute's bucket,
	 * then recomputes the totals.
	 */
	public void updateMoodsList(Context context, int moodViewId, boolean isAdd) {
		int position = getPosition(moodViewId, exIds);
		String currentTime = stampToDate();
		int value = 1;
		Map<String, Integer> map = moodsList.get(position);
		if (isAdd) {
			// An add is ignored once that mood's total across all buckets has reached 99.
			if (getTotalByPosition(position) >= 99) {
				return;
			}
			// A repeated add in the same minute increases that bucket, so {"09:15": 2} becomes 3.
			if (map.containsKey(currentTime)) {
				value += map.get(currentTime);
			}
		} else {
			// A removal first tries the current minute. Otherwise it takes the last non-zero
			// bucket from getLastEntry: with {"09:10": 2} at 09:15 the result is {"09:10": 1}. An
			// empty map means there is nothing to remove.
			if (map.containsKey(currentTime)) {
				value = map.get(currentTime) - 1;
			} else {
				Map.Entry<String, Integer> lastEntry = getLastEntry(map);
				if (lastEntry == null) {
					return;
				}
				value = lastEntry.getValue() - 1;
				currentTime = lastEntry.getKey();
			}
		}
		// The value is clamped to 0–99 before it is stored.
		if (value <= 0) {
			value = 0;
		}
		if (value > 99) {
			value = 99;
		}
		if (value >= 0) {
			// A bucket that reaches 0 is deleted rather than kept with a zero count.
			if (value == 0 && map.containsKey(currentTime)) {
				map.remove(currentTime);
			} else {
				map.put(currentTime, value);
			}
		}
		// Keeps mHappy through mCry and the score in step with the map just changed.
		setAverageMood();
	}

	// 查找心情表情icon使用
	private int[] exIds = {R.id.checkHappy, R.id.checkKiss, R.id.checkNormal, R.id.checkAngry, R.id.checkCry};
	/**
	 * exIds (above), exIcons and exDescriptions share one index order: happy, kiss, normal, angry,
	 * cry. That order gives both mMood and the moods list index.
	 */
	private int[] exIcons = {R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans};
	private String[] exDescriptions = {"今天超开心！！！", "今天挺开心的~", "今天心情一般", "今天不开心", "今天好伤心（TAT）~"};
	/**
	 * exIdsBaby below lists the same view ids in a different order, so for the baby mood
	 * checkNormal is index 0 and checkHappy index 2.
	 */
	private int[] exIconsBaby = {R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans};
	private String[] exDescriptionsBaby = {"今天超开心！！！", "今天挺开心的~", "今天心情一般", "今天不开心", "今天好伤心（TAT）~"};
	// 查找心情表情icon使用
	private int[] exIdsBaby = {R.id.checkNormal, R.id.checkKiss, R.id.checkHappy, R.id.checkAngry, R.id.checkCry};
	/** 开心次数 */
	private int mHappy;
	/** 飞吻次数 */
	private int mKiss;
	/** 一般次数 */
	private int mNormal;
	/** 心情评分 */
	private int mAverageMood;
	/** 愤怒次数 */
	private int mAngry;
	/** 哭哭次数 */
	private int mCry;
	/**
	 * Separate from the mPregnancy switch; isPregnancy and the pregnancy getter and setter read
	 * this field, and its default is -1.
	 */
	private int pregnancy = -1;
	/**
	 * Remembers the last kind chosen by getMoodType, which returns it again when no diary exists.
	 */
	private int mMoodType = TYPE_NORMAL;
	
	/**
	 * Set by setmPregnancy to the switch value from before the last change.
	 */
	private int mLastTempmPregnancy= 0;//临时变量

	/**
	 * 获取日记数据的Json
	 *
	 * @param context
	 * @param menstrualModels 月经数据
	 */
	public JSONObject getJson(Context context, List<MenstrualModel> menstrualModels) {
		// Builds the upload object with the same keys the server constructor reads. Several fields
		// are shifted back to 1-based, and the period flags are recomputed from the given
		// menstrual models rather than taken from period_status.
		JSONObject json = new JSONObject();
		try {
			json.put("date", CalendarHelper.formatDate(mCalendar));

			// A status of -1 marks a start, 1 marks an end, and -100 sets both flags.
			int status = CalendarController.getInstance().getCalendarManager().getMenstrualStatus(mCalendar, menstrualModels);
			json.put("is_menstruation_began", status == -1 || status == -100);
			json.put("is_menstruation_finished", status == 1 || status == -100);
			// Adds back the 1 removed on read, so mMenstrual -1 is sent as 0 and mMood -1 as
			// "feeling" 0.
			json.put("menstrual_volume", mMenstrual + 1);
			json.put("dysmenorrhea", mDysmenorrhea.getJson());
			json.put("dysmenorrhea_level", mDysmenorrhea.getMenalgia());
			json.put("feeling", mMood + 1);
			json.put("luteinizing_hormone_level", mOvulationTestPaper);
			json.put("thing", getDoingWhat());
			json.put("memo_imgs", new JSONArray(convertDiaryImg2Set()));

			json.put("daily_photo", mImage);
			// The value written here from mLove is replaced further down by one based on the love
			// list; when mLove is positive, mSexingCount is also set to 1 before it is sent as
			// "love_times".
			json.put("is_made_love", false);
			if(mLove > 0 ){
			    json.put("is_made_love", true);
	    		mSexingCount = 1;
			}
			
			json.put("is_taken_birth_control_pill", mSexingAcyeterion);
			json.put("is_used_condom", mSexingCondom);
			json.put("is_outside_spermiation", mSexingVitro);
			json.put("is_safety_measure", mSexingNone);
			json.put("love_times", mSexingCount);

			String smemo = mExtend == null ? "" : mExtend;
			json.put("memo", smemo);

			JSONArray symptomJson;
			try {
				symptomJson = new JSONArray(mSymptom.getSymptomPartToDB());
	        } catch (Exception e) {
				e.printStackTrace();
				symptomJson = new JSONArray();
	        }

			json.put("symptom_part", symptomJson);
			json.put("new_dysmenorrhea", mSymptom.getIntTongjing());
			json.put("leukorrhea", mLeukorrhea);
			// An empty temperature is sent as 0 and a null weight as 0; other weights are sent as
			// numbers parsed from the text.
			json.put("temperature", StringUtils.isEmpty(mTemperature) ? 0f : mTemperature);
			json.put("weight", mWeight == null ? 0 : Double.parseDouble(mWeight));
			json.put("switch", mPregnancy);
			json.put("habit", getHabit());

			JSONObject babytatus = new JSONObject();
			babytatus.put("baby_mood", mBabyMood);
			babytatus.put("baby_thing", mBabyThing);
			babytatus.put("baby_imgs", new JSONArray(convertBabyDiaryImg2Set()));
			babytatus.put("baby_memo", mBabyExtend);
			// The baby record is sent as JSON text nested inside the object, with its pictures
			// inside it as "baby_imgs".
			json.put("baby_record", babytatus.toString());
			ArrayList<LoveUploadModel> uploadModels = new ArrayList<LoveUploadModel>();
			for (LoveModel loveModel : loveList) {
				uploadModels.add(new LoveUploadModel(loveModel));
			}
			// The final "is_made_love" depends only on whether the love list has entries.
			if(loveList.size() > 0 ){
                json.put("is_made_love", true);
	        }else{
                json.put("is_made_love", false);
	        }
			// Each love entry is wrapped as a LoveUploadModel and serialised by Gson, then turned
			// into an org.json array.
			json.put("multiple_times_love", new JSONArray(new Gson().toJson(uploadModels)));

			//症状上传
			if(!StringUtils.isEmpty(mSymptom.getSympCustom())){
				json.put("selfdefine_symptoms", new JSONArray(mSymptom.getSympCustom()));
			}else{
				json.put("selfdefine_symptoms", new JSONArray());
            }
			json.put("baby_symptoms", symptomBabyModel.getIntBaby());
			if(!StringUtils.isEmpty(symptomBabyModel.getSympCustom())){
				json.put("selfdefine_symptoms_baby", new JSONArray(symptomBabyModel.getSympCustom()));
			}else {
				json.put("selfdefine_symptoms_baby", new JSONArray());
			}

			json.put("dipstick", dipstick);

			JSONArray jsonArray = new JSONArray();
			for (SleepingRecordModel model : sleepingRecordModels) {
				if (model != null) {
					JSONObject jsonObject = new JSONObject();
					// Milliseconds are converted back to seconds; null entries are skipped.
					jsonObject.put("start", model.start / 1000);
					jsonObject.put("end", model.end / 1000);
					jsonArray.put(jsonObject);
				}
			}
			json.put("sleep", jsonArray);
			// fastjson serialises the list of time-to-count maps, which is then turned into an
			// org.json array under "moods".
			json.put("moods", new JSONArray(JSON.toJSONString(moodsList)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	//计算心情总结
	private void setAverageMood() {
		// Sums the five mood maps and computes the score as 2×happy + kiss − (2×cry + angry);
		// normal is counted but not scored. With happy 3, kiss 1, angry 2 and cry 1 the score is 6
		// + 1 − (2 + 2) = 3.
		try {
			if (this.moodsList == null) {
				return;
			}
			if (this.moodsList.size() <= 0) {
				return;
			}
			int happy = 0;
			int kiss = 0;
			int normal = 0;
			int angry = 0;
			int cry = 0;
			// Indices 0 to 4 follow the exIds order. A list with fewer than five maps throws
			// before any counter is assigned, so the old totals stay.
			Collection<Integer> values1 = this.moodsList.get(0).values();
			for (Integer integer : values1) {
				happy += integer;
			}
			Collection<Integer> values2 = this.moodsList.get(1).values();
			for (Integer integer : values2) {
				kiss += integer;
            }
			Collection<Integer> values3 = this.moodsList.get(2).values();
			for (Integer integer : values3) {
				normal += integer;
            }
			Collection<Integer> values4 = this.moodsList.get(3).values();
			for (Integer integer : values4) {
				angry += integer;
            }
			Collection<Integer> values5 = this.moodsList.get(4).values();
			for (Integer integer : values5) {
				cry += integer;
            }
			// Counters are assigned only after all five sums succeed, so the totals and the score
			// change together.
			this.mAverageMood = happy * 2 + kiss - (cry * 2 + angry);
			this.mHappy = happy;
			this.mKiss = kiss;
			this.mNormal = normal;
			this.mAngry = angry;
			this.mCry = cry;
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Tests bit 0x100 (PREGNANCY_STATUS_BABYOUT) of the given value; the three methods below test
	 * 0x40, 0x20 and 0x80 in the same way.
	 */
	public boolean isPregnancyBabyOut(int value) {
		return (value & 0x100) > 0;
	}

	public boolean isPregnancyEnd(int value) {
		return (value & 0x40) > 0;
	}

	public boolean isPregnancyStart(int value) {
		return (value & 0x20) > 0;
	}

	public boolean isPregnancyYuChanQi(int value) {
		return (value & 0x80) > 0;
	}

	// The mood diary state under the names the mood diary screen uses.

	public boolean ismIsMoodFinish() {
		// These two methods give the mood diary screen its own names for hasMoodDiary and
		// hasBabyMoodDiary.
		return hasMoodDiary();
	}

	public boolean ismIsBabyMoodFinish() {
		return hasBabyMoodDiary();
	}

	/** false drops the day's mood (the screen clears the note and the pictures itself). */
	public void setMoodFinish(boolean finish) {
		// Only false has an effect, resetting the mood to -1; true leaves the record as it is.
		if (!finish) {
			mMood = -1;
		}
	}
}
