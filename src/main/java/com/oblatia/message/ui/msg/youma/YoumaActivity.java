package com.oblatia.message.ui.msg.youma;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.oblatia.message.model.MessageAdapterModel;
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YoumaController.getInstance().handleMessageItemClickYouma(YoumaActivity.this, (MessageAdapterModel) youmaAdapter.getItem(position), true);
            }
        });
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
