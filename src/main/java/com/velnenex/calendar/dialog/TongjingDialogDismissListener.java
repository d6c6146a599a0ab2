/*
 * On dismissal of a TongjingDialog, sets its suppressed flag and unchecks all sixteen pain check
 * boxes it exposes.
 */
package com.velnenex.calendar.dialog;

import android.content.DialogInterface;

class TongjingDialogDismissListener implements DialogInterface.OnDismissListener {
    final TongjingDialog dialog;

    TongjingDialogDismissListener(TongjingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Set before the unchecking below, so it is already true during any check-change callbacks
        // those calls trigger; nothing here sets it back to false.
        this.dialog.suppressed = true;
        this.dialog.noPainBox.setChecked(false);
        this.dialog.greatPainBox.setChecked(false);
        this.dialog.obviousPainBox.setChecked(false);
        this.dialog.unbearablePainBox.setChecked(false);
        this.dialog.cannotSitBox.setChecked(false);
        this.dialog.shockBox.setChecked(false);
        this.dialog.paleBox.setChecked(false);
        this.dialog.coldBox.setChecked(false);
        this.dialog.limbsBox.setChecked(false);
        this.dialog.bedBox.setChecked(false);
        this.dialog.lifeBox.setChecked(false);
        this.dialog.waistBox.setChecked(false);
        this.dialog.nauseaBox.setChecked(false);
        this.dialog.anusBox.setChecked(false);
        this.dialog.noEaseBox.setChecked(false);
        this.dialog.easeBox.setChecked(false);
    }
}
