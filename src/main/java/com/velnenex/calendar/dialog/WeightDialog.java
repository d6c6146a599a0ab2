/*
 * Shows a bottom dialog for picking a body weight as a whole-kilogram wheel plus a one-digit
 * decimal wheel, and reports the result through OnSelectResultListener. The constructor builds the
 * wheel values, takes the starting pair from the caller or from SharedPrefUtil, then finds the
 * views and positions the wheels. Confirming stores the pair under KEY_WEIGHT and KEY_WEIGHT_SUB
 * before calling onConfirm, so a later dialog opened without values starts from that pair.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.R;

public class WeightDialog extends BaseBottomDialog implements View.OnClickListener {
   private static final String TAG = "WeightDialog";
   public static final int TYPE_WEIGHT = 2;
   /**
    * saveSelection and restoreSelection spell these keys inline, so any change here must be
    * repeated there.
    */
   public static final String KEY_WEIGHT = "weight_id_new";
   public static final String KEY_WEIGHT_SUB = "weight_sub_id_new";
   public static final String UNIT_KG = "kg";
   public static final String UNIT_TEMPERATURE = "℃";
   /**
    * May be null, in which case the buttons only close the dialog.
    */
   WeightDialog.OnSelectResultListener listener;
   protected TextView titleView;
   protected TextView okView;
   protected TextView deleteView;
   protected String title;
   protected Context mContext;
   protected View mRootView;
   String[] weightValues;
   String[] decimalValues;
   /**
    * Current pick as strings. setupWheels replaces each one with the wheel entry it actually
    * selects.
    */
   String weightChoice;
   String decimalChoice;

   /**
    * The type argument is ignored.
    */
   @Deprecated
   public WeightDialog(Context context, String[] values, int type) {
      this(context, values);
   }

   /**
    * Weight index i holds i + 20, so index 0 is "20" and index 129 is "149". Decimal index d holds
    * "d".
    */
   private void initValues() {
      try {
         this.weightValues = new String[130];
         this.decimalValues = new String[10];

         // whole kilograms from 20 upwards
         for(int index = 0; index < this.weightValues.length; index += 1) {
            StringBuilder builder = new StringBuilder();
            String value = builder.append(index + 20).append("").toString();
            this.weightValues[index] = value;
         }

         for(int digit = 0; digit < this.decimalValues.length; digit += 1) {
            StringBuilder builder = new StringBuilder();
            String value = builder.append(digit).append("").toString();
            this.decimalValues[digit] = value;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Called only from the confirm branch, so cancel and delete leave the stored pair unchanged.
    */
   private void saveSelection() {
      SharedPrefUtil.putString("weight_id_new", this.weightChoice, this.mContext);
      SharedPrefUtil.putString("weight_sub_id_new", this.decimalChoice, this.mContext);
   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_layout_temperature_pink;
   }

   final void showTitle() {
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(this.title);
   }

   @Override
   public View getRootView() {
      return this.findViewById(R.id.rootView);
   }

   /**
    * Runs after restoreSelection because setupWheels positions the wheels from weightChoice and
    * decimalChoice. Touching outside the dialog cancels it, which reaches the cancel listener set
    * in setupWheels.
    */
   private void initView() {
      this.mRootView = this.findViewById(R.id.rootView);
      this.mRootView.setBackgroundDrawable(new ColorDrawable(65280));
      this.titleView = (TextView)this.findViewById(R.id.dialog_title);
      this.okView = (TextView)this.findViewById(R.id.ok_tv);
      TextView okButton = this.okView;
      okButton.setOnClickListener(this);
      this.deleteView = (TextView)this.findViewById(R.id.delete_tv);
      TextView deleteButton = this.deleteView;
      deleteButton.setOnClickListener(this);
      this.setCanceledOnTouchOutside(true);
      this.setupWheels();
   }

   /**
    * Exceptions from dismiss are printed, not thrown.
    */
   public void dismissDialogEx() {
      try {
         this.dismiss();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onClick(View view) {
      // Confirm saves first, then reports both strings, for example "62" and "5" for 62.5 kg.
      // Delete calls onDelete. Every click then closes the dialog.
      int id = view.getId();
      if(id == R.id.ok_tv) {
         this.saveSelection();
         WeightDialog.OnSelectResultListener resultListener = this.listener;
         if(resultListener != null) {
            String weight = this.weightChoice;
            String decimal = this.decimalChoice;
            resultListener.onConfirm(weight, decimal);
         }
      } else if(id == R.id.delete_tv) {
         WeightDialog.OnSelectResultListener resultListener = this.listener;
         if(resultListener != null) {
            resultListener.onDelete();
         }
      }

      this.dismissDialogEx();
   }

   @Override
   public void show() {
      // The delete text is recoloured from the skin on every show, before the window appears.
      this.applyTextColor();
      super.show();
   }

   @Override
   public void initUI(Object... args) {
   }

   @Override
   public void initDatas(Object... args) {
   }

   /**
    * mContext must be set before restoreSelection reads preferences. The title and both choices
    * must be set before initView, whose setupWheels shows the title and positions the wheels.
    */
   public WeightDialog(Context context, String[] values) {
      super(context);
      this.mContext = context;
      this.setDefaultTitle();
      this.initValues();
      this.restoreSelection(values);
      this.initView();
   }

   private void setDefaultTitle() {
      this.title = "体重";
   }

   public WeightDialog setTitle(String title) {
      this.title = title;
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(this.title);
      return this;
   }

   /**
    * A non-null values array needs at least two entries: [0] is the whole part and [1] is the
    * decimal. The decimal may carry a point and a unit, so ".5kg" becomes "5". Both parts must be
    * non-empty to be used. Otherwise both come from preferences, and an empty saved string is
    * replaced by "50" or "0".
    */
   private void restoreSelection(String[] values) {
      String weight;
      String decimal;
      if(values == null) {
         values = new String[2];
         weight = null;
         decimal = null;
      } else {
         weight = values[0];
         decimal = values[1];
      }

      if(decimal != null) {
         decimal = decimal.replace(".", "");
         decimal = decimal.replace("kg", "");
      }
      if(!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(decimal)) {
         this.weightChoice = weight;
         this.decimalChoice = decimal;
      } else {
         // fall back to the last saved selection
         String savedWeight = SharedPrefUtil.getString("weight_id_new", this.mContext);
         String savedDecimal = SharedPrefUtil.getString("weight_sub_id_new", this.mContext);
         if(savedWeight.equals("")) {
            savedWeight = "50";
         }

         this.weightChoice = savedWeight;
         if(savedDecimal.equals("")) {
            savedDecimal = "0";
         }

         this.decimalChoice = savedDecimal;
      }
   }

   @SuppressLint({"ResourceAsColor"})
   private void applyTextColor() {
      try {
         TextView deleteButton = this.deleteView;
         SkinManager skinManager = SkinManager.getInstance();
         int colorId = R.color.black_b;
         int color = skinManager.getColor(colorId);
         deleteButton.setTextColor(color);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Each wheel is moved to the index of its choice, and the choice is then read back from the
    * wheel, so a value missing from the list is replaced. For example, a saved "200" lands on
    * index 65 and becomes "85". Change listeners are added after positioning, so that first move
    * does not reach them.
    */
   private void setupWheels() {
      LogUtils.debug("WeightDialog", "--->tempChoice:" + this.weightChoice + "----->decimalChoice:" + this.decimalChoice);
      this.showTitle();
      WheelView leftWheel = (WheelView)this.findViewById(R.id.pop_wv_left);
      WheelView rightWheel = (WheelView)this.findViewById(R.id.pop_wv_right);
      String[] weightItems = this.weightValues;
      leftWheel.setAdapter(weightItems);
      leftWheel.setCyclic(false);
      int weightIndex = this.indexOfValue(this.weightChoice, this.weightValues);
      leftWheel.setCurrentItem(weightIndex);
      this.weightChoice = this.weightValues[leftWheel.getCurrentItem()];
      WeightDialogWheelListener weightListener = new WeightDialogWheelListener(this);
      leftWheel.addChangingListener(weightListener);
      String[] decimalItems = this.decimalValues;
      rightWheel.setAdapter(decimalItems);
      // The decimal wheel shows "." before the digit and "kg" after it.
      rightWheel.setFistLabel(".");
      rightWheel.setFistLabelTextSize(20);
      rightWheel.setLabel("kg");
      rightWheel.setLabelSpace(0);
      int decimalIndex = this.indexOfValue(this.decimalChoice, this.decimalValues);
      rightWheel.setCurrentItem(decimalIndex);
      this.decimalChoice = this.decimalValues[rightWheel.getCurrentItem()];
      WeightDialogSecondWheelListener decimalListener = new WeightDialogSecondWheelListener(this);
      rightWheel.addChangingListener(decimalListener);
      WeightDialogCancelListener cancelListener = new WeightDialogCancelListener(this);
      this.setOnCancelListener(cancelListener);
   }

   /**
    * Changes only the field. The view keeps its text until showTitle or setTitle runs.
    */
   void updateTitle(String title) {
      this.title = title;
   }

   public WeightDialog setConfirmText(String text) {
      TextView okButton = this.okView;
      okButton.setText(text);
      return this;
   }

   /**
    * A null or empty text keeps the button's current label.
    */
   public void setButtonTexts(String okText, String deleteText) {
      if(!TextUtils.isEmpty(okText)) {
         TextView okButton = this.okView;
         okButton.setText(okText);
      }

      if(!TextUtils.isEmpty(deleteText)) {
         TextView deleteButton = this.deleteView;
         deleteButton.setText(deleteText);
      }

   }

   /**
    * 7 gives "07", 12 gives "12", and -3 stays "-3".
    */
   String formatTwoDigits(int number) {
      String result;
      if(number < 10 && number >= 0) {
         StringBuilder builder = (new StringBuilder()).append("0");
         result = "" + number;
         result = builder.append(result).toString();
      } else {
         result = "" + number;
      }

      return result;
   }

   // Returns the position of value in values, or the middle position if it is missing.
   int indexOfValue(String value, String[] values) {
      // The fallback for the weight list is 130 / 2 = 65, which is "85". For the decimal list it
      // is 10 / 2 = 5, which is "5". A weight of "50" matches at index 30. A null or empty value
      // takes the same fallback.
      int index;
      if(value != null && !value.equals("")) {
         int position = 0;

         while(true) {
            if(position >= values.length) {
               index = values.length / 2;
               break;
            }

            if(value.equals(values[position])) {
               index = position;
               break;
            }

            position += 1;
         }
      } else {
         index = values.length / 2;
      }

      return index;
   }

   public void setOnSelectResultListener(WeightDialog.OnSelectResultListener listener) {
      this.listener = listener;
   }

   @Deprecated
   public void reset() {
   }

   /**
    * onConfirm receives the whole part and the decimal digit as separate strings.
    */
   public interface OnSelectResultListener {
      void onConfirm(String weight, String decimal);

      void onDelete();

      void onCancel();
   }
}
