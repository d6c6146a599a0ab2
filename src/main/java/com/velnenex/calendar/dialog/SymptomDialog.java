/*
 * A dialog where the user ticks symptom checkboxes in two groups and adds free-text tags, then
 * gets the result back as a SymptomModel. setData copies the model's two boolean arrays and custom
 * list into fields, and applyCheckedState pushes those values onto the checkboxes and the
 * TagGroup. On confirm, readCheckedState reads the views back into the same fields, and buildModel
 * wraps them for resultListener. The index-to-checkbox mapping must match in both directions.
 * show() reapplies skin colours and resets focus and scroll each time the dialog appears. setMode
 * shows or hides the second group.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.calendar.view.TagGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * resultListener is not declared in this class; onClick passes the cancel, confirm and
 * header-right outcomes to it, and it may be null.
 */
public class SymptomDialog extends SymptomSuperDialog implements View.OnClickListener {

    private TextView headRightText;
    private TextView cancelText;
    private TextView confirmText;
    private ScrollView scrollView;
    private LinearLayout menstrualLayout;
    private LinearLayout uncomfortLayout;
    private CheckBox headache;
    private CheckBox vertigo;
    private CheckBox acne;
    private CheckBox vomit;
    private CheckBox insomnia;
    private CheckBox coldDrink;
    private CheckBox diarrhea;
    private CheckBox abdominalBulge;
    private CheckBox abdominalPain;
    private CheckBox noAppetite;
    private CheckBox neuralgia;
    private CheckBox constipation;
    private CheckBox heat;
    private CheckBox bodyAche;
    private CheckBox sick;
    private CheckBox breastTender;
    private CheckBox leukorrhea;
    private CheckBox obviousPain;
    private CheckBox unbearablePain;
    private CheckBox dizzy;
    private CheckBox cannotSit;
    private CheckBox coldSymptom;
    private CheckBox waist;
    private CheckBox nausea;
    private CheckBox anus;
    private CheckBox limbs;
    private CheckBox symptomDiarrhea;
    private CheckBox pale;
    private CheckBox shock;

    /**
     * Mode values for setMode; any value other than MODE_DETAIL hides the menstrual group.
     */
    public static final int MODE_SIMPLE = 0;
    public static final int MODE_DETAIL = 1;

    private Context mContext;
    /**
     * The constructor does not apply this default to the layout, so the group keeps its
     * layout-file visibility until setMode is called.
     */
    private int mode = MODE_DETAIL;

    private LinearLayout rootLayout;
    private LinearLayout container;

    private RelativeLayout bottomLayout;

    //以下保存数据用
    private boolean[] symptomArray = new boolean[34]; //症状
    /**
     * Only indices 0 to 16 of symptomArray and 0 to 11 of this array are read or written here.
     * Arrays supplied through setData must be at least that long, or the index lookups throw.
     */
    private boolean[] tongjingArray = new boolean[12];//痛经

    //保存自定义症状list
    private ArrayList<String> customList = new ArrayList<String>();

    /**
     * Holds the custom symptom tags; readCheckedState copies its tags into customList, and
     * applyCheckedState writes customList back into it.
     */
    private TagGroup tagGroup;

