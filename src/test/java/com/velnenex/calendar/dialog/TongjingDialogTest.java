package com.velnenex.calendar.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The period pain dialog: a caller can open it as not cancelable. */
@RunWith(RobolectricTestRunner.class)
public class TongjingDialogTest {

    @Test
    public void aDialogOpenedAsNotCancelableStaysUpOnBack() throws Exception {
        AppUnderTest.prepare();
        TongjingDialog dialog = new TongjingDialog(RuntimeEnvironment.getApplication(), false);
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
