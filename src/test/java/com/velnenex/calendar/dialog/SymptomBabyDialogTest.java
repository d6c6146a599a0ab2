package com.velnenex.calendar.dialog;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The baby symptom dialog: each confirm hands back the symptoms ticked at that moment. */
@RunWith(RobolectricTestRunner.class)
public class SymptomBabyDialogTest {

    @Test
    public void aModelFromAnEarlierConfirmKeepsItsSymptomsWhenTheDialogIsConfirmedAgain() throws Exception {
        AppUnderTest.prepare();
        SymptomBabyDialog dialog = new SymptomBabyDialog(RuntimeEnvironment.getApplication());
        CheckBox spitUp = (CheckBox) dialog.findViewById(R.id.chk_tunai);
        spitUp.setChecked(true);
        SymptomBabyModel first = dialog.buildModel();

        spitUp.setChecked(false);
        dialog.buildModel();
        assertTrue(first.babyArray[2]);
    }
}
