package com.oblatia.message.ui.msg.youma;

import android.content.Context;
import android.content.Intent;

import com.oblatia.message.ui.msg.MsgTypeListActivity;

/**
 * 一类消息的完整列表（由 type 指定，标题可选）。
 */
public class YoumaDetailActivity extends MsgTypeListActivity {
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";

    public static void enterActivity(Context context, int type, String title) {
        Intent intent = new Intent(context, YoumaDetailActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int[] getMessageTypes() {
        return new int[]{getIntent().getIntExtra(KEY_TYPE, 0)};
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        return title == null ? "消息" : title;
    }
}
