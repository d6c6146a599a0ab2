package com.oblatia.message.ui.msg.youma;

import android.os.Bundle;

import com.oblatia.message.ui.msg.MsgTypeListActivity;
import com.velnenex.period.base.model.MessageType;

/**
 * 柚妈消息列表。
 */
public class YoumaActivity extends MsgTypeListActivity {

    private YoumaAdapter youmaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the rows are the youma adapter's (it reports each row's exposure)
        youmaAdapter = new YoumaAdapter(this, models);
        listView.setAdapter(youmaAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        youmaAdapter.notifyDataSetChanged();
    }

    @Override
    protected int[] getMessageTypes() {
        return new int[]{MessageType.YOUMA};
    }

    @Override
    protected String getTitleText() {
        return "柚妈";
    }
}
