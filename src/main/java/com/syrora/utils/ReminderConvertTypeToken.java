/*
 * Captures List<ReminderConvertInfo> as a Gson TypeToken so that readCache gets the full generic
 * Type for parsing cached JSON.
 */
package com.syrora.utils;

import com.syrora.entity.ReminderConvertInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReminderConvertTypeToken extends TypeToken<List<ReminderConvertInfo>> {
    final ReminderInfoUpload upload;

    ReminderConvertTypeToken(ReminderInfoUpload upload) {
        super();
        this.upload = upload;
    }
}
