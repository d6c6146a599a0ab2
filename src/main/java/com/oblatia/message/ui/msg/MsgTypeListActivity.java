package com.oblatia.message.ui.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.model.MessageAdapterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 某几类消息的列表（例如柚妈、柚子街、小柚子、福利）：列出消息数据库里这些类型的消息，
 * 点击打开并标为已读。
 */
public abstract class MsgTypeListActivity extends Activity {
    protected ListView listView;
    protected TextView emptyView;
    protected final List<MessageAdapterModel> models = new ArrayList<>();
    protected MessageAdapter adapter;

    /**
     * The message types listed.
     */
    protected abstract int[] getMessageTypes();

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleText());
        listView = new ListView(this);
        emptyView = new TextView(this);
        emptyView.setText("暂无消息");
        emptyView.setPadding(40, 40, 40, 40);
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        setContentView(root);
        adapter = new MessageAdapter(this, models);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.itemClick(view, position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Reads the user's messages of the listed types, newest first.
     */
    protected void loadData() {
        models.clear();
        int userId = MessageController.getInstance().getUserId();
        for (int type : getMessageTypes()) {
            for (MessageDO messageDO : MessageController.getInstance().getMessageDBManager().getMessageListByType(userId, type)) {
                models.add(new MessageAdapterModel(messageDO));
            }
        }
        MessageController.getInstance().getMessageManager().sortList(models, false);
        adapter.notifyDataSetChanged();
    }
}