    /**
     * The views are found here, so setMode, setData, show and buildModel can be called as soon as
     * construction returns.
     */
    public SymptomDialog(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * 从view读取最新数据，两个list中保存数据
     */
    private void readCheckedState() {
        // The indices do not follow field declaration order. For example, headache is 0, bodyAche
        // is 1 and diarrhea is 2, and applyCheckedState uses the same pairs; changing one side
        // alone would move a stored tick to a different symptom.
        symptomArray[0] = headache.isChecked();
        symptomArray[1] = bodyAche.isChecked();
        symptomArray[2] = diarrhea.isChecked();
        symptomArray[3] = vertigo.isChecked();
        symptomArray[4] = breastTender.isChecked();
        symptomArray[5] = acne.isChecked();
        symptomArray[6] = noAppetite.isChecked();
        symptomArray[7] = insomnia.isChecked();
        symptomArray[8] = heat.isChecked();
        symptomArray[9] = coldDrink.isChecked();
        symptomArray[10] = abdominalPain.isChecked();
        symptomArray[11] = neuralgia.isChecked();
        symptomArray[12] = abdominalBulge.isChecked();
        symptomArray[13] = vomit.isChecked();
        symptomArray[14] = constipation.isChecked();
        symptomArray[15] = leukorrhea.isChecked();
        symptomArray[16] = sick.isChecked();

        // Menstrual-group boxes fill tongjingArray in declaration order, 0 to 11, whether or not
        // the group is visible.
        tongjingArray[0] = obviousPain.isChecked();
        tongjingArray[1] = unbearablePain.isChecked();
        tongjingArray[2] = dizzy.isChecked();
        tongjingArray[3] = cannotSit.isChecked();
        tongjingArray[4] = coldSymptom.isChecked();
        tongjingArray[5] = waist.isChecked();
        tongjingArray[6] = nausea.isChecked();
        tongjingArray[7] = anus.isChecked();
        tongjingArray[8] = limbs.isChecked();
        tongjingArray[9] = symptomDiarrhea.isChecked();
        tongjingArray[10] = pale.isChecked();
        tongjingArray[11] = shock.isChecked();

        //自定义症状
        customList.clear();
        // customList is cleared before the tags are added, so tags removed in the TagGroup drop
        // out of the result. If customList came from setData, this clears and refills the model's
        // own list.
        String[] tags = tagGroup.getTags();
        customList.addAll(Arrays.asList(tags));
    }

    /**
     * view重新应用UI
     */
    private void applyCheckedState() {
        // The reverse of readCheckedState, using the same index for each box; for example, vomit
        // reads symptomArray[13] because readCheckedState stores vomit at 13.
        headache.setChecked(symptomArray[0]);
        vertigo.setChecked(symptomArray[3]);
        acne.setChecked(symptomArray[5]);
        vomit.setChecked(symptomArray[13]);
        insomnia.setChecked(symptomArray[7]);
        coldDrink.setChecked(symptomArray[9]);
        diarrhea.setChecked(symptomArray[2]);
        abdominalBulge.setChecked(symptomArray[12]);
        abdominalPain.setChecked(symptomArray[10]);
        noAppetite.setChecked(symptomArray[6]);
        neuralgia.setChecked(symptomArray[11]);
        constipation.setChecked(symptomArray[14]);
        heat.setChecked(symptomArray[8]);
        bodyAche.setChecked(symptomArray[1]);
        sick.setChecked(symptomArray[16]);
        breastTender.setChecked(symptomArray[4]);
        leukorrhea.setChecked(symptomArray[15]);

        // The menstrual group maps straight across: box n reads tongjingArray[n].
        obviousPain.setChecked(tongjingArray[0]);
        unbearablePain.setChecked(tongjingArray[1]);
        dizzy.setChecked(tongjingArray[2]);
        cannotSit.setChecked(tongjingArray[3]);
        coldSymptom.setChecked(tongjingArray[4]);
        waist.setChecked(tongjingArray[5]);
        nausea.setChecked(tongjingArray[6]);
        anus.setChecked(tongjingArray[7]);
        limbs.setChecked(tongjingArray[8]);
        symptomDiarrhea.setChecked(tongjingArray[9]);
        pale.setChecked(tongjingArray[10]);
        shock.setChecked(tongjingArray[11]);

        // 自定义
        tagGroup.setTags(customList);

    }

    /**
     * Inflates the layout, finds every view the other methods use, and wires the three clickable
     * texts to onClick.
     */
    private void initViews() {
        // Android requires the no-title feature to be requested before setContentView, otherwise
        // the request fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_symptoms_new);
        Window window = this.getWindow();
        // The alpha byte of this colour is zero, so the window background is fully transparent and
        // only the layout's own backgrounds show.
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        // The window resizes rather than staying fixed when the soft keyboard opens, for example
        // while typing a tag.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        bottomLayout = (RelativeLayout) findViewById(R.id.dialog_bottom);
        container = (LinearLayout) findViewById(R.id.linearContainer);
        scrollView = (ScrollView) findViewById(R.id.mScrollView);

        uncomfortLayout = (LinearLayout) findViewById(R.id.linearUncomfort);

        // findViewById returns null for an id missing from the layout, which would surface later
        // as a NullPointerException in readCheckedState, applyCheckedState or applyTextColors.
        headache = (CheckBox) findViewById(R.id.chk_uncomfort_headache);
        vertigo = (CheckBox) findViewById(R.id.chk_uncomfort_vertigo);
        acne = (CheckBox) findViewById(R.id.chk_uncomfort_acne);
        vomit = (CheckBox) findViewById(R.id.chk_uncomfort_vomit);
        insomnia = (CheckBox) findViewById(R.id.chk_uncomfort_insomnia);
        coldDrink = (CheckBox) findViewById(R.id.chk_uncomfort_colddrink);
        diarrhea = (CheckBox) findViewById(R.id.chk_uncomfort_diarrhea);
        abdominalBulge = (CheckBox) findViewById(R.id.chk_uncomfort_abdominalBulge);
        abdominalPain = (CheckBox) findViewById(R.id.chk_uncomfort_abdominalPain);
        noAppetite = (CheckBox) findViewById(R.id.chk_uncomfort_noappetite);
        neuralgia = (CheckBox) findViewById(R.id.chk_uncomfort_notalgia);
        constipation = (CheckBox) findViewById(R.id.chk_uncomfort_constipation);
        heat = (CheckBox) findViewById(R.id.chk_uncomfort_heat);
        bodyAche = (CheckBox) findViewById(R.id.chk_uncomfort_bodyache);
        sick = (CheckBox) findViewById(R.id.chk_uncomfort_sick);
        breastTender = (CheckBox) findViewById(R.id.chk_uncomfort_milktong);
        leukorrhea = (CheckBox) findViewById(R.id.chk_uncomfort_whiteError);

        menstrualLayout = (LinearLayout) findViewById(R.id.linearMenstrual);
        obviousPain = (CheckBox) findViewById(R.id.chk_symptom_obviouspain);
        unbearablePain = (CheckBox) findViewById(R.id.chk_symptom_unbearablepain);
        dizzy = (CheckBox) findViewById(R.id.chk_symptom_dizzy);
        cannotSit = (CheckBox) findViewById(R.id.chk_symptom_cannotsit);
        coldSymptom = (CheckBox) findViewById(R.id.chk_symptom_cold);
        waist = (CheckBox) findViewById(R.id.chk_symptom_waist);
        nausea = (CheckBox) findViewById(R.id.chk_symptom_nausea);
        anus = (CheckBox) findViewById(R.id.chk_symptom_anus);
        limbs = (CheckBox) findViewById(R.id.chk_symptom_limbs);
        symptomDiarrhea = (CheckBox) findViewById(R.id.chk_symptom_diarrhea);
        pale = (CheckBox) findViewById(R.id.chk_symptom_pale);
        shock = (CheckBox) findViewById(R.id.chk_symptom_shock);

        headRightText = (TextView) findViewById(R.id.tv_symptom_head_right);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        confirmText = (TextView) findViewById(R.id.tv_confirm);

        headRightText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        // The TagGroup is handed a separate TextView to use as its hint.
        TextView inputTextView = (TextView) findViewById(R.id.tv_tg_hint);
        tagGroup.setHintTextView(inputTextView);
    }

    /**
     * Stores the mode and immediately shows the menstrual group for MODE_DETAIL, hiding it with
     * GONE for anything else, so it takes no space.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode == MODE_DETAIL) {
            menstrualLayout.setVisibility(View.VISIBLE);
        } else {
            menstrualLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions thrown by dismiss are printed and swallowed, so the click handlers always return
     * normally after calling this.
     */
    @Override
    public void dismissDialogEx() {
        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three branches notifies resultListener when it is set and then dismisses the
     * dialog. The confirm branch can instead return early and leave the dialog open.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (resultListener != null) {
                resultListener.onCancel();
            }
            dismissDialogEx();
        } else if (id == R.id.tv_confirm) {
            // If the TagGroup is still in append mode, submitTag must succeed first; when it
            // returns false, the dialog stays open and no result is sent.
            if (tagGroup.isAppendMode) {
                if (!tagGroup.submitTag()) {
                    return;
                }
            }
            if (resultListener != null) {
                // buildModel reads the views first, so the model reflects the boxes and tags as
                // they are at the moment of the click.
                SymptomModel model = buildModel();
                model.hasRecord();
                resultListener.onConfirm(model);
            }
            dismissDialogEx();
        } else if (id == R.id.tv_symptom_head_right) {
            if (resultListener != null) {
                resultListener.onHeadRightClick();
            }
            dismissDialogEx();
        }
    }

