/*
 * Opens from a notification click, reads the Base64 payload in the "oppo_data" extra and turns it
 * into a push message marked as clicked. It then hands the message to PushBroadcaster, tagged with
 * the push type that OppoPushSdk reports, and closes itself at once, so it never shows a screen of
 * its own.
 */
package com.oblatia.pushsdk.oppopush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.oppopushsdk.manager.OppoPushSdk;
import com.oblatia.pushsdk.controller.PushBroadcaster;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

public class OppoActivity extends Activity {

    /**
     * A failure in decoding or in building the model is printed and dropped, so a bad payload is
     * never broadcast.
     */
    private void parseOppoMessage(String data, String msgId) {
        try {
            PushMsgModel model = new PushMsgModel(new String(Base64Str.decode(data)), data);
            model.msg_id = msgId;
            model.setClick(true);
            dispatchModel(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent JpushIntext = getIntent();
        String messageInfo = JpushIntext.getStringExtra("oppo_data");
        // The id passed here is empty, so the model's msg_id is the empty string.
        parseOppoMessage(messageInfo, "");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);
    }


    private void dispatchModel(BaseBizMsgModel pushMsgModel) {
        PushBroadcaster.getInstance().broadcastMessage(pushMsgModel, OppoPushSdk.getInstance().getPushType());
    }
}
