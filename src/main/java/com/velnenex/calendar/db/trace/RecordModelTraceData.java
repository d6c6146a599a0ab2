/*
 * Wraps a daily calendar record so that each overridden setter also logs the change as a (key, new
 * value, old value) entry in a TraceDataComposite, then delegates to the superclass. Setters whose
 * field feeds a combined value, such as the habit flags, activity flags and baby fields, snapshot
 * that combined value before and after the super call. Each logged entry therefore holds the whole
 * aggregate. beginTrace and stopTrace set the composite's begin-trace flag and pass the same call
 * on to any attached dysmenorrhea model.
 */
package com.velnenex.calendar.db.trace;

import android.content.Context;

import com.google.gson.Gson;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.DysmenorrheaModel;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.model.LoveUploadModel;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordModelTraceData extends CalendarRecordModel implements GetTraceDataModel {
	/**
	 * Receives every change entry; created in init with this record as owner and the class's
	 * simple name as key.
	 */
	TraceDataComposite traceData;


	/**
	 * Copies an existing record through the superclass, then creates the composite; traceData is
	 * only assigned after the superclass constructor returns, so it is null while that constructor
	 * runs.
	 */
	public RecordModelTraceData(CalendarRecordModel crm){
		super(crm);
		init();
	}

	public RecordModelTraceData(Context context, JSONObject jsonObject, boolean ignoreSyn) {
		super(context, jsonObject, ignoreSyn);
		init();
	}
	/**
	 * init must run before setBeginTrace, because setBeginTrace needs the composite.
	 */
	public RecordModelTraceData(boolean isBeginTrace){
		init();
		traceData.setBeginTrace(isBeginTrace);
	}
	public  RecordModelTraceData(){
		init();
	}

	private void init(){
		traceData = new TraceDataComposite(this);
		traceData.setKey(RecordModelTraceData.class.getSimpleName());
	}



	/**
	 * Builds the resulting list (current entries plus data) and traces it before the super call,
	 * because traceLove reads getLoveList() as the old list; tracing afterwards would log the new
	 * list as both values.
	 */
	@Override
	public void addLoveModel(LoveModel data) {
		ArrayList<LoveModel> nl = new ArrayList<>();
		nl.addAll(getLoveList());
		nl.add(data);
		traceLove(nl);
		super.addLoveModel(data);
	}

	/**
	 * Traces an empty list as the new value, so is_made_love moves from its current state to
	 * false.
	 */
	@Override
	public void cleanLoveList() {
		traceLove(new ArrayList<LoveModel>());
		super.cleanLoveList();
	}

	/**
	 * Traces before delegating, for the same reason as addLoveModel.
	 */
	@Override
	public void setLoveList(ArrayList<LoveModel> loveList) {
		traceLove(loveList);
		super.setLoveList(loveList);
	}

	/**
	 * Logs two entries from the old list getLoveList() and the new list nl: multiple_times_love as
	 * JSON arrays of LoveUploadModel, and is_made_love as "true" or "false" depending on whether
	 * each list is non-empty.
	 */
	private void traceLove(ArrayList<LoveModel> nl){
		ArrayList<LoveUploadModel> ol = new ArrayList<>();
		for(LoveModel lm : getLoveList()){
			ol.add(new LoveUploadModel(lm));
		}
		ArrayList<LoveUploadModel> nu = new ArrayList<>();
		for(LoveModel lm : nl){
			nu.add(new LoveUploadModel(lm));
		}
		// The Gson output is reparsed into a JSONArray; if that parse throws, only
		// multiple_times_love is skipped, and is_made_love is still logged.
		try{
			traceData.addComposite("multiple_times_love",new JSONArray(new Gson().toJson(nu)).toString(),new JSONArray(new Gson().toJson(ol)).toString());
		}catch (JSONException e){
			e.printStackTrace();
		}

		// Example: adding the first entry to an empty list logs new "true" and old "false"; adding
		// a second entry logs "true" for both.
		traceData.addComposite("is_made_love",(nl.size()>0? Boolean.TRUE:Boolean.FALSE).toString(),(getLoveList().size()>0?Boolean.TRUE:Boolean.FALSE).toString());
	}


	/**
	 * Snapshots the baby symptom value and the custom symptom JSON before and after the super
	 * call, so the entry reflects what the superclass actually stored, not just the argument.
	 */
	@Override
	public void setSymptomBabyModel(SymptomBabyModel symptomBabyModel) {

		// A null current model gives null old values instead of an exception; a custom list that
		// fails to parse as a JSON array also leaves its value null.
		String old_baby = getSymptomBabyModel() != null ? String.valueOf(getSymptomBabyModel().getIntBaby()) : null;
		String custom = null;
		try{
			if(getSymptomBabyModel() != null)
				custom = new JSONArray(getSymptomBabyModel().getSympCustom()).toString();
		}catch (JSONException e){
			e.printStackTrace();
		}
		super.setSymptomBabyModel(symptomBabyModel);
		String new_baby = getSymptomBabyModel()!=null? String.valueOf(getSymptomBabyModel().getIntBaby()):null;
		String new_custom = null;
		try{
			new_custom = getSymptomBabyModel() != null ? new JSONArray(getSymptomBabyModel().getSympCustom()).toString() : null;
		}catch (JSONException e){
			e.printStackTrace();
		}
		traceData.addComposite("baby_symptoms",new_baby,old_baby);
		traceData.addComposite("selfdefine_symptoms_baby",new_custom,custom);
	}

	/**
	 * Uses the same snapshot-around-super pattern; the new values are read back after clearing and
	 * are null if no model remains.
	 */
	@Override
	public void cleanSymptomBabyModel(){
		String old_baby = getSymptomBabyModel() != null ? String.valueOf(getSymptomBabyModel().getIntBaby()) : null;
		String custom = null;
		try{
			if(getSymptomBabyModel() != null)
				custom = new JSONArray(getSymptomBabyModel().getSympCustom()).toString();
		}catch (JSONException e){
			e.printStackTrace();
		}
		super.cleanSymptomBabyModel();
		String new_baby = getSymptomBabyModel()!=null? String.valueOf(getSymptomBabyModel().getIntBaby()):null;
		String new_custom = null;
		try{
			new_custom = getSymptomBabyModel() != null ? new JSONArray(getSymptomBabyModel().getSympCustom()).toString() : null;
		}catch (JSONException e){
			e.printStackTrace();
		}
		traceData.addComposite("baby_symptoms",new_baby,old_baby);
		traceData.addComposite("selfdefine_symptoms_baby",new_custom,custom);
	}

	/**
	 * Logs before delegating so that getmDysmenorrhea() still returns the old model; here a null
	 * model is logged as an empty string, not as null.
	 */
	@Override
	public void setmDysmenorrhea(DysmenorrheaModel dysmenorrhea) {
		traceData.addComposite("dysmenorrhea",dysmenorrhea!=null?""+dysmenorrhea.getJson():"",getmDysmenorrhea()!=null?""+getmDysmenorrhea().getJson():"");
		traceData.addComposite("dysmenorrhea_level",dysmenorrhea!=null?""+dysmenorrhea.getMenalgia():"",getmDysmenorrhea()!=null?""+getmDysmenorrhea().getMenalgia():"");
		super.setmDysmenorrhea(dysmenorrhea);
	}

	/**
	 * Logs values shifted by one: changing the stored index from 0 to 2 logs new "3" and old "1".
	 */
	@Override
	public void setmMenstrual(int mMenstrual) {
		traceData.addComposite("menstrual_volume",""+(mMenstrual+1),""+(getmMenstrual()+1));
		super.setmMenstrual(mMenstrual);
	}

	/**
	 * Logs three entries from one symptom model: the database form of the parts, the tongjing
	 * value under new_dysmenorrhea, and the custom symptoms as JSON. The old values are read
	 * before the super call and the new ones after it.
	 */
	@Override
	public void cleanSymptom() {
		String old_symptom = getmSymptom() != null ? getmSymptom().getSymptomPartToDB() : null;
		String old_tongjing = getmSymptom() != null ? String.valueOf(getmSymptom().getIntTongjing()) : null;
		String custom = null;
		try{
			if(getmSymptom() != null)
				custom = new JSONArray(getmSymptom().getSympCustom()).toString();
		}catch (JSONException e){
			e.printStackTrace();
		}

		super.cleanSymptom();


		String new_symptom = getmSymptom()!=null? getmSymptom().getSymptomPartToDB():null;
		String new_tongjing = getmSymptom()!=null?String.valueOf(getmSymptom().getIntTongjing()):null;
		String new_custom = null;
		try{
			new_custom = getmSymptom() != null ? new JSONArray(getmSymptom().getSympCustom()).toString() : null;
		}catch (JSONException e){
			e.printStackTrace();
		}
		traceData.addComposite("symptom", new_symptom, old_symptom);
		traceData.addComposite("new_dysmenorrhea", new_tongjing, old_tongjing);
		traceData.addComposite("selfdefine_symptoms",new_custom,custom);
	}

	/**
	 * Mirrors cleanSymptom; the new values are read back through getmSymptom(), so they are null
	 * whenever that returns null after the call.
	 */
	@Override
	public void setmSymptom(SymptomModel symptom) {

		String old_symptom = getmSymptom() != null ? getmSymptom().getSymptomPartToDB() : null;
		String old_tongjing = getmSymptom() != null ? String.valueOf(getmSymptom().getIntTongjing()) : null;
		String old_custom = null;
		try{
			if(getmSymptom() != null)
				old_custom = new JSONArray(getmSymptom().getSympCustom()).toString();
		}catch (JSONException e){
			e.printStackTrace();
		}

		super.setmSymptom(symptom);

		String new_symptom = getmSymptom()!=null? getmSymptom().getSymptomPartToDB():null;
		String new_tongjing = getmSymptom()!=null?String.valueOf(getmSymptom().getIntTongjing()):null;
		String new_custom = null;
		try{
			if(getmSymptom() != null)
				new_custom = new JSONArray(getmSymptom().getSympCustom()).toString();
		}catch (JSONException e){
			e.printStackTrace();
		}
		traceData.addComposite("symptom", new_symptom, old_symptom);
		traceData.addComposite("new_dysmenorrhea", new_tongjing, old_tongjing);
		traceData.addComposite("selfdefine_symptoms",new_custom,old_custom);
	}

	/**
	 * A single flag does not give the whole value, so each of the seven habit setters logs the
	 * combined getHabit() value under the one key habit, read before and after the super call.
	 */
	@Override
	public void setmHabitBreakFast(boolean mHabitBreakFast) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitBreakFast(mHabitBreakFast);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	@Override
	public void setmHabitFruit(boolean mHabitFruit) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitFruit(mHabitFruit);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit", new_habit, old_habit);
	}

	@Override
	public void setmHabitSport(boolean mHabitSport) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitSport(mHabitSport);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	@Override
	public void setmHabitSanbu(boolean mHabitSanbu) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitSanbu(mHabitSanbu);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	@Override
	public void setmHabitPoop(boolean mHabitPoop) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitPoop(mHabitPoop);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	@Override
	public void setmHabitGaipian(boolean mHabitGaipian) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitGaipian(mHabitGaipian);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	@Override
	public void setmHabitDrink(boolean mHabitDrink) {
		String old_habit = String.valueOf(getHabit());
		super.setmHabitDrink(mHabitDrink);
		String new_habit = String.valueOf(getHabit());
		traceData.addComposite("habit",  new_habit, old_habit);
	}

	/**
	 * Logs before delegating, so getmImage() still returns the old photo value.
	 */
	@Override
	public void setmImage(String mImage) {
		traceData.addComposite("daily_photo", mImage, getmImage());
		super.setmImage(mImage);
	}

	@Override
	public void setmWeight(String mWeight) {
		traceData.addComposite("weight", mWeight, super.getmWeight());
		super.setmWeight(mWeight);
	}

	/**
	 * The two-argument form is traced around the super call, so the logged new weight is what
	 * getmWeight() returns after the superclass applies value and extra.
	 */
	@Override
	public void setWeight(String value, String extra) {
		String old_weight = getmWeight();
		super.setWeight(value, extra);
		String new_weight = getmWeight();
		traceData.addComposite("weight", new_weight, old_weight);
	}

	@Override
	public void setmTemperature(String mTemperature) {
		traceData.addComposite("temperature", mTemperature, super.getmTemperature());
		super.setmTemperature(mTemperature);
	}

	/**
	 * Traced around the super call like setWeight, so the logged value is whatever the superclass
	 * stored.
	 */
	@Override
	public void setTemperature(String value, String extra) {
		String old_temperature = getmTemperature();
		super.setTemperature(value, extra);
		String new_temperature = getmTemperature();
		traceData.addComposite("temperature", new_temperature, old_temperature);
	}

	/**
	 * Logged as the raw integer, with no offset, unlike mood and menstrual volume.
	 */
	@Override
	public void setmOvulationTestPaper(int mOvulationTestPaper) {
		traceData.addComposite("luteinizing_hormone_level", String.valueOf(mOvulationTestPaper), String.valueOf(getmOvulationTestPaper()));
		super.setmOvulationTestPaper(mOvulationTestPaper);
	}

	/**
	 * Shifted by one like menstrual volume: mood 0 is logged as "1".
	 */
	@Override
	public void setmMood(int mMood) {
		traceData.addComposite("feeling", String.valueOf(mMood+1), String.valueOf(getmMood()+1));
		super.setmMood(mMood);
	}

	@Override
	public void setmLeukorrhea(int mLeukorrhea) {
		traceData.addComposite("leukorrhea", String.valueOf(mLeukorrhea), String.valueOf(getmLeukorrhea()));
		super.setmLeukorrhea(mLeukorrhea);
	}

	@Override
	public void setmExtend(String mExtend) {
		traceData.addComposite("memo", mExtend, getmExtend());
		super.setmExtend(mExtend);
	}

	/**
	 * Each activity flag setter, from here through setmStayLate, logs the combined getDoingWhat()
	 * value under the single key thing, read before and after its super call.
	 */
	@Override
	public void setmWash(boolean mWash) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmWash(mWash);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmXizao(boolean mXizao) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmXizao(mXizao);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmCa(boolean mCa) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmCa(mCa);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmMeijia(boolean mMeijia) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmMeijia(mMeijia);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmMeifa(boolean mMeifa) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmMeifa(mMeifa);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmMakeup(boolean mMakeup) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmMakeup(mMakeup);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmContraception(boolean mContraception) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmContraception(mContraception);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmPrenatalDiagnosis(boolean mPrenatalDiagnosis) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmPrenatalDiagnosis(mPrenatalDiagnosis);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmShopping(boolean mShopping) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmShopping(mShopping);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmDating(boolean mDating) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmDating(mDating);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmMovie(boolean mMovie) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmMovie(mMovie);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmTaijiao(boolean mTaijiao) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmTaijiao(mTaijiao);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmBaba(boolean mBaba) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmBaba(mBaba);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmTaidong(boolean mTaidong) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmTaidong(mTaidong);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmZaoqi(boolean mZaoqi) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmZaoqi(mZaoqi);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmBreakfast(boolean mBreakfast) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmBreakfast(mBreakfast);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmSkinCare(boolean mSkinCare) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmSkinCare(mSkinCare);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmFAT(boolean mFAT) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmFAT(mFAT);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}


	@Override
	public void setmExcercise(boolean mExcercise) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmExcercise(mExcercise);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmSport(boolean mSport) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmSport(mSport);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	@Override
	public void setmStayLate(boolean mStayLate) {
		String old_doingwhat = String.valueOf(getDoingWhat());
		super.setmStayLate(mStayLate);
		traceThing(String.valueOf(getDoingWhat()), old_doingwhat);
	}

	/**
	 * Both snapshots are convertDiaryImg2Set() rendered as JSON arrays, so memo_imgs holds the
	 * full image set before and after the change, not the raw argument.
	 */
	@Override
	public void setmDiaryImgSet(String mDiaryImgSet) {
		String old_value = new JSONArray(convertDiaryImg2Set()).toString();
		super.setmDiaryImgSet(mDiaryImgSet);
		String new_value = new JSONArray(convertDiaryImg2Set()).toString();
		traceData.addComposite("memo_imgs", new_value, old_value);
	}

	/**
	 * Each of the four baby setters logs the whole getBabyRecord() object under baby_record, built
	 * before and after the super call.
	 */
	@Override
	public void setmBabyMood(int mBabyMood) {
		String old_value = getBabyRecord();
		super.setmBabyMood(mBabyMood);
		String new_value = getBabyRecord();
		traceData.addComposite("baby_record", new_value, old_value);
	}


	@Override
	public void setmBabyThing(int mBabyThing) {
		String old_value = getBabyRecord();
		super.setmBabyThing(mBabyThing);
		String new_value = getBabyRecord();
		traceData.addComposite("baby_record", new_value, old_value);
	}

	@Override
	public void setmBabyImage(String mBabyImage) {
		String old_value = getBabyRecord();
		super.setmBabyImage(mBabyImage);
		String new_value = getBabyRecord();
		traceData.addComposite("baby_record", new_value, old_value);
	}

	@Override
	public void setmBabyExtend(String mBabyExtend) {
		String old_value = getBabyRecord();
		super.setmBabyExtend(mBabyExtend);
		String new_value = getBabyRecord();
		traceData.addComposite("baby_record", new_value, old_value);
	}

	/**
	 * Builds one JSON object from mood, thing, image set and memo; if a put throws, the fields
	 * added so far are still returned, and org.json leaves out a key whose value is null.
	 */
	private String getBabyRecord() {
		JSONObject jsonObject = new JSONObject();
		try {

				jsonObject.put("baby_mood",  getmBabyMood());
				jsonObject.put("baby_thing",  getmBabyThing());
				jsonObject.put("baby_imgs", new JSONArray(convertBabyDiaryImg2Set()));
				jsonObject.put("baby_memo",  getmBabyExtend());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Compares the new value with the day type held by the TraceDataControl singleton for this
	 * day. Only on a difference does it log switch and store the new type there; the superclass
	 * always receives the value. Example: stored 0, new 1 logs new "1" and old "0"; setting 1
	 * again logs nothing.
	 */
	@Override
	public void setTracePregnancy(int tracePregnancy) {
		int dt = TraceDataControl.getInstance().getDayType(getmCalendar());
		if (tracePregnancy != dt)  {
			traceData.addComposite("switch", String.valueOf(tracePregnancy), String.valueOf(dt));
			TraceDataControl.getInstance().setDayType(getmCalendar(), tracePregnancy);
		}
		super.setTracePregnancy(tracePregnancy);

	}

	/**
	 * Shared by every activity flag setter, so they all log under one key.
	 */
	private void traceThing(String value, String old_value){
		traceData.addComposite("thing", value, old_value);
	}

	@Override
	public TraceDataComponent getTraceDataModel(){
		return traceData;
	}

	/**
	 * Also starts tracing on the dysmenorrhea model attached now; a model set later through
	 * setmDysmenorrhea is not switched on here.
	 */
	@Override
	public void beginTrace(){
		traceData.setBeginTrace(true);
		if(getmDysmenorrhea() != null){
			getmDysmenorrhea().beginTrace();
		}
	}
	@Override
	public void stopTrace(){
		traceData.setBeginTrace(false);
		if(getmDysmenorrhea() != null){
			getmDysmenorrhea().stopTrace();
		}
	}

	/**
	 * Uses the record's day, formatted yyyyMMdd, as the key; returns an empty string when there is
	 * no calendar or its time is zero milliseconds.
	 */
	@Override
	public String getPrimaryKey() {
		return (getmCalendar() != null && getmCalendar().getTimeInMillis() != 0) ?
				DateFormatUtil.getInstance().format("yyyyMMdd", getmCalendar()) : "";
	}
}