    /**
     * Colours and focus are reset on every show, not once at construction, so each showing picks
     * up the SkinManager values current at that time.
     */
    @Override
    public void show() {
        applyTextColors(rootLayout);
        tagGroup.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_b));

        // With headache made unfocusable, focus goes to the header text and then to the container,
        // which is made focusable here so it can take focus rather than a child view.
        headache.setFocusable(false);
        headRightText.requestFocus();
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        // Returns the scroll view to the top each time the dialog is shown.
        scrollView.smoothScrollTo(0, 0);
        super.show();
    }

    /**
     * A null model keeps the current arrays and list and just reapplies them to the views. A
     * non-null model must carry non-null arrays and list of sufficient length.
     */
    public void setData(SymptomModel model) {
        if (model != null) {
            // The model's array and list objects are stored as-is, so later readCheckedState calls
            // write into the same objects the caller passed in.
            symptomArray = model.symptomArray;
            tongjingArray = model.tongjingArray;
            customList = model.sympCustomList;
        }
        applyCheckedState();
    }

    /**
     * Returns a new SymptomModel, but its arrays and list are the dialog's own field objects, so a
     * later readCheckedState or setData on this dialog changes or replaces what the model holds.
     */
    public SymptomModel buildModel() {
        readCheckedState();
        SymptomModel model = new SymptomModel();
        model.symptomArray = symptomArray;
        model.tongjingArray = tongjingArray;
        model.sympCustomList = customList;
        return model;
    }

    /**
     * Gives every checkbox in both groups the symptom colour selector from SkinManager.
     */
    @SuppressLint("ResourceAsColor")
    private void applyTextColors(View v) {
        try {
            headache.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            vertigo.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            acne.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            vomit.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            insomnia.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            coldDrink.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            diarrhea.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            abdominalBulge.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            abdominalPain.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            noAppetite.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            neuralgia.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            constipation.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            heat.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            bodyAche.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            sick.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            breastTender.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            leukorrhea.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));

            obviousPain.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            unbearablePain.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            dizzy.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            cannotSit.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            coldSymptom.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            waist.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            nausea.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            anus.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            limbs.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            symptomDiarrhea.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            pale.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
            shock.setTextColor(SkinManager.getInstance().getColorStateList(R.color.checkbox_selector_symptom));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
